/*
 * Adapts a list of image URLs to items that each hold one ImageView, loaded through ImageLoader on
 * bind. setData replaces the list and redraws every item. In card mode each created item gets the
 * xlx_voice_dp_20 margin on all four sides.
 */
package com.meltara.speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

import app.voice.image.ImageLoader;

/**
 * The posters of an image material, one a page; in card mode each sits in a card with a margin.
 */
public class IntroPosterAdapter extends RecyclerView.Adapter<IntroPosterAdapter.PosterHolder> {
    public final boolean screenCardMode;
    /**
     * Never null, because setData turns null into an empty list, which gives a count of 0.
     */
    public List<String> dataList = new ArrayList<>();

    public IntroPosterAdapter(boolean screenCardMode) {
        this.screenCardMode = screenCardMode;
    }

    public void setData(List<String> data) {
        // The list passed in is kept, not copied, so changing it later without calling setData
        // leaves the adapter out of step.
        dataList = data == null ? new ArrayList<>() : data;
        // Redraws every item, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_item_intro_poster, parent, false);
        if (screenCardMode) {
            // The cast works because inflating against the RecyclerView parent gives the item
            // RecyclerView layout params, which are margin params.
            int margin = parent.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_20);
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(margin, margin, margin, margin);
        }
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        // Each bind loads the URL at that position into the holder's image, replacing what a
        // recycled holder showed.
        ImageLoader.getInstance().loadImage(holder.imageView.getContext(), dataList.get(position), holder.imageView);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class PosterHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once here, so binds do not search the view tree again.
            imageView = itemView.findViewById(R.id.xlx_voice_iv_poster);
        }
    }
}

/*
 * Shows each entry of dataList as one comment row, binding the entry's nickname and message text
 * into a row inflated from the comment item layout. Callers change dataList themselves and must
 * notify the adapter afterwards, because nothing here does.
 */
package com.meltara.speech.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import java.util.ArrayList;
import java.util.List;

/** The live room's comments, one row each: the sender's nickname and the message. */
public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.Holder> {
    public final Context context;
    /**
     * Public and mutable, so it can be replaced or added to from outside; getItemCount reads its
     * current size on each call.
     */
    public List<LiveVideoDataInfo.ImListDTO> dataList = new ArrayList<>();

    public LiveCommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the adapter rather than the parent's, with
        // attachToRoot false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.xlx_voice_item_live_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveVideoDataInfo.ImListDTO item = dataList.get(position);
        holder.nickname.setText(item.getNickname());
        holder.message.setText(item.getMsg());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView message;

        Holder(View view) {
            super(view);
            nickname = view.findViewById(R.id.xlx_voice_tv_comment_nickname);
            message = view.findViewById(R.id.xlx_voice_tv_comment);
        }
    }
}

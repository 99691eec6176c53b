/*
 * Shows a popup holding a vertical list of the phrases in adapter.words, full width and as tall as
 * its content. Tapping a row passes its text to listener and dismisses the popup, so listener must
 * be set before the first tap. WordsAdapter is an inner class, which lets its rows reach listener
 * and dismiss.
 */
package com.meltara.speech.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

/** The live room's common phrases: a tapped phrase goes to the listener and the popup closes. */
public class CommonWordsPopup extends PopupWindow {

    public interface WordListener {
        void onWord(String word);
    }

    public WordListener listener;
    /**
     * The caller fills words and must notify the adapter after changing them.
     */
    public final WordsAdapter adapter = new WordsAdapter();

    public CommonWordsPopup(Context context) {
        // Inflated with no parent, so the layout root's own size is dropped and the constructor's
        // MATCH_PARENT by WRAP_CONTENT applies; true makes the popup focusable.
        super(LayoutInflater.from(context).inflate(R.layout.xlx_voice_popup_common_words, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        RecyclerView list = getContentView().findViewById(R.id.xlx_voice_rv_common_words);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    public class WordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> words = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_item_common_word, parent, false);
            // A plain holder, because the row view itself is the TextView that gets bound.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String word = words.get(position);
            ((TextView) holder.itemView).setText(word);
            // Listener is read when the row is tapped, not when it is bound.
            holder.itemView.setOnClickListener(v -> {
                listener.onWord(word);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }
}

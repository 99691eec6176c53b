/*
 * Keeps an emoji grid under the input in place of the soft keyboard: showing the grid hides the
 * keyboard, and hiding it can bring the keyboard back. Calls must come in order: inflatePanel adds
 * the grid to a container and sets panelView, editText must be set before any toggle or tap, and
 * setEmojis fills the grid. A tapped emoji is inserted at the cursor of editText.
 */
package com.meltara.speech.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

/** An emoji grid that takes the soft keyboard's place under the input; a tapped emoji goes into the input. */
public class EmojiKeyboardPanel {
    public final Context context;
    /**
     * Set by the caller; togglePanel, hidePanel and every emoji tap use it.
     */
    public EditText editText;
    public View contentContainer;
    public View panelView;
    /**
     * The panel's own copy of the emojis; setEmojis replaces its contents.
     */
    private final List<String> emojis = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.xlx_voice_item_emoji, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String emoji = emojis.get(position);
            ((TextView) holder.itemView).setText(emoji);
            // getSelectionStart is -1 when the text has no cursor, so in that case the emoji is
            // inserted at the start of the text.
            holder.itemView.setOnClickListener(v -> editText.getText().insert(Math.max(0, editText.getSelectionStart()), emoji));
        }

        @Override
        public int getItemCount() {
            return emojis.size();
        }
    };

    public EmojiKeyboardPanel(Context context) {
        this.context = context;
    }

    public EmojiKeyboardPanel inflatePanel(ViewGroup container) {
        // Inflated with attachToRoot false, set up, then added by hand, starting hidden.
        RecyclerView grid = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.xlx_voice_layout_emoji_panel, container, false);
        // Eight emojis per row.
        grid.setLayoutManager(new GridLayoutManager(context, 8));
        grid.setAdapter(adapter);
        grid.setVisibility(View.GONE);
        container.addView(grid);
        panelView = grid;
        return this;
    }

    public void setEmojis(List<String> list) {
        emojis.clear();
        // Copies the caller's list, so later changes to that list are not seen; a full refresh
        // follows.
        emojis.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /** Shows the panel in the keyboard's place, or the keyboard in the panel's. */
    public void togglePanel() {
        // isShown is false if any ancestor is hidden as well, so a grid inside a hidden container
        // gets shown, not hidden, by this call.
        if (panelView.isShown()) {
            hidePanel(true);
        } else {
            // The keyboard is hidden through editText's window token before the grid appears.
            keyboard().hideSoftInputFromWindow(editText.getWindowToken(), 0);
            panelView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePanel(boolean showKeyboard) {
        panelView.setVisibility(View.GONE);
        if (showKeyboard) {
            // Focus comes first, because showSoftInput acts on the view that has focus. With false
            // only the grid is hidden.
            editText.requestFocus();
            keyboard().showSoftInput(editText, 0);
        }
    }

    private InputMethodManager keyboard() {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}

/*
 * Builds a full-screen dimmed layer with a square open button in its centre and a close mark in
 * its top end corner, and routes the taps on both to one Listener.
 */
package app.main.core.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The full-screen red packet of the task ball: "open" leads to a video, "×" closes it. */
public class RedPacketView extends FrameLayout {
    public interface Listener {
        void onOpen();

        void onClose();
    }

    private final TextView open;
    private final TextView close;

    public RedPacketView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        open = new TextView(context);
        open.setText("开");
        open.setTextSize(40);
        open.setTextColor(Color.parseColor("#FFE08A"));
        open.setGravity(Gravity.CENTER);
        open.setBackgroundColor(Color.parseColor("#E8402F"));
        // The open button's side is 160 dp turned into pixels: at density 3 that is 480 px.
        int size = (int) (160 * context.getResources().getDisplayMetrics().density);
        addView(open, new LayoutParams(size, size, Gravity.CENTER));
        close = new TextView(context);
        close.setText("×");
        close.setTextSize(32);
        close.setTextColor(Color.WHITE);
        // Padding of an eighth of that side (60 px at density 3) makes the close mark's touch area
        // larger than its glyph.
        close.setPadding(size / 8, size / 8, size / 8, size / 8);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /**
     * Both buttons call the given listener, which must not be null by the time either is tapped;
     * calling this again replaces both handlers.
     */
    public void setListener(Listener listener, int pointType) {
        open.setOnClickListener(v -> listener.onOpen());
        close.setOnClickListener(v -> listener.onClose());
    }
}

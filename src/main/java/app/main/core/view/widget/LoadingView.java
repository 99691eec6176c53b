package app.main.core.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The one-time guide over the page with the task ball: a tap takes it down. */
public class LoadingView extends TextView {
    public interface Listener {
        void onDismiss();
    }

    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        setTextColor(Color.WHITE);
        setTextSize(18);
        setGravity(Gravity.CENTER);
        setText("阅读时右侧的金币球会转满\n转满即可领取金币\n\n点击任意处关闭");
    }

    /**
     * Each call replaces the click listener. From then on, a tap anywhere on this view dismisses
     * it.
     */
    public void setListener(Listener listener) {
        setOnClickListener(v -> listener.onDismiss());
    }
}

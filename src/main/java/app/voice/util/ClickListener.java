package app.voice.util;

import android.view.View;

/**
 * The SDK's click listener: its subclasses handle the click in onViewClick.
 */
public abstract class ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}

package app.voice.util;

import android.view.View;

/**
 * The SDK's click listener: a click goes to onViewClick.
 */
public abstract class ClickListener implements View.OnClickListener {

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}

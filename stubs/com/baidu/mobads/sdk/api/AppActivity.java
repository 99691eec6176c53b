package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Baidu mobads SDK's content page activity: {@link #getActivity()} is the one that is open, or null
 * when none is. The stand-in shows no content.
 */
public class AppActivity extends Activity {
    private static Activity current;

    public static Activity getActivity() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        super.onDestroy();
    }
}

package com.meltara.speech.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.voice.util.AdCloseHelper;

/**
 * The base of the SDK's screens: each is recorded while it lives, so that closing the ad finishes them all and a
 * new show waits until they are gone.
 */
public class BaseActivity2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed on create and removed on destroy, so the stack holds only screens that are still
        // alive.
        AdCloseHelper.InstanceHolder.instance.activityStack.push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdCloseHelper.InstanceHolder.instance.activityStack.remove(this);
    }
}

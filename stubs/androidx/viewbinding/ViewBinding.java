package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** Stand-in for AndroidX's ViewBinding (not served): a generated binding's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}

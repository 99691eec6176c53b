package androidx.viewbinding;

import android.view.View;

/** Stand-in for AndroidX ViewBinding's one interface: a binding hands out the root of its layout. */
public interface ViewBinding {
    View getRoot();
}

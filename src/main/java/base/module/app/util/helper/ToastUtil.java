package base.module.app.util.helper;

import android.view.LayoutInflater;
import android.widget.Toast;

import com.xq.qyad.ADApplication;

/** The host app's toasts: a message, or a toast of a layout set by {@link #setView}. */
public final class ToastUtil {
    /**
     * Stays 0 until setView is called; it must be set before show().
     */
    private static int viewLayout;

    private ToastUtil() {
    }

    public static void show(String message) {
        Toast.makeText(ADApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void setView(int layoutRes) {
        viewLayout = layoutRes;
    }

    public static void show() {
        // Application context, so toasts work from any screen.
        Toast toast = new Toast(ADApplication.getAppContext());
        // With a null parent, the layout root's own layout params are not applied.
        toast.setView(LayoutInflater.from(ADApplication.getAppContext()).inflate(viewLayout, null));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}

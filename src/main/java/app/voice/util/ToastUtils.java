/*
 * Shows toasts with the app context held by AdLoader. showToast reuses one static Toast centred on
 * screen and obeys the config's show flag. showTopToast builds a fresh short toast near the top
 * each time.
 */
package app.voice.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;

import app.voice.ad.AdLoader;

/**
 *
 * 对Toast的简单封装
 * 
 *
 */
public class ToastUtils {

	public static Toast toast;

	/**
	 * 显示toast，未配置或配置关闭时不显示
     * */
	public static void showToast(CharSequence text) {
		VoiceConfig config = AdLoader.InstanceHolder.INSTANCE.config;
		// A missing config also disables the toast.
		showToast(text, config == null || !config.isShowToast());
	}


	public static void showToast(CharSequence text, boolean disable) {
		if (disable || TextUtils.isEmpty(text)) {
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(AdLoader.InstanceHolder.INSTANCE.getAppContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
			// Below Android 8.1 the existing toast only has its text swapped; from 8.1 on, the old
			// toast is cancelled and a new one is built.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
				toast.setText(text);
			} else {
				toast.cancel();
				toast = Toast.makeText(AdLoader.InstanceHolder.INSTANCE.getAppContext(), text, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
			}
		}
		toast.show();
	}

	/**
	 * 在顶部显示toast
     * */
	public static void showTopToast(Context context, String text){
		Toast topToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		// The top offset comes from a dimension resource, so it scales with screen density.
		topToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, context.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_20));
		topToast.show();
	}
}

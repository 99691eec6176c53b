/*
 * A clickable RelativeLayout inflated with the video-reward layout, to be placed over a page.
 * setContent fills its texts, and setResultListener wires its confirm and cancel buttons to the
 * listener.
 */
package base.module.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rsl.jsdr.R;

/** An overlay that asks to watch a video first: a title, the button's text and what the video gives. */
public class TxResultDialog extends RelativeLayout {
    public interface ResultListener {
        void onConfirm();

        void onCancel();
    }

    public TxResultDialog(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_video_reward, this, true);
        // Clickable, so taps on the overlay are consumed instead of reaching the views under it.
        setClickable(true);
    }

    /**
     * scene is not read here. The listener is called directly by both click lambdas, so it must
     * not be null.
     */
    public void setResultListener(ResultListener listener, int scene) {
        findViewById(R.id.video_reward_confirm).setOnClickListener(v -> listener.onConfirm());
        findViewById(R.id.video_reward_cancel).setOnClickListener(v -> listener.onCancel());
    }

    /**
     * buttonText goes onto the confirm button itself; the title and reward text go to their own
     * text views.
     */
    public void setContent(String title, String buttonText, String rewardText) {
        ((TextView) findViewById(R.id.video_reward_title)).setText(title);
        ((TextView) findViewById(R.id.video_reward_confirm)).setText(buttonText);
        ((TextView) findViewById(R.id.video_reward_text)).setText(rewardText);
    }
}

/*
 * Concrete landing step that adds nothing of its own; start is inherited from AbstractLandingPage.
 */
package app.landing2;

import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

public class LandingPageActivity extends AbstractLandingPage {

    public LandingPageActivity(AppCompatActivity activity, LandingPageDetails details) {
        super(activity, details);
    }
}

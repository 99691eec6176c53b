/*
 * Reports view and click events of the task process dialog to the advert event reporter, each
 * carrying the landing page details fixed at construction; it works like PageInfo but sends
 * different event names.
 */
package app.dialog;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import app.voice.util.AdvertEventReporter;

public class TaskDialogTracker implements RewardListener {
    public final LandingPageDetails details;

    public TaskDialogTracker(LandingPageDetails landingPageInfo) {
        details = landingPageInfo;
    }

    @Override
    public void onPageView() {
        AdvertEventReporter.reportLandingEvent("task_process_dialog_page_view", details);
    }

    @Override
    public void onPageClick() {
        AdvertEventReporter.reportLandingEvent("task_process_dialog_page_click", details);
    }
}

/*
 * Reports view and click events of the experience dialog to the advert event reporter, tagging
 * each event with the landing page details passed in at construction.
 */
package app.dialog;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import app.voice.util.AdvertEventReporter;

public class PageInfo implements RewardListener {

    /**
     * Public and mutable; each report reads it when the event fires, so reassigning it changes
     * what later events carry.
     */
    public LandingPageDetails details;

    public PageInfo(LandingPageDetails details) {
        this.details = details;
    }

    @Override
    public void onPageView() {
        AdvertEventReporter.reportLandingEvent("experience_dialog_page_view", details);
    }

    @Override
    public void onPageClick() {
        AdvertEventReporter.reportLandingEvent("experience_dialog_page_click", details);
    }
}

/*
 * A PageInfo subtype that adds nothing and reuses the parent's experience dialog reporting.
 */
package app.dialog;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

public class ExtendedPageInfo extends PageInfo {

	public ExtendedPageInfo(LandingPageDetails details) {
		super(details);
	}
}

package app.voice.util;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import java.util.HashMap;
import java.util.Map;

import app.reading.http.HttpCallback;
import app.reading.network.RequestManager;

/** Tells the ad service that an H5 ad's source was shown through (its page said so); the answer is ignored. */
public class AdRewardReporter {
    public static void report(AdvertDistributeDetails details) {
        Map<String, Object> data = new HashMap<>();
        data.put("logId", details.getLogId());
        data.put("adId", details.getAdId());
        // getAdvertTypeData() must not be null here.
        data.put("tagId", details.getAdvertTypeData().getTagId());
        RequestManager manager = RequestManager.InstanceHolder.instance;
        // An empty HttpCallback: success and failure are both dropped, and nothing retries.
        manager.api.sourceShowSuccess(manager.buildParams(data)).enqueue(new HttpCallback<>());
    }
}

/*
 * Builds analytics parameters for ad events and sends them through Analytics.reportEventWithData.
 * Every public variant funnels into reportAdvertEvent. That method always adds advertType, adds a
 * derived clientTaskType only for type "3", then merges the caller's extra map.
 */
package app.voice.util;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import app.reading.network.Analytics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 广告事件上报统一工具类
 * 
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class AdvertEventReporter {

    public static void reportLandingEvent(String eventType,
                                          LandingPageDetails details) {
        // Needs details whose advert details are non-null; sends no extra parameters.
        reportAdvertEvent(eventType, details.getAdvertDetails(), Collections.EMPTY_MAP);
    }

    //附带“素材id”上报
    @SuppressWarnings("SameParameterValue")
    public static void reportLandingEventWithMaterial(String eventType,
                                                      LandingPageDetails details) {
        Map<String, Object> extra = new HashMap<>();
        // getMaterialConfig must return non-null, or this line throws.
        extra.put("materialId", details.getMaterialConfig().getId());
        reportAdvertEvent(eventType, details.getAdvertDetails(), extra);
    }


    /**
     * 相比于AdvertEventReporter.reportAdvertEvent()
     * 多添加了“redPackageType”参数
     * */
    public static void reportAdvertEventWithRedPackage(String eventType,
                                                       AdvertDistributeDetails details) {
        // getReadPackageConfig must return non-null; singletonMap gives a one-entry read-only map,
        // which putAll only reads.
        reportAdvertEvent(eventType, details, Collections.singletonMap("redPackageType", details.getReadPackageConfig().getRedPackageType()));
    }


    public static void reportAdvertEvent(String eventType,
                                          AdvertDistributeDetails details,
                                          Map<String, Object> extraParams) {
        Map<String, Object> params = new HashMap<>();
        String advertType = details.getAdvertType();
        params.put("advertType", advertType);
        // TextUtils.equals also accepts a null advertType without throwing, and then no
        // clientTaskType is added.
        if (TextUtils.equals("3", advertType)) {
            Integer clientTaskType;//1- 普通，2-阅读无奖励，3-体验任务，4-任务类型为2
            AdvertTypeData data = details.getAdvertTypeData();
            // taskType 2 wins over the other flags, so taskType 2 with isExperience 1 still gives
            // 4. With taskType 1, isExperience 0 and readNoReward 1 the result is 2, and with all
            // flags 0 it is 1.
            if (data.getTaskType() == 2) {
                clientTaskType = 4;
            } else {
                if (data.getIsExperience() == 1) {
                    clientTaskType = 3;
                } else {
                    clientTaskType = data.getReadNoReward() == 1 ? 2 : 1;
                }
            }
            params.put("clientTaskType", clientTaskType);
        }
        // Extras go in last, so an extra key named advertType or clientTaskType replaces the
        // computed value.
        params.putAll(extraParams);
        Analytics.reportEventWithData(eventType, params);
    }

}

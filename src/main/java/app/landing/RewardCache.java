/*
 * Finds the reward for a given CPM by checking a per-advert list, then a process-wide cache stored
 * in SharedPreferences as JSON, and finally the host's VoiceAdListener with a config fallback.
 * Entries match on exact equality of the float CPM. The wrapper methods choose which CPM field,
 * reward type and lookAgain flag to pass for different advert kinds. The shared list and
 * preferences are static and are filled once when the class loads.
 */
package app.landing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.RewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import app.voice.ad.AdLoader;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RewardCache {

    /**
     * Shared by all adverts; in this class it only grows, and it is rewritten in full to
     * preferences after each listener lookup.
     */
    public static List<RewardEntry> rewardCache = new ArrayList<>();

    /**
     * Null when no app context existed at class load; obtainReward opens it later if a context has
     * appeared.
     */
    public static SharedPreferences prefs;

    static {
        // If there is no app context yet, rewardCache stays empty and prefs null.
        Context context = AdLoader.InstanceHolder.INSTANCE.getAppContext();
        if (context != null) {
            prefs = context.getSharedPreferences("xlx_voice_sp_name_reward_cache", Context.MODE_PRIVATE);
            String json = prefs.getString("key_reward_cache", "");
            Type rewardType = new TypeToken<List<RewardEntry>>(){}.getType();
            List<RewardEntry> cached = new ArrayList<>();
            // Malformed JSON is caught and leaves the cache empty, and a null parse result is
            // replaced by the empty list.
            try {
                List<RewardEntry> parsed = GsonProvider.gson.fromJson(json, rewardType);
                if (parsed != null) {
                    cached = parsed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            rewardCache = cached;
        }
    }

    public static AdReward findCachedReward(List<RewardEntry> entries, float cpm) {
        for (RewardEntry entry : entries) {
            // Both floats are widened the same way, so equality is exact; the first match is
            // returned even if its reward is invalid.
            if (BigDecimal.valueOf(entry.value).compareTo(BigDecimal.valueOf(cpm)) == 0) {
                return entry.reward;
            }
        }

        return null;
    }

    public static AdReward obtainReward(List<RewardEntry> currentCache, RewardConfig rewardConfig, float cpm, int rewardType, boolean lookAgain) {
        AdLoader adLoader = AdLoader.InstanceHolder.INSTANCE;
        VoiceAdListener listener = adLoader.adListener;

        // The advert's own list is checked first, then the shared cache, whose hit is copied into
        // the advert's list so the next call stops at the first lookup.
        AdReward current = findCachedReward(currentCache, cpm);
        if (isValidReward(current)) {
            return current;
        }

        current = findCachedReward(rewardCache, cpm);
        if (isValidReward(current)) {
            currentCache.add(new RewardEntry(cpm, current));
            return current;
        }

        // Without a listener nothing is cached or saved, and a zero reward with an empty string is
        // returned.
        if (listener != null) {
            AdReward res = listener.getRewardInfo(cpm, new AdReward(cpm), rewardType, lookAgain);
            // 接口没有返回或者不合法时，从配置获取
            boolean hasConfig = rewardConfig != null && rewardConfig.isValid();
            // The config is consulted only when the listener's answer is missing, NaN or not above
            // zero; otherwise res stays the listener's answer and is stored below.
            if (!isValidReward(res) && hasConfig) {
                res = rewardConfig.getReward(cpm);
            }

            // A later call for this CPM stops at a cache hit only if the stored reward is valid;
            // otherwise it asks the listener again and appends another entry.
            rewardCache.add(new RewardEntry(cpm, res));
            currentCache.add(new RewardEntry(cpm, res));

            if (prefs == null && adLoader.getAppContext() != null) {
                prefs = adLoader.getAppContext().getSharedPreferences("xlx_voice_sp_name_reward_cache", Context.MODE_PRIVATE);
            }

            if (prefs != null) {
                // Serializes the whole shared list each time; apply writes asynchronously.
                prefs.edit().putString("key_reward_cache", GsonProvider.gson.toJson(rewardCache)).apply();
            }

            return res;
        }

        return new AdReward(0f, "");
    }

    /**
     * Uses reward type 2 with lookAgain true; the CPM is icpmTwo when usesIcpmTwo holds, else
     * icpmOne.
     */
    public static AdReward obtainRewardForDetails(AdvertDistributeDetails details) {
        AdvertTypeData typeData = details.getAdvertTypeData();
        return obtainReward(details.getRewardList(),
                details.getRewardConfig(),
                usesIcpmTwo(typeData) ? typeData.getIcpmTwo() : typeData.getIcpmOne(),
                2, true);
    }

    /**
     * E.g. task 1, readNoReward 0, experience 0 gives true; experience 1 or any task type other
     * than 1 gives false.
     */
    public static boolean usesIcpmTwo(AdvertTypeData typeData) {
        return typeData.getTaskType() == 1
                && typeData.getReadNoReward() != 1
                && typeData.getIsExperience() != 1;
    }

    public static AdReward obtainRewardForAdvert(AdvertDistributeDetails details) {
        // Types "3" and "8" ask with lookAgain true and every other type with false; both use
        // reward type 1 and icpmOne.
        if (LandingActivityRouter.isMultipleAdvertType(details.getAdvertType())) {
            return obtainReward(details.getRewardList(),
                    details.getRewardConfig(),
                    details.getAdvertTypeData().getIcpmOne(),
                    1, true);
        }

        return obtainRewardWithoutVideo(details);
    }

    public static AdReward obtainRewardWithoutVideo(AdvertDistributeDetails details) {
        return obtainReward(details.getRewardList(),
                details.getRewardConfig(),
                details.getAdvertTypeData().getIcpmOne(),
                1, false);
    }

    /**
     * Zero, negative or NaN counts fail, which sends obtainReward on to the next source.
     */
    public static boolean isValidReward(AdReward reward) {
        return reward != null
                && !Float.isNaN(reward.rewardCount)
                && reward.rewardCount > 0f;
    }

    /**
     * Pairs a CPM with its reward; stored as JSON in preferences and also Parcelable.
     */
    public static class RewardEntry implements Parcelable {

        public float value;
        public AdReward reward;

        public RewardEntry(float value, AdReward reward) {
            this.value = value;
            this.reward = reward;
        }

        /**
         * Reads fields in the order writeToParcel writes them: the float, then the reward.
         */
        public RewardEntry(Parcel in) {
            value = in.readFloat();
            reward = in.readParcelable(AdReward.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(value);
            dest.writeParcelable(reward, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RewardEntry> CREATOR = new Creator<RewardEntry>() {
            @Override
            public RewardEntry createFromParcel(Parcel in) {
                return new RewardEntry(in);
            }

            @Override
            public RewardEntry[] newArray(int size) {
                return new RewardEntry[size];
            }
        };
    }

}

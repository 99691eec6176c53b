/*
 * Holds a reward amount and name, formats them for display, and travels between screens as a
 * Parcelable. The name can be null: getRewardName turns null into an empty string, but
 * writeToParcel writes the raw field.
 */
package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.voice.util.FormatUtils;

/**
 * A reward the host gives for an ad: an amount and its name (e.g. 10 "coins").
 */
public class AdReward implements Parcelable {
    public float rewardCount;
    public String rewardName;

    public AdReward(float rewardCount) {
        // Without a name, the reward is stored with an empty string.
        this(rewardCount, "");
    }

    public AdReward(float rewardCount, String rewardName) {
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
    }

    public float getRewardCount() {
        return rewardCount;
    }

    public String getRewardName() {
        return rewardName == null ? "" : rewardName;
    }

    /** The amount without a trailing ".0". */
    public String getFormatRewardCount() {
        return FormatUtils.formatNumber(rewardCount);
    }

    /** Amount and name, e.g. "10coins". */
    public String getRewardInfo() {
        return getFormatRewardCount() + getRewardName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the float first, then the string; createFromParcel reads them in the same order,
        // so the two methods must change together.
        dest.writeFloat(rewardCount);
        dest.writeString(rewardName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdReward> CREATOR = new Creator<AdReward>() {
        @Override
        public AdReward createFromParcel(Parcel in) {
            return new AdReward(in.readFloat(), in.readString());
        }

        @Override
        public AdReward[] newArray(int size) {
            return new AdReward[size];
        }
    };
}

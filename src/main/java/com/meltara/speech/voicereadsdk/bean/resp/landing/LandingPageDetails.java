package com.meltara.speech.voicereadsdk.bean.resp.landing;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

/**
 * The landing page of a shown ad, with the ad's details attached; the pages hand it on as an Intent extra (parcelled
 * as its JSON).
 */
public class LandingPageDetails implements Parcelable {
    private AdvertDistributeDetails advertDetails;
    private MaterialConfig materialConfig;
    private AdvertTypeConfig advertTypeConfig;
    private AdvertAppInfo advertAppInfo;

    public AdvertDistributeDetails getAdvertDetails() { return advertDetails; }
    public void setAdvertDetails(AdvertDistributeDetails advertDetails) { this.advertDetails = advertDetails; }
    public MaterialConfig getMaterialConfig() { return materialConfig; }
    public AdvertTypeConfig getAdvertTypeConfig() { return advertTypeConfig; }
    public AdvertAppInfo getAdvertAppInfo() { return advertAppInfo; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonProvider.gson.toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LandingPageDetails> CREATOR = new Creator<LandingPageDetails>() {
        @Override
        public LandingPageDetails createFromParcel(Parcel in) {
            return GsonProvider.gson.fromJson(in.readString(), LandingPageDetails.class);
        }

        @Override
        public LandingPageDetails[] newArray(int size) {
            return new LandingPageDetails[size];
        }
    };
}

package com.meltara.speech.voicereadsdk.bean.resp;

/** An answer of the ad service; its fields come with the page that reads them. */
public class SloganWithReward {
}

package com.meltara.speech.voicereadsdk.bean.resp;

/** The advert check answer; its payload is not read. */
public class AdCheck {
}

package com.meltara.speech.voicereadsdk.bean;

/** The voice check answer; its fields come with the read page that reads them. */
public class MatchContentResultBean {
}

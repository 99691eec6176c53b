package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.util.List;

/**
 * The intro material of a landing page: whether there is one, its kind (1 = video, 3 = coupon), the card mode, the
 * posters and voice with its timed intro, or the video and its cover.
 */
public class MaterialConfig {
    private String id;
    private int hasMaterial;
    /**
     * Only 1 (video) and 3 (coupon) are named. A video uses videoUrl and materialPic as its cover;
     * the posters, the voice and infoData go with the other kinds.
     */
    private int materialType;
    private int pageCardMode;
    /**
     * The field name is the JSON key as spelled, so renaming it would break parsing.
     */
    private int isShowLadingPage;
    private int cardModeAutoReceive;
    private List<String> packetImgList;
    /**
     * These are the lines of the timed intro in the order the server sends them. Each line's
     * timeLine is in seconds.
     */
    private List<AdAppIntroduceInfoList> infoData;
    private String voiceUrl;
    private String videoUrl;
    private String materialPic;

    public String getId() { return id; }
    public int getHasMaterial() { return hasMaterial; }
    public int getMaterialType() { return materialType; }
    public int getPageCardMode() { return pageCardMode; }
    public int getIsShowLadingPage() { return isShowLadingPage; }
    public int getCardModeAutoReceive() { return cardModeAutoReceive; }
    public List<String> getPacketImgList() { return packetImgList; }
    public List<AdAppIntroduceInfoList> getInfoData() { return infoData; }
    public String getVoiceUrl() { return voiceUrl; }
    public String getVideoUrl() { return videoUrl; }
    public String getMaterialPic() { return materialPic; }
}

package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * The intro material of a landing page: whether there is one, its kind (3 = coupon) and the card mode.
 */
public class MaterialConfig {
    private String id;
    private int hasMaterial;
    private int materialType;
    private int pageCardMode;

    public String getId() { return id; }
    public int getHasMaterial() { return hasMaterial; }
    public int getMaterialType() { return materialType; }
    public int getPageCardMode() { return pageCardMode; }
}

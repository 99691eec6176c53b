/*
 * Carries the login answer: the session token and track id, whether the user is new, the
 * resource's name and logo, the user id, and today's counts.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * The login answer: the session token and the user's counts for today.
 */
public class LoginResult {
    private String token;
    private String trackId;
    private boolean newUser;
    private String resourceName;
    private String resourceLogo;
    private String userId;
    /**
     * The most successful says allowed and the number still left; both are ints, so a missing
     * value reads as 0.
     */
    private int saySuccessMaxNum;
    private int surplusSaySuccessNum;

    public String getToken() { return token; }
    public String getTrackId() { return trackId; }
    public boolean isNewUser() { return newUser; }
    public String getResourceName() { return resourceName; }
    public String getResourceLogo() { return resourceLogo; }
    public String getUserId() { return userId; }
    public int getSaySuccessMaxNum() { return saySuccessMaxNum; }
    public int getSurplusSaySuccessNum() { return surplusSaySuccessNum; }
}

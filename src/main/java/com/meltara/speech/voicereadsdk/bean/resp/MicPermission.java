/*
 * Carries the four texts of the microphone-permission dialog (title, tip, confirm and cancel
 * captions), set once in the constructor and only read afterwards, as the class has no setters.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/** The texts of the microphone-permission dialog. */
public class MicPermission {
    private String title;
    private String tip;
    private String btn;
    private String cancelBtn;

    public MicPermission(String title, String tip, String btn, String cancelBtn) {
        this.title = title;
        this.tip = tip;
        this.btn = btn;
        this.cancelBtn = cancelBtn;
    }

    public String getTitle() { return title; }
    public String getTip() { return tip; }
    public String getBtn() { return btn; }
    public String getCancelBtn() { return cancelBtn; }
}

package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/** The live room's poll answer: the next poll delay, the viewer count and the new messages, newest first. */
public class LiveVideoDataInfo {
    /**
     * This is 0 when it is absent from the answer, and a poll loop using it as it is would not
     * wait at all.
     */
    private int imPollMilliseconds;
    private NumMap numMap;
    /**
     * The messages are newest first, in the server's order; nothing here sorts them.
     */
    private List<ImListDTO> imList;

    public int getImPollMilliseconds() { return imPollMilliseconds; }
    public NumMap getNumMap() { return numMap; }
    public List<ImListDTO> getImList() { return imList; }

    /**
     * numMap is null when the answer leaves it out, so check it before calling getUserNum.
     */
    public static class NumMap {
        private int userNum;

        public int getUserNum() { return userNum; }
    }

    /** One message of the room. */
    public static class ImListDTO {
        private String msgId;
        private String nickname;
        private String msg;

        public String getMsgId() { return msgId; }
        public String getNickname() { return nickname; }
        public String getMsg() { return msg; }
    }
}

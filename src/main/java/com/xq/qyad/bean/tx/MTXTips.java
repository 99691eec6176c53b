/*
 * Holds a list of string pairs read through getters. The list and each string read as null when
 * unset, so guard them before joining.
 */
package com.xq.qyad.bean.tx;

import java.util.ArrayList;

/** Rotating withdraw tips: "nickname" + "title". */
public class MTXTips {
    public ArrayList<MTXTipBean> list;

    public ArrayList<MTXTipBean> getList() { return list; }

    public static class MTXTipBean {
        public String nickname;
        public String title;

        public String getNickname() { return nickname; }

        public String getTitle() { return title; }
    }
}

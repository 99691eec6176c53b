/*
 * Four public fields, set from outside; uid has no getter, and each of the other three has one.
 */
package com.xq.qyad.bean.home;

/** The logged-in user. */
public class MLogin {
    public String uid;
    public String nickname;
    public int is_wx_bind;
    public int is_xs_award;

    public String getNickname() { return nickname; }

    public int getIs_wx_bind() { return is_wx_bind; }

    public int getIs_xs_award() { return is_xs_award; }
}

package com.xq.qyad.bean.sign;

/** What signing a day gave: type 1 coins, 3 withdraw coupons. */
public class MSignSuccess {
    public int type;
    /**
     * What amount counts follows type, so read type first.
     */
    public long amount;

    public int getType() { return type; }

    public long getAmount() { return amount; }
}

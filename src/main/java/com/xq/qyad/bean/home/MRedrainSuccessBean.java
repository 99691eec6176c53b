/*
 * Carries one int and two long values as public fields, each also returned unchanged by its own
 * getter.
 */
package com.xq.qyad.bean.home;

public class MRedrainSuccessBean {
    public int sy_num;
    public long award;
    public long txq_num;

    public int getSy_num() { return sy_num; }

    public long getAward() { return award; }

    public long getTxq_num() { return txq_num; }
}

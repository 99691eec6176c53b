/*
 * Holds two long values in public fields, each returned unchanged by its getter.
 */
package com.xq.qyad.bean.task;

public class MAdSuccess {
    public long amount;
    public long txq_num;

    public long getAmount() { return amount; }

    public long getTxq_num() { return txq_num; }
}

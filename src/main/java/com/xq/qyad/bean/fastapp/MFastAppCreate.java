package com.xq.qyad.bean.fastapp;

/** The answer to a fast-app open: the coins it gave. */
public class MFastAppCreate {
    /**
     * The coins given for the open.
     */
    public long amount;
}

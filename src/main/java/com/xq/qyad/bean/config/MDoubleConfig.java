package com.xq.qyad.bean.config;

/** The double-reward config: the multiple a video gives and the scenes it applies to. */
public class MDoubleConfig {
    public int times;
    /**
     * For example, times 2 doubles the reward. scenes has no default and may be null.
     */
    public java.util.List<Integer> scenes;
}

package com.xq.qyad.bean.dt;

/** The floating task ball: its reward and how many seconds of reading fill it. */
public class MTaskBall {
    public int scene;
    public long amount;
    /**
     * The seconds of reading that fill the ball.
     */
    public int seconds;
    public int progress;

    public long getAmount() { return amount; }
}

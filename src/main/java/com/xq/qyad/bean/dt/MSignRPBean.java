package com.xq.qyad.bean.dt;

/** The red packet of a sign streak task: its money in yuan. */
public class MSignRPBean {
    /**
     * Yuan kept as text, so the amount is shown exactly as it came.
     */
    public String money;

    public String getMoney() { return money; }
}

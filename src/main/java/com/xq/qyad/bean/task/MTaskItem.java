/*
 * Holds one task entry as public fields with pass-through getters. Only sy_time also has a setter,
 * so it is the one value code can rewrite through a method after the object is filled.
 */
package com.xq.qyad.bean.task;

public class MTaskItem {
    public long id;
    public int scene;
    public int amount;
    public int sy_time;
    public int task_status;
    public String logid;
    public String packagename;
    public long txq_num;
    public int times;
    public int vtimes;
    public int jg_time;
    /**
     * rate_ad_1 and target_time are strings; target_time has no getter, so it is read only through
     * the public field.
     */
    public String rate_ad_1;
    public String target_time;

    public long getId() { return id; }

    public int getScene() { return scene; }

    public int getAmount() { return amount; }

    public int getSy_time() { return sy_time; }

    public void setSy_time(int sy_time) { this.sy_time = sy_time; }

    public int getTask_status() { return task_status; }

    public String getLogid() { return logid; }

    public String getPackagename() { return packagename; }

    public long getTxq_num() { return txq_num; }

    public int getTimes() { return times; }

    public int getVtimes() { return vtimes; }

    public int getJg_time() { return jg_time; }

    public String getRate_ad_1() { return rate_ad_1; }
}

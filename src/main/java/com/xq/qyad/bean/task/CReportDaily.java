package com.xq.qyad.bean.task;

import com.xq.qyad.bean.BaseBean;

/** The daily-active report: the day it is sent. */
public class CReportDaily extends BaseBean {
    /**
     * Fixed when the object is built, in the default time zone, so one built before midnight keeps
     * that day; Locale.US keeps the digits ASCII.
     */
    public String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
}

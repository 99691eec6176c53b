/*
 * Wraps a list of MTaskItem entries, returned as is; it reads as null until assigned.
 */
package com.xq.qyad.bean.task;

import java.util.List;

public class MTaskBubbleData {
    public List<MTaskItem> task_list;

    public List<MTaskItem> getTask_list() { return task_list; }
}

/*
 * Groups the sign-in data as a small tree: a Sign with one User and a list of Info days, next to a
 * list of TaskListItem entries. Every field is public, and each getter returns the field itself,
 * so callers get the same list objects and can change them in place. Any list or nested object
 * never assigned reads as null, and an empty list means no entries, so display code should guard
 * against both.
 */
package com.xq.qyad.bean.sign;

import java.util.List;

/** The sign-in page: the user's sign state, the days of the strip, the streak tasks. */
public class MSignData {
    public Sign sign;
    public List<TaskListItem> task_list;

    public Sign getSign() { return sign; }

    public List<TaskListItem> getTask_list() { return task_list; }

    public static class Sign {
        public User user;
        public List<Info> info;

        public User getUser() { return user; }

        public List<Info> getInfo() { return info; }
    }

    public static class User {
        public int isSignToday;
        public int isSignDays;
        public int sevenSignDays;

        public int getIsSignToday() { return isSignToday; }

        public int getIsSignDays() { return isSignDays; }

        public int getSevenSignDays() { return sevenSignDays; }
    }

    /** One day of the strip: 3 is a coupon day. */
    public static class Info {
        public int id;
        public int type;
        public int is_ecpm;
        public String right_icon;
        /**
         * act_min_amount is text, not a number, so it must be parsed before any sum or comparison.
         */
        public String act_min_amount;

        public int getId() { return id; }

        public int getType() { return type; }

        public int getIs_ecpm() { return is_ecpm; }

        public String getRight_icon() { return right_icon; }

        public String getAct_min_amount() { return act_min_amount; }
    }

    /** A streak task: state 0 not yet, 1 claimable, 2 claimed. */
    public static class TaskListItem {
        public int id;
        public int state;
        /**
         * The video counters are plain ints with no checks, so nothing here keeps video_num within
         * total_video_num.
         */
        public int is_view_video;
        public int total_video_num;
        public int video_num;
        public int vtimes;
        public int num;
        public String name;
        public String desc;

        public int getId() { return id; }

        public int getState() { return state; }

        public int getIs_view_video() { return is_view_video; }

        public int getTotal_video_num() { return total_video_num; }

        public int getVideo_num() { return video_num; }

        public int getVtimes() { return vtimes; }

        public int getNum() { return num; }

        public String getName() { return name; }

        public String getDesc() { return desc; }
    }
}

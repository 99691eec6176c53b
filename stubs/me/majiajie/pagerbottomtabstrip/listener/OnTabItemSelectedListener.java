package me.majiajie.pagerbottomtabstrip.listener;

/** Stand-in for PagerBottomTabStrip's selection listener. */
public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}

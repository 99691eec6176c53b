package me.majiajie.pagerbottomtabstrip;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/** Stand-in for PagerBottomTabStrip's controller: which tab is selected, and who hears of a change. */
public class NavigationController {
    private final List<BaseTabItem> items;
    private final List<OnTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setChecked(i == 0);
            items.get(i).setOnClickListener(v -> setSelect(index));
        }
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    /** Selects the tab: the listeners hear of it (as a repeat when it is already selected). */
    public void setSelect(int index) {
        if (index < 0 || index >= items.size()) return;
        int old = selected;
        if (index == old) {
            for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) l.onRepeat(index);
            return;
        }
        selected = index;
        items.get(old).setChecked(false);
        items.get(index).setChecked(true);
        for (OnTabItemSelectedListener l : new ArrayList<>(listeners)) l.onSelected(index, old);
    }
}

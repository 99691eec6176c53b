/*
 * Built entirely in code: a vertical, centred column holds two TextViews, the upper showing a
 * glyph and the lower the title, and the column is added to fill the tab. The tab library calls
 * setChecked to switch both texts between the two colours. init must run before the tab shows
 * anything.
 */
package app.main.core.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/** A bottom tab: an icon glyph over the title, red when selected and grey when not. */
public class BottomTabItem extends BaseTabItem {
    private static final int CHECKED = Color.parseColor("#FF5A3C");
    private static final int UNCHECKED = Color.parseColor("#666666");

    private final TextView icon;
    private final TextView title;

    public BottomTabItem(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new TextView(context);
        icon.setTextSize(20);
        icon.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        column.addView(icon);
        column.addView(title);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init(int iconRes, String title) {
        // setText(int) looks up a string resource, so iconRes must be a string id, not a drawable.
        icon.setText(iconRes);
        this.title.setText(title);
        // Applies the unselected colour straight away, because the constructor sets no text
        // colour.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        icon.setTextColor(checked ? CHECKED : UNCHECKED);
        title.setTextColor(checked ? CHECKED : UNCHECKED);
    }
}

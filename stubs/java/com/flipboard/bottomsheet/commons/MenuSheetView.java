// Stand-in for Flipboard's BottomSheet commons MenuSheetView (com.flipboard.bottomsheet.commons, not served
// by Maven Central): lists the items of a menu resource as rows (icon + title) and calls back with the
// tapped MenuItem. The MenuType is accepted for compatibility; items are always shown as a list.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class MenuSheetView extends LinearLayout {

    public enum MenuType {
        GRID
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final PopupMenu popupMenu;
    private final CharSequence title;
    private final OnMenuItemClickListener listener;

    public MenuSheetView(Context context, MenuType menuType, CharSequence title, OnMenuItemClickListener listener) {
        super(context);
        this.popupMenu = new PopupMenu(context, this);
        this.title = title;
        this.listener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
    }

    public void inflateMenu(int menuRes) {
        popupMenu.inflate(menuRes);
        showItems(popupMenu.getMenu());
    }

    private void showItems(Menu menu) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(padding, padding, padding, padding);
            addView(titleView);
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                addView(itemRow(item, padding), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private View itemRow(final MenuItem item, int padding) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            LayoutParams params = new LayoutParams(padding * 2, padding * 2);
            params.setMarginEnd(padding);
            row.addView(icon, params);
        }
        TextView label = new TextView(getContext());
        label.setText(item.getTitle());
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(16);
        row.addView(label);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuItemClick(item);
            }
        });
        return row;
    }
}

// Stand-in for Material's NavigationView: a scrolling drawer panel showing the layout of app:headerLayout
// above the items of app:menu; a tapped item goes to the OnNavigationItemSelectedListener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.R;

public class NavigationView extends ScrollView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    // The inflated header views and the menu rows.
    private LinearLayout headerLayout;
    private LinearLayout menuLayout;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setFillViewport(true);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        panel.addView(headerLayout);
        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        panel.addView(menuLayout);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int header = a.getResourceId(R.styleable.NavigationView_headerLayout, 0);
        int menuRes = a.getResourceId(R.styleable.NavigationView_menu, 0);
        a.recycle();
        if (header != 0) {
            LayoutInflater.from(context).inflate(header, headerLayout, true);
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            addItems(menu);
        }
        setItemIconTintList(ColorStateList.valueOf(0x8A000000));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void addItems(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(dp(16), 0, dp(16), 0);
            menuLayout.addView(row);
            if (item.hasSubMenu()) {
                row.setTextColor(0x8A000000);
                addItems(item.getSubMenu());
                continue;
            }
            // Disabled items still get black, clickable rows in this stub, whereas Material's
            // NavigationView shows disabled items greyed out and does not act on taps on them.
            row.setTextColor(Color.BLACK);
            Drawable icon = item.getIcon();
            if (icon != null) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon.mutate(), null, null, null);
                row.setCompoundDrawablePadding(dp(32));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener's boolean result is ignored here and no row is ever shown
                        // as checked, unlike Material's NavigationView, which checks a checkable
                        // item when the listener returns true.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
        }
    }

    // Real NavigationView grows to at most 280dp unless given an exact width.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = MeasureSpec.getMode(widthSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int max = dp(280);
            widthSpec = MeasureSpec.makeMeasureSpec(
                    mode == MeasureSpec.AT_MOST ? Math.min(MeasureSpec.getSize(widthSpec), max) : max, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public View getHeaderView(int index) {
        return headerLayout.getChildAt(index);
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    // null shows the icons in their own colours.
    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            Drawable icon = ((TextView) menuLayout.getChildAt(i)).getCompoundDrawablesRelative()[0];
            if (icon != null) {
                icon.setTintList(tint);
            }
        }
    }
}

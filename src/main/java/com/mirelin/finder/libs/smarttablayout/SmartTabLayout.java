/*
 * Fills one horizontal LinearLayout with a TextView for each page of the pager's adapter. Each
 * tab's click selects its page on the pager, and a page listener calls mark, which restyles every
 * tab and scrolls to the selected one. setViewPager must be called after the pager has its
 * adapter.
 */
package com.mirelin.finder.libs.smarttablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab strip for a ViewPager: one tab per page title; a tap selects its page and the current
 * page's tab is marked.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#C14933");
    private static final int COLOR_OTHER = Color.parseColor("#333333");

    /**
     * The scroll view's only child; it holds the tabs in page order, so a child's index equals its
     * page position.
     */
    private final LinearLayout tabStrip;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        // Clears tabs from any earlier call so that indices start at 0 again.
        tabStrip.removeAllViews();
        // The adapter must already be set, since reading the count from a null adapter throws
        // NullPointerException.
        PagerAdapter adapter = viewPager.getAdapter();
        // 12 dp converted to whole pixels, e.g. 36 at density 3.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        // Marks the current page at once, because the listener fires only on later page changes.
        mark(viewPager.getCurrentItem());
    }

    private void mark(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_OTHER);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // getChildAt returns null for a position past the last tab, and the scroll is then
        // skipped.
        View current = tabStrip.getChildAt(position);
        if (current != null) {
            // Scrolls so the selected tab's left edge sits at the start of the view, as far as the
            // scroll range allows.
            smoothScrollTo(current.getLeft(), 0);
        }
    }
}

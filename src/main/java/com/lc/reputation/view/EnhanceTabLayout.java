/*
 * A FrameLayout holding one TabLayout that fills it. Tab adding and listener registration are
 * forwarded to that TabLayout, and getTabLayout gives access to the rest of its API.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.lc.reputation.R;

/**
 * A material TabLayout in the app's colours, with tabs added by title. It keeps TabLayout's
 * behaviour: the first tab added is selected and reported to the listeners. More than four
 * tabs scroll.
 */
public class EnhanceTabLayout extends FrameLayout {

    private static final int MAX_FIXED_TABS = 4;
    private TabLayout mTabLayout;

    public EnhanceTabLayout(Context context) {
        super(context);
        init(context);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mTabLayout = new TabLayout(context);
        int themeColor = ContextCompat.getColor(context, R.color.themeColor);
        // Unselected tab text uses text_gray, while the selected tab's text and the indicator use
        // themeColor.
        mTabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.text_gray), themeColor);
        mTabLayout.setSelectedTabIndicatorColor(themeColor);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Listeners must be added before the first addTab call to hear the first selection, because
     * TabLayout selects and reports that tab while adding it.
     */
    public void addTab(String title) {
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
        // The fifth tab switches the layout to scrollable mode. Nothing here switches it back to
        // fixed, even though removing tabs is possible through getTabLayout.
        if (mTabLayout.getTabCount() > MAX_FIXED_TABS) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }
}

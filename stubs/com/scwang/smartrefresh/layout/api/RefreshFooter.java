// Stand-in for SmartRefreshLayout 1.x (RefreshFooter), written for this project.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown below the content while pulling up and loading more. */
public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshState state);
}

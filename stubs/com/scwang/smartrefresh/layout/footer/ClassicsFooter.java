// Stand-in for SmartRefreshLayout 1.x (ClassicsFooter), written for this project.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A footer line of text that follows the pull-up state. */
public class ClassicsFooter extends TextView implements RefreshFooter {
    /**
     * Just a centred TextView; the library's ClassicsFooter also shows an arrow and a progress
     * image.
     */
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onStateChanged(RefreshState.PullUpToLoad);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        if (state == RefreshState.ReleaseToLoad) {
            setText("释放立即加载");
        } else if (state == RefreshState.Loading) {
            setText("正在加载...");
        } else if (state == RefreshState.NoMoreData) {
            setText("没有更多数据了");
        } else {
            setText("上拉加载更多");
        }
    }
}

// Stand-in for SmartRefreshLayout 1.x (SmartRefreshLayout), written for this project.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds the content given in XML. Pulling it down past the header's height (when the content is at
 * its top) refreshes; pulling it up past the footer's height (at its end, with load-more enabled and
 * more data) loads more. The header or footer stays open until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    /** How far the content is moved: down (> 0) under the header or up (< 0) over the footer. */
    private int offset;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // XML attributes reach only ViewGroup here; the library also reads its own srl attributes,
        // such as srlEnableLoadMore, and this stub ignores them.
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView());
        footer.onStateChanged(noMoreData ? RefreshState.NoMoreData : RefreshState.PullUpToLoad);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /** Opens the header and calls the refresh listener, as a pull would; false when busy. */
    public boolean autoRefresh() {
        // The header jumps open and the listener runs at once; the library animates the header
        // open first and calls the listener when that ends.
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        setState(RefreshState.Refreshing, 0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
        return true;
    }

    /** Opens the footer and calls the load-more listener, as a pull would; false when it can't. */
    public boolean autoLoadMore() {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading || !enableLoadMore || noMoreData) {
            return false;
        }
        setState(RefreshState.Loading, 0);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore();
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header closes at once here, while the library keeps it showing its finished state
        // briefly and then animates it shut.
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            setState(RefreshState.None, 0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
        footer().onStateChanged(RefreshState.NoMoreData);
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        footer().onStateChanged(RefreshState.PullUpToLoad);
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    private RefreshHeader header() {
        if (header == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        return header;
    }

    private RefreshFooter footer() {
        if (footer == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        return footer;
    }

    private void setState(RefreshState newState, int newOffset) {
        state = newState;
        offset = newOffset;
        if (newState == RefreshState.None) {
            header().onStateChanged(RefreshState.PullDownToRefresh);
            footer().onStateChanged(noMoreData ? RefreshState.NoMoreData : RefreshState.PullUpToLoad);
        } else if (newOffset > 0 || newState == RefreshState.Refreshing
                || newState == RefreshState.PullDownToRefresh || newState == RefreshState.ReleaseToRefresh) {
            header().onStateChanged(newState);
        } else {
            footer().onStateChanged(newState);
        }
        requestLayout();
    }

    private boolean isContent(View child) {
        // A header or footer declared in XML counts as content here unless it is passed to
        // setRefreshHeader or setRefreshFooter; the library picks RefreshHeader and RefreshFooter
        // children out of the XML itself.
        return (header == null || child != header.getView()) && (footer == null || child != footer.getView());
    }

    /** Whether the content, or a view inside it, can still scroll in this direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child) && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !contentCanScroll(-1)) {
                return true;
            }
            return dy < -touchSlop && enableLoadMore && !noMoreData && !contentCanScroll(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
                    return true;
                }
                int pull = (int) ((ev.getY() - downY) / 2);
                if (pull > 0) {
                    setState(pull >= header().getView().getMeasuredHeight()
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh, pull);
                } else if (pull < 0 && enableLoadMore && !noMoreData) {
                    setState(-pull >= footer().getView().getMeasuredHeight()
                            ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad, pull);
                } else {
                    setState(RefreshState.None, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    state = RefreshState.None;
                    autoRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    state = RefreshState.None;
                    autoLoadMore();
                } else if (state != RefreshState.Refreshing && state != RefreshState.Loading) {
                    // A pull released short of the trigger height snaps back at once here; the
                    // library springs the content back with an animation.
                    setState(RefreshState.None, 0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int inner = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isContent(child)) {
                child.measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int shift = offset;
        if (state == RefreshState.Refreshing) {
            shift = header().getView().getMeasuredHeight();
        } else if (state == RefreshState.Loading) {
            shift = -footer().getView().getMeasuredHeight();
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + shift;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (header != null && child == header.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (footer != null && child == footer.getView()) {
                int bottom = getHeight() - getPaddingBottom() + shift;
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin, left + lp.leftMargin + w, top + lp.topMargin + h);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}

/*
 * ViewSwitcher that cycles through a list of tip items. It fills the hidden child with the next
 * item and slides it in with the translate animations. Callers set the child layout with addView,
 * pass data and an interval to upDataListAndView, then call startLooping. A weakly held Handler
 * then posts message 0 every loopTime milliseconds, and each message advances one item and
 * schedules the next, until stopLooping removes it. Item taps report the shown item's index to an
 * optional listener.
 */
package com.lc.reputation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.base.app.common.utils.StringUtils;
import com.selririx.myapplication.utils.GlideUtils;
import com.lc.reputation.PYApplication;
import com.lc.reputation.R;
import com.lc.reputation.bean.StudentCourseData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CarouselView extends ViewSwitcher {

    private ArrayList<StudentCourseData.DataBean.List1Bean.TipBean> listString;
    private MyHandler myHandler;
    private int loopTime;
    /**
     * Index in listString of the item now on screen; wraps to 0 after the last.
     */
    private int mCutItem;
    private Context context;

    public CarouselView(Context context) {
        this(context,null);

        this.context = context;
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initData();

        initAnimation();
    }

    private void initData() {
        listString = new ArrayList<>();
        myHandler = new MyHandler(this);
    }

    public void addView(int layoutId) {
        // setFactory inflates and adds the two children a ViewSwitcher holds; the guard skips it
        // once both exist, since a ViewSwitcher takes no more than two.
        if (getChildCount() < 2) {
            //设置view展示的factory
            setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    View view = LayoutInflater.from(getContext())
                            .inflate(layoutId, null);
                    return view;
                }
            });
        }
    }

    private void initAnimation() {
        //进入动画
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.translate_in);
        setInAnimation(in);

        //离开动画
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.translate_out);
        setOutAnimation(out);
    }

    public void upDataListAndView(ArrayList<StudentCourseData.DataBean.List1Bean.TipBean> list, int loopTime){
        // Reset happens before the null check, so a null list keeps the old items but restarts at
        // index 0.
        mCutItem = 0;
        this.loopTime = loopTime;
        if(list == null){
            return;
        }
        listString.clear();
        listString.addAll(list);
        if (!list.isEmpty()) {
            // The first item fills the current view with no animation; looping does not start
            // here.
            updataView(list.get(0),getCurrentView(),mCutItem);
        }
    }

    public void showNextView() {
        if (listString == null || listString.size() < 2) {
            return;
        }

        // Wraps around: with 3 items, index 2 goes to 0 and index 0 goes to 1.
        mCutItem = (mCutItem == listString.size() - 1) ? 0 : mCutItem + 1;
        // The hidden view is filled before showNext, so it already shows the new item as it slides
        // in.
        updataView(listString.get(mCutItem),getNextView(),mCutItem);
        // ViewSwitcher显示
        showNext();
    }

    public void startLooping() {
        // 只有一条数据或者没有值的时候不需要轮播
        if (listString == null
                || listString.size() < 2) {
            return;
        }
        // Clearing a pending message first keeps repeated calls from stacking several timers.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0, loopTime);

    }

    public void stopLooping() {
        myHandler.removeMessages(0);
    }

    private void updataView(StudentCourseData.DataBean.List1Bean.TipBean data,View view,int finalMCutItem){
        TextView tvName = view.findViewById(R.id.tv_race_user_name);
        TextView tvContext = view.findViewById(R.id.tv_race_user_context);

        // Keeps the first character and puts one star per remaining character, so a 5-character
        // name shows as its first letter plus 4 stars. Empty or single-character names leave the
        // view's earlier text in place.
        if(!StringUtils.isEmpty(data.getNickname()) && data.getNickname().length() > 1){
            String name = "";
            for (int i = 1; i < data.getNickname().length();i++){
                name += "*";
            }
            tvName.setText(data.getNickname().subSequence(0,1).toString() + name);
        }
        tvContext.setText(data.getContent());

        GlideUtils.Companion.loadCircularCImage(PYApplication.getInstance(),data.getHeadimgurl(),(ImageView) view.findViewById(R.id.iv_race_user_img));

        // Captures this item's index when filled; it is reset on every fill because the two views
        // alternate.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null){
                    onClickItemListener.onClick(finalMCutItem);
                }
            }
        });
    }

    OnClickItemListener onClickItemListener;

    interface OnClickItemListener{
        void onClick(int position);
    }

    /**
     * Overload taking an index listener, separate from View's own click listener.
     */
    public void setOnClickListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }

    private static class MyHandler extends Handler {

        /**
         * Weak reference, so pending messages do not keep the view alive; if it is collected, the
         * loop ends.
         */
        private WeakReference<CarouselView> mRef;

        public MyHandler(CarouselView carouselView) {
            mRef = new WeakReference<CarouselView>(carouselView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CarouselView carouselView = mRef.get();
            if (carouselView == null) {
                return;
            }
            // Advance one item, then schedule the next tick, so the chain keeps running until
            // stopLooping removes it.
            carouselView.showNextView();
            carouselView.startLooping();
        }

    }
}

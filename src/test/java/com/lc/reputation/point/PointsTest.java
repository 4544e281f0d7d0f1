/*
 * Tests the points screens against the test server for user 1: the totals and the paged list of
 * items, redeeming an item, and the history of points gained and used. goodsPage waits for the
 * item list, taps a row and returns the intent it fires, and redeem starts the item page from such
 * an intent, taps redeem and returns the toast. Redeeming changes the server's state, so the order
 * of calls inside a test matters: the first redeem succeeds and later ones see it as already
 * redeemed.
 */
package com.lc.reputation.point;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.point.PointActivity;
import com.lc.reputation.activity.point.PointDetailActivity;
import com.lc.reputation.activity.point.PointGoodsActivity;
import com.lc.reputation.bean.pointbeam.PointResponse;
import com.lc.reputation.view.EnhanceTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** My points, the items to redeem, redeeming one, and the points history. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    @Before
    public void setUp() {
        Env.server();
    }

    /**
     * Generic, so a ListView passed in comes back as a ListView and can be chained. The exact 720
     * by 8000 box lets the list create child views for all of its rows.
     */
    private static <T extends View> T laidOut(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 8000);
        return v;
    }

    /** The points screen with its first page of items, and the item row at the given position. */
    private static Intent goodsPage(PointActivity points, int row) {
        ListView items = points.findViewById(R.id.lv_point);
        Env.until(() -> items.getCount() > 0);
        // The position is all the click handler needs, so a null view is passed.
        laidOut(items).performItemClick(null, row, 0);
        return Env.next(points);
    }

    private static String redeem(Intent goods) {
        // Clearing the toast record first means the wait below ends only on a toast from this
        // redeem, not on one left by an earlier step.
        ShadowToast.reset();
        PointGoodsActivity page = Env.start(PointGoodsActivity.class, goods);
        page.findViewById(R.id.point_buy).performClick();
        Env.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pointsScreenShowsTotalsAndPagesThroughTheItems() {
        Env.signIn("1", "2");
        PointActivity points = Env.start(PointActivity.class, new Intent());
        ListView items = points.findViewById(R.id.lv_point);
        // Page 1 holds 8 items, and the header shows 100 points and 2 already redeemed.
        Env.until(() -> items.getCount() == 8);
        assertEquals("100", Env.text(points, R.id.tv_point));
        assertEquals("2", Env.text(points, R.id.tv_already_num));
        assertEquals("定制笔记本", Env.text(laidOut(items).getChildAt(0), R.id.point_item_tittle));
        // AbsListView keeps its scroll listener in the private field mOnScrollListener, so it is
        // read by reflection and told that scrolling stopped, which loads the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(items, "mOnScrollListener");
        scroll.onScrollStateChanged(items, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Env.until(() -> items.getCount() == 9);   // page 2 comes after page 1
        // Page 2 adds one item after the 8 already shown, so it is the 9th row at index 8.
        assertEquals("学院周边 9", Env.text(laidOut(items).getChildAt(8), R.id.point_item_tittle));
        points.findViewById(R.id.rl_point_detaile).performClick();
        assertEquals(PointDetailActivity.class.getName(), Env.next(points).getComponent().getClassName());
    }

    @Test
    public void redeemingAnItemAnswersByTheServersCode() {
        Env.signIn("1", "2");
        PointActivity points = Env.start(PointActivity.class, new Intent());
        Intent notebook = goodsPage(points, 0);
        PointGoodsActivity page = Env.start(PointGoodsActivity.class, notebook);
        assertEquals("定制笔记本", Env.text(page, R.id.tv_pointtittle));
        // The item page shows its title and price of 50 from the passed item, and its banner holds
        // 2 images.
        assertEquals("50", Env.text(page, R.id.tv_goodspoint));
        View banner = laidOut(page.findViewById(R.id.xb_point));
        assertEquals(2, ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildCount());
        assertEquals("兑换成功", redeem(notebook));
        // Redeeming the same item again gets the server's already-redeemed reply.
        assertEquals("已兑换过", redeem(notebook));
        assertEquals("积分不足", redeem(goodsPage(points, 1)));   // 500 points, 50 left
        Intent gone = goodsPage(points, 1);   // an item taken off the shelf meanwhile
        ((PointResponse.PointData.PointList) gone.getBundleExtra("bundle").getSerializable("pointList")).setId(99);
        assertEquals("不存在此商品", redeem(gone));
        // back on the points screen the item shows as redeemed, and its page refuses a second try
        PointActivity again = Env.start(PointActivity.class, new Intent());
        Intent redeemed = goodsPage(again, 0);
        // The new points screen marks row 0 as redeemed.
        assertEquals(View.VISIBLE, laidOut((ListView) again.findViewById(R.id.lv_point)).getChildAt(0).findViewById(R.id.tv_alreadybuy).getVisibility());
        PointGoodsActivity done = Env.start(PointGoodsActivity.class, redeemed);
        done.findViewById(R.id.point_buy).performClick();
        // The refusal toast is read at once, without waiting on the server.
        assertEquals(done.getString(R.string.exchange_class_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyShowsPointsGainedAndUsed() {
        Env.signIn("1", "2");
        // An item is redeemed first so the used-points list has an entry.
        redeem(goodsPage(Env.start(PointActivity.class, new Intent()), 0));
        PointDetailActivity history = Env.start(PointDetailActivity.class, new Intent());
        // Gained and used points are two separate lists, and the tab picks which one is shown.
        ListView gained = history.findViewById(R.id.lv_get), used = history.findViewById(R.id.lv_use);
        Env.until(() -> gained.getCount() == 1);
        assertEquals("注册奖励", Env.text(laidOut(gained).getChildAt(0), R.id.tv_point_title));
        TabLayout tabs = ((EnhanceTabLayout) history.findViewById(R.id.tl_point)).getTabLayout();
        // Selecting tab 1 loads and shows the used list, and the no-data view stays hidden.
        tabs.getTabAt(1).select();
        Env.until(() -> used.getCount() == 1);
        assertEquals(View.VISIBLE, used.getVisibility());
        assertEquals("兑换 定制笔记本", Env.text(laidOut(used).getChildAt(0), R.id.tv_point_title));
        assertEquals(View.GONE, history.findViewById(R.id.rl_nodata).getVisibility());
        // the other tab picked before the first page of gained points arrives lists only used points
        ActivityController<PointDetailActivity> quick = Robolectric.buildActivity(PointDetailActivity.class, new Intent()).create();
        ((EnhanceTabLayout) quick.get().findViewById(R.id.tl_point)).getTabLayout().getTabAt(1).select();
        ListView usedOnly = quick.start().resume().visible().get().findViewById(R.id.lv_use);
        Env.until(() -> usedOnly.getCount() > 0);
        // Settling lets every pending reply arrive, so a late page of gained points would have
        // shown up as extra rows before the count of 1 is checked.
        Env.settle();
        assertEquals(1, usedOnly.getCount());
    }
}

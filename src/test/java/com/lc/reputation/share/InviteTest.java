/*
 * Robolectric tests drive the invite screen and the invitation-record screen after Env.server()
 * and a sign-in as user "1" in setUp. One test waits for the poster pager to fill, shares to
 * WeChat and expects a success toast, passes an empty poster list to onSuccess, then follows the
 * right-hand button to the record screen. The other waits for two records and checks that
 * switching tabs shrinks the list.
 */
package com.lc.reputation.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.share.ShareActivity;
import com.lc.reputation.activity.share.ShareRecordActivity;
import com.lc.reputation.bean.ShareInfoData;
import com.lc.reputation.utils.GsonUtil;
import com.lc.reputation.view.EnhanceTabLayout;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invite friends with a poster, and who came through my invitation. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() {
        Env.server();
        Env.signIn("1", "2");
    }

    @Test
    public void invitePosterSharedToWeChat() {
        UMShareAPI.weChatUser = new java.util.HashMap<>();
        ShareActivity a = Env.start(ShareActivity.class, new Intent().putExtra("flg", 0));
        ViewPager pager = a.findViewById(R.id.vp_share);
        // Polls until the pager has an adapter with at least one page, so the share click below
        // acts on loaded posters.
        Env.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // Lets pending work finish before clicking.
        Env.settle();
        a.findViewById(R.id.tv_share_wechart).performClick();
        assertEquals("分享成功了", ShadowToast.getTextOfLatestToast());
        a.onSuccess(GsonUtil.gsonToBean("{\"success\":\"200\",\"data\":{\"list\":[]}}", ShareInfoData.class));   // no posters yet
        a.findViewById(R.id.tv_right).performClick();
        // Env.next(a) yields the intent the activity started last; its component must name the
        // record screen.
        assertEquals(ShareRecordActivity.class.getName(), Env.next(a).getComponent().getClassName());
    }

    @Test
    public void invitationRecordsByTab() {
        ShareRecordActivity a = Env.start(ShareRecordActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_share_list);
        Env.until(() -> rv.getAdapter().getItemCount() == 2);   // 李四 and 王五 registered through user 1
        ((EnhanceTabLayout) a.findViewById(R.id.tab_title)).getTabLayout().getTabAt(2).select();
        Env.until(() -> rv.getAdapter().getItemCount() < 2);   // not both have enrolled
    }
}

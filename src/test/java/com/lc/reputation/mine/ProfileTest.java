/*
 * Tests the personal homepage, following and unfollowing, the followers list and the profile
 * editor, against the backend set up in setUp. Screens are started with a user id extra, and each
 * test waits for the loaded values before acting. Two helpers post forms straight to the backend:
 * one writes notes before a screen opens, and one reads stored user info after a save, so some
 * checks do not rest on what a screen displays. Edit tests save, then open a fresh editor to prove
 * the values were stored. Wheel popups are found with Env.pop, turned to an index and confirmed or
 * cancelled.
 */
package com.lc.reputation.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cncoderx.wheelview.WheelView;
import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.mine.MeLikeActivity;
import com.lc.reputation.activity.mine.PmineActivity;
import com.lc.reputation.activity.mine.PwriteActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/** Personal homepage, follow/unfollow and the follow lists, editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void setUp() {
        Env.server();
    }

    /** A form post to the backend, as the app's screens make them; the reply's text. */
    private static String post(String url, String form) throws Exception {
        // Builds the address from ConstantHttp.HTTP_HOST_URL, the same base the app's screens use,
        // so the post reaches the same backend.
        HttpURLConnection c = (HttpURLConnection) new URL(ConstantHttp.HTTP_HOST_URL + url).openConnection();
        // Turning on output makes HttpURLConnection send the request as a POST with a body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream before reading ends the request body.
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream sends the request and throws on an HTTP error status, which fails the
        // calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A note written through the backend, as the comment screens post it. */
    private static void note(String token, String content) throws Exception {
        // type, pid and if_biji are fixed, and content is not URL-encoded, so callers pass plain
        // ASCII such as "note0". The reply must contain the quoted "200" status.
        assertTrue(post(ConstantHttp.SET_COMMENT, "token=" + token + "&type=2&pid=1&if_biji=1&content=" + content).contains("\"200\""));
    }

    @Test
    public void homepageShowsMineAndAnothersWithNotes() {
        Env.signIn("1", "2");
        PmineActivity mine = Env.start(PmineActivity.class, new Intent().putExtra("id", "1"));
        // Own page: after the name loads, it checks the student number, a follower count of 1, and
        // the edit and learning-progress entries that only the owner sees.
        Env.until(() -> Env.text(mine, R.id.pmine_name).equals("张三"));
        assertEquals("学号： S2024001", Env.text(mine, R.id.pmine_number));
        assertEquals("1", Env.text(mine, R.id.tv_likeme_num));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.pmine_edit).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_learnprocess).getVisibility());

        PmineActivity her = Env.start(PmineActivity.class, new Intent().putExtra("id", "2"));
        RecyclerView notes = her.findViewById(R.id.rv_pmine_comment);
        // Waits for both the name and the one note, since they load separately.
        Env.until(() -> Env.text(her, R.id.pmine_name).equals("李四") && notes.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, her.findViewById(R.id.pmine_edit).getVisibility());
        assertEquals(View.VISIBLE, her.findViewById(R.id.guanzhu).getVisibility());
    }

    /** Lays the list out in full, as inside the page's ScrollView (a layout that shows the last row loads the next page). */
    private static int shown(RecyclerView list) {
        // The unspecified height gives every row room, so no row falls off screen; because laying
        // out the last row loads the next page, each call can raise the count.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getAdapter().getItemCount();
    }

    @Test
    public void pullToRefreshReloadsNotesFromTheFirstPage() throws Exception {
        String token = Env.signIn("1", "2");
        // Five notes written before the page opens form the whole first page.
        for (int i = 0; i < 5; i++) note(token, "note" + i);
        PmineActivity mine = Env.start(PmineActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView notes = mine.findViewById(R.id.rv_pmine_comment);
        Env.until(() -> shown(notes) == 5);
        ((SmartRefreshLayout) mine.findViewById(R.id.mine_refresh)).autoRefresh();
        // Waits for the refresh to refill the list; settling and then asserting exactly 5 catches
        // a refresh that appended a page instead of starting again from the first.
        Env.until(() -> shown(notes) >= 5);
        Env.settle();
        assertEquals(5, shown(notes));
    }

    @Test
    public void followAndUnfollowThenBrowseFollowers() {
        Env.signIn("1", "2");
        PmineActivity her = Env.start(PmineActivity.class, new Intent().putExtra("id", "2"));
        // Both buttons are looked up once; following and unfollowing switch which one is visible.
        View follow = her.findViewById(R.id.guanzhu), unfollow = her.findViewById(R.id.quxiaoguanzhu);
        Env.until(() -> Env.text(her, R.id.pmine_name).equals("李四"));
        follow.performClick();
        // Following shows the unfollow button and raises the follower count from 0 to 1.
        Env.until(() -> unfollow.getVisibility() == View.VISIBLE && Env.text(her, R.id.tv_likeme_num).equals("1"));
        unfollow.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定取消关注？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // The right-hand dialog button confirms the unfollow, bringing the count back to 0.
        confirm.findViewById(R.id.dialog_right_txt).performClick();
        Env.until(() -> follow.getVisibility() == View.VISIBLE && Env.text(her, R.id.tv_likeme_num).equals("0"));

        PmineActivity mine = Env.start(PmineActivity.class, new Intent().putExtra("id", "1"));
        mine.findViewById(R.id.rl_guanzhuwo).performClick();
        Intent next = Env.next(mine);
        // The follower entry starts MeLikeActivity with melike false.
        assertFalse(next.getBooleanExtra("melike", true));
        MeLikeActivity followers = Env.start(MeLikeActivity.class, next);
        RecyclerView rows = followers.findViewById(R.id.rv_me_like);
        Env.until(() -> rows.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes UNSPECIFIED for both sides, and the fixed layout then creates the
        // row views that getChildAt reads.
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1000);
        View row = rows.getChildAt(0);
        assertEquals("李四", ((TextView) row.findViewById(R.id.melike_name)).getText().toString());
        row.findViewById(R.id.melike_guanzhu).performClick();
        // Lays out again on every poll, so the row rebound after the click shows its new button
        // state.
        Env.until(() -> {
            rows.layout(0, 0, 720, 1000);
            return rows.getChildAt(0).findViewById(R.id.melike_quxiao).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void editProfileSavesNameSexAndCity() {
        Env.signIn("1", "2");
        PmineActivity mine = Env.start(PmineActivity.class, new Intent().putExtra("id", "1"));
        mine.findViewById(R.id.pmine_edit).performClick();
        PwriteActivity edit = Env.start(PwriteActivity.class, Env.next(mine));
        EditText name = edit.findViewById(R.id.et_Pname);
        // The current name is shown as the field's hint, not its text, and the city loads with it,
        // so both are waited for.
        Env.until(() -> "张三".contentEquals(name.getHint()) && Env.text(edit, R.id.tv_city).equals("北京"));
        name.setText("张三丰");
        edit.findViewById(R.id.rl_pwrite_sex).performClick();
        ((WheelView) Env.pop(R.id.wheel_sex)).setCurrentIndex(1, false);
        Env.pop(R.id.sex_certain).performClick();
        edit.findViewById(R.id.rl_pwite_city).performClick();
        ((WheelView) Env.pop(R.id.wheel_province)).setCurrentIndex(1, false);
        ((WheelView) Env.pop(R.id.wheel_city)).setCurrentIndex(1, false);
        Env.pop(R.id.city_certain).performClick();
        assertEquals("深圳市", Env.text(edit, R.id.tv_city));
        edit.findViewById(R.id.bt_saveP).performClick();
        Env.until(edit::isFinishing);
        assertEquals(edit.getString(R.string.save_sucess_text), ShadowToast.getTextOfLatestToast());

        // A fresh editor reloads from the backend, so these checks read stored values.
        PwriteActivity again = Env.start(PwriteActivity.class, new Intent());
        Env.until(() -> Env.text(again, R.id.tv_city).equals("深圳市"));
        assertEquals("张三丰", again.<EditText>findViewById(R.id.et_Pname).getHint().toString());
        assertEquals("女", Env.text(again, R.id.tv_nannv));
        again.findViewById(R.id.rl_pwrite_sex).performClick();   // confirmed without turning the wheel
        Env.pop(R.id.sex_certain).performClick();
        // The value stays "女", so the sex wheel opens on the stored choice; index 1 gave "女", so
        // opening on index 0 would have changed it.
        assertEquals("女", Env.text(again, R.id.tv_nannv));
    }

    @Test
    public void avatarPickedInTheGalleryIsUploaded() throws Exception {
        String token = Env.signIn("1", "2");
        // Granting storage and camera up front means the avatar click is not held back by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PwriteActivity edit = Env.start(PwriteActivity.class, new Intent());
        Env.until(() -> Env.text(edit, R.id.tv_city).equals("北京"));
        edit.findViewById(R.id.pwrite_head).performClick();
        Intent gallery = Env.next(edit);
        assertNotNull(gallery);
        // Writes a real 40×40 JPEG, so the upload sends a valid image.
        File picked = File.createTempFile("head", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        // Path and compressed path name the same file, so either one the screen reads resolves.
        media.setCompressPath(picked.getPath());
        // Returns the picked file as the gallery's result in the form
        // PictureSelector.putIntentResult builds.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        edit.findViewById(R.id.bt_saveP).performClick();
        Env.until(edit::isFinishing);
        // Reads the stored user info straight from the backend; the head path must now begin with
        // "/upload/head_1_".
        assertTrue(post(ConstantHttp.GET_USER_INFO, "token=" + token).contains("/upload/head_1_"));
    }

    @Test
    public void cancelledCityPickKeepsTheCityAndFutureBirthdayIsRefused() {
        Env.signIn("1", "2");
        PwriteActivity edit = Env.start(PwriteActivity.class, new Intent());
        Env.until(() -> Env.text(edit, R.id.tv_birth).equals("1985-03-01"));
        edit.findViewById(R.id.rl_pwrite_birth).performClick();
        ((WheelView) Env.pop(R.id.wheel_year)).setCurrentIndex(100, false);
        Env.pop(R.id.birth_certain).performClick();
        assertEquals("请选择今天之前的日期", ShadowToast.getTextOfLatestToast());
        assertEquals("1985-03-01", Env.text(edit, R.id.tv_birth));
        // The popup stays open after the refusal, so cancel closes it.
        Env.pop(R.id.birth_cancle).performClick();

        edit.findViewById(R.id.rl_pwite_city).performClick();
        // Cancelling the city pick and saving must leave the stored city and birthday as they
        // were.
        Env.pop(R.id.city_cancle).performClick();
        edit.findViewById(R.id.bt_saveP).performClick();
        Env.until(edit::isFinishing);
        PwriteActivity again = Env.start(PwriteActivity.class, new Intent());
        // Waits for any birthday text, since it loads asynchronously, before comparing.
        Env.until(() -> !Env.text(again, R.id.tv_birth).isEmpty());
        assertEquals("1985-03-01", Env.text(again, R.id.tv_birth));
        assertEquals("北京", Env.text(again, R.id.tv_city));
    }
}

/*
 * Shared setup and polling for Robolectric tests. server must run before a test reads
 * ConstantHttp. until and settle drive the main looper while replies arrive from other threads.
 * The remaining helpers open screens and read views.
 */
package com.lc.reputation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.utils.SPUtil;
import com.umeng.socialize.UMShareAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Test helpers: the stand-in backend, waiting for network replies, a signed-in user, and reading views. */
public final class Env {
    /**
     * This flag is static, so the backend starts once and later calls only reset its store.
     */
    private static boolean started;

    private Env() {
    }

    /**
     * Starts the stand-in backend once (before ConstantHttp is read), else resets its store;
     * gives the device 1 GB free for downloads, which Aria checks (Robolectric's StatFs has none
     * and clears it after every test); and signs WeChat out, unless the test signs it in.
     */
    public static void server() {
        // 262144 blocks of Robolectric's 4096-byte StatFs block give 1073741824 bytes.
        ShadowStatFs.registerStats("/", 262144, 262144, 262144);
        UMShareAPI.weChatUser = null;
        try {
            if (started) {
                StubServer.reset();
            } else {
                StubServer.start(0);
                started = true;
            }
        } catch (java.io.IOException e) {
            // A failed start or reset fails the test immediately.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network replies come from the IO thread). */
    public static void until(BooleanSupplier done) {
        // The wait gives up after 20 seconds and polls every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs every task queued on the main looper before the condition is checked, so
            // replies posted there are handled first.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending network replies arrive and be handled. */
    public static void settle() {
        // This idles for a fixed 600 ms with no condition, so a slower reply can still be pending
        // afterwards.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs the tasks posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a session for a seeded user as the sign-in screens do (token issued by the backend). */
    public static String signIn(String userId, String status) {
        // This writes the three SPUtil keys the app reads for a session: TOKEN, ID and STATUS.
        String token = StubServer.issueToken(userId);
        SPUtil.putString(ConstantHttp.TOKEN, token);
        SPUtil.putString(ConstantHttp.ID, userId);
        SPUtil.putString(ConstantHttp.STATUS, status);
        return token;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume and makes it visible before
        // returning.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The activity the given one started last, or null. */
    public static Intent next(Activity from) {
        // Each call removes the intent it returns, so a second call gives the one started before
        // it.
        return shadowOf(from).getNextStartedActivity();
    }

    public static String text(View root, int id) {
        // This fails with a cast exception when the id is not a TextView, and with a null pointer
        // when no view has that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row at an adapter position, after laying the list out large enough to hold its rows. */
    public static View row(RecyclerView list, int position) {
        // An exact 4000 by 6000 px layout gives room for many rows. A position still off screen
        // has no holder and fails with a null pointer.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view with this id in the popup window shown last. */
    public static View pop(int id) {
        // This reads the popup the application recorded last, whichever screen showed it.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }
}

/*
 * Tests the app's start flow under Robolectric: the splash screen's first-run agreement dialog,
 * what agreeing or refusing does to the stored first-run flag and to logging setup, where the
 * splash sends the user, and the welcome screen's two buttons. Each test starts from the same
 * backend setup in setUp, starts a screen, clicks through it and checks which activity the screen
 * started next. Where the splash waits for its fade to end, the test advances the main looper
 * clock by hand.
 */
package com.lc.reputation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.lc.reputation.Env;
import com.lc.reputation.R;
import com.lc.reputation.activity.FlashActivity;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.activity.login.LoginActivity;
import com.lc.reputation.activity.login.WelcomActivity;
import com.lc.reputation.constant.ConstantHttp;
import com.lc.reputation.fragment.homepage.FindFragment;
import com.lc.reputation.fragment.homepage.LearnFragment;
import com.lc.reputation.fragment.homepage.MineFragment;
import com.lc.reputation.utils.SPUtil;
import com.lc.reputation.view.AgreementTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.stream.Collectors;

import timber.log.Timber;

/** Start (agreement, splash routing) and the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same backend setup.
        Env.server();
    }

    /**
     * Returns the newest dialog and fails the test unless it is a visible AgreementTextDialog, so
     * callers can click its buttons at once.
     */
    private static Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementTextDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Gives the class name of the activity that `from` started next, or null when it started none;
     * the null case lets a test check that routing has not happened yet.
     */
    private static String nextClass(android.app.Activity from) {
        Intent next = Env.next(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartAgreeStoresFlagInitsSdksAndOpensWelcomeAfterTheFade() {
        // Removes every Timber tree first, so the count of 1 checked after agreeing can only come
        // from the setup that the agree click runs.
        Timber.uprootAll();
        FlashActivity flash = Env.start(FlashActivity.class, null);
        // The right-hand button agrees; the check below expects the first-run flag stored as
        // false.
        agreement().findViewById(R.id.dialog_right_txt).performClick();
        assertEquals(false, SPUtil.getObject(ConstantHttp.IS_FIRST, true, "firstIn"));
        assertEquals(1, Timber.treeCount()); // initSDK() ran
        assertEquals(3000, flash.findViewById(R.id.iv_splash).getAnimation().getDuration());
        assertNull(nextClass(flash)); // the next screen waits for the end of the fade
        // Moves the looper clock 3500 ms, 500 ms past the 3000 ms fade checked above, so the
        // end-of-fade callback has run and the welcome screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(WelcomActivity.class.getName(), nextClass(flash));
        assertTrue(flash.isFinishing());
    }

    @Test
    public void disagreeFinishesAndTheAgreementShowsOnTheNextStart() {
        FlashActivity flash = Env.start(FlashActivity.class, null);
        Dialog first = agreement();
        // The left-hand button refuses: the splash finishes and the flag keeps its default of
        // true, so the agreement must show again.
        first.findViewById(R.id.dialog_left_txt).performClick();
        assertTrue(flash.isFinishing());
        assertEquals(true, SPUtil.getObject(ConstantHttp.IS_FIRST, true, "firstIn"));
        Env.start(FlashActivity.class, null);
        // A different dialog instance shows that the second start built a new agreement rather
        // than finding the old one.
        assertNotSame(first, agreement());
    }

    @Test
    public void storedTokenOpensHomeWithItsThreeTabs() {
        // With the first-run flag already false and a stored sign-in, the splash skips the
        // agreement and routes to home.
        SPUtil.putObject(ConstantHttp.IS_FIRST, false, "firstIn");
        Env.signIn("1", "2");
        FlashActivity flash = Env.start(FlashActivity.class, null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgreementTextDialog);
        // Four seconds covers the 3000 ms fade before the next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = Env.next(flash);
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        HomePageActivity home = Env.start(HomePageActivity.class, next);
        Env.settle();
        TabLayout tabs = home.findViewById(R.id.tab_home);
        assertEquals(3, tabs.getTabCount());
        assertEquals(home.getString(R.string.screens_tab_mine), tabs.getTabAt(2).getText().toString());
        // Keeps only the three tab fragment types and sorts their names, so the check holds
        // whatever order the fragment manager lists them in.
        assertEquals("FindFragment LearnFragment MineFragment", home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FindFragment || f instanceof LearnFragment || f instanceof MineFragment)
                .map(f -> f.getClass().getSimpleName()).sorted().collect(Collectors.joining(" ")));
    }

    @Test
    public void welcomeOpensLoginOrBrowsesAsGuest() {
        WelcomActivity welcome = Env.start(WelcomActivity.class, null);
        welcome.findViewById(R.id.bt_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextClass(welcome));
        assertTrue(welcome.isFinishing());
        // A fresh instance is needed because the first one finished after the login click.
        WelcomActivity guest = Env.start(WelcomActivity.class, null);
        guest.findViewById(R.id.bt_tourist).performClick();
        assertEquals(HomePageActivity.class.getName(), nextClass(guest));
    }
}

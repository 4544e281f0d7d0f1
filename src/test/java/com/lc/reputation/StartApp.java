/*
 * Drives the app end to end under Robolectric and asserts nothing. start() brings up the backend
 * through Env.server(), builds the launcher activity and answers its agreement dialog if one is
 * showing. It then runs up to three rounds: each round advances the main looper, follows the
 * activity the current screen started and builds that activity in its place. save() lays each
 * screen or dialog out at 720 by 1280, draws it into a bitmap and writes a numbered PNG. The shot
 * counter is the only state shared between calls.
 */
package com.lc.reputation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -B test -Dtest=StartApp), not a test: runs the app with
 * Robolectric as its host. It starts the stand-in backend, lets Robolectric create PYApplication
 * from the manifest, launches the launcher activity and lets the app go on: the agreement dialog
 * (answered Agree, as a user would), the 3 s splash fade, then the next screen, where it browses
 * as a guest. Each screen that comes up is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Running count of saved images, pre-incremented in save, so files are named 1-, 2-, 3- in the
     * order the screens were reached.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Env.server();
        Activity screen = Robolectric.buildActivity(com.lc.reputation.activity.FlashActivity.class).setup().get();
        save(screen.getWindow().getDecorView(), screen);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            save(agreement.getWindow().getDecorView(), screen);
            // Clicking the dialog's right-hand button lets the launcher go on. When no dialog is
            // showing, this step is skipped and the loop relies on the activity going on by
            // itself.
            agreement.findViewById(R.id.dialog_right_txt).performClick();
        }
        // A round that starts no new activity just continues with the same screen, so three rounds
        // are an upper bound, not an exact count of screens.
        for (int step = 0; step < 3 && screen != null; step++) {
            // Four seconds of virtual time per round is longer than the 3 s splash fade, so the
            // delayed start posted by the splash has run before the next intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Env.settle();
            // The guest button is looked for only in the second round, on whatever screen the
            // first round reached. A screen without that button is left alone.
            if (step == 1) {
                View guest = screen.findViewById(R.id.bt_tourist);
                if (guest != null) {
                    guest.performClick();
                }
            }
            // getNextStartedActivity consumes the recorded intent, so each started activity is
            // followed once. An intent without an explicit component cannot be turned into a class
            // and is skipped.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, next).setup().get();
            Env.settle();
            save(screen.getWindow().getDecorView(), screen);
        }
    }

    private void save(View view, Activity screen) throws Exception {
        // EXACTLY specs force 720x1280 whatever the window size, so dialogs and activities give
        // images of the same size. The layout then uses that measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored. It is false whenever the directory already exists,
        // which is the usual case after the first shot.
        dir.mkdirs();
        File file = new File(dir, (++shot) + "-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("reached " + screen.getClass().getName() + " -> " + file);
    }
}

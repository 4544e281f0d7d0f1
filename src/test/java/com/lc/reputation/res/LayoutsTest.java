/*
 * Inflates every layout that exists as a file under src/main/res/layout, using an
 * AppCompatActivity themed with R.style.AppTheme, and collects every layout that returns null or
 * throws. All failures are reported together in one assertion. The check that more than 100
 * layouts were tried keeps a wrong working directory from passing with zero.
 */
package com.lc.reputation.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.reputation.Env;
import com.lc.reputation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app (src/main/res/layout) inflates with the app theme in an activity. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Before
    public void setUp() {
        Env.server();
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create() so that views needing theme attributes can resolve
        // them.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout also lists library layouts; this path is relative to the working directory,
            // and only the app's own files pass the check.
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            count++;
            try {
                // With attachToRoot false, parent only supplies layout params and never keeps the
                // views.
                if (inflater.inflate(field.getInt(null), parent, false) == null) {
                    failed.add(field.getName());
                }
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(count > 100);
        assertEquals(new ArrayList<String>(), failed);
    }
}

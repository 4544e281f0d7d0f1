/*
 * Checks that Config.clear resets the session fields, setting token to "" and brandId to 0, while
 * currentCity keeps its value.
 */
package com.lc.reputation;

import static org.junit.Assert.assertEquals;

import com.lc.reputation.constant.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void clearEndsTheSessionButKeepsDeviceFields() {
        // Non-default values are set first, so the asserts can tell that clear changed them.
        Config.token = "t";
        Config.brandId = 7;
        Config.currentCity = "Hangzhou";
        Config.clear();
        assertEquals("", Config.token);
        assertEquals(0, Config.brandId);
        assertEquals("Hangzhou", Config.currentCity);
    }
}

/*
 * Sets GDLocationUtil.sLocation to an Amap fix whose city is 杭州市, opens HomePageActivity after
 * Env.signIn("1", "2"), then uses Env.until to wait for the users row with id 1 to hold that city
 * under city_now.
 */
package server;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.lc.reputation.Env;
import com.lc.reputation.PYApplication;
import com.lc.reputation.activity.HomePageActivity;
import com.lc.reputation.utils.map.GDLocationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen reports the city of the location fix (in this package to read the store). */
@RunWith(RobolectricTestRunner.class)
public class CityUploadTest {
    @Test
    public void homeUploadsTheCityOfTheFix() {
        Env.server();
        Env.signIn("1", "2");
        PYApplication.getInstance().initSDK();
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("杭州市");
        GDLocationUtil.sLocation = fix;   // the fix Amap delivered
        Env.start(HomePageActivity.class, new Intent());
        Env.until(() -> "杭州市".equals(StubServer.s(StubServer.one("users", "id", "1"), "city_now")));
        // Clears the static fix so that it does not carry into later tests run in the same
        // process.
        GDLocationUtil.sLocation = null;
    }
}

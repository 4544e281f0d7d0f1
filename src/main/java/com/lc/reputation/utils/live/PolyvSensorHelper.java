/*
 * Watches device tilt and rotates the activity between portrait and landscape when the device is
 * held near upright or on its side, subject to two flags set through toggle. Angles are only
 * reported between enable and disable, and angles outside the matched bands change nothing.
 */
package com.lc.reputation.utils.live;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

public class PolyvSensorHelper {
    private OrientationEventListener eventListener;
    private boolean switchFlag;
    private boolean isLandscape;

    public PolyvSensorHelper(Activity activity) {
        // Held weakly so the listener does not keep a finished activity alive; once it is
        // collected, events are ignored.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        eventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                Activity activity = activityRef.get();
                if (activity == null) {
                    return;
                }

                boolean isPortrait = PolyvScreenUtils.isPortrait(activity);
                // The upright band is 0 to 10, 350 to 359 or 170 to 190 degrees; -1, reported when
                // the device lies flat, falls outside every band.
                if (orientation > -1 && orientation <= 10 || orientation >= 350 || orientation <= 190 && orientation >= 170) { //正竖屏
                    if (!isPortrait && switchFlag && !isLandscape) { //从横屏到正竖屏转变。切换到竖屏
                        PolyvScreenUtils.setPortrait(activity);
                    }

                    // Seeing the screen already portrait while the device is upright sets
                    // isLandscape to true, which the landscape branch requires before it may
                    // rotate.
                    if (isPortrait) {
                        if (!isLandscape) {
                            isLandscape = !isLandscape;
                        }
                    }
                } else if (orientation <= 100 && orientation >= 80 || orientation <= 280 && orientation >= 260) { //正横屏
                    if (isPortrait && switchFlag && isLandscape) { //从竖屏到正横屏转变。切换到横屏
                        PolyvScreenUtils.setLandscape(activity);
                    }

                    // Likewise, a landscape screen on a sideways device clears isLandscape, so the
                    // next portrait switch becomes possible.
                    if (!isPortrait) {
                        if (isLandscape) {
                            isLandscape = !isLandscape;
                        }
                    }
                }
            }
        };
    }

    public void enable() {
        eventListener.enable();
    }

    public void disable() {
        eventListener.disable();
    }

    public void toggle(boolean switchFlag, boolean isLandscape) {
        this.switchFlag = switchFlag;
        this.isLandscape = isLandscape;
    }
}

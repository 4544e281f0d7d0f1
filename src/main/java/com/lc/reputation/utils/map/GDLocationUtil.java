/*
 * Wraps one static location client set up for single, high-accuracy, GPS-first fixes, and caches
 * the last successful fix. init must run first to build the client. getLocation answers at once
 * from the cache, or starts a fix. The shared callback stops the client and caches the fix if its
 * error code is 0. It then hands the result, success or failure, to the pending listener once and
 * clears it. Only one listener waits at a time, so a second request made before the callback
 * replaces the first.
 */
package com.lc.reputation.utils.map;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GDLocationUtil {

    public static AMapLocationClientOption mLocationOption = null;
    /**
     * Set only when the error code is 0, so a failed fix never overwrites a good one; stays null
     * until the first success.
     */
    public static AMapLocation sLocation = null;

    /**
     * 声明mlocationClient对象
     */
    private static AMapLocationClient mlocationClient;
    /**
     * Cleared after each delivery, so a later callback does not notify the same caller twice.
     */
    private static MyLocationListener mListener;
    /**
     * 声明定位回调监听器
     */
    private static AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Stops after the first callback of any kind, matching the once-only option set in
                // init.
                mlocationClient.stopLocation();
                if (aMapLocation.getErrorCode() == 0) {
                    sLocation = aMapLocation;
                }
                if (mListener != null){
                    mListener.result(aMapLocation);
                    mListener = null;
                }
            }
        }
    };

    public static void init(Context context){
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Network request timeout in milliseconds.
        mLocationOption.setHttpTimeOut(3000);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        mLocationOption.setGpsFirst(true);
        //初始化定位
        try {
            mlocationClient = new AMapLocationClient(context);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.setLocationListener(mAMapLocationListener);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取定位
     */
    public static void getLocation(MyLocationListener listener){
        // Once a fix is cached it is returned on every call and never refreshed here; call
        // getCurrentLocation for a new fix.
        if (sLocation == null){
            getCurrentLocation(listener);
        }else {
            listener.result(sLocation);
        }
    }

    /**
     * 开始定位
     */
    public static void getCurrentLocation(MyLocationListener listener) {
        if (mlocationClient == null){
            return;
        }
        // Overwrites any listener still waiting for an earlier request.
        mListener = listener;
        mlocationClient.startLocation();
    }

    public static void destroy(){
        mlocationClient.onDestroy();
    }

    public interface MyLocationListener{
        void result(AMapLocation location);
    }
}

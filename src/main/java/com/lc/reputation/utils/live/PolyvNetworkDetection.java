/*
 * Registers a connectivity receiver as soon as it is built and keeps the last seen network type in
 * mNetworkType. It calls the listener only when a broadcast finds a different type. The object
 * also holds the mobile-data consent flag that the media controller sets. Every instance needs
 * destroy() to unregister its receiver.
 */
package com.lc.reputation.utils.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connection and tells the listener when its type changes (ConnectivityManager
 * TYPE_WIFI, TYPE_MOBILE, ..., or TYPE_NONE when offline). destroy() stops watching.
 */
public class PolyvNetworkDetection {

    public static final int TYPE_NONE = -1;

    private final Context mContext;
    private int mNetworkType;
    private boolean mAllowMobile;
    private IOnNetworkChangedListener mListener;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that report the same type are dropped. For example, wifi to wifi reports
            // nothing, while wifi to offline reports TYPE_NONE once.
            int type = currentType();
            if (type != mNetworkType) {
                mNetworkType = type;
                if (mListener != null) {
                    mListener.onChanged(type);
                }
            }
        }
    };

    public PolyvNetworkDetection(Context context) {
        // Registered on the application context, so destroy unregisters from that same context.
        mContext = context.getApplicationContext();
        mNetworkType = currentType();
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int currentType() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as TYPE_NONE.
        return info != null && info.isConnected() ? info.getType() : TYPE_NONE;
    }

    public void setOnNetworkChangedListener(IOnNetworkChangedListener listener) {
        mListener = listener;
    }

    public boolean isMobileType() {
        return mNetworkType == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean isWifiType() {
        return mNetworkType == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the user chose to keep playing over mobile data.
     */
    public boolean isAllowMobile() {
        return mAllowMobile;
    }

    /**
     * Package-private; set by the controller's play-anyway button, and nothing here clears it.
     */
    void allowMobile() {
        mAllowMobile = true;
    }

    /**
     * Safe to call more than once: the second unregister throws and the exception is ignored.
     */
    public void destroy() {
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
    }

    public interface IOnNetworkChangedListener {
        void onChanged(int networkType);
    }
}

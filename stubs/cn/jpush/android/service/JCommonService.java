package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the JPush common service, written for this project: the JPush Android SDK is not
 * served by any registry here and its push service can't be reached, so the service offers no
 * binding and stops when started.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops itself at once in this stub, unlike the JPush service, which stays running for
        // push.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}

// Stand-in for RxPermissions 2 (RxPermissionsFragment), written for this project.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

/** Headless fragment that makes the permission request and receives Android's answer. */
public class RxPermissionsFragment extends Fragment {
    private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
    private final SparseArray<String> names = new SparseArray<>();
    private int nextCode = 1;

    void request(String[] permissions, String name, ObservableEmitter<Permission> emitter) {
        int code = nextCode;
        // Codes cycle from 1 to 255 (255 % 255 + 1 gives 1); the library's fragment uses one fixed
        // request code and keys pending answers by permission name.
        nextCode = nextCode % 255 + 1;
        pending.put(code, emitter);
        names.put(code, name);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ObservableEmitter<Permission> emitter = pending.get(requestCode);
        if (emitter == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        boolean rationale = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                rationale |= shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        emitter.onNext(new Permission(names.get(requestCode), granted, rationale));
        names.remove(requestCode);
        emitter.onComplete();
    }
}

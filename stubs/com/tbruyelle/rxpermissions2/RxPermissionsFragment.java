// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which Maven Central does not serve: only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

/** A fragment without a view that makes the permission requests and hands back their answers. */
public class RxPermissionsFragment extends Fragment {
    interface Callback {
        void onResult(boolean allGranted);
    }

    private final SparseArray<Callback> mCallbacks = new SparseArray<>();
    private int mNextRequestCode = 1;

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    void request(String[] permissions, Callback callback) {
        int requestCode = mNextRequestCode++;
        mCallbacks.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = mCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        mCallbacks.remove(requestCode);
        boolean allGranted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(allGranted);
    }
}

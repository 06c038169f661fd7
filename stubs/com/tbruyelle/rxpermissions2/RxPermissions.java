// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2), which the registry does not serve,
// on the real RxJava 2: request() asks the activity for the permissions not yet held and emits, on
// subscribe, true only if every permission is granted at that point.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!missing.contains(p) && !granted(p)) missing.add(p);
            }
            if (!missing.isEmpty() && !activity.isFinishing()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
            for (String p : permissions) {
                if (!granted(p)) return false;
            }
            return true;
        });
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: the
// positioning service. start() reports one fix, posted on the main looper, to every registered listener;
// stop() drops it if not yet reported.
// The position comes from the system properties standin.location.lat, standin.location.lng and
// standin.location.city (defaults: a point in Xiamen).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Handler main = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        final BDLocation fix = new BDLocation(
                Double.parseDouble(System.getProperty("standin.location.lat", "24.48923061")),
                Double.parseDouble(System.getProperty("standin.location.lng", "118.10388605")),
                System.getProperty("standin.location.city", "厦门市"), 10f, option.coorType);
        main.post(() -> {
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        });
    }

    /** A fix not yet reported is dropped. */
    public void stop() {
        main.removeCallbacksAndMessages(null);
    }
}

// Stand-in for the lljjcoder citypickerview (com.lljjcoder), which the registry does not serve: a
// province / city / district picker shown as three successive single-choice dialogs over the small
// data file cities.json beside this class (read through the class loader on first use).
package com.lljjcoder.style.citypickerview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CityPickerView {
    private static CityPickerView instance;
    private static List<ProvinceBean> provinces;
    // Every screen calls init(); the picker opens over the newest screen still alive.
    private final List<WeakReference<Context>> contexts = new ArrayList<>();
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public static synchronized CityPickerView getInstance() {
        if (instance == null) instance = new CityPickerView();
        return instance;
    }

    public void init(Context context) {
        for (int i = contexts.size() - 1; i >= 0; i--) {
            if (usable(contexts.get(i).get()) == null) contexts.remove(i);
        }
        contexts.add(new WeakReference<>(context));
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        Context context = null;
        for (int i = contexts.size() - 1; i >= 0 && context == null; i--) context = usable(contexts.get(i).get());
        if (context == null) return;
        final Context c = context;
        final List<ProvinceBean> ps = provinces();
        choose(c, "选择省份", names(ps), config.getDefaultProvinceName(), p -> {
            final List<CityBean> cs = ps.get(p).getCities();
            choose(c, "选择城市", names(cs), config.getDefaultCityName(), ci -> {
                List<DistrictBean> ds = cs.get(ci).getDistricts();
                choose(c, "选择区县", names(ds), config.getDefaultDistrict(), d -> {
                    if (listener != null) listener.onSelected(ps.get(p), cs.get(ci), ds.get(d));
                });
            });
        });
    }

    private interface Pick {
        void on(int index);
    }

    private void choose(Context c, String title, String[] names, String preset, Pick next) {
        new AlertDialog.Builder(c)
                .setTitle(title)
                .setSingleChoiceItems(names, Arrays.asList(names).indexOf(preset), (dialog, which) -> {
                    dialog.dismiss();
                    next.on(which);
                })
                .setNegativeButton("取消", (dialog, which) -> cancelled())
                .setOnCancelListener(dialog -> cancelled())
                .show();
    }

    private void cancelled() {
        if (listener != null) listener.onCancel();
    }

    private static String[] names(List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            Object o = items.get(i);
            names[i] = o instanceof ProvinceBean ? ((ProvinceBean) o).getName()
                    : o instanceof CityBean ? ((CityBean) o).getName() : ((DistrictBean) o).getName();
        }
        return names;
    }

    private static Context usable(Context c) {
        return c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()) ? null : c;
    }

    private static synchronized List<ProvinceBean> provinces() {
        if (provinces == null) {
            try (InputStream in = CityPickerView.class.getResourceAsStream("cities.json")) {
                if (in == null) throw new IllegalStateException("cities.json is not on the class path");
                provinces = Arrays.asList(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ProvinceBean[].class));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return provinces;
    }
}

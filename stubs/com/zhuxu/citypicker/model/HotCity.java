// Stand-in for the zhuxu CityPicker (com.zhuxu.citypicker), which the registry does not serve: one
// entry of the hot-city grid (name, province, code).
package com.zhuxu.citypicker.model;

public class HotCity {
    public final String name, province, code;

    public HotCity(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }
}

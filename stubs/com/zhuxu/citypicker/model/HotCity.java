// Stand-in for the zhuxu CityPicker (com.zhuxu.citypicker), which the registry does not serve: one
// entry of the hot-city grid (name, province, code); nothing reads them back, so none is kept.
package com.zhuxu.citypicker.model;

public class HotCity {
    public HotCity(String name, String province, String code) {
    }
}

// Stand-in for the zhuxu CityPicker (com.zhuxu.citypicker), which the registry does not serve: one city
// entry of the city list (name, province, pinyin, code).
package com.zhuxu.citypicker.model;

public class City {
    public final String name, province, pinyin, code;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }
}

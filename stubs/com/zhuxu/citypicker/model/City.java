// Stand-in for the zhuxu CityPicker (com.zhuxu.citypicker), which the registry does not serve: one city
// entry of the city list (name, province, pinyin, code); nothing reads them back, so none is kept.
package com.zhuxu.citypicker.model;

public class City {
    public City(String name, String province, String pinyin, String code) {
    }
}

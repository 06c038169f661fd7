// Stand-in for the lljjcoder citypickerview (com.lljjcoder), which the registry does not serve: a
// province and its cities, as read from the picker's data file.
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {
    private String name;
    private List<CityBean> cities;

    public String getName() { return name; }

    public List<CityBean> getCities() { return cities; }
}

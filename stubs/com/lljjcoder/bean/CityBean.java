// Stand-in for the lljjcoder citypickerview (com.lljjcoder), which the registry does not serve: a city
// and its districts, as read from the picker's data file.
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {
    private String name;
    private List<DistrictBean> districts;

    public String getName() { return name; }

    public List<DistrictBean> getDistricts() { return districts; }
}

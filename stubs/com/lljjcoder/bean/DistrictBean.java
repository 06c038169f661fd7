// Stand-in for the lljjcoder citypickerview (com.lljjcoder), which the registry does not serve: a
// district (county), as read from the picker's data file.
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;

    public String getName() { return name; }
}

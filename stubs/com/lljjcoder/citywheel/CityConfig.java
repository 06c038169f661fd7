// Stand-in for the lljjcoder citypickerview (com.lljjcoder), which the registry does not serve: the
// picker's settings; the default names are preselected when the picker opens.
package com.lljjcoder.citywheel;

public class CityConfig {
    private String defaultProvinceName, defaultCityName, defaultDistrict;

    private CityConfig() {
    }

    public String getDefaultProvinceName() { return defaultProvinceName; }

    public void setDefaultProvinceName(String name) { defaultProvinceName = name; }

    public String getDefaultCityName() { return defaultCityName; }

    public void setDefaultCityName(String name) { defaultCityName = name; }

    public String getDefaultDistrict() { return defaultDistrict; }

    public void setDefaultDistrict(String name) { defaultDistrict = name; }

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}

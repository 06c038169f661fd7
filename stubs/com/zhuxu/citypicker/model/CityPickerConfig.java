// Stand-in for the zhuxu CityPicker (com.zhuxu.citypicker), which the registry does not serve: the
// picker's display options (hot cities, located city, custom data).
package com.zhuxu.citypicker.model;

public class CityPickerConfig {
    public boolean showHotCities = true, showLocation = true, useCustomData, useCustomHotData;
    public String strHotCities = "";

    public void setShowHotCities(boolean show) { showHotCities = show; }

    public void setShowLocation(boolean show) { showLocation = show; }

    public void setStrHotCities(String cities) { strHotCities = cities; }

    public void setUseCustomData(boolean use) { useCustomData = use; }

    public void setUseCustomHotData(boolean use) { useCustomHotData = use; }
}

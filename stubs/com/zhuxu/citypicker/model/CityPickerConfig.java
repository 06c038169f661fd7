// Stand-in for the zhuxu CityPicker (com.zhuxu.citypicker), which the registry does not serve: the
// picker's display options (hot cities, located city, custom data); nothing reads them back, so they are
// accepted as given and none is kept.
package com.zhuxu.citypicker.model;

public class CityPickerConfig {
    public void setShowHotCities(boolean show) { }

    public void setShowLocation(boolean show) { }

    public void setStrHotCities(String cities) { }

    public void setUseCustomData(boolean use) { }

    public void setUseCustomHotData(boolean use) { }
}

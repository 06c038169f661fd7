// Stand-in for SmartRefreshHeader 1.x's MaterialHeader (com.scwang.smartrefresh.header), which the
// registry does not serve: a spinner that SmartRefreshLayout shows at its top while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {
    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** Tints the spinner with the first colour given. */
    public MaterialHeader setColorSchemeColors(int... colors) {
        if (colors.length > 0) setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        return this;
    }
}

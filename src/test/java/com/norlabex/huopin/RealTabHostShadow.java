package com.norlabex.huopin;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost code run (Robolectric's default TabHost shadow gives the tabs no click
 * handling), so that MainActivity's bottom tabs switch when tapped, as on a phone. Registered in
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}

/*
 * Empty Robolectric shadows for TabHost and its TabSpec, so the platform's own TabHost code runs
 * and builds its TabWidget while fragments add tabs during tests.
 */
package com.torsarel.municipal;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs out of the TabWidget (getTabWidget() is null
 * while a fragment builds its tabs); these empty shadows let Android's TabHost run. Set for every
 * test and the launcher in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}

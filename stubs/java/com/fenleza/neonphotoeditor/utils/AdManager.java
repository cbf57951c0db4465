/*
 * Stand-in for the ad network, which is not part of this project: it loads and shows no ad, so
 * that the screens which call it open and work.
 */
package com.fenleza.neonphotoeditor.utils;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdManager {

    public AdManager(Activity activity) {
    }

    public void loadAdDialog() {
    }

    public void refreshAd(Activity activity, FrameLayout frameLayout) {
    }

    public void loadBanner(Activity activity, FrameLayout frameLayout) {
    }
}

/* Stand-in for the ad service: no ad account exists here, so an ad never loads. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /**
     * Shows nothing; the library displays an ad.
     */
    public static void showAd(Context context) {
    }
}

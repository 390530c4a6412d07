// Stand-in for the ad service's start-up call (com.google.android.gms.ads): not served here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}

// Stand-in for the Facebook Audience Network SDK (audience-network-sdk), which is not served: it
// serves no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

// Stand-in for the Facebook Audience Network SDK (audience-network-sdk), which is not served: it
// serves no ads.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}

// Stand-in for the Audience Network SDK's com.facebook.ads.Ad: the ad passed to listeners.
package com.facebook.ads;

public interface Ad {
}

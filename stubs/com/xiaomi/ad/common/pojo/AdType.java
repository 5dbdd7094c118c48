// Stand-in for the ad SDK, which can't be had here.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_SPLASH, AD_BANNER, AD_INTERSTITIAL
}

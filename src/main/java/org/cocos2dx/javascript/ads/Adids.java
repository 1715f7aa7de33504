/*
 * Holds the ad slot IDs for banner, native, splash, rewarded video and interstitial ads, plus the
 * test flag that SplashActivity passes to its ad request.
 */
package org.cocos2dx.javascript.ads;

public class Adids {

    public static boolean IsTest=false;

    public static String bannerAdId="e5vktob0l7";//banner广告位的id

    public static String nativeAdId="b5yk65g65c";//原生广告位的id

    public static String splashAdId="v1i041raxu";//开屏广告位的id

    public static String rewardAdId="o5piuafxoj";//视频广告位id

    public static String interstitialAdId="a2xiza57mg";//插屏广告id
}

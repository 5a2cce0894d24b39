// Stand-in for the HN union SDK (ads, billing, sign-in, analytics), which no registry serves.
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}

// Stand-in for the ad core's ad format enum (the app maker's ad SDK, not served).
package com.xiang.yun.major.adcore.global;

public enum AdSourceType {
    FEED
}

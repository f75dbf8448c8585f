// Stand-in for the Baidu Mobads SDK (not served): one loaded feed ad.
package com.baidu.mobads.sdk.api;

public interface NativeResponse {
    String getECPMLevel();
}

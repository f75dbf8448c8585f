// Stand-in for the Tencent GDT ad SDK (not served): one loaded native ad.
package com.qq.e.ads.nativ;

import java.util.Map;

public interface NativeUnifiedADData {
    int getECPM();

    String getECPMLevel();

    Map<String, Object> getExtraInfo();

    void destroy();

    void resume();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, String winnerId);

    /** The app details of a download ad; null for other ads. */
    NativeUnifiedADAppMiitInfo getAppMiitInfo();
}

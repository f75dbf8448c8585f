// Stand-in for the Tencent GDT ad SDK (not served): base of its ad objects, holding the filled ad's price and the bid notices.
package com.qq.e.ads;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LiteAbstractAD {
    /** Test switch: when true every GDT request (splash, interstitial, native) answers no fill. */
    public static boolean noFill;
    /** The price (ECPM) of the ads GDT requests are filled with. */
    public static int fillEcpm = 100;

    public static final int NO_FILL_CODE = 5004;

    private int ecpm = -1;
    private Map<String, Object> extraInfo;
    // bid notices the ad has had (-1: none)
    public int notifiedWinPrice = -1;
    public int notifiedLossPrice = -1;
    public int notifiedLossReason = -1;
    public String notifiedWinnerId;

    public static AdError noFillError() {
        return new AdError(NO_FILL_CODE, "no ad fill");
    }

    /** A new extra info map, as the SDK gives one per filled ad. */
    public static Map<String, Object> newExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", UUID.randomUUID().toString());
        return info;
    }

    /** Fills this request with an ad. */
    protected void fill() {
        ecpm = fillEcpm;
        extraInfo = newExtraInfo();
    }

    protected boolean isFilled() {
        return ecpm >= 0;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return isFilled() ? String.valueOf(ecpm) : null;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void sendWinNotification(int price) {
        notifiedWinPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winnerId) {
        notifiedLossPrice = price;
        notifiedLossReason = reason;
        notifiedWinnerId = winnerId;
    }
}

// Stand-in for the Tencent GDT ad SDK (not served): native ad requests, filled with plain ads (no fill: LiteAbstractAD.noFill).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.LiteAbstractAD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    /**
     * The context, position id and token are ignored here, whereas the GDT SDK requests ads for
     * the position id.
     */
    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (LiteAbstractAD.noFill) {
                listener.onNoAD(LiteAbstractAD.noFillError());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new Ad(LiteAbstractAD.fillEcpm));
            }
            listener.onADLoaded(ads);
        });
    }

    /** A filled native ad (not a download ad); it records what it is told. */
    public static class Ad implements NativeUnifiedADData {
        private final int ecpm;
        private final Map<String, Object> extraInfo = LiteAbstractAD.newExtraInfo();
        public boolean destroyed;
        public int resumeCount;
        public int notifiedWinPrice = -1;
        public int notifiedLossPrice = -1;
        public String notifiedWinnerId;

        Ad(int ecpm) {
            this.ecpm = ecpm;
        }

        @Override
        public int getECPM() {
            return ecpm;
        }

        @Override
        public String getECPMLevel() {
            return String.valueOf(ecpm);
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return extraInfo;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public void resume() {
            resumeCount++;
        }

        /**
         * Win and loss notices are only recorded in the public fields for tests, whereas the GDT
         * SDK reports them to its ad server.
         */
        @Override
        public void sendWinNotification(int price) {
            notifiedWinPrice = price;
        }

        @Override
        public void sendLossNotification(int price, int reason, String winnerId) {
            notifiedLossPrice = price;
            notifiedWinnerId = winnerId;
        }

        @Override
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
            return null;
        }
    }
}

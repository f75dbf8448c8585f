// Stand-in for the ad core's position config (the app maker's ad SDK, not served): which ad sources serve a position, in order.
package com.xiang.yun.major.adcore.ad.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PositionConfigBean {
    // The registry the real core fills from its server; here the app or a test fills it.
    private static final Map<String, List<PositionConfigItem>> POSITIONS = new ConcurrentHashMap<>();

    /** Sets the sources of a position, in the order they are tried. */
    public static void put(String positionId, PositionConfigItem... items) {
        POSITIONS.put(positionId, Collections.unmodifiableList(new ArrayList<>(Arrays.asList(items))));
    }

    /** The sources of a position; empty when it has no config. */
    public static List<PositionConfigItem> getItems(String positionId) {
        List<PositionConfigItem> items = POSITIONS.get(positionId);
        return items != null ? items : Collections.emptyList();
    }

    public static void clear() {
        POSITIONS.clear();
    }

    /** One ad source of a position: the network, the ad type (format) and the network's ad id. */
    public static class PositionConfigItem {
        public static final String SOURCE_GDT = "GDT";
        public static final String SOURCE_BAIDU = "Baidu";

        private final String source;
        private final int adType;
        private final String adId;
        private boolean bidding;

        public PositionConfigItem(String source, int adType, String adId) {
            this.source = source;
            this.adType = adType;
            this.adId = adId;
        }

        public String getSource() {
            return source;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdId() {
            return adId;
        }

        public boolean isBidding() {
            return bidding;
        }

        public PositionConfigItem setBidding(boolean bidding) {
            this.bidding = bidding;
            return this;
        }
    }
}

/*
 * Wraps a loaded GDT native ad together with its slot id, source type and position id. When
 * exposed, it calls the registered exposure callbacks in the order they were added, and only when
 * none is registered does it fall back to NativeAdData's own expose.
 */
package unnamed;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded GDT native ad; on exposure it tells its exposure callbacks, or else its listener.
 */
public class AdResult extends NativeAdData {
    public final NativeUnifiedADData data;
    public final String adSlotId;
    public final String sourceType;
    public final String posId;
    private final List<ExposureListener> exposureCallbacks = new ArrayList<>();

    public AdResult(NativeUnifiedADData data, String adSlotId, String sourceType, String posId, AdListener listener) {
        super(listener);
        this.data = data;
        this.adSlotId = adSlotId;
        this.sourceType = sourceType;
        this.posId = posId;
    }

    public void addExposureCallback(ExposureListener callback) {
        exposureCallbacks.add(callback);
    }

    @Override
    public void expose() {
        if (exposureCallbacks.isEmpty()) {
            super.expose();
            return;
        }
        // Iterates over a copy, so a callback that registers another callback during onExposure
        // causes no ConcurrentModificationException; the new one only runs on the next expose.
        for (ExposureListener callback : new ArrayList<>(exposureCallbacks)) {
            callback.onExposure();
        }
    }
}

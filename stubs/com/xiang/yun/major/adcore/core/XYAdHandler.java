// Stand-in for the ad core's ad handler (the app maker's ad SDK, not served): loads a position's ad through the app's loaders.
package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.List;

import unnamed.AdContainer;
import unnamed.AdContainerHolder;
import unnamed.AdData;
import unnamed.AdInfo;
import unnamed.AdListener;
import unnamed.AdListenerAdapter;
import unnamed.AdLoaderFactory;
import unnamed.AdSlot;
import unnamed.AltAdLoaderFactory;
import unnamed.StringDecoder;

/**
 * Takes the position's sources from {@link PositionConfigBean}, creates a loader for each through the
 * app's factory of its network (GDT: AdLoaderFactory, Baidu: AltAdLoaderFactory) and tries them in
 * order until one fills; the loader's events go on to the {@link AdListenerAdapter}.
 */
public class XYAdHandler {
    private static final String TAG = "XYAdHandler";

    private final Context context;
    private final XYAdRequest request;
    private final AdContainer container;
    private AdListenerAdapter listener;
    private List<PositionConfigBean.PositionConfigItem> items = Collections.emptyList();
    private int nextItem;
    private PositionConfigBean.PositionConfigItem item;
    private AdLoader loader;
    private boolean loaded;
    private boolean destroyed;

    public XYAdHandler(Context context, XYAdRequest request) {
        this(context, request, null, null);
    }

    public XYAdHandler(Context context, XYAdRequest request, AdContainer container, AdListenerAdapter listener) {
        this.context = context;
        this.request = request;
        this.container = container;
        this.listener = listener;
    }

    /** Sets the listener. */
    public void oO0o0OOO(AdListenerAdapter listener) {
        this.listener = listener;
    }

    /** Loads the position's ad. */
    public void ooO0OO0o() {
        if (destroyed) {
            return;
        }
        releaseLoader();
        loaded = false;
        item = null;
        items = PositionConfigBean.getItems(request.getPositionId());
        nextItem = 0;
        if (items.isEmpty()) {
            fail("no ad config for position '" + request.getPositionId() + "'");
            return;
        }
        loadNextSource(null);
    }

    /** Loads the ad ahead for the push cache; never throws. */
    public void loadPushCacheSafe() {
        try {
            ooO0OO0o();
        } catch (RuntimeException e) {
            Log.w(TAG, "push cache load failed", e);
        }
    }

    /** Shows the loaded ad. */
    public void o0000O(Activity activity) {
        if (destroyed) {
            return;
        }
        if (loader == null || !loaded) {
            if (listener != null) {
                listener.onAdShowFailed(info());
            }
            return;
        }
        AdContainerHolder.setContainer(container != null ? container.getContainer() : null);
        loader.show(activity);
    }

    /** Destroys the handler and its loader. */
    public void oOo000o0() {
        destroyed = true;
        releaseLoader();
    }

    private void loadNextSource(String lastError) {
        while (nextItem < items.size()) {
            item = items.get(nextItem++);
            SourceListener sourceListener = new SourceListener();
            AdLoader created = createLoader(item, sourceListener);
            if (created == null) {
                lastError = "no loader for " + item.getSource() + " ad type " + item.getAdType();
                continue;
            }
            sourceListener.source = created;
            loader = created;
            if (listener != null) {
                listener.onAdRequest(info());
            }
            created.load();
            return;
        }
        loader = null;
        fail(lastError);
    }

    private AdLoader createLoader(PositionConfigBean.PositionConfigItem item, AdListener sourceListener) {
        // source type names are hidden strings, as in the factories
        AdSlot slot = new AdSlot(item.getAdId(), StringDecoder.decode(""));
        if (PositionConfigBean.PositionConfigItem.SOURCE_GDT.equals(item.getSource())) {
            return AdLoaderFactory.createAdLoader(context, slot, item, sourceListener, container, null);
        }
        if (PositionConfigBean.PositionConfigItem.SOURCE_BAIDU.equals(item.getSource())) {
            return AltAdLoaderFactory.createAdLoader(context, slot, item, sourceListener, container, null);
        }
        return null;
    }

    private void releaseLoader() {
        AdLoader old = loader;
        loader = null;
        if (old != null) {
            old.destroy();
        }
    }

    private void fail(String message) {
        if (listener != null) {
            listener.onAdFailed(message);
        }
    }

    private AdInfo info() {
        return new AdInfo(request.getPositionId(), item != null ? item.getSource() : null,
                item != null ? item.getAdType() : -1, loader != null ? loader.ecpm : 0);
    }

    /** Events of one loader; those of a replaced or destroyed loader are dropped. */
    private final class SourceListener implements AdListener {
        AdLoader source;

        private boolean current() {
            return !destroyed && source != null && source == loader;
        }

        @Override
        public void onAdLoaded() {
            if (!current()) {
                return;
            }
            loaded = true;
            source.pending = false;
            source.ready = true;
            if (source.isBidSupported()) {
                // the only bidder wins at its own price
                source.winPrice = (int) Math.round(source.ecpm);
                source.notifyBidWin();
            }
            if (listener != null) {
                listener.onAdDataLoaded(new AdData(rawData()));
                listener.onAdLoaded();
            }
        }

        private Object rawData() {
            try {
                return source.getBiddingInfo();
            } catch (Throwable t) {
                return null;
            }
        }

        @Override
        public void onAdFailed(String message) {
            if (current()) {
                loaded = false;
                loadNextSource(message);
            }
        }

        @Override
        public void onAdShowed() {
            if (current() && listener != null) {
                listener.onAdShow(info());
            }
        }

        @Override
        public void onAdShowFailed(String message) {
            if (current() && listener != null) {
                listener.onAdShowFailed(info());
            }
        }

        @Override
        public void onAdClicked() {
            if (current() && listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (current() && listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onCountdownEnd() {
            // the ad ran to its end: that earns the reward
            if (current() && listener != null) {
                listener.onAdPlayEnd();
                listener.onRewardFinish();
            }
        }
    }
}

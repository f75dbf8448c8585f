// Stand-in for the Tencent GDT ad SDK (not served): interstitial ad, shown as a plain view over the activity (ad view and close view).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    public VideoOption videoOption;
    private ViewGroup shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    /**
     * The activity, position id, params and token are ignored here, whereas the GDT SDK requests
     * an ad for the position id.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (noFill) {
                listener.onNoAD(noFillError());
            } else {
                fill();
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        });
    }

    /**
     * The option is only stored: no video plays here, so onVideoCached is never called.
     */
    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void show(Activity activity) {
        if (destroyed || !isFilled() || shown != null) {
            return;
        }
        FrameLayout layer = new FrameLayout(activity);
        View ad = new View(activity);
        ad.setOnClickListener(v -> listener.onADClicked());
        layer.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        View close = new View(activity);
        close.setOnClickListener(v -> {
            removeShown();
            listener.onADClosed();
        });
        int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
        layer.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = layer;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeShown();
    }

    private void removeShown() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}

// Stand-in for the Tencent GDT ad SDK (not served): splash ad, shown as a plain view for five seconds.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;

public class SplashAD extends LiteAbstractAD {
    private static final long SHOW_MILLIS = 5000;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    /**
     * The context, position id, fetch delay and token are ignored here, whereas the GDT SDK
     * requests an ad for the position and uses the fetch delay as its time limit.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onNoAD(noFillError());
            } else {
                fill();
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
            }
        });
    }

    /** Shows the fetched ad in the container: present, a tick a second, dismissed after five seconds. */
    public void showAd(ViewGroup container) {
        if (!isFilled()) {
            return;
        }
        View view = new View(container.getContext());
        view.setOnClickListener(v -> listener.onADClicked());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
        });
        for (long at = 1000; at <= SHOW_MILLIS; at += 1000) {
            long left = SHOW_MILLIS - at;
            main.postDelayed(() -> listener.onADTick(left), at);
        }
        main.postDelayed(() -> {
            container.removeView(view);
            listener.onADDismissed();
        }, SHOW_MILLIS);
    }
}

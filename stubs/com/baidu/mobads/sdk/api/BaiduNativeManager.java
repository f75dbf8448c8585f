// Stand-in for the Baidu Mobads SDK (not served): feed and express ad requests, filled with plain ads (no fill: noFill).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Every feed or express load answers later on the main thread with one ad priced at fillEcpm, or
 * with onNoAd and code 204 when noFill is set. The place ID and request parameters are ignored,
 * unlike the real SDK, which requests ads for the place ID. onNativeFail, onLpClosed and the video
 * callbacks are never called.
 */
public class BaiduNativeManager {
    /** Test switch: when true every Baidu request answers no fill. */
    public static boolean noFill;
    /** The price (ECPM level) of the ads Baidu requests are filled with. */
    public static int fillEcpm = 100;

    public static final int NO_FILL_CODE = 204;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final Context context;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onNoAd(NO_FILL_CODE, "no ad fill");
            } else {
                listener.onNativeLoad(Collections.singletonList(new FeedAd(String.valueOf(fillEcpm))));
            }
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onNoAd(NO_FILL_CODE, "no ad fill");
            } else {
                listener.onNativeLoad(Collections.singletonList(new ExpressAd(context, String.valueOf(fillEcpm))));
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private static final class FeedAd implements NativeResponse {
        private final String ecpmLevel;

        FeedAd(String ecpmLevel) {
            this.ecpmLevel = ecpmLevel;
        }

        @Override
        public String getECPMLevel() {
            return ecpmLevel;
        }
    }

    /** A plain view: exposed when it is first attached to a window, clicked when it is clicked. */
    private static final class ExpressAd implements ExpressResponse {
        private final String ecpmLevel;
        private final View view;
        private final long expiresAt = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
        private ExpressInteractionListener listener;
        private Activity activity;
        private boolean exposed;

        ExpressAd(Context context, String ecpmLevel) {
            this.ecpmLevel = ecpmLevel;
            view = new View(context);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!exposed && listener != null) {
                        exposed = true;
                        listener.onAdExposed();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public String getECPMLevel() {
            return ecpmLevel;
        }

        @Override
        public void setInteractionListener(ExpressInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void render() {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    // render always reports success, with the view's current size, which is 0 by 0
                    // until the view has been laid out.
                    listener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            });
        }

        @Override
        public boolean isAdAvailable() {
            return SystemClock.elapsedRealtime() < expiresAt;
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public int getStyleType() {
            return 0; // the stand-in's one plain template
        }

        @Override
        public void bindInteractionActivity(Activity activity) {
            this.activity = activity;
        }
    }
}

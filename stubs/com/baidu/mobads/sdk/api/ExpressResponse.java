// Stand-in for the Baidu Mobads SDK (not served): one loaded express (template) ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * One loaded template ad; BaiduNativeManager's ad never calls onAdUnionClick or onAdRenderFail.
 */
public interface ExpressResponse {
    String getECPMLevel();

    void setInteractionListener(ExpressInteractionListener listener);

    void render();

    boolean isAdAvailable();

    View getExpressAdView();

    int getStyleType();

    void bindInteractionActivity(Activity activity);

    interface ExpressInteractionListener {
        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);
    }
}

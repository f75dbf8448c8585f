/*
 * Wraps one Baidu express (template) feed ad so that it can be driven through the BaseExpressAd
 * contract. loadAd asks the BaiduNativeManager for ads and handles the result in a listener. A
 * successful load keeps the first ExpressResponse, may store its eCPM, attaches an interaction
 * listener and calls render(). Only a successful render reports onAdLoaded; no-ad, load failure
 * and render failure each report an error and clear state. showAd later adds the rendered view to
 * the shared container, and the static helpers at the bottom give the listeners access to this
 * instance's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;
import com.xiang.yun.major.adcore.global.AdSourceType;

import java.util.List;

/**
 * Feed ad backed by a Baidu express (template) response.
 * Every member measures its own run time and prints it when it exceeds a fixed threshold.
 */
public class BaiduExpressAd extends BaseExpressAd {

    /**
     * Created once in the constructor and reused by every loadAd call on this instance, so
     * repeated loads go to the same placement.
     */
    public final BaiduNativeManager nativeManager;

    /**
     * Null until onNativeLoad stores a response through setExpressResponse. showAd,
     * getNativeObject and getRawResponse all read it, so they only see an ad after a non-empty
     * load.
     */
    public ExpressResponse expressResponse;

    public BaiduExpressAd(Context context, AdSlot adSlot,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          AdListener adListener, AdContainer container,
                          String bidToken) {
        super(context, adSlot, positionConfigItem, adListener, container, bidToken);
        // placeId is not declared here, so it comes from BaseExpressAd and is read after super has
        // run.
        nativeManager = new BaiduNativeManager(context, placeId);
    }

    /**
     * Returns the FEED constant, so this ad always reports itself as a feed source.
     */
    @Override
    public AdSourceType getSourceType() {
        // Each method times itself the same way: it takes the wall-clock start, computes the
        // elapsed milliseconds before returning, and prints a line only when that count is above
        // the constant. The result that is returned does not change either way.
        long start = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return type;
    }

    /**
     * Adds no checks of its own. Whether this ad is available is decided entirely by
     * BaseExpressAd.
     */
    @Override
    public boolean isAvailable() {
        long start = System.currentTimeMillis();
        boolean available = super.isAvailable();
        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return available;
    }

    /**
     * Asynchronous. The method returns once the request has been handed to the manager, and every
     * outcome arrives later through the ExpressAdListener below.
     */
    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // buildRequest is inherited. Its builder is completed here with build() and becomes the
        // parameters for this one request.
        RequestParameters parameters = buildRequest().build();
        // The listener handles every outcome of the request: a load with a list, no ad, a native
        // failure, video download results and the landing page closing.
        nativeManager.loadExpressAd(
                parameters, new BaiduNativeManager.ExpressAdListener() {
                    @Override
                    public void onNativeLoad(List<ExpressResponse> list) {
                        long start = System.currentTimeMillis();
                        getSourceName(BaiduExpressAd.this);
                        StringDecoder.decode(
                                "");
                        // A null list and an empty list take the same failure path, so a load that
                        // returns no responses is treated as an error rather than as a success.
                        if (list == null || list.size() == 0) {
                            reportLoadError(BaiduExpressAd.this,
                                    StringDecoder.decode(
                                            ""));
                            // State is cleared after the error has been reported, so the error
                            // reaches the listener before the reset.
                            resetState(BaiduExpressAd.this);
                            long l = System.currentTimeMillis() - start;
                            if (l > 1744800840003L) {
                                System.out.println(l +
                                        StringDecoder.decode(""));
                            }
                            // Returning here skips storing a response and calling render(), so
                            // expressResponse keeps whatever value it had before.
                            return;
                        }

                        // Only the first response is kept and any later entries in the list are
                        // ignored. Every access below goes through getExpressResponse and reads
                        // this stored value.
                        setExpressResponse(BaiduExpressAd.this, list.get(0));
                        // When eCPM is enabled, the price is stored before render() is called, so
                        // it is already set when the render callbacks run.
                        if (isEcpmEnabled()) {
                            // convertEcpm is inherited and turns the response's ECPM level into a
                            // double price.
                            double price = convertEcpm(
                                    getExpressResponse(BaiduExpressAd.this).getECPMLevel());
                            // The double price is autoboxed to the Double that applyEcpm takes.
                            applyEcpm(BaiduExpressAd.this, price);
                        }

                        // The interaction listener is attached before render() is called, so the
                        // render success or failure callbacks are delivered to it.
                        getExpressResponse(BaiduExpressAd.this).setInteractionListener(
                                new ExpressResponse.ExpressInteractionListener() {
                                    // Exposure is passed on as onAdShowed.
                                    @Override
                                    public void onAdExposed() {
                                        long start = System.currentTimeMillis();
                                        getPlacement(BaiduExpressAd.this);
                                        StringDecoder.decode("");
                                        // getCallback and getRenderListener both return the same
                                        // adListener field. The null check and the call therefore
                                        // test and use one object.
                                        if (getCallback(BaiduExpressAd.this) !=
                                                null) {
                                            getRenderListener(BaiduExpressAd.this).onAdShowed();
                                        }
                                        long l = System.currentTimeMillis() - start;
                                        if (l > 1744800840003L) {
                                            System.out.println(l + StringDecoder.decode(""));
                                        }
                                    }

                                    // A click is passed on as onAdClicked. The guard reads the
                                    // same adListener field that the call uses.
                                    @Override
                                    public void onAdClick() {
                                        long start = System.currentTimeMillis();
                                        getSlotTag(BaiduExpressAd.this);
                                        StringDecoder.decode("");
                                        if (getListener(BaiduExpressAd.this) != null) {
                                            getClickListener(BaiduExpressAd.this).onAdClicked();
                                        }
                                        long l = System.currentTimeMillis() - start;
                                        if (l > 1744800840003L) {
                                            System.out.println(l +
                                                    StringDecoder.decode(""));
                                        }
                                    }

                                    // A union click only reads the slot value and reaches no
                                    // listener.
                                    @Override
                                    public void onAdUnionClick() {
                                        long start = System.currentTimeMillis();
                                        getChannelId(BaiduExpressAd.this);
                                        StringDecoder.decode("");
                                        long l = System.currentTimeMillis() - start;
                                        if (l > 1744800840003L) {
                                            System.out.println(l + StringDecoder.decode(""));
                                        }
                                    }

                                    // This callback is where the load is reported as successful.
                                    // The width and height only go into a local message string and
                                    // do not affect the layout, which showAd chooses separately.
                                    @Override
                                    public void onAdRenderSuccess(View view, float width, float height) {
                                        long start = System.currentTimeMillis();
                                        getPosId(BaiduExpressAd.this);
                                        String msg = StringDecoder.decode(
                                                "")
                                                + width +
                                                StringDecoder.decode(
                                                        "") + height;
                                        // getDelegate and getAdListener both return adListener, so
                                        // onAdLoaded is only called when that listener is
                                        // non-null.
                                        if (getDelegate(BaiduExpressAd.this) != null) {
                                            getAdListener(BaiduExpressAd.this).onAdLoaded();
                                        }
                                        long l = System.currentTimeMillis() - start;
                                        if (l > 1744800840003L) {
                                            System.out.println(l + StringDecoder.decode(""));
                                        }
                                    }

                                    // A render failure is treated as a failed load. The error is
                                    // reported and then state is cleared.
                                    @Override
                                    public void onAdRenderFail(View view, String message, int code) {
                                        long start = System.currentTimeMillis();
                                        // The error text starts with the numeric code and ends
                                        // with the message from the SDK, with a decoded separator
                                        // between them.
                                        String errorMessage = code +
                                                StringDecoder.decode("") + message;
                                        getSlotToken(BaiduExpressAd.this);
                                        String logMessage = StringDecoder.decode("") +
                                                errorMessage;
                                        // The error is reported before markRenderFailed clears
                                        // state, the same order used in the other failure paths.
                                        reportError(BaiduExpressAd.this,
                                                errorMessage);
                                        markRenderFailed(BaiduExpressAd.this);
                                        long l = System.currentTimeMillis() - start;
                                        if (l > 1744800840003L) {
                                            System.out.println(l + StringDecoder.decode(""));
                                        }
                                    }
                                });

                        // Starts rendering the stored response. The outcome comes back through
                        // onAdRenderSuccess or onAdRenderFail on the listener attached above.
                        getExpressResponse(BaiduExpressAd.this).render();
                        long l = System.currentTimeMillis() -
                                start;
                        if (l > 1744800840003L) {
                            System.out.println(l + StringDecoder.decode(""));
                        }
                    }

                    // No ad is reported as an error through reportNoAd, followed by clearState. A
                    // render failure uses the same pair of steps.
                    @Override
                    public void onNoAd(int code, String message) {
                        long start = System.currentTimeMillis();
                        // The error text is built the same way as in the render-failure path: the
                        // code, a decoded separator, then the message.
                        String errorMessage = code +
                                StringDecoder.decode("") + message;
                        getSlotId(BaiduExpressAd.this);
                        String logMessage = StringDecoder.decode("") +
                                errorMessage;
                        reportNoAd(BaiduExpressAd.this, errorMessage);
                        markFailed(BaiduExpressAd.this);
                        long l = System.currentTimeMillis() - start;
                        if (l > 1744800840003L) {
                            System.out.println(l + StringDecoder.decode(""));
                        }
                    }

                    // A native failure takes the same path as no ad. The only difference is which
                    // helper names the report and the cleanup.
                    @Override
                    public void onNativeFail(int code, String message) {
                        long start = System.currentTimeMillis();
                        String errorMessage = code +
                                StringDecoder.decode("") + message;
                        getSlotKey(BaiduExpressAd.this);
                        String logMessage = StringDecoder.decode("") +
                                errorMessage;
                        reportNativeFail(BaiduExpressAd.this,
                                errorMessage);
                        clearPending(BaiduExpressAd.this);
                        long l = System.currentTimeMillis() - start;
                        if (l > 1744800840003L) {
                            System.out.println(l + StringDecoder.decode(""));
                        }
                    }

                    // Video download results and the landing page closing only read the slot
                    // value. They report nothing and change no state.
                    @Override
                    public void onVideoDownloadFailed() {
                        long start = System.currentTimeMillis();
                        getCreativeId(BaiduExpressAd.this);
                        StringDecoder.decode("");
                        long l = System.currentTimeMillis() - start;
                        if (l > 1744800840003L) {
                            System.out.println(l + StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onLpClosed() {
                        long start = System.currentTimeMillis();
                        getSlotName(BaiduExpressAd.this);
                        StringDecoder.decode("");
                        long l = System.currentTimeMillis() - start;
                        if (l > 1744800840003L) {
                            System.out.println(l + StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        long start = System.currentTimeMillis();
                        getRequestId(BaiduExpressAd.this);
                        StringDecoder.decode("");
                        long l = System.currentTimeMillis() - start;
                        if (l > 1744800840003L) {
                            System.out.println(l + StringDecoder.decode(""));
                        }
                    }
                });
        {
            // This block only measures the synchronous part of loadAd. Time spent in the listener
            // callbacks is measured separately inside each callback.
            long l = System.currentTimeMillis() - start;
            if (l > 1744800840004L) {
                System.out.println(l + StringDecoder.decode(""));
            }
        }
    }

    /**
     * The response must already be stored, and the SDK must report it as available, before
     * anything is attached to the view hierarchy.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // A response that is missing or no longer available ends in notifyShowFailed instead of an
        // attempt to show it.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View adView = expressResponse.getExpressAdView();
            // The container comes from the static AdContainerHolder rather than from the activity.
            // For style type 41 on a screen 1081 pixels wide, 1081 * 3 is computed first and then
            // divided by 4, giving 810 pixels after integer truncation.
            if (AdContainerHolder.getContainer() != null && adView !=
                    null) {
                // Style type 41 is shown at three quarters of the screen width
                ViewGroup.LayoutParams lp = expressResponse.getStyleType() ==
                        41 ? new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The response is bound to the activity before its view is added, so the
                // interaction activity is already set when the view joins the container.
                expressResponse.bindInteractionActivity(activity);
                AdContainerHolder.getContainer().addView(adView, lp);
            } else {
                // A missing container or a missing view is reported with code -100. The
                // response-unavailable case also uses -100, so only the message tells the two
                // cases apart.
                notifyShowFailed(-100,
                        StringDecoder.decode(
                                ""));
            }
        } else {
            notifyShowFailed(-100,
                    StringDecoder.decode(""));
        }

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    /**
     * Returns the SDK response object itself, which is null until a non-empty load has stored one.
     */
    @Override
    public Object getNativeObject() {
        long start = System.currentTimeMillis();
        ExpressResponse response = this.expressResponse;
        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return response;
    }

    /**
     * Reads a field of the SDK response by reflection, using a name obtained from StringDecoder.
     * Any failure in the reflection is thrown to the caller, as the Throwable in the signature
     * allows.
     */
    @Override
    public Object getRawResponse() throws Throwable {
        long start = System.currentTimeMillis();
        Object raw = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode(
                "")).get();
        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return raw;
    }

    /**
     * Each get helper from here on, apart from those returning an AdListener or the stored
     * response, returns the inherited slotValue field, whatever its name suggests.
     */
    public static String getSlotId(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    /**
     * This helper, markRenderFailed, resetState and clearPending all do the same thing: they call
     * clearState on the given ad.
     */
    public static void markFailed(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        expressAd.clearState();
        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static void markRenderFailed(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        expressAd.clearState();

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static String getRequestId(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    /**
     * This helper, reportNativeFail, reportLoadError and reportError all pass the message to
     * onError unchanged.
     */
    public static void reportNoAd(BaiduExpressAd expressAd, String errorMessage) {
        long start = System.currentTimeMillis();
        expressAd.onError(errorMessage);

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static String getSlotKey(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    /**
     * Stores the response and returns the same object, so a caller can assign and use it in one
     * expression.
     */
    public static ExpressResponse setExpressResponse(BaiduExpressAd expressAd, ExpressResponse response) {
        long start = System.currentTimeMillis();
        expressAd.expressResponse = response;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return response;
    }

    /**
     * This helper, getListener, getDelegate, getCallback, getClickListener and getRenderListener
     * all return the same adListener field.
     */
    public static AdListener getAdListener(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        AdListener listener = expressAd.adListener;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return listener;
    }

    public static String getSlotToken(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    public static String getSourceName(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    public static void reportNativeFail(BaiduExpressAd expressAd, String errorMessage) {
        long start = System.currentTimeMillis();
        expressAd.onError(errorMessage);

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static AdListener getListener(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        AdListener listener = expressAd.adListener;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return listener;
    }

    public static String getPosId(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    public static AdListener getDelegate(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        AdListener listener = expressAd.adListener;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return listener;
    }

    public static AdListener getCallback(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        AdListener listener = expressAd.adListener;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return listener;
    }

    public static AdListener getClickListener(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        AdListener listener = expressAd.adListener;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return listener;
    }

    /**
     * The price is passed to the inherited setEcpm as a boxed Double. It is only called when eCPM
     * is enabled.
     */
    public static void applyEcpm(BaiduExpressAd expressAd, Double ecpm) {
        long start = System.currentTimeMillis();
        expressAd.setEcpm(ecpm);

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static void resetState(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        expressAd.clearState();

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static AdListener getRenderListener(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        AdListener listener = expressAd.adListener;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return listener;
    }

    public static void clearPending(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        expressAd.clearState();

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static void reportLoadError(BaiduExpressAd expressAd, String errorMessage) {
        long start = System.currentTimeMillis();
        expressAd.onError(errorMessage);

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }

    public static String getPlacement(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    public static String getCreativeId(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    public static String getChannelId(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    /**
     * Returns the stored response without checking it. The callbacks that use it run after
     * setExpressResponse has stored it.
     */
    public static ExpressResponse getExpressResponse(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        ExpressResponse response = expressAd.expressResponse;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return response;
    }

    public static String getSlotName(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    public static String getSlotTag(BaiduExpressAd expressAd) {
        long start = System.currentTimeMillis();
        String slotId = expressAd.slotValue;

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
        return slotId;
    }

    /**
     * Used by the render-failure path. Its reporting is identical to that of reportNoAd.
     */
    public static void reportError(BaiduExpressAd expressAd, String errorMessage) {
        long start = System.currentTimeMillis();
        expressAd.onError(errorMessage);

        long l = System.currentTimeMillis() - start;
        if (l > 1744800840004L) {
            System.out.println(l + StringDecoder.decode(""));
        }
    }
}

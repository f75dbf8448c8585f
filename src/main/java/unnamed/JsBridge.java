/*
 * Exposes native Android features to JavaScript running in a WebView through @JavascriptInterface
 * methods that each take a JSONObject message, many also taking a DSBridge CompletionHandler
 * through which a JSON string or plain value is sent back. Calls fan out to ad routing, image
 * download and saving, sharing, payment, login, pressure and battery readings, media volume,
 * key-value storage in LocalStorage, permission prompts and page navigation. The shared mutable
 * state is the downloading flag, which lets one URL image download run at a time, and
 * volumeReceiverRegistered, which pairs initVolumeReceiver with releaseVolumeReceiver.
 * Native-to-web pushes go through scheduleFactoryPlanAd and dispatchToWeb, which load script into
 * the WebView that is held only weakly. The static helpers near the end return null typed as
 * kotlin Unit, so each fits a Kotlin function type while completing a handler with a fixed JSON
 * shape.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renrilin.stepaward.base.utils.FactoryPlanManager;
import com.renrilin.stepaward.business.web.LatLonBean;
import com.renrilin.stepaward.business.web.OnlineCustomerServiceWebViewActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blizzard.tool.network.response.IResponse;
import com.blizzard.tool.utils.permission.PermissionGuideActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xiang.yun.common.base.services.function.FunctionInnerBuy;
import com.xiang.yun.encode.EncodeUtils;
import com.youbale.stepcounter.step.StepCounter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Several methods cast context to Activity (checkHasInstallWechat, nyWechatLogin) or to
 * FragmentActivity (downloadImageInPhoto), so the context given to the constructor must be of that
 * kind when those methods run, or a ClassCastException is thrown.
 */
public class JsBridge {
    /**
     * Used for system services, receiver registration, broadcasts, toasts and activity starts;
     * volumeReceiver and buildVolumeInfo read this field, not the context passed to onReceive.
     */
    public Context context;
    /**
     * Held weakly so the bridge does not keep the WebView alive; once the view is collected
     * getWebView returns null and dispatchToWeb drops the message.
     */
    public WeakReference<WebView> webViewRef;

    public JsBridge(Context context, WebView webView) {
        this.context = context;
        this.webViewRef = new WeakReference<WebView>(webView); // 使用 WeakReference
    }

    /**
     * Routes only ad ids that FactoryPlanManager.containsRemoteId recognises to an ARouter page,
     * passing the id and the optional boolean; unknown ids complete at once with no value. If the
     * required id is missing, getString throws, the catch only prints it, and the handler is never
     * completed.
     */
    @JavascriptInterface
    public void adVideo(JSONObject msg,final CompletionHandler handler) {
        try {

            String adId = msg.getString(StringDecoder.decode(""));
            boolean isPlayRangeAd = false;
            // The boolean is optional and stays false when the key is absent.
            if (msg.has(StringDecoder.decode(""))) {
                isPlayRangeAd = msg.getBoolean(StringDecoder.decode(""));
            }
            if (FactoryPlanManager.INSTANCE.containsRemoteId(adId)) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                        ).withString(
                                StringDecoder.decode(""),
                                adId
                        ).withBoolean(
                                StringDecoder.decode(""),
                                isPlayRangeAd
                        ). navigation();

                // The handler is wrapped and parked in AdVideoCallbackHolder after navigation
                // starts, so the JS call completes later from that callback rather than here;
                // completeAndRelease clears the holder after completing.
                AdVideoCallbackHolder.INSTANCE.setCallback(new AdVideoCloseCallback(handler));
            }
            else {
                handler.complete();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for one download or save at a time: downloadImageInPhoto claims it with
     * compareAndSet(false, true), and every end path clears it again (empty URL, JSON error, Glide
     * failure, Glide success, and the success and error paths of saveBitmapToGallery and
     * shareBitmap). While it is true a new request only shows a toast and is dropped.
     */
    public AtomicBoolean downloading = new AtomicBoolean(false);

    /**
     * If the permission is already granted the download starts directly. Otherwise a stored
     * boolean decides: when false, PermissionGuideActivity is shown once and the same download
     * steps run if the user grants; when true, only a toast is shown, so the guide is not offered
     * again while that stored value persists.
     */
    @JavascriptInterface
    public void downloadImageInPhoto(JSONObject msg) {
        if(PermissionUtils.isGranted(StringDecoder.decode(""))){
            // compareAndSet checks and claims in one atomic step, so two JS calls arriving
            // together cannot both start a download.
            if (downloading.compareAndSet(false, true)) {
                try {
                    String url = msg.getString(StringDecoder.decode(""));
                    if (TextUtils.isEmpty(url)) {
                        downloading.set(false);
                        ToastUtils.showLong(StringDecoder.decode(""));
                    } else if (url.startsWith(StringDecoder.decode(""))) {
                        downloadImage(url);
                    } else {
                        downloadImage(StringDecoder.decode("") + url);
                    }
                } catch (JSONException e) {
                    downloading.set(false);
                    ToastUtils.showLong(StringDecoder.decode(""));
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showLong(StringDecoder.decode(""));
            }
            // Ends the granted branch so the permission-guide logic below never runs when the
            // permission is already held.
            return;
        }
        // Defaults to false, so the first call on a fresh install goes to the guide.
        if(!LocalStorage.getBoolean(StringDecoder.decode(""),false)){

            // The callback runs later, after the user answers, on a path separate from this call's
            // return.
            PermissionGuideActivity.launch((FragmentActivity) context, StringDecoder.decode(""), new PermissionGuideActivity.PermissionCallback() {
                @Override
                public void onResult(boolean isGranted, List<String> granted, List<String> denied) {
                    // Written before isGranted is checked, so a denial also marks the guide as
                    // shown.
                    LocalStorage.putBoolean(StringDecoder.decode(""),true);
                    if(isGranted){


                        // The claim is repeated here because time has passed since the call began
                        // and another download may have started in the meantime.
                        if (downloading.compareAndSet(false, true)) {
                            try {
                                String url=msg.getString(StringDecoder.decode(""));
                                if (TextUtils.isEmpty(url)) {
                                    downloading.set(false);
                                    ToastUtils.showLong(StringDecoder.decode(""));
                                } else if (url.startsWith(StringDecoder.decode(""))) {
                                    JsBridge.this.downloadImage(url);
                                } else {
                                    JsBridge.this.downloadImage(StringDecoder.decode("") + url);
                                }
                            } catch (JSONException e) {
                                downloading.set(false);
                                ToastUtils.showLong(StringDecoder.decode(""));
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showLong(StringDecoder.decode(""));
                        }

                    }
                    else{
                        ToastUtils.showLong(StringDecoder.decode(""));
                    }
                }
            },StringDecoder.decode(""));
        }else{
            ToastUtils.showLong(StringDecoder.decode(""));

        }

    }


    /**
     * Splits the string on a decoded separator and Base64-decodes the second piece; if the
     * separator is absent, index [1] throws ArrayIndexOutOfBoundsException, which the catch
     * prints. This path never sets downloading, though saveBitmapToGallery clears it.
     */
    @JavascriptInterface
    public void downloadImageInPhotoByBase64(JSONObject msg) {
        try {
            String base64Image = msg.getString(StringDecoder.decode(""));
            byte[] bytes = Base64.decode(base64Image.split(StringDecoder.decode(""))[1], Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode; the null then fails at
            // bitmap.compress inside saveBitmapToGallery's try, which shows the error toast there.
            saveBitmapToGallery(
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
            );
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a subfolder of the app's external cache, adds
     * that file to the system image collection, broadcasts an intent carrying its file URI, and
     * clears downloading on both success and failure.
     */
    public final void saveBitmapToGallery(Bitmap bitmap) {
        File imageDir = new File(context.getExternalCacheDir(), StringDecoder.decode(""));
        if (!imageDir.exists()) {
            // mkdir creates only the last folder level and its result is not checked; a failure
            // shows up as an exception from FileOutputStream, handled by the outer catch.
            imageDir.mkdir();
        }
        // Names use the current time in milliseconds, so two saves in the same millisecond target
        // the same file and the later one overwrites it.
        String imageName = System.currentTimeMillis() + StringDecoder.decode("");
        File imageFile = new File(imageDir, imageName);
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // The inner finally closes the stream even when compress or flush throws; that
            // exception then reaches the outer catch, which toasts and clears downloading.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            // The content URI returned by insertImage is not kept; the file in the cache folder
            // stays where it was written.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), imageName, null);
            context.sendBroadcast(new Intent(StringDecoder.decode(""), Uri.fromFile(
                    new File(imageFile.getPath())
            )));
            StringDecoder.decode("");
            StringDecoder.decode("");
            downloading.set(false);
            ToastUtils.showLong(StringDecoder.decode(""));
        }
        catch (Exception e) {
            StringDecoder.decode("");
            String errorText = StringDecoder.decode("") + e.getMessage();
            ToastUtils.showLong(StringDecoder.decode(""));
            downloading.set(false);
            e.printStackTrace();
        }
    }

    /**
     * Glide's downloadOnly fetches the URL into a local file and submit starts it asynchronously.
     * Both listener methods return false, so Glide carries on with its normal handling after they
     * run. downloading is cleared as soon as the file is ready, before saveImageToDcim copies it,
     * so a new download may begin while that copy runs.
     */
    public final void downloadImage(String imageUrl) {
        Glide
                .with(context)
                .downloadOnly()

                        .load(imageUrl)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                downloading.set(false);
                                // Failure is reported only through this toast; the JS caller
                                // receives no result.
                                ToastUtils.showLong(StringDecoder.decode(""));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                                downloading.set(false);
                                String path = resource.getAbsolutePath();
                                if (TextUtils.isEmpty(path)) {
                                    ToastUtils.showLong(StringDecoder.decode(""));
                                } else {
                                    saveImageToDcim(path);
                                }



                                return false;
                            }
                        })
                        .submit();


    }

    /**
     * Copies the downloaded file into the public DCIM folder under a name built from a decoded
     * prefix, the current milliseconds and a decoded suffix, then broadcasts an intent whose URI
     * is a decoded prefix plus the target path. FileUtils.copy returns false on failure, which
     * picks the second toast.
     */
    public final void saveImageToDcim(String path) {
        String dcimPath = PathUtils.getExternalDcimPath();
        File targetFile = new File(dcimPath, StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
        if (FileUtils.copy(path, targetFile.getAbsolutePath())) {
            context.sendBroadcast(
                    new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + targetFile.getAbsolutePath()))
            );
            ToastUtils.showShort(StringDecoder.decode(""));
        }
        else {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
    }

    /**
     * msg is not read; the result reaches JS only through the success and failure callbacks, which
     * both wrap the same handler.
     */
    @JavascriptInterface
    public void wechatLogin(JSONObject msg ,final CompletionHandler handler) throws JSONException {

        //这里调用登录
        ServiceRouter.getInstance().getLoginService().wechatLogin(context, new WechatLoginSuccessCallback(handler), new WechatLoginFailCallback(handler));

    }

    /**
     * Returns without completing the handler when isAlipayInstalled is false. Otherwise it reads a
     * count and an id from msg and asks the in-app purchase service to order it for the top
     * activity. Each outcome completes once with a JSON object of three fields: 200 with the Gson
     * form of the order on success, 0 for a service error, and 1 when something in this method
     * throws.
     */
    @JavascriptInterface
    public void aliPay(JSONObject msg,final CompletionHandler handler)throws JSONException {
        if (!AppInstallChecker.isAlipayInstalled(context)) {
            return;
        }
        // One object is shared by both callbacks and the catch block; each writes its own values
        // into it before completing.
        JSONObject json=new JSONObject();
        try {

            FunctionInnerBuy.OrderConfig orderConfig = new FunctionInnerBuy.OrderConfig();

            int commodityNum=msg.getInt(StringDecoder.decode(""));
            String commodityID = msg.getString(StringDecoder.decode(""));
            orderConfig.setCommodityNum(commodityNum);
            orderConfig.setCommodityID(commodityID);

            AppSettings.getInnerBuyService().orderWithCommodity(ActivityUtils.getTopActivity(), 2, orderConfig,
                    commodityOrder -> {
                        try {
                            json.put(StringDecoder.decode(""),200);
                            json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                            json.put(StringDecoder.decode(""),new Gson().toJson(commodityOrder));
                            handler.complete(json.toString());
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                        } catch (JSONException e) {
                            // A JSONException inside the callback is rethrown unchecked, so it
                            // leaves on whatever thread delivers the order result instead of being
                            // printed.
                            throw new RuntimeException(e);
                        }
                    },
                    error -> {
                        try {
                            json.put(StringDecoder.decode(""),0);
                            json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                            // org.json's put with a null value removes the key, so on this path
                            // the reply has no data field at all instead of a null.
                            json.put(StringDecoder.decode(""),null);
                            handler.complete(json.toString());
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            // The service's own error message is shown to the user in addition to
                            // the code-0 reply.
                            ToastUtils.showShort(error.getMessage());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    });

        } catch (Exception e) {

            e.printStackTrace();
            // Code 1 marks failures raised here, such as a missing count or id key, apart from
            // code 0 for errors the purchase service reports.
            json.put(StringDecoder.decode(""),1);
            json.put(StringDecoder.decode(""),StringDecoder.decode(""));
            json.put(StringDecoder.decode(""),null);
            handler.complete(json.toString());
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * Same install gate as aliPay, then hands payment to AliPayHelper.pay. On success the handler
     * receives data's own string form; on failure it receives a new object holding a decoded
     * status value and the failure message.
     */
    @JavascriptInterface
    public void aliPayNew(JSONObject msg,final CompletionHandler handler)throws JSONException {
        if (!AppInstallChecker.isAlipayInstalled(context)) {
            return;
        }

        final JSONObject json=new JSONObject();
        AliPayHelper.pay(new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                    json.put(StringDecoder.decode(""),data);
                    handler.complete(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String msg ) {

                JSONObject json=new JSONObject();
                try {
                    json.put(StringDecoder.decode(""),StringDecoder.decode(""));
                    json.put(StringDecoder.decode(""),msg);
                    handler.complete(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Passing a null receiver to registerReceiver only reads the last sticky battery broadcast
     * without registering anything, so no unregister is needed. Every reading below comes from
     * that one intent, and integer extras that are missing read as -1.
     */
    @JavascriptInterface
    public void staticEnergy(JSONObject msg,final CompletionHandler handler) {

        IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
        Intent intent = context.registerReceiver(null, filter);
        String charging;
        int batteryStatus = intent.getIntExtra(StringDecoder.decode(""), -1);
        // Both the charging and the full states count as one result; every other status, including
        // -1 when the extra is absent, gives the other decoded value.
        if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
            charging = StringDecoder.decode("");
        } else {
            charging = StringDecoder.decode("");
        }
        // The integer extra is divided by 10, so 312 becomes "31.2"; a missing extra gives "-0.1".
        String temperature = String.valueOf(intent.getIntExtra(StringDecoder.decode(""), -1) / 10.0f);
        // Divided by 1000, so 4123 becomes "4.123".
        String level = String.valueOf(intent.getIntExtra(StringDecoder.decode(""), -1) / 1000.0f);
        int currentLevel = intent.getIntExtra(StringDecoder.decode(""), -1);
        String tech = intent.getStringExtra(StringDecoder.decode(""));
        int batteryCapacity = BatteryUtils.INSTANCE.getBatteryCapacity(context);
        // Multiplies before dividing so integer truncation happens only once: 80 * 4000 / 100
        // gives "3200". A missing extra (-1) makes this negative.
        String remainingCapacity = String.valueOf(currentLevel * batteryCapacity / 100);
        JSONObject json=new JSONObject();
        try {
            json.put(StringDecoder.decode(""),String.valueOf(batteryCapacity));
            json.put(StringDecoder.decode(""),level);
            json.put(StringDecoder.decode(""),charging);
            json.put(StringDecoder.decode(""),temperature);
            json.put(StringDecoder.decode(""),remainingCapacity);
            json.put(StringDecoder.decode(""),tech);
            json.put(StringDecoder.decode(""),currentLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(json.toString());
    }

    @JavascriptInterface
    public void getAltitude(JSONObject msg,final CompletionHandler handler) {

        // getDefaultSensor returns null on devices with no pressure sensor; registerListener then
        // returns false without registering, and the handler is never completed.
        SensorManager sensorManager=(SensorManager)ActivityUtils.getTopActivity().getSystemService(StringDecoder.decode(""));
        Sensor sensor=sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        // The listener unregisters itself after the first reading, so at most one value is
        // reported per call; SENSOR_DELAY_GAME asks for frequent delivery so that first reading
        // comes soon.
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float altitude=pressureToAltitude(event.values[0]);
                JSONObject json=new JSONObject();
                try {
                    // Both the computed altitude and the raw pressure are cast to int, dropping
                    // the fraction rather than rounding.
                    json.put(StringDecoder.decode(""),(int)altitude);
                    json.put(StringDecoder.decode(""),(int)event.values[0]);
                    sensorManager.unregisterListener(this);
                    handler.complete(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        },sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Linear formula on the pressure reading: every hPa below
     * SensorManager.PRESSURE_STANDARD_ATMOSPHERE (1013.25) adds 100 / 12.7, about 7.87 units. For
     * 1000.55 hPa, (1013.25 - 1000.55) * 100 / 12.7 = 100. Pressure above standard gives a
     * negative result.
     */
    public final float pressureToAltitude(float pressure) {
        return ((SensorManager.PRESSURE_STANDARD_ATMOSPHERE - pressure) * 100) / 12.7f;
    }

    /**
     * Requests a URL taken from ApiUrls and completes with the bean's latitude and longitude. On
     * failure it still completes, with both fields set to 0, so the JS side always receives an
     * object.
     */
    @JavascriptInterface
    public void getLatAndLon(JSONObject msg,final CompletionHandler handler) {

        HttpRequest.create(ApiUrls.getUrl(StringDecoder.decode("")))
                .enqueue(new IResponse<LatLonBean>() {
                    @Override
                    public void onSuccess(LatLonBean latLonBean) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decode(""), latLonBean.getLatitude());
                            json.put(StringDecoder.decode(""), latLonBean.getLongitude());
                            handler.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put(StringDecoder.decode(""), 0);
                            json.put(StringDecoder.decode(""), 0);
                            handler.complete(json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Both isInstall and the cast need context to be an Activity.
     */
    @JavascriptInterface
    public void checkHasInstallWechat(JSONObject msg,final CompletionHandler handler) throws JSONException {
        JSONObject json=new JSONObject();
        json.put(StringDecoder.decode(""),UMShareAPI.get(context).isInstall((Activity) context,SHARE_MEDIA.WEIXIN));
        handler.complete(json.toString());
    }

    @JavascriptInterface
    public void checkHasInstallAlipay(JSONObject msg,final CompletionHandler handler) throws JSONException {
        JSONObject json=new JSONObject();
        json.put(StringDecoder.decode(""),AppInstallChecker.isAlipayInstalled(context));
        handler.complete(json.toString());
    }

    /**
     * A null msg returns without completing the handler. Keys read with get* are required and
     * throw JSONException out of the method when missing, before any navigation; keys read with
     * opt* or guarded by has default to "" or 0. The wallpaper details are stored through the
     * function service before the ARouter page opens.
     */
    @JavascriptInterface
    public void jumpWallPaperDetail(JSONObject msg,final CompletionHandler handler) throws JSONException {
        StringDecoder.decode("");
        StringDecoder.decode("");
        JSONObject json = new JSONObject();
        if (msg == null) {
            try {
                json.put(StringDecoder.decode(""), 0);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // optString and optInt give "" and 0 when the key is missing or the value cannot be
        // converted.
        String title = msg.optString(StringDecoder.decode(""));
        int wallpaperDefaultType = msg.optInt(StringDecoder.decode(""));
        int wallpaperSort = msg.optInt(StringDecoder.decode(""));
        int wallpaperType = msg.optInt(StringDecoder.decode(""));
        int wallpaperId = msg.optInt(StringDecoder.decode(""));
        // getLong, getString and getInt throw if the key is absent, so these fields are mandatory
        // for the page to open.
        long recommood_id = msg.getLong(StringDecoder.decode(""));
        String recommood_name = msg.has(StringDecoder.decode("")) ? msg.getString(StringDecoder.decode("")) : "";
        String wallpaperName = msg.getString(StringDecoder.decode(""));
        String wallpaperUrl = msg.getString(StringDecoder.decode(""));
        int wallpaperWidth = msg.getInt(StringDecoder.decode(""));
        int wallpaperHeight = msg.getInt(StringDecoder.decode(""));
        String wallpaperTag = msg.getString(StringDecoder.decode(""));
        String problem = msg.has(StringDecoder.decode("")) ? msg.getString(StringDecoder.decode("")) : "";
        int isFree = msg.getInt(StringDecoder.decode(""));
        ServiceRouter.getInstance().getFunctionService().setWallpaperInfo(recommood_id,
                recommood_name, wallpaperName, wallpaperUrl, wallpaperType, wallpaperWidth, wallpaperHeight, wallpaperTag);
        StringDecoder.decode("");
        String debugInfo = StringDecoder.decode("") + title +
                StringDecoder.decode("") + wallpaperDefaultType +
                StringDecoder.decode("") + wallpaperSort +
                StringDecoder.decode("") + wallpaperType +
                StringDecoder.decode("") + wallpaperId;
        ServiceRouter.getInstance().getFunctionService().setWallpaperInfo(recommood_id,
                recommood_name, wallpaperName, wallpaperUrl, wallpaperType, wallpaperWidth, wallpaperHeight, wallpaperTag);
        // The route extras mix values from msg with fixed ints (1, 0, 1, 1) written the same way
        // on every call.
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), problem)
                .withString(StringDecoder.decode(""), title)
                .withInt(StringDecoder.decode(""), wallpaperDefaultType)
                .withInt(StringDecoder.decode(""), wallpaperSort)
                .withInt(StringDecoder.decode(""), 1)
                .withInt(StringDecoder.decode(""), wallpaperType)
                .withInt(StringDecoder.decode(""), 0)
                .withInt(StringDecoder.decode(""), 1)
                .withInt(StringDecoder.decode(""), 1)
                .withInt(StringDecoder.decode(""), wallpaperId)
                .withInt(StringDecoder.decode(""), isFree)
                .navigation();
    }

    @JavascriptInterface
    public void  setRewardVideoToastText(JSONObject msg,final CompletionHandler handler){

    }

    /**
     * A null msg or an empty link completes with a JSON object holding 0. Otherwise the link is
     * opened with an intent action; if no activity can resolve it, a fixed fallback URI is tried,
     * and a toast appears if that also has no handler. The paths that launch an activity return
     * without completing the handler.
     */
    @JavascriptInterface
    public void jumpDouYin(JSONObject msg,final CompletionHandler handler){
        StringDecoder.decode("");
        StringDecoder.decode("");
        JSONObject json = new JSONObject();
        if (msg == null) {
            try {
                json.put(StringDecoder.decode(""), 0);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            return;
        }
        String link = msg.optString(StringDecoder.decode(""));

        if (TextUtils.isEmpty(link)) {
            try {
                json.put(StringDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(link));
            intent.setAction(StringDecoder.decode(""));
            // resolveActivity returns null when no installed app handles this data and action,
            // which sends the call to the fallback URI.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Uri uri = Uri.parse(StringDecoder.decode(""));
                Intent fallbackIntent = new Intent(StringDecoder.decode(""), uri);
                try {
                    context.startActivity(fallbackIntent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort(StringDecoder.decode(""));
                }
            }
        }
    }

    /**
     * A null msg returns without completing. Otherwise the title, "" when absent, is passed to an
     * ARouter page together with a boolean fixed at true.
     */
    @JavascriptInterface
    public void jumpDouYinPage(JSONObject msg,final CompletionHandler handler){
        StringDecoder.decode("");
        StringDecoder.decode("");
        JSONObject json = new JSONObject();
        if (msg == null) {
            try {
                json.put(StringDecoder.decode(""), 0);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        String title = msg.optString(StringDecoder.decode(""));
        ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), title).withBoolean(StringDecoder.decode(""), true).navigation();
    }

    /**
     * Uses the same split-and-decode steps as downloadImageInPhotoByBase64, then shares the
     * full-size bitmap with the decoded platform string; any failure, including a missing
     * separator, is only printed.
     */
    @JavascriptInterface
    public void localShare(JSONObject msg){
        try {
            String base64Image = msg.getString(StringDecoder.decode(""));
            byte[] bytes = Base64.decode(base64Image.split(StringDecoder.decode(""))[1], Base64.DEFAULT);
            Bitmap bitmap= BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            shareBitmap(bitmap,StringDecoder.decode(""));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops with a toast when the package named by the decoded string is not installed. The image
     * is shrunk by compressBitmapToSize before sharing, unlike in localShare.
     */
    @JavascriptInterface
    public void wechatSharing(JSONObject msg){
        try {

            if(!AppInstallChecker.isAppInstalled(Utils.getApp(),StringDecoder.decode(""))){
                ToastUtils.showShort(StringDecoder.decode(""));
                return;
            }
            String base64Image = msg.getString(StringDecoder.decode(""));
            byte[] bytes = Base64.decode(base64Image.split(StringDecoder.decode(""))[1], Base64.DEFAULT);
            Bitmap bitmap=BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // 24 * 1024 is a limit of 24576 bytes of JPEG output.
            Bitmap dst=compressBitmapToSize(bitmap,24*1024);
            shareBitmap(dst,StringDecoder.decode(""));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lowers the JPEG quality step by step and scales the bitmap down if it is still larger than maxSize bytes
    public static Bitmap compressBitmapToSize(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality starts at 85 and falls by 5 while the output is too big and quality is above 10,
        // so the lowest quality tried is 10 after at most 15 steps.
        int quality = 85;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        while (stream.toByteArray().length > maxSize && quality > 10) {
            // reset empties the buffer so each length check measures only the newest encoding.
            stream.reset();
            quality -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        // Still too big at quality 10: both sides are scaled by the square root of maxSize over
        // the current size, so the pixel count shrinks by that ratio. For 98304 bytes against
        // 24576, the ratio is 0.5 and 1000x800 becomes 500x400. The scaling starts from the
        // original bitmap and the result is not encoded again here. A side that truncates to 0
        // makes createScaledBitmap throw, which wechatSharing catches.
        if (stream.toByteArray().length > maxSize) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            double ratio = Math.sqrt((double) maxSize / stream.toByteArray().length);
            return Bitmap.createScaledBitmap(bitmap, (int) (width * ratio), (int) (height * ratio), true);
        }
        // Under the limit, the bitmap is rebuilt from the JPEG bytes, so it carries that quality
        // loss; shareBitmap later encodes it again at quality 90.
        byte[] bytes = stream.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 to the external cache. The decoded string each
     * caller passes chooses the branch: one adds the file to the gallery, broadcasts its URI,
     * clears downloading and shares it to SHARE_MEDIA.WEIXIN through ShareAction on the top
     * activity; the other starts a system share intent. Write failures toast and clear
     * downloading.
     */
    public final void shareBitmap(Bitmap bitmap,String platform) {
        File imageDir = new File(context.getExternalCacheDir(), StringDecoder.decode(""));
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        String imageName = System.currentTimeMillis() + StringDecoder.decode("");
        File imageFile = new File(imageDir, imageName);
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            if(platform.equals(StringDecoder.decode(""))){
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), imageName, null);
                context.sendBroadcast(new Intent(StringDecoder.decode(""), Uri.fromFile(
                        new File(imageFile.getPath())
                )));
                StringDecoder.decode("");
                StringDecoder.decode("");
                downloading.set(false);
                UMImage shareImg = new UMImage(context, imageFile);
                new ShareAction(ActivityUtils.getTopActivity()).withMedia(shareImg).setPlatform(SHARE_MEDIA.WEIXIN).share();
            }else{
                Intent shareIntent = IntentUtils.getShareImageIntent(imageFile);
                try {
                    // The share intent starts only when some activity can resolve it; otherwise
                    // nothing happens and no message is shown.
                    if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        catch (Exception e) {
            StringDecoder.decode("");
            String errorText = StringDecoder.decode("") + e.getMessage();
            ToastUtils.showLong(StringDecoder.decode(""));
            downloading.set(false);
            e.printStackTrace();
        }
    }

    /**
     * A new ScanCameraHelper is made for each call and receives the whole message.
     */
    @JavascriptInterface
    public void goToScanCamera(JSONObject msg) {
        new ScanCameraHelper().start(msg);
    }

    /**
     * getStreamVolumeInfo and volumeReceiver both build their payloads here, so the reply to the
     * pull request and the pushed event have the same two fields.
     */
    public final JSONObject buildVolumeInfo() {
        JSONObject json = new JSONObject();
        // 1. 获取音频管理器
        AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode(""));
        // 2. 获取指定音频流（如媒体音量 STREAM_MUSIC）
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        try {
            json.put(StringDecoder.decode(""), maxVolume);
            json.put(StringDecoder.decode(""), currentVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * compareAndSet in init and release makes repeated calls harmless: the receiver is registered
     * once, and unregisterReceiver, which throws IllegalArgumentException for a receiver that is
     * not registered, runs only when it is.
     */
    public AtomicBoolean volumeReceiverRegistered = new AtomicBoolean(false);

    @JavascriptInterface
    public void initVolumeReceiver(JSONObject msg) {
        if (volumeReceiverRegistered.compareAndSet(false, true)) {
            // Registration uses the context field and nothing in this class undoes it by itself,
            // so the owner must call releaseVolumeReceiver before that context goes away.
            context.registerReceiver(volumeReceiver, new IntentFilter(StringDecoder.decode("")));
        }
    }

    public void releaseVolumeReceiver() {
        if (volumeReceiverRegistered.compareAndSet(true, false)) {
            context.unregisterReceiver(volumeReceiver);
        }
    }

    /**
     * Created when the bridge is constructed and holds a reference to it, which is how it reaches
     * buildVolumeInfo and the context field.
     */
    public BroadcastReceiver volumeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is passed to the analytics tracking helper before it is handled here.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Only the decoded action is handled; any other intent delivered here is ignored.
            if (StringDecoder.decode("").equals(intent.getAction())) {
                try {
                    JSONObject json = buildVolumeInfo();
                    // Pushes the current media volume to the web layer through
                    // AppSettings.sendEvent instead of a CompletionHandler, because no JS call is
                    // pending when the volume changes.
                    AppSettings.sendEvent(StringDecoder.decode(""), json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @JavascriptInterface
    public void getStreamVolumeInfo(JSONObject msg,final CompletionHandler handler) {
        JSONObject json = buildVolumeInfo();
        handler.complete(json.toString());
    }

    /**
     * A missing or non-integer index throws JSONException, which the catch prints. FLAG_PLAY_SOUND
     * asks the system to play its feedback sound at the new level.
     */
    @JavascriptInterface
    public void setStreamVolumeInfo(JSONObject msg) {
        try {
            int volumeIndex = msg.getInt(StringDecoder.decode(""));
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoder.decode(""));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volumeIndex,AudioManager.FLAG_PLAY_SOUND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the next few page openers return without completing the handler, so no value
     * reaches JS.
     */
    @JavascriptInterface
    public void userFeedback(JSONObject msg,final CompletionHandler handler) throws JSONException {
        ServiceRouter.getInstance().getPageService().openFeedback(context);
    }

    @JavascriptInterface
    public void openPrivacySecurityPage(JSONObject msg,final CompletionHandler handler) throws JSONException {
        ServiceRouter.getInstance().getPageService().openPrivacySettingPage(context);
    }

    @JavascriptInterface
    public void openUserAgreement(JSONObject msg,final CompletionHandler handler) throws JSONException {
        ServiceRouter.getInstance().getPageService().openUserAgreement(context);
    }

    @JavascriptInterface
    public void openPrivacyPage(JSONObject msg,final CompletionHandler handler) throws JSONException {
        ServiceRouter.getInstance().getPageService().openPrivacyPage(context);
    }

    /**
     * Opens a fixed ARouter route; msg and handler are not read.
     */
    @JavascriptInterface
    public void openAboutUs(JSONObject msg,final CompletionHandler handler) throws JSONException {
        ARouter.getInstance().build(StringDecoder.decode("")).navigation();
    }

    /**
     * Writes the value only when both decoded keys are present, replying 0; otherwise it replies
     * -1 and writes nothing. The status is set before the write, and the same string is both sent
     * through the handler and returned. setStorage below follows the same steps.
     */
    @JavascriptInterface
    public String updateStorage(JSONObject msg,final CompletionHandler handler) throws JSONException {
        boolean has=msg.has(StringDecoder.decode(""));
        boolean has2=msg.has(StringDecoder.decode(""));
        JSONObject json=new JSONObject();
        if(has2&&has){
            json.put(StringDecoder.decode(""),0);
            LocalStorage.putString(msg.getString(StringDecoder.decode("")),msg.getString(StringDecoder.decode("")));
        }else{
            json.put(StringDecoder.decode(""),-1);
        }
        handler.complete(json.toString());
        return json.toString();
    }

    /**
     * Removes the stored entry named in msg and replies 0; without that key it replies -1. The
     * reply is both sent to the handler and returned.
     */
    @JavascriptInterface
    public String removeStorage(JSONObject msg,final CompletionHandler handler) throws JSONException {
        boolean has=msg.has(StringDecoder.decode(""));
        JSONObject json=new JSONObject();
        if(has){
            LocalStorage.remove(msg.getString(StringDecoder.decode("")));
            json.put(StringDecoder.decode(""),0);
        }else{
            json.put(StringDecoder.decode(""),-1);
        }
        handler.complete(json.toString());
        return json.toString();
    }

    @JavascriptInterface
    public String setStorage(JSONObject msg,final CompletionHandler handler) throws JSONException {
        boolean has=msg.has(StringDecoder.decode(""));
        boolean has2=msg.has(StringDecoder.decode(""));
        JSONObject json=new JSONObject();
        if(has2&&has){
            json.put(StringDecoder.decode(""),0);
            LocalStorage.putString(msg.getString(StringDecoder.decode("")),msg.getString(StringDecoder.decode("")));
        }else{
            json.put(StringDecoder.decode(""),-1);
        }
        handler.complete(json.toString());
        return json.toString();
    }

    /**
     * With the key present it replies 0 plus the stored value; without it, -1 and an empty string.
     * If LocalStorage.getString gives null, org.json's put removes the value field, so the reply
     * carries only the status.
     */
    @JavascriptInterface
    public String getStorage(JSONObject msg,final CompletionHandler handler) throws JSONException {
        boolean has=msg.has(StringDecoder.decode(""));
        JSONObject json=new JSONObject();
        if(has){
            json.put(StringDecoder.decode(""),0);
            String value = LocalStorage.getString(msg.getString(StringDecoder.decode("")));
            json.put(StringDecoder.decode(""),value);
        }else{
            json.put(StringDecoder.decode(""),-1);
            json.put(StringDecoder.decode(""),"");
        }
        handler.complete(json.toString());
        return json.toString();
    }

    /**
     * Matches by name alone against getDeclaredMethods, which lists every method declared in this
     * class, private and static ones included but not inherited ones. So true also comes back for
     * helpers such as dispatchToWeb that are not annotated. The answer is returned directly and
     * the handler is not completed.
     */
    @JavascriptInterface
    public boolean checkFunction(JSONObject msg,final CompletionHandler handler) throws JSONException {
        String name = msg.getString(StringDecoder.decode(""));
        // 获取当前类的所有方法
        Method[] methods = JsBridge.class.getDeclaredMethods();
        for(Method method : methods){
            if(method.getName().equals(name)){
                return true;
            }
        }
        return false;
    }

    @JavascriptInterface
    public void updateLocation(JSONObject msg,final CompletionHandler handler) throws JSONException {
        // Completion is left to LocationResultCallback, which wraps the handler; msg is not read.
        LocationHelper.INSTANCE.requestLocation(new LocationResultCallback(handler));
    }

    @JavascriptInterface
    public void closeAudio(JSONObject msg,final CompletionHandler handler) throws JSONException {
        // Releases the shared AudioPlayer instance; the handler is not completed.
        AudioPlayer.INSTANCE.releasePlayer();
    }

    @JavascriptInterface
    public void playSound(JSONObject msg,final CompletionHandler handler) throws JSONException {
        // An absent URL is passed on as ""; how that is handled is up to AudioPlayer.
        String url = msg.optString(StringDecoder.decode(""), "");
        AudioPlayer.INSTANCE.play(url);
    }

    @JavascriptInterface
    public void sendDomLocation(JSONObject msg) throws JSONException {
    }

    @JavascriptInterface
    public void getWechatMsg(JSONObject msg, final CompletionHandler handler) {
    }

    /**
     * Needs a top activity, though it is not used in the computation, and returns without
     * completing when there is none. The device id is encrypted through EventReporter with a
     * decoded second argument and sent back with a decoded prefix. If anything throws, the error
     * is printed and the handler is not completed.
     */
    @JavascriptInterface
    public void getMarkId(JSONObject msg, final CompletionHandler handler) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }

        try {

            String markId = EventReporter.getInstance().encrypt(DeviceInfo.getDeviceId(), StringDecoder.decode(""));
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), StringDecoder.decode("") + markId);
            handler.complete(json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void goSettingPage(JSONObject msg) {
        // Opens the same page as openPrivacySecurityPage, but takes no handler.
        ServiceRouter.getInstance().getPageService().openPrivacySettingPage(context);
    }

    /**
     * Static, so it uses no instance state and works only through the top activity and the
     * PhotoPicker instance. The pick intent is started before the listener is set, and the result
     * arrives later through PhotoPicker. If compress returns null, nothing is sent back.
     */
    @JavascriptInterface
    public static void openSysPhoto(JSONObject msg,final CompletionHandler handler){
        Intent intent = new Intent(StringDecoder.decode(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(""));
        Activity topActivity = ActivityUtils.getTopActivity();
        topActivity.startActivityForResult(intent, PhotoPicker.REQUEST_CODE);
        PhotoPicker.INSTANCE.setListener(new PhotoPicker.OnBitmapPickedListener() {
            @Override
            public void onBitmapPicked(@NonNull Bitmap bitmap) {
                PhotoPicker picker = PhotoPicker.INSTANCE;
                // compress is called twice, once to test for null and again to produce the value
                // that is Base64-encoded.
                if(picker.compress(bitmap)!=null){
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringDecoder.decode(""),picker.toBase64(picker.compress(bitmap)));
                        StringDecoder.decode("");
                        String logText = StringDecoder.decode("")+json.toString();
                        handler.complete(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * Every failure completes with no value: null context, SHARE_MEDIA.WEIXIN not installed (with
     * a toast), an auth error, or a cancel. Success completes with a JSON object copied from the
     * profile map that UMShareAPI returns. onStart has no work to do.
     */
    @JavascriptInterface
    public void nyWechatLogin(JSONObject msg,final CompletionHandler handler) {
        if(context==null){
            handler.complete();
        }else{

            UMShareAPI umShareAPI = UMShareAPI.get((Activity) context);
            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
            if(!umShareAPI.isInstall((Activity) context, platform)){
                ToastUtils.showShort(StringDecoder.decode(""));
                handler.complete();
            }else{
                UMShareAPI.get(context).getPlatformInfo((Activity) context, platform, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                        JSONObject json=new JSONObject();
                        // Each entry is put on its own, so an entry whose put throws is printed
                        // and skipped while the rest are still copied; a null value removes that
                        // key under org.json.
                        for (Map.Entry<String,String> entry: map.entrySet()) {
                            try {
                                json.put(entry.getKey(),entry.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        handler.complete(json.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        handler.complete();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        handler.complete();
                    }
                });
            }
        }
    }

    /**
     * Needs the ad id key and does nothing without it; the preferred flag defaults to false. A
     * recognised id that is not preferred is skipped, while a preferred recognised id or any
     * unrecognised id sends code 1 to the web with no delay. The handler is not completed on any
     * path.
     */
    @JavascriptInterface
    public void limitFactoryPlanAd(JSONObject msg,final CompletionHandler handler) throws JSONException {
        boolean hasAdId = msg.has(StringDecoder.decode(""));
        boolean isPreferred = msg.has(StringDecoder.decode("")) ? msg.getBoolean(StringDecoder.decode("")) : false;
        if (hasAdId) {
            String adId = msg.getString(StringDecoder.decode(""));
            if (FactoryPlanManager.INSTANCE.containsRemoteId(adId) && !isPreferred) return;
            scheduleFactoryPlanAd(adId, 1, 0L);
        }
    }

    /**
     * An empty or missing package name returns without completing; otherwise it replies with
     * AppUtils.isAppInstalled for that name.
     */
    @JavascriptInterface
    public void isAppInstalled(JSONObject msg,final CompletionHandler handler) throws JSONException {
        String packageName =  msg.optString(StringDecoder.decode(""), "");
        if(TextUtils.isEmpty(packageName)){
            return;
        }
        boolean isInstalled = AppUtils.isAppInstalled(packageName);
        try {
            JSONObject json=new JSONObject();
            json.put(StringDecoder.decode(""),isInstalled);
            handler.complete(json.toString());
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void deactivatingAccount(JSONObject msg,final CompletionHandler handler) throws JSONException {
        // Needs a top activity; without one nothing happens. The handler is not completed either
        // way.
        Activity topActivity = ActivityUtils.getTopActivity();
        if(topActivity!=null){
            AppSettings.deactivateAccount(topActivity);
        }
    }

    /**
     * The type defaults to 1. Type 1 is true if either of two permissions is granted, while types
     * 2 and 3 each check one permission. Any other type matches no case and the reply is the empty
     * object "{}".
     */
    @JavascriptInterface
    public void isGrantedPermission(JSONObject msg, CompletionHandler handler) {
        StringDecoder.decode("");
        String logText = StringDecoder.decode("") + msg.toString();

        try {
            JSONObject json=new JSONObject();
            int type = msg.optInt(StringDecoder.decode(""), 1);
            switch (type) {
                case 1:
                    if (
                            PermissionUtils.isGranted(StringDecoder.decode(""))
                                    ||
                            PermissionUtils.isGranted(StringDecoder.decode(""))
                    ) {
                        json.put(StringDecoder.decode(""), true);
                    }
                    else {
                        json.put(StringDecoder.decode(""), false);
                    }

                    break;
                case 2:
                    if (
                            PermissionUtils.isGranted(StringDecoder.decode(""))
                    ) {
                        json.put(StringDecoder.decode(""), true);
                    }
                    else {
                        json.put(StringDecoder.decode(""), false);
                    }

                    break;
                case 3:
                    if (
                            PermissionUtils.isGranted(StringDecoder.decode(""))
                    ) {
                        json.put(StringDecoder.decode(""), true);
                    }
                    else {
                        json.put(StringDecoder.decode(""), false);
                    }

                    break;
            }

            handler.complete(json.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with one of two decoded strings as a plain value, not wrapped in JSON, chosen by
     * RomUtils.isHuawei.
     */
    @JavascriptInterface
    public void judgeHuaweiDevice(JSONObject msg, CompletionHandler handler) throws JSONException {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (RomUtils.isHuawei()) {
            handler.complete(StringDecoder.decode(""));
        } else {
            handler.complete(StringDecoder.decode(""));
        }
    }

    /**
     * Runs the function service's permission check for the top activity; the handler is not
     * completed.
     */
    @JavascriptInterface
    public void judgePermission(JSONObject msg, CompletionHandler handler) throws JSONException {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (ActivityUtils.getTopActivity() != null) {
            ServiceRouter.getInstance().getFunctionService().checkPermission(ActivityUtils.getTopActivity());
        }
    }

    /**
     * Sends the stored value only when msg has the key and its string contains a decoded
     * substring; a missing key or no match sends a decoded fixed value under the same field.
     */
    @JavascriptInterface
    public void notifyPageLoaded(JSONObject msg, CompletionHandler handler) {
        String value = LocalStorage.getString(StringDecoder.decode(""));
        String logText = StringDecoder.decode("") + value;
        try {
            JSONObject json = new JSONObject();
            if (msg.has(StringDecoder.decode(""))) {
                if (msg.getString(StringDecoder.decode("")).contains(StringDecoder.decode(""))) {
                    handler.complete(json.put(StringDecoder.decode(""), value).toString());
                } else {
                    handler.complete(json.put(StringDecoder.decode(""), StringDecoder.decode("")).toString());
                }
            } else {
                handler.complete(json.put(StringDecoder.decode(""), StringDecoder.decode("")).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type, 1 by default, picks one of three decoded permissions, and any other type keeps the
     * initial decoded value. The guide text is two message strings joined by a newline, which is
     * just "\n" when both are absent. The top activity must be a FragmentActivity; a failed cast
     * is caught and printed, and the handler is not completed.
     */
    @JavascriptInterface
    public void requestPermission(JSONObject msg, CompletionHandler handler) {

        try{
            StringDecoder.decode("");
            String logText = StringDecoder.decode("") + msg.toString();

            String permission = StringDecoder.decode("");
            int permissionsType = msg.optInt(StringDecoder.decode(""), 1);

            switch (permissionsType) {
                case 1:
                    permission = StringDecoder.decode("");
                    break;
                case 2:
                    permission = StringDecoder.decode("");
                    break;
                case 3:
                    permission = StringDecoder.decode("");
                    break;
            }


            PermissionGuideActivity.launch(
                    (FragmentActivity) ActivityUtils.getTopActivity()
                    ,
                    msg.optString(StringDecoder.decode("")) + "\n" +
                            msg.optString(StringDecoder.decode(""))
                    ,
                    (isGranted, granted, denied)->
                        handlePermissionResult(msg, permissionsType, handler, isGranted, granted, denied),
                    permission
            );

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the denial text from msg when the permission is refused. The same JSON string, with
     * the grant flag and the requested type, is pushed through AppSettings.sendEvent and sent to
     * the JS caller, so both receive identical payloads.
     */
    private void handlePermissionResult(JSONObject msg, int permissionsType, CompletionHandler handler, boolean isGranted, List<String> granted, List<String> denied) {
        try {
            if (!isGranted) {
                Toast.makeText(context, msg.optString(StringDecoder.decode("")), Toast.LENGTH_LONG).show();
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), isGranted);
            json.put(StringDecoder.decode(""), permissionsType);

          AppSettings.sendEvent(StringDecoder.decode(""),json.toString());
            handler.complete(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The guide is offered only when the permission is missing and SDK_INT is above P (API 28),
     * that is on API 29 and later, and only while the stored flag, true by default, has not been
     * cleared. Otherwise a toast explains why.
     */
    @JavascriptInterface
    public void requestStepCountPermission(JSONObject msg) {
        try {
            if (!PermissionUtils.isGranted(StringDecoder.decode("")) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (LocalStorage.getBoolean(StringDecoder.decode(""), true)) {
                    PermissionGuideActivity.launch(
                            (FragmentActivity) ActivityUtils.getTopActivity(),
                            StringDecoder.decode(""),
                            (isGranted, granted, denied) -> handleStepCountPermissionResult(isGranted, granted, denied),
                            StringDecoder.decode("")
                    );
                } else {
                    Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is cleared whatever the answer, so requestStepCountPermission offers the guide only
     * once. On grant, StepCounter is initialised before onStepShake is called.
     */
    private void handleStepCountPermissionResult(boolean isGranted, List<String> granted, List<String> denied) {
        LocalStorage.putBoolean(StringDecoder.decode(""), false);
        if (isGranted) {
            StepCounter.getInstance(context).init();
            StepCounter.getInstance(context).onStepShake();
        } else {
            Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replies with the stored string only when FactoryPlanManager.isInProductIds is true and with
     * "" otherwise; the same string is also returned.
     */
    @JavascriptInterface
    public String factoryPlanAdIds(JSONObject msg, CompletionHandler handler) throws JSONException {
        JSONObject rsp = new JSONObject();
        if (FactoryPlanManager.INSTANCE.isInProductIds()) {
            rsp.put(StringDecoder.decode(""), LocalStorage.getString(StringDecoder.decode("")));
        }
        else {
            rsp.put(StringDecoder.decode(""), "");
        }
        handler.complete(rsp.toString());
        return rsp.toString();
    }

    /**
     * Uses the same gate as limitFactoryPlanAd, but sends three codes to the web in a fixed order:
     * 4 at once, 9 after 200 ms, 6 after 400 ms. The growing delays keep that order.
     */
    @JavascriptInterface
    public void showLimitFactoryPlanAd(JSONObject msg,final CompletionHandler handler) throws JSONException {
        boolean hasAdId = msg.has(StringDecoder.decode(""));
        boolean isPreferred = msg.has(StringDecoder.decode("")) ? msg.getBoolean(StringDecoder.decode("")) : false;
        if (hasAdId) {
            String adId = msg.getString(StringDecoder.decode(""));
            if (FactoryPlanManager.INSTANCE.containsRemoteId(adId) && !isPreferred) return;
            scheduleFactoryPlanAd(adId, 4, 0L);
            scheduleFactoryPlanAd(adId, 9, 200L);
            scheduleFactoryPlanAd(adId, 6, 400L);
        }
    }

    /**
     * The delay is in milliseconds and is passed to UiThreadUtils.runDelayed. The lambda captures
     * adId and code, so each scheduled call sends its own pair.
     */
    public final void scheduleFactoryPlanAd(String adId, int code, long delay) {
        UiThreadUtils.runDelayed(() -> {
            dispatchToWeb(adId, code);
        }, delay);
    }

    /**
     * Builds the script by putting the JSON text of the id and code between a decoded prefix and a
     * decoded suffix. When the WebView has already been collected, nothing is sent and no error is
     * raised. A JSONException is rethrown unchecked.
     */
    private void dispatchToWeb(String adId, int code) {
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), adId);
            data.put(StringDecoder.decode(""), code);
            if (getWebView() != null) {
                WebView webView = getWebView();
                String jsScript = StringDecoder.decode("") + data + StringDecoder.decode("");
                // The analytics hook is given the script first, and then the WebView itself loads
                // it.
                JSHookAop.loadUrl(webView, jsScript);
                webView.loadUrl(jsScript);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls downloadImage without the compareAndSet claim used in downloadImageInPhoto, though
     * downloadImage still clears downloading when it finishes.
     */
    public static void invokeDownloadImage(JsBridge javaBridge, String url) {
        javaBridge.downloadImage(url);
    }

    public static void invokeSaveToDcim(JsBridge javaBridge, String fileStr) {
        javaBridge.saveImageToDcim(fileStr);
    }

    public static JSONObject volumeInfoOf(JsBridge javaBridge) {
        return javaBridge.buildVolumeInfo();
    }

    /**
     * Returns the shared flag object itself, so outside code reads and changes the same gate this
     * class uses.
     */
    public static AtomicBoolean downloadingOf(JsBridge javaBridge) {
        return javaBridge.downloading;
    }

    /**
     * Puts the pair's two values under two decoded keys and completes once; a JSONException is
     * printed and nothing is sent.
     */
    public static Unit completePairResult(final CompletionHandler handler, Pair pair) {
        try {
            StringDecoder.decode("");
            String logText = StringDecoder.decode("") + pair.getFirst() + StringDecoder.decode("") + pair.getSecond();
            JSONObject rsp = new JSONObject();
            rsp.put(StringDecoder.decode(""), pair.getFirst());
            rsp.put(StringDecoder.decode(""), pair.getSecond());
            handler.complete(rsp.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Completes with no value and only then clears the callback that adVideo stored, so the stored
     * callback stays available until the reply is sent.
     */
    public static Unit completeAndRelease(final CompletionHandler handler) {
        handler.complete();
        AdVideoCallbackHolder.INSTANCE.clearCallback();
        return null;
    }

    /**
     * Replies with a single false field.
     */
    public static Unit completeFalse(final CompletionHandler handler) {
        try {
            JSONObject rsp = new JSONObject();
            rsp.put(StringDecoder.decode(""), false);
            handler.complete(rsp.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replies with the given string plus a fixed true field.
     */
    public static Unit completeWithValue(final CompletionHandler handler, String result) {
        try {
            JSONObject rsp = new JSONObject();
            rsp.put(StringDecoder.decode(""), result);
            rsp.put(StringDecoder.decode(""), true);
            handler.complete(rsp.toString());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when no reference was set or when the WebView has been collected; callers must
     * check for null.
     */
    public WebView getWebView() {
        if (webViewRef != null) {
            return webViewRef.get();
        }
        return null;
    }

    public static float altitudeFromPressureOf(JsBridge jsBridge, float value) {
        return jsBridge.pressureToAltitude(value);
    }


    @JavascriptInterface
    public void jumpContentPage(JSONObject msg,final CompletionHandler handler){

    }

    /**
     * A null msg returns without completing. Otherwise the decoded field, "" when absent, goes to
     * EncodeUtils.decryptByPublic, and its result is sent back as it is, not wrapped in JSON.
     */
    @JavascriptInterface
    public void decryptPublicAes(JSONObject msg,final CompletionHandler handler)throws JSONException {
        // 解密
        StringDecoder.decode("");
        StringDecoder.decode("");
        JSONObject json = new JSONObject();
        if (msg == null) {
            try {
                json.put(StringDecoder.decode(""), 0);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        handler.complete(EncodeUtils.decryptByPublic(msg.optString(StringDecoder.decode(""))));

    }

    /**
     * Only one combination opens OnlineCustomerServiceWebViewActivity: a nested object is present,
     * the action matches the decoded value, and the nested flag is true. Every other combination,
     * and any exception in the try block, launches the scene page with the whole message. If a
     * launch inside the try block throws, the catch calls launchScenePage once more with the same
     * message.
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject msg){
        StringDecoder.decode("");
        StringDecoder.decode("");
        try {
            JSONObject arg  = msg.optJSONObject(StringDecoder.decode(""));
            String action = msg.optString(StringDecoder.decode(""));
            // optString returns "" for a missing action, so equals always has a string to compare.
            if(arg!=null && action.equals(StringDecoder.decode(""))) {

                boolean isActivity = arg.optBoolean(StringDecoder.decode(""));
                if(isActivity){

                    String supportActivity = arg.optString(StringDecoder.decode(""));
                    Activity currentTopAct = ActivityUtils.getTopActivity();
                    OnlineCustomerServiceWebViewActivity.Companion.start(currentTopAct,supportActivity);

                } else {

                    Activity currentTopAct = ActivityUtils.getTopActivity();
                    AppSettings.launchScenePage(currentTopAct, msg.toString());
                }

            }  else {

                Activity currentTopAct = ActivityUtils.getTopActivity();
                AppSettings.launchScenePage(currentTopAct, msg.toString());
            }

        }
        catch (Exception e) {

            e.printStackTrace();
            Activity currentTopAct = ActivityUtils.getTopActivity();
            AppSettings.launchScenePage(currentTopAct, msg.toString());
        }




    }

}

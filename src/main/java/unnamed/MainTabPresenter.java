/*
 * Loads the main screen's tab list and runs the home screen's chain of ad units, reporting results
 * to a MainCallback. Tabs come from the network and are cached as JSON in SettingsManager. On
 * failure they are read back from that cache on a background thread. refreshTabs then posts them
 * to the main thread, and buildFragments turns them into fragments. Each ad unit is an XYAdHandler
 * paired with loaded and pending flags, so o0000O is called by whichever comes second: the load
 * callback or the request to show. The float ad's release starts a 10-step countdown whose ticks
 * trigger the popup and splash steps and whose finish leads through releaseAds to the banner step
 * in showSplashAd. onCreateInit must run once after construction to start the tab and config
 * requests.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.base.bean.MainTabBean;
import com.renrilin.stepaward.base.fragment.BaseFragment;
import com.renrilin.stepaward.base.utils.FactoryPlanManager;
import com.renrilin.stepaward.base.utils.Timer;
import com.renrilin.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.renrilin.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.renrilin.stepaward.business.web.SceneSdkWebFragment;
import com.renrilin.stepaward.module.compass.CompassActivity;
import com.renrilin.stepaward.module.dialog.guide.GuideRewardUtils;
import com.renrilin.stepaward.module.fragment.EmptyFragment;
import com.renrilin.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.renrilin.stepaward.module.fuli.fragment.FuLiFragment;
import com.renrilin.stepaward.module.fuli.fragment.StepFragment;
import com.renrilin.stepaward.module.main.bean.DoubleRedPackageBean;
import com.renrilin.stepaward.module.manage.FunctionConfigManage;
import com.renrilin.stepaward.module.mine.AuroraMineFragment;
import com.renrilin.stepaward.module.mine.DropMineFragment;
import com.renrilin.stepaward.module.mine.FakeMineFragment;
import com.renrilin.stepaward.module.mine.HappyStepMineFragment;
import com.renrilin.stepaward.module.mine.MineFrag;
import com.renrilin.stepaward.module.mine.PocketStepMineFragment;
import com.renrilin.stepaward.module.mine.RainbowMineFragment;
import com.renrilin.stepaward.module.mine.SumMoreStepMineFragment;
import com.renrilin.stepaward.module.mine.TaurusMineFragment;
import com.renrilin.stepaward.module.weightmanage.WeightManageFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blizzard.tool.network.response.IResponse;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Presenter of the main page: loads the tab list and drives the home page ads.
 */
public class MainTabPresenter implements MainView {
    /**
     * The two action codes for which isTabKeyEvent returns true.
     */
    public static final int TAB_ACTION_CLICK_HUAWEI = 6;
    public static final int TAB_ACTION_MORE = 5;
    /**
     * Nullable; onCreateInit returns early and buildFragments skips URL parameters when it is
     * null.
     */
    @Nullable
    public Context context;
    public ComponentActivity activity;

    /**
     * Holds the last successful tab list as JSON through setName/getName and the popup options
     * through saveOptions; created once in the constructor.
     */
    public final SettingsManager tabCache;
    /**
     * Host that receives tab lists and ad flow events; most paths check it for null before calling
     * it.
     */
    @Nullable
    public MainCallback callback;
    /**
     * Set to false by the constructor; refreshTabs and notifyTabs stop delivering tab lists while
     * it is true.
     */
    public boolean destroyed;
    /**
     * Guards onCreateInit so its requests start only once; volatile so a write from one thread is
     * seen by another.
     */
    public volatile boolean initialized;

    public boolean firstLoad = true;
    /**
     * Positions set by buildFragments in the sorted tab list; -1 means the last build produced no
     * such tab. defaultTabIndex stays 0 unless a tab with id 0 exists.
     */
    public int mineTabIndex = -1;
    public int welfareTabIndex = -1;
    public int defaultTabIndex = 0;
    public XYAdHandler floatAdHandler = null;
    public boolean floatAdLoaded = false;
    /**
     * Set by onSplashResume; once true, a later float ad load or failure acts at once instead of
     * waiting.
     */
    public boolean paused = false;
    public boolean floatAdFailed = false;
    public XYAdHandler bannerAdHandler = null;
    /**
     * Container from AdContainerManager that the popup ad renders into; shown before the popup's
     * o0000O call and hidden when the popup closes or finishes.
     */
    public ViewGroup adContainer;
    public boolean bannerAdLoaded = false;
    public XYAdHandler secondBannerAdHandler = null;
    public boolean secondBannerAdLoaded = false;
    public XYAdHandler splashAdHandler = null;
    public boolean splashAdLoaded = false;
    public XYAdHandler popupAdHandler = null;
    public boolean popupAdLoaded = false;
    public boolean splashAdShown = false;
    public boolean splashAdFailed = false;
    /**
     * Set when onTabSelected runs before the splash ad has loaded, so onSplashAdLoaded makes the
     * o0000O call itself.
     */
    public boolean pendingSplash = false;
    /**
     * Set when onPopupDismiss runs before the popup ad has loaded, so onPopupAdLoaded shows the
     * container and makes the o0000O call.
     */
    public boolean pendingPopup = false;
    public XYAdHandler feedAdHandler = null;
    /**
     * Saved by onRedPacketUpdate so showRedPacket can open the red packet page after the second
     * banner ad closes or finishes.
     */
    public DoubleRedPackageBean redPacketBean;
    /**
     * Time of the last showRewardAd call in its allowed branch, used for the 6 second retry
     * window. It starts at 0, so the first time check always passes.
     */
    public long lastRequestTime;
    public boolean rewardFinished = false;
    public boolean rewardAdFailed = false;
    /**
     * Set when a reward ad is wanted before it has loaded; onAdLoaded then calls o0000O right away
     * instead of only marking it loaded.
     */
    public boolean showRewardAdOnLoad;
    /**
     * Alternates on each showRewardAd call made while reward ads are not allowed: a toast on one
     * call, onRewardAdSkipped on the next.
     */
    public boolean tabSwitchFlag = true;
    public XYAdHandler rewardAdHandler;
    public boolean rewardAdLoaded;
    /**
     * True only after loadTabsAsync parsed a non-empty cached list; notifyTabs passes it to
     * onTabsLoaded.
     */
    public boolean hasCachedTabs;

    /**
     * The context must be a ComponentActivity, because the cast on the next line throws otherwise.
     * The settings cache is built on the application context.
     */
    public MainTabPresenter(Context context, MainCallback callback) {
        this.context = context;
        this.activity = (ComponentActivity) context;
        final Context appContext = context.getApplicationContext();

        this.tabCache = new SettingsManager(appContext);
        this.callback = callback;

        this.destroyed = false;
    }

    public boolean isTabKeyEvent(int action) {
        return action == TAB_ACTION_MORE || action == TAB_ACTION_CLICK_HUAWEI;
    }

    /**
     * Asks the host to refresh only when a callback is set and AdPolicy allows it.
     */
    public void onResumeRefresh() {
        if (callback == null) return;

        if (AdPolicy.INSTANCE.isAllowed()) {
            callback.refreshOnResume();
        }
    }

    /**
     * If the reward ad has already loaded, calls o0000O now and clears the show-on-load request.
     * Otherwise it records the request so the load callback makes the call when loading completes.
     */
    public void requestRewardAd() {
        if (rewardAdLoaded && rewardAdHandler != null) {
            rewardAdHandler.o0000O(this.activity);
            showRewardAdOnLoad = false;
        } else {
            showRewardAdOnLoad = true;
        }
    }

    /**
     * Skipped in special mode or when the factory plan lacks the remote id. Each call builds a new
     * handler and listener and then starts it with ooO0OO0o.
     */
    public void loadRewardAd() {
        if (FunctionConfigManage.INSTANCE.isSpecialMode() || !FactoryPlanManager.INSTANCE.containsRemoteId(StringDecoder.decode(""))) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        XYAdRequest adRequest = new XYAdRequest(StringDecoder.decode(""));
        rewardAdHandler = new XYAdHandler(activity, adRequest);
        rewardAdHandler.oO0o0OOO(new AdListenerAdapter() {
            @Override
            public void onAdShowFailed(AdInfo info) {
                super.onAdShowFailed(info);
                Toast.makeText(activity, StringDecoder.decode("") + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded() {
                // When a show was already requested, rewardAdLoaded stays false, so the next
                // requestRewardAd waits for a new load.
                if (showRewardAdOnLoad) {
                    rewardAdHandler.o0000O(activity);
                } else {
                    rewardAdLoaded = true;
                }

                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(String error) {
                // A failure sends later showRewardAd calls into the 6 second retry branch instead
                // of an immediate request.
                rewardAdFailed = true;
                LogUtil.log(StringDecoder.decode("") + error, StringDecoder.decode(""));
            }

            @Override
            public void onRewardFinish() {
                super.onRewardFinish();
                // A completed reward also switches showRewardAd into the retry branch and clears
                // any earlier failure.
                rewardFinished = true;
                rewardAdFailed = false;
                LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Toast.makeText(activity, StringDecoder.decode("") + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();

            }
        });
        rewardAdHandler.ooO0OO0o();
    }

    /**
     * With a fresh state, the first call goes straight to requestRewardAd. After a reward has
     * finished or failed, the last call was at t=7000 ms and this one at t=10000, the 3000 ms gap
     * is not over 6000, so the host gets onRewardAdSkipped; at t=14000 the gap is 7000 and the ad
     * is requested again. lastRequestTime is reset on every call in this branch, including skipped
     * ones.
     */
    public void showRewardAd() {
        if (!FunctionConfigManage.INSTANCE.isSpecialMode() && FactoryPlanManager.INSTANCE.containsRemoteId(StringDecoder.decode(""))) {
            if (!rewardFinished && !rewardAdFailed) {
                requestRewardAd();
            } else {
                LogUtil.log(StringDecoder.decode("") + (System.currentTimeMillis() - lastRequestTime), StringDecoder.decode(""));
                // only retry the reward ad if the last request is more than 6 seconds ago
                if (System.currentTimeMillis() - lastRequestTime > 6000L) {
                    requestRewardAd();
                } else if (null != callback) {
                    callback.onRewardAdSkipped();
                }
            }
            lastRequestTime = System.currentTimeMillis();
        } else {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // When not allowed, the first call shows a toast and the second reports
            // onRewardAdSkipped, and the pattern repeats.
            if (tabSwitchFlag) {
                tabSwitchFlag = false;
                Toast.makeText(activity, StringDecoder.decode("") + activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            } else {
                tabSwitchFlag = true;
                if (null != callback) {
                    callback.onRewardAdSkipped();
                }
            }
        }
    }

    /**
     * Reached when the countdown tick is 3. It hides the countdown, then goes straight to
     * releaseAds if the splash ad failed. Otherwise it calls o0000O now if the splash ad is
     * loaded, or sets pendingSplash for onSplashAdLoaded.
     */
    public void onTabSelected() {
        if (null != callback) {
            callback.setCountDownVisibility(View.GONE);
        }

        if (splashAdFailed) {
            releaseAds();
        } else {
            if (splashAdLoaded) {
                splashAdHandler.o0000O(activity);
            } else {
                pendingSplash = true;
            }
        }
    }

    /**
     * Stores the server value in TabState.tabStatus and resets it to 0 on any failure.
     */
    public void fetchTabStatus() {
        ApiClient.requestTabStatus(new IResponse<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                TabState.tabStatus = result;
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                TabState.tabStatus = 0;
            }
        });
    }

    /**
     * When LaunchGate says an ad should show, the network is skipped and refreshTabs(null)
     * delivers the default tabs. Otherwise a success caches non-null tabs and delivers them only
     * if refreshOnSuccess is true. A failure falls back to the cached JSON and, if clearOnFailed,
     * removes the LocalStorage entry.
     */
    public final void loadTabs(final boolean clearOnFailed, final boolean refreshOnSuccess) {
        if (LaunchGate.INSTANCE.shouldShowAd()) {
            refreshTabs(null);
            return;
        }
        ApiClient.requestMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(final List<MainTabBean> tabs) {
                // A null response leaves the previously cached JSON in place.
                if (tabs != null && tabCache != null) {
                    tabCache.setName(JSON.toJSONString(tabs));
                }
                if (refreshOnSuccess) {
                    refreshTabs(tabs);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // The cached list is read on a background thread, so the host may still get tabs
                // after a failed request.
                loadTabsAsync();
                if (clearOnFailed) {
                    clearTabCache();
                }
            }
        });
    }

    /**
     * Removes a single LocalStorage entry; the SettingsManager tab JSON is not touched here.
     */
    public final void clearTabCache() {
        LocalStorage.remove(context, StringDecoder.decode(""));
    }

    /**
     * Builds the splash and popup handlers with their callback sets and starts each with ooO0OO0o
     * when the loader returned one. Only the popup gets a container.
     */
    public void loadSplashAndPopupAds() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));

        splashAdHandler = AdLoader2.loadAd(activity, StringDecoder.decode(""), null, this::onSplashAdLoaded,
                this::onSplashAdClosed, this::onSplashAdFailed, this::onSplashAdShown, this::onSplashAdFinished);

        if (null != splashAdHandler) {
            splashAdHandler.ooO0OO0o();
        }
        adContainer = AdContainerManager.INSTANCE.obtainContainer();

        popupAdHandler = AdLoader2.loadAd(activity, StringDecoder.decode(""), adContainer, this::onPopupAdLoaded,
                this::onPopupAdClosed, MainTabPresenter::logPopupAdFailed, MainTabPresenter::logPopupAdShown, this::onPopupAdFinished);

        if (null != popupAdHandler) {
            popupAdHandler.ooO0OO0o();
        }
    }

    /**
     * Sets paused so a float ad that loads or fails later acts right away. A failed float ad goes
     * to releaseSplashAd, which starts the countdown. A loaded one is announced to the host and
     * gets o0000O. If it is neither, onFloatAdLoaded calls this method again once it loads.
     */
    public void onSplashResume() {
        String message = StringDecoder.decode("") + floatAdLoaded + StringDecoder.decode("") + floatAdFailed;
        paused = true;
        if (floatAdFailed) {
            releaseSplashAd();
        } else if (floatAdLoaded) {
            if (null != callback) {
                callback.onAdWillShow();
            }
            floatAdHandler.o0000O(activity);
        }
    }

    /**
     * The banner's loaded flag is read later by showSplashAd; closing or finishing the banner ends
     * the ad flow.
     */
    public void loadBannerAd(ViewGroup bannerLayout) {
        bannerAdHandler = AdLoader2.loadAd(activity, StringDecoder.decode(""), bannerLayout, this::onBannerAdLoaded,
                this::onBannerAdClosed, MainTabPresenter::logBannerAdFailed, MainTabPresenter::logBannerAdShown, this::onBannerAdFinished);
        if (null != bannerAdHandler) {
            bannerAdHandler.ooO0OO0o();
        }
    }

    public void releaseSplashAdAndContinue() {
        releaseSplashAd();
    }

    /**
     * Reached from the float ad's close, finish or failure, and from onSplashResume. It calls
     * oOo000o0 on the float handler, reports dismissal and starts the 10-step countdown.
     */
    public final void releaseSplashAd() {
        floatAdHandler.oOo000o0();
        callback.onAdDismissed();
        startTimer();
    }

    /**
     * Last step of the chain. If the banner has loaded, showBannerAd is launched in the activity's
     * lifecycle scope and runs only once the activity is resumed. Otherwise the host is told the
     * ad flow is finished.
     */
    public final void showSplashAd() {
        if (null != callback) {
            callback.setCountDownVisibility(View.GONE);
        }

        if (bannerAdLoaded) {
            LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed((scope, continuation) -> showBannerAd(scope, continuation));
        } else {
            if (null != callback) {
                callback.onAdFlowFinished();
            }
            StringDecoder.decode("");
        }
    }

    /**
     * Counts 10 steps in the activity's lifecycle scope: onCountDownTick gets each value and
     * onTimerFinish runs releaseAds at the end.
     */
    public void startTimer() {
        Timer.INSTANCE.countDown(10, LifecycleOwnerKt.getLifecycleScope(activity), this::onCountDownTick,
                MainTabPresenter::onTimerStart, this::onTimerFinish, MainTabPresenter::onTimerCancel);
    }

    /**
     * Reached from the countdown's finish, the splash ad's finish, or onTabSelected after a splash
     * failure. It calls oOo000o0 on the popup and splash handlers, reports dismissal, clears
     * popupAdLoaded and moves on to showSplashAd.
     */
    public void releaseAds() {
        if (null != popupAdHandler) {
            popupAdHandler.oOo000o0();
        }
        if (null != splashAdHandler) {
            splashAdHandler.oOo000o0();
        }
        if (null != callback) {
            callback.onAdDismissed();
        }
        popupAdLoaded = false;

        showSplashAd();
    }

    /**
     * Reached when the countdown tick is 8. The popup is given the activity on top at that moment,
     * which may differ from this presenter's activity.
     */
    public void onPopupDismiss() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (popupAdLoaded) {
            AdContainerManager.INSTANCE.showContainer(adContainer);
            popupAdHandler.o0000O(ActivityUtils.getTopActivity());
        } else {
            // onPopupAdLoaded checks this flag and runs the same steps once loading completes.
            pendingPopup = true;
        }
    }

    /**
     * Fills the second banner fields; onRedPacketUpdate reads secondBannerAdLoaded to choose
     * between this ad and opening the red packet page directly.
     */
    public void loadFeedAd(ViewGroup feedLayout) {
        secondBannerAdHandler = AdLoader2.loadAd(activity, StringDecoder.decode(""), feedLayout, this::onSecondBannerAdLoaded,
                this::onSecondBannerAdClosed, MainTabPresenter::logSecondBannerAdFailed, MainTabPresenter::logSecondBannerAdShown, this::onSecondBannerAdFinished);

        if (null != secondBannerAdHandler) {
            secondBannerAdHandler.ooO0OO0o();
        }
    }

    /**
     * Clears the handler after oOo000o0, so a second call does nothing.
     */
    public void destroyRewardAd() {
        if (rewardAdHandler != null) {
            rewardAdHandler.oOo000o0();
            rewardAdHandler = null;
        }
    }

    public void reloadTabs(boolean isFirst) {
        // onCreateInit passes false, so that startup path never removes the LocalStorage entry.
        loadTabs(isFirst, true);   // 是首次加载并且失败后才会清除缓存
    }

    /**
     * Saves the popup flag and count in tabCache; a failure leaves earlier options unchanged.
     */
    public void fetchPopupInfo() {
        AbTestApi.requestMyViewPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(final ABTestMyViewPopUpsInfo response) {
                tabCache.saveOptions(response.isPopUps(), response.getNum());
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
            }
        });
    }

    /**
     * Runs only when AdPolicy has the user in the plan list or allowed, and the guide is not
     * finished. FeatureSwitch chooses between the guide with and without an ad. A null callback
     * returns before the guide reward request is sent.
     */
    public void checkGuideReward() {
        AdPolicy policy = AdPolicy.INSTANCE;
        String message = StringDecoder.decode("") + policy.isAllowed() + StringDecoder.decode("") + policy.isInPlanList();
        if (policy.isInPlanList() || policy.isAllowed()) {
            if (!GuideRewardUtils.isFinishGuide()) {
                StringDecoder.decode("");
                if (null == callback) {
                    return;
                }
                if (!GuideRewardUtils.isFinishGuide()) {
                    if (FeatureSwitch.INSTANCE.isEnabled()) {
                        callback.showGuideReward();
                    } else {
                        callback.showGuideRewardWithoutAd();
                    }
                } else {
                    callback.onGuideFinished();
                }

                // The reward request's result is ignored on both success and failure.
                ApiClient.requestGuideReward(new IResponse<GuideRewardInfo>() {
                    @Override
                    public void onSuccess(GuideRewardInfo response) {
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                    }
                });
            }
        }
    }

    /**
     * 通知主页更新的展示
     */
    private void notifyTabs(List<MainTabBean> result) {
        // Runs on the main thread, posted by refreshTabs, so it checks destroyed again in case the
        // presenter was destroyed after the post.
        if (destroyed) {
            return;
        }
        callback.onTabsLoaded(result, hasCachedTabs);
    }

    private void notifyTabsEmpty() {
        // Delivers the module's default tabs with hasCachedTabs false; used when LaunchGate says
        // an ad should show.
        callback.onTabsLoaded(AppComponent.getInstance().getMainTabModule().getDefaultTabs(), false);
    }

    @Nullable
    public ArrayList<BaseFragment> buildFragments(@Nullable List<MainTabBean> tabs) {
        ArrayList fragments = new ArrayList<>();

        if (tabs == null) {
            return null;
        }

        // Sorts the caller's list in place by ascending getIndex, so the caller sees the new
        // order.
        Collections.sort(tabs, (o1, o2) -> {
            if (o1 == null || o2 == null || o1.getIndex() <= o2.getIndex()) {
                return -1;
            }
            return 1;
        });

        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            MainTabBean bean = tabs.get(i);
            // Type 1 picks a built-in fragment by id. Type 2 picks by URL. Type 3 gives none. Type
            // 4 gives an EmptyFragment. Any other type gives none.
            int type = bean.getType();

            if (type == 1) {
                // Ids with no case leave fragment null, so that tab is skipped.
                switch (bean.getId()) {
                    case 0: {
                        //福利
                        welfareTabIndex = i;
                        // Only id 0 moves the default tab; the dynamic welfare tab, id 31, sets
                        // welfareTabIndex alone.
                        defaultTabIndex = i;
                        fragment = new FuLiFragment();
                        break;
                    }
                    case 20: {
                        //我的
                        mineTabIndex = i;
                        fragment = new FakeMineFragment();
                        break;
                    }

                    // Id 3 falls through to the 1119 case, so it also sets mineTabIndex and gets a
                    // MineFrag.
                    case 3: {
                        //我的
                    }
                    case 1119: {
                        //我的
                        mineTabIndex = i;
                        fragment = new MineFrag();
                        break;
                    }

                    case 7: {
                        // AdPolicy's restricted flag chooses between the two StepFragment classes.
                        if (AdPolicy.INSTANCE.isRestricted()) {
                            fragment = new StepFragment();
                        } else {
                            fragment = new com.renrilin.stepaward.module.fragment.StepFragment();
                        }
                        break;
                    }

                    case 77: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab77Fragment();
                        break;
                    }

                    case 99: {
                        fragment = new SumMoreStepMineFragment();
                        break;
                    }

                    case 101:
                    case 165: {
                        fragment = new AuroraMineFragment();
                        break;
                    }
                    case 102: {
                        fragment = new RainbowMineFragment();
                        break;
                    }
                    case 68: {
                        fragment = new TaurusMineFragment();
                        break;
                    }
                    case 491: {
                        fragment = AppComponent.getInstance().getTab489Module().createTab491Fragment();
                        break;

                    }
                    // Id 509 uses the same factory method as 491.
                    case 509:{
                        fragment = AppComponent.getInstance().getTab489Module().createTab491Fragment();
                        break;
                    }
                    case 489:
                    case 508:{
                        fragment = AppComponent.getInstance().getTab489Module().createTab489Fragment();
                        break;
                    }
                    case 490:{
                        fragment = AppComponent.getInstance().getTab489Module().createTab490Fragment();
                        break;
                    }
                    case 268:{
                        fragment = AppComponent.getInstance().getTab267Module().createTab268Fragment();
                        break;
                    }
                    case 267:{
                        fragment = AppComponent.getInstance().getTab267Module().createTab267Fragment();
                        break;
                    }

                    case 78: {
                        fragment = new DropMineFragment();
                        break;
                    }
                    case 82: {
                        fragment = new PocketStepMineFragment();
                        break;
                    }
                    case 164: {
                        fragment = AppComponent.getInstance().getTab164Module().createTab164Fragment();
                        break;
                    }
                    case 377: {
                        fragment = new CompassActivity();
                        break;
                    }
                    case 691: {
                        fragment = AppComponent.getInstance().getTab691Module().createTab691Fragment();
                        break;
                    }
                    case 1075: {
                        fragment = AppComponent.getInstance().getTab1075Module().createTab1075Fragment();
                        break;
                    }
                    case 1077: {
                      fragment = AppComponent.getInstance().getTab1075Module().createTab1077Fragment();
                        break;
                    }
                    case 1076: {
                        fragment = AppComponent.getInstance().getTab1075Module().createTab1076Fragment();
                        break;
                    }
                    case 1078: {
                        fragment = AppComponent.getInstance().getTab1075Module().createTab1078Fragment();
                        break;
                    }
                    case 1026: {
                        Tab1026Module module = AppComponent.getInstance().getTab1026Module();
                        Objects.requireNonNull(module);
                        fragment = module.createTab1026Fragment();
                        break;
                    }
                    case 1034: {
                        fragment = new AppComponent().getTab1034Module().createTab1034Fragment();
                        break;
                    }
                    case 1035: {
                         fragment = new AppComponent().getTab1034Module().createTab1035Fragment();
                        break;
                    }
                    case 453:
                    case 452: {
                        fragment = new WeightManageFragment();
                        break;
                    }
                    case 57:{
                        fragment = new HappyStepMineFragment();
                        break;
                    }

                    case 67: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab67Fragment();
                        break;
                    }
                    case 66: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab66Fragment();
                        break;
                    }
                    case 49: {
                        fragment = AppComponent.getInstance().getTab49Module().createTab49Fragment();
                        break;
                    }
                    case 31: {
                        //组件化动态页-福利
                        welfareTabIndex = i;
                        fragment = new DynamicFuLiFragment();
                        break;
                    }
                    case 21:{
                        fragment= AppComponent.getInstance().getTab21Module().createTab21Fragment();
                        break;
                    }

                    case 5:
                    case 6:
                        fragment = new EmptyFragment();
                        break;

                    default:
                        break;
                }
            } else if (type == 2) {
                String url = bean.getUrl();
                // URLs that match the decoded prefix are routed through ARouter and cast to
                // BaseFragment; any other URL opens in SceneSdkWebFragment.
                if (url.startsWith(StringDecoder.decode(""))) {
                    fragment = (BaseFragment) ARouter.getInstance()
                            .build(url).navigation();
                } else {
                    fragment = new SceneSdkWebFragment();
                }
            } else if (type == 3) {
                // type 3 has no fragment
            } else if (type == 4) {
                fragment = new EmptyFragment();
            }

            // Each kept fragment gets the tab id, the URL and the title as arguments.
            if (fragment != null) {
                bundle.putInt(StringDecoder.decode(""), bean.getId());
                String url = bean.getUrl();
                if (context != null && url != null) {
                    // Appends an install flag of 1 or 0 from AppInstallChecker, and one more
                    // parameter when AdPolicy has the user in the plan list. The URL is left
                    // unchanged when context or URL is null.
                    url = UrlUtils.appendParam(url, StringDecoder.decode("") + (AppInstallChecker.isInstalled(context) ? 1 : 0));
                    if (AdPolicy.INSTANCE.isInPlanList()) {
                        url = UrlUtils.appendParam(url, StringDecoder.decode(""));
                    }
                }
                bundle.putString(StringDecoder.decode(""), url);
                bundle.putString(StringDecoder.decode(""), bean.getTitle());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        return fragments;
    }

    /**
     * Compares the position with the indexes from the last buildFragments. With no welfare tab the
     * index stays -1, so isWelfareTab is never true for a real position.
     */
    public void updateTabState(int position) {
        TabState.isWelfareTab = position == welfareTabIndex;
        TabState.isDefaultTab = (position == defaultTabIndex);
    }

    public int getWelfareTabIndex() {
        return welfareTabIndex;
    }

    /**
     * Reads a string extra from the intent and reports one of three stat events: two for the
     * specific matching values and one for anything else.
     */
    public void handleIntent(Intent intent) {
        String intentType = IntentExtras.getStringExtraOrEmpty(intent, StringDecoder.decode(""));
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + intentType;
        if (intentType.equals(StringDecoder.decode(""))) {
            StatReporter.report(StringDecoder.decode(""), StringDecoder.decode(""));
        } else if (intentType.equals(StringDecoder.decode(""))) {
            StatReporter.report(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            StatReporter.report(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    public boolean interceptTabSwitch() {
        return false;
    }

    public boolean handleRewardStep(Context context, int actionType) {
        return false;
    }

    /**
     * Stores the bean for showRedPacket and reports dismissal. If the second banner has loaded, it
     * gets o0000O, and its close or finish later opens the page. Otherwise the page opens now
     * unless the bean is closed.
     */
    public void onRedPacketUpdate(DoubleRedPackageBean bean) {
        this.redPacketBean = bean;

        if (null != callback) {
            callback.onAdDismissed();
        }

        if (secondBannerAdLoaded) {
            if (null != callback) {
                callback.onAdWillShow();
            }

            secondBannerAdHandler.o0000O(activity);
        } else {
            StringDecoder.decode("");
            if (!bean.getClose()) {
                openRedPacketPage(bean);
            }
        }
    }

    /**
     * Opens the red packet page only when a bean has been stored and it is not closed.
     */
    public final void showRedPacket(boolean closedByUser) {
        if (null != callback) {
            callback.onAdDismissed();
        }
        DoubleRedPackageBean bean = this.redPacketBean;
        if (bean != null && !bean.getClose()) {
            openRedPacketPage(this.redPacketBean);
        }
    }

    /**
     * Reads the cached JSON off the main thread. An empty cache or a parse error delivers nothing,
     * and the error is printed. hasCachedTabs is set here before refreshTabs posts notifyTabs,
     * which reads it.
     */
    public final void loadTabsAsync() {
        TaskRunner.runInBackground(() -> {
            final SettingsManager cache = tabCache;
            if (null == cache) return;
            String tabsText = cache.getName();
            if (TextUtils.isEmpty(tabsText)) return;
            try {
                List<MainTabBean> result = JSON.parseArray(tabsText, MainTabBean.class);
                hasCachedTabs = result != null && result.size() > 0;
                refreshTabs(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * May be called from network callbacks or the background reader, so delivery is always posted
     * to the main thread. runPostInit runs on every call. When an ad should show, the given list
     * is ignored and the default tabs are sent.
     */
    public final void refreshTabs(final List<MainTabBean> result) {
        if (destroyed) {
            return;
        }
        LaunchGate.INSTANCE.runPostInit();
        if (LaunchGate.INSTANCE.shouldShowAd()) {
            TaskRunner.runOnMain(() -> notifyTabsEmpty());
        } else {
            TaskRunner.runOnMain(() -> notifyTabs(result));
        }
    }

    /**
     * Sets the flag before starting work, so a repeated call returns before any request. It then
     * loads tabs, tab status, popup options and the startup loader, in that order.
     */
    public void onCreateInit() {
        if (null == context) {
            return;
        }
        if (initialized) {
            // 防重复初始化
            return;
        }
        initialized = true;
        reloadTabs(false);
        fetchTabStatus();
        fetchPopupInfo();
        StartupLoader.load();
    }

    /**
     * Builds the float ad only when FeatureSwitch is enabled; otherwise floatAdHandler stays null.
     */
    public void loadFloatAd(ViewGroup floatLayout) {
        if (FeatureSwitch.INSTANCE.isEnabled()) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            floatAdHandler = AdLoader2.loadAd(activity, StringDecoder.decode(""), floatLayout, this::onFloatAdLoaded,
                    this::onFloatAdClosed, this::onFloatAdFailed, MainTabPresenter::logFloatAdShown, this::onFloatAdFinished);
            if (null != floatAdHandler) {
                floatAdHandler.ooO0OO0o();
            }
        }
    }

    /**
     * The feed ad has no pending flag: onFeedAdLoaded calls o0000O as soon as it loads.
     */
    public void preloadFeedAd() {
        if (FactoryPlanManager.INSTANCE.containsRemoteId(StringDecoder.decode(""))) {
            feedAdHandler = AdLoader2.loadAd(activity, StringDecoder.decode(""), null, this::onFeedAdLoaded,
                    MainTabPresenter::logFeedAdClosed, MainTabPresenter::logFeedAdFailed, MainTabPresenter::logFeedAdShown, MainTabPresenter::logFeedAdFinished);
            XYAdHandler handler = this.feedAdHandler;
            if (handler != null) {
                handler.ooO0OO0o();
            }
        }
    }

    /**
     * Routes to a decoded path with three string extras: a fixed value and the bean's ecpm and red
     * packet value.
     */
    public void openRedPacketPage(DoubleRedPackageBean bean) {
        ARouter.getInstance().build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), bean.getEcpm())
                .withString(StringDecoder.decode(""), bean.getRedPacketValue())
                .navigation();
    }

    /**
     * Handles only type 4 beans. It returns true when EventTracker.open completes, and false when
     * it throws, after printing the exception.
     */
    public boolean openTabBean(@NonNull MainTabBean bean, final Context context) {
        if (null == bean) return false;
        if (bean.getType() != 4) return false;

        try {
            EventTracker.open(context, bean.getStyle());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //region 广告回调
    private Unit onSplashAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        if (pendingSplash) {
            splashAdHandler.o0000O(activity);
        }
        splashAdLoaded = true;
        return null;
    }

    private Unit onSplashAdClosed() {
        LogUtil.log(StringDecoder.decode("") + splashAdShown, StringDecoder.decode(""));
        // A splash that closes before it was ever shown moves the chain on to the banner step.
        if (!splashAdShown) {
            showSplashAd();
        }
        return null;
    }

    private Unit onSplashAdFailed(String error) {
        // Read by onTabSelected, which then skips the splash step and goes to releaseAds.
        splashAdFailed = true;
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Unit onSplashAdShown() {
        splashAdShown = true;
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Unit onSplashAdFinished() {
        // A finished splash ad continues the chain through releaseAds to the banner step.
        releaseAds();
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    /**
     * If onPopupDismiss already ran, shows the container, tells the host and calls o0000O on the
     * top activity.
     */
    private Unit onPopupAdLoaded() {
        popupAdLoaded = true;
        if (pendingPopup) {
            AdContainerManager.INSTANCE.showContainer(adContainer);
            if (null != callback) {
                callback.onAdWillShow();
            }
            popupAdHandler.o0000O(ActivityUtils.getTopActivity());
        }
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Unit onPopupAdClosed() {
        // Both close and finish hide the popup container.
        AdContainerManager.INSTANCE.hideContainer(adContainer);
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private static Unit logPopupAdFailed(String error) {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private static Unit logPopupAdShown() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Unit onPopupAdFinished() {
        AdContainerManager.INSTANCE.hideContainer(adContainer);
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private Unit onBannerAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Read only by showSplashAd; a banner that loads after that call is not shown by any shown
        // path.
        bannerAdLoaded = true;
        return null;
    }

    /**
     * Close and finish both tell the host the ad flow is over.
     */
    private Unit onBannerAdClosed() {
        if (null != callback) {
            callback.onAdFlowFinished();
        }
        StringDecoder.decode("");
        return null;
    }

    private static Unit logBannerAdFailed(String error) {
        String message = StringDecoder.decode("") + error;
        return null;
    }

    private static Unit logBannerAdShown() {
        StringDecoder.decode("");
        return null;
    }

    private Unit onBannerAdFinished() {
        if (null != callback) {
            callback.onAdFlowFinished();
        }
        StringDecoder.decode("");
        return null;
    }

    /**
     * Runs inside launchWhenResumed as the coroutine body; it tells the host before calling o0000O
     * on the banner handler.
     */
    private Object showBannerAd(CoroutineScope scope, Continuation continuation) {
        StringDecoder.decode("");
        if (null != callback) {
            callback.onAdWillShow();
        }
        bannerAdHandler.o0000O(activity);
        return null;
    }

    private Unit onSecondBannerAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Read by onRedPacketUpdate to decide whether the red packet page waits for this ad.
        secondBannerAdLoaded = true;
        return null;
    }

    private Unit onSecondBannerAdClosed() {
        // Close and finish both end in showRedPacket, which opens the stored red packet page.
        showRedPacket(false);
        StringDecoder.decode("");
        return null;
    }

    private static Unit logSecondBannerAdFailed(String error) {
        String message = StringDecoder.decode("") + error;
        return null;
    }

    private static Unit logSecondBannerAdShown() {
        StringDecoder.decode("");
        return null;
    }

    private Unit onSecondBannerAdFinished() {
        showRedPacket(true);
        StringDecoder.decode("");
        return null;
    }

    /**
     * If onSplashResume already ran, calls it again so the now loaded float ad gets its o0000O
     * call.
     */
    private Unit onFloatAdLoaded() {
        LogUtil.log(StringDecoder.decode("") + paused, StringDecoder.decode(""));
        floatAdLoaded = true;
        if (paused) {
            onSplashResume();
        }
        return null;
    }

    private Unit onFloatAdClosed() {
        // Close and finish both release the float ad and start the countdown.
        releaseSplashAd();
        StringDecoder.decode("");
        return null;
    }

    private Unit onFloatAdFailed(String error) {
        // If onSplashResume already ran, the chain continues now. Otherwise the flag makes a later
        // onSplashResume release the ad.
        if (paused) {
            releaseSplashAd();
        }

        floatAdFailed = true;
        String message = StringDecoder.decode("") + error;
        return null;
    }

    private static Unit logFloatAdShown() {
        StringDecoder.decode("");
        return null;
    }

    private Unit onFloatAdFinished() {
        releaseSplashAd();
        StringDecoder.decode("");
        return null;
    }

    private Unit onFeedAdLoaded() {
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Called as soon as the feed ad loads; there is no separate request to show it.
        feedAdHandler.o0000O(activity);
        return null;
    }

    static Unit logFeedAdClosed() {
        StringDecoder.decode("");
        return null;
    }

    private static Unit logFeedAdFailed(String error) {
        String message = StringDecoder.decode("") + error;
        return null;
    }

    private static Unit logFeedAdShown() {
        StringDecoder.decode("");
        return null;
    }

    private static Unit logFeedAdFinished() {
        StringDecoder.decode("");
        return null;
    }

    /**
     * Forwards every tick to the host. Tick 8 runs the popup step and tick 3 the splash step, so
     * with a count down from 10 the popup step comes first. Other values only update the host.
     */
    private Unit onCountDownTick(Integer count) {
        if (null != callback) {
            callback.onCountDownTick(count);
        }

        if (count.intValue() == 3) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            onTabSelected();
        } else if (count.intValue() == 8) {
            LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
            onPopupDismiss();
        }
        return null;
    }

    private static Unit onTimerStart() {
        return null;
    }

    private Unit onTimerFinish() {
        // The countdown's end always runs releaseAds, whether or not the splash step has happened.
        releaseAds();
        LogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return null;
    }

    private static Unit onTimerCancel() {
        return null;
    }
    //endregion
}

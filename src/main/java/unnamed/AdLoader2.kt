/*
 * Builds XYAdHandler instances for ad slots and turns optional Kotlin lambdas into one listener,
 * so callers handle only the events they pass. loadAd and loadAdFull both check the slot id with
 * FactoryPlanManager.containsRemoteId, wrap an optional ViewGroup in an AdContainer, and then
 * delegate to createAd. loadAd offers fewer callbacks and leaves the click, skip, dismiss and
 * download callbacks null. preloadPushAd builds a handler on the application context, with no
 * container or listener, and asks it to cache a push ad.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

import com.renrilin.stepaward.base.utils.CommonApp
import com.renrilin.stepaward.base.utils.FactoryPlanManager
import com.xiang.yun.common.base.common.ad.XYAdRequest
import com.xiang.yun.major.adcore.core.XYAdHandler

/**
 * 广告加载器 —— 单例工具类，提供创建广告对象、按广告位加载广告以及预加载 Push 广告的入口，
 * 以高阶函数回调（Kotlin lambda）通知业务层。
 */
object AdLoader2 {

    /**
     * 创建广告对象，并把广告生命周期中的各个事件转发给对应的回调。
     */
    @JvmStatic
    @JvmOverloads
    fun createAd(
        context: Context,
        request: XYAdRequest,
        container: AdContainer?,
        pLoaded: (()->Unit)?,
        pClosed: (()->Unit)?,
        pFailed: ((String)->Unit)?,
        pReward: (()->Unit)?,
        pClicked: (()->Unit)?,
        pSkipped: (()->Unit)?,
        pDismiss: (()->Unit)?,
        pShowed: (()->Unit)?,
        pDownloadCompleted: (()->Unit)?,
    ): XYAdHandler {
        // Most overrides call super first and then the matching lambda if one was given, so a null
        // lambda leaves only the adapter's default behaviour.
        return XYAdHandler(context, request, container, object : AdListenerAdapter() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                pLoaded?.invoke()
            }

            // Data-loaded events are dropped here, with no super call and no callback.
            override fun onAdDataLoaded(adInfo: AdData?) {
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                // A null failure message drops the event, so pFailed never receives a missing
                // message, while an empty message is still forwarded.
                if (msg != null) {
                    pFailed?.invoke(msg)
                }
            }

            // Play-end is what callers receive as the reward, so pReward fires when playback
            // finishes rather than on a separate reward event.
            override fun onAdPlayEnd() {
                super.onAdPlayEnd()
                pReward?.invoke()
            }

            override fun onSkippedVideo() {
                super.onSkippedVideo()
                pSkipped?.invoke()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                pClicked?.invoke()
            }

            override fun onAdShow(info: AdInfo?) {
                super.onAdShow(info)
                pShowed?.invoke()
            }

            override fun onAdDismiss() {
                super.onAdDismiss()
                pDismiss?.invoke()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                pClosed?.invoke()
            }

            // Impressions have no lambda, so only the adapter's own handling runs.
            override fun onAdImpression() {
                super.onAdImpression()
            }

            override fun onADDownLoadComplete() {
                super.onADDownLoadComplete()
                pDownloadCompleted?.invoke()
            }

            override fun onAdRequest(info: AdInfo?) {
            }

        })
    }

    /**
     * 广告位可用时加载广告，否则返回 null。
     */
    @JvmStatic
    @JvmOverloads
    fun loadAd(
        context: Context,
        adId: String,
        group: ViewGroup? = null,
        pLoaded: (()->Unit)? = null,
        pClosed: (()->Unit)? = null,
        pFailed: ((String)->Unit)? = null,
        pReward: (()->Unit)? = null,
        pShowed: (()->Unit)? = null,
    ): XYAdHandler? {
        // Without a ViewGroup the handler gets a null container; otherwise a new AdContainer wraps
        // the group.
        val container = if (group == null) null else AdContainer().apply { setGroup(group) }

        // Only slot ids known to FactoryPlanManager get a handler; for an unknown id nothing is
        // created, the caller gets null, and no callback ever fires.
        if (FactoryPlanManager.containsRemoteId(adId)){
            // Arguments follow createAd's positional order: click, skip and dismiss are null,
            // pShowed fills the showed slot, and download-complete is null.
            return createAd(
                context, XYAdRequest(adId),
                container,
                pLoaded, pClosed, pFailed, pReward,
                null, null, null,
                pShowed, null,
            )
        } else {
            return null
        }
    }

    /**
     * Same id check and container handling as loadAd, but every callback createAd accepts is
     * forwarded.
     */
    @JvmStatic
    @JvmOverloads
    fun loadAdFull(
        context: Context,
        adId: String,
        group: ViewGroup? = null,
        pLoaded: (()->Unit)? = null,
        pClosed: (()->Unit)? = null,
        pFailed: ((String)->Unit)? = null,
        pReward: (()->Unit)? = null,
        pClicked: (()->Unit)? = null,
        pSkipped: (()->Unit)? = null,
        pDismiss: (()->Unit)? = null,
        pShowed: (()->Unit)? = null,
        pDownloadCompleted: (()->Unit)? = null,
    ): XYAdHandler? {
        val container = if (group == null) null else AdContainer().apply { setGroup(group) }
        if (FactoryPlanManager.containsRemoteId(adId)){
            return createAd(
                context, XYAdRequest(adId),
                container,
                pLoaded, pClosed, pFailed, pReward,
                pClicked, pSkipped, pDismiss,
                pShowed, pDownloadCompleted
            )
        } else {
            return null
        }
    }

    /**
     * 预加载 Push 广告缓存。
     */
    fun preloadPushAd(adId: String) {
        // Uses the application context from CommonApp instead of a caller's context, so preloading
        // needs no Activity or container.
        val adHandler = XYAdHandler(
            CommonApp.getInstance().getApp(),
            XYAdRequest(adId)
        )
        // The handler is not kept after this call, so nothing here can reach it later.
        adHandler.loadPushCacheSafe()
    }

}

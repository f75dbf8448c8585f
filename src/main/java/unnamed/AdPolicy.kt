/*
 * Groups ad policy checks and reporting around the device id and the channel. isRestricted is the
 * base check: isAllowed negates it, and isInPlanList needs it together with product membership in
 * FactoryPlanManager, which lets applyPlanFilter veto a result. reportEcpm serialises an EcpmBean
 * stamped with the current time and hands it to EventReporter with the session's user id and
 * token. initSdk configures SdkManager only while it reports not initialized.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.renrilin.stepaward.base.bean.EcpmBean
import com.renrilin.stepaward.base.utils.FactoryPlanManager
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.GsonBuilder

object AdPolicy {

    fun reportEcpm(adId:String,  sourceId:String, snowflakeId:String, ecPM:String): String {
        val ecpmInfo = EcpmBean()
        ecpmInfo.adId = adId
        ecpmInfo.sourceId = sourceId
        ecpmInfo.snowflakeId = snowflakeId
        ecpmInfo.ecpm = ecPM
        // The timestamp is epoch milliseconds as a string, taken when the report is built.
        ecpmInfo.timestamp = System.currentTimeMillis().toString()
        // HTML escaping is off, so characters such as < or = stay literal in the JSON; with no
        // session user info, the id and token are sent as empty strings.
        return EventReporter.getInstance().report(GsonBuilder().disableHtmlEscaping().create().toJson(ecpmInfo),
            StringDecoder.decode(""),
            SessionManager.getInstance().getUserInfo()?.getUserId().orEmpty(),
            SessionManager.getInstance().getUserInfo()?.getToken().orEmpty()
        )
    }

    /** 策略控制：设备在计划列表中时不允许，否则沿用传入的结果 */
    fun applyPlanFilter(res:Boolean): Boolean   {
        // Example: res true with the device in the plan list gives false, and outside the list
        // true stays true; a false res is never turned into true.
        return if (isInPlanList()) false else res
    }

    /** 获取栈顶 Activity */
    fun getTopActivity(): Activity? {
        return ActivityUtils.getTopActivity()
    }

    /** 初始化SDK */
    fun initSdk(context: Context) {
        // 仅在 SDK 尚未初始化时进行初始化
        if (!SdkManager.getInstance().isInitialized) {
            // A null app key is replaced before reaching the builder, and the timeout is passed as
            // 9.
            val config = SdkConfig.Builder()
                .setDebugMode(false)
                .setAutoPreload(true)
                .setChannel(ChannelConfig.getInstance().getChannel())
                .setDeviceId(DeviceInfo.getDeviceId())
                .setAppKey(AppSettings.getInstance().getAppKey() ?: "")
                .setTimeout(9)
                .build()
            SdkManager.getInstance().init(context, config)
        }
    }

    /** 检查渠道号是否以指定前缀开头 */
    fun hasChannelPrefix(): Boolean {
        val channel = ChannelConfig.getInstance().getChannel()
        return channel.startsWith(StringDecoder.decode(""))
    }

    fun isBlocked(): Boolean {
        return PlanChecker.isInList(StringUtils.isBlankStr(StringDecoder.decode("")))
    }

    /** 检查设备是否允许展示广告 */
    fun isAllowed(): Boolean {
        return !isRestricted()
    }

    /** 检查渠道号是否以指定前缀开头 */
    fun isPrefixedChannel(): Boolean {
        val channel = ChannelConfig.getInstance().getChannel()
        return channel.startsWith(StringDecoder.decode(""))
    }

    /** 检查设备是否在计划列表中 */
    fun isInPlanList(): Boolean {
        val manager = FactoryPlanManager

        // Short-circuits: if the product is not listed or the device is not restricted, the result
        // is false without reading the plan device ids.
        return if (!manager.isInProductIds() || !isRestricted()) {
            false
        } else manager.getPlanDeviceIds().contains(DeviceInfo.getDeviceId())
    }

    /** 设备是否受限 */
    fun isRestricted(): Boolean {
        // TextUtils.isEmpty covers both null and "", so a device with no usable id counts as
        // restricted.
        return DeviceInfo.isBlockedDevice() || TextUtils.isEmpty(DeviceInfo.getDeviceId())
    }
}

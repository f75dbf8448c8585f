/*
 * Gates feature behaviour on a server-side plaque config cached in LocalStorage. requestConfig
 * sends a request through ApiClient with a PlaqueConfigCallback; on success the callback first
 * rewrites the stored defaults, then overwrites one entry per recognised moduleType and reports
 * true, while a failure reports false and writes nothing. The query methods only read those stored
 * ints and compare them with fixed codes, so their answers reflect the last successful fetch or
 * the defaults. The shared enabled flag lets runWhenReady fetch once and then skip the network on
 * later calls.
 */
package com.renrilin.stepaward.module.manage

import android.os.Build

import com.renrilin.stepaward.business.net.bean.account.PlaqueConfig
import com.blizzard.tool.network.response.IResponse

import unnamed.AdPolicy
import unnamed.ApiClient
import unnamed.LocalStorage
import unnamed.LogUtil
import unnamed.ReportHelper
import unnamed.StringDecoder

object FunctionConfigManage {

    /**
     * Global switch read by runWhenReady: while true, the next runWhenReady call fetches config
     * first; after one successful fetch it is set to false.
     */
    @JvmField
    var enabled = true

    @JvmStatic
    fun setEnabled(value: Boolean) {
        enabled = value
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    /**
     * Returns false only when the stored status equals 6101 and the flag is true; otherwise the
     * flag passes through unchanged, e.g. status 6100 with flag true gives true, and status 6101
     * with flag false gives false.
     */
    fun resolveFlag(flag: Boolean): Boolean {
        var flag = flag
        val statusCode = LocalStorage.getInt(StringDecoder.decode(""))
        LogUtil.d(StringDecoder.decode("") + statusCode + StringDecoder.decode("") + flag, StringDecoder.decode(""))
        if (statusCode == 6101 && flag) {
            flag = false
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""))
        }
        return flag
    }

    /**
     * Writes sixteen int defaults and one string default. handleConfigs calls this before applying
     * a response, so any module missing from that response falls back to these values rather than
     * keeping a value from an earlier fetch.
     */
    fun registerDefaults() {
        LocalStorage.putInt(StringDecoder.decode(""), 1500)
        LocalStorage.putInt(StringDecoder.decode(""), 1701)
        LocalStorage.putInt(StringDecoder.decode(""), 1800)
        LocalStorage.putInt(StringDecoder.decode(""), 0)
        LocalStorage.putInt(StringDecoder.decode(""), 0)
        LocalStorage.putInt(StringDecoder.decode(""), 2100)
        LocalStorage.putInt(StringDecoder.decode(""), 0)
        LocalStorage.putInt(StringDecoder.decode(""), 4202)
        LocalStorage.putInt(StringDecoder.decode(""), 0)
        LocalStorage.putInt(StringDecoder.decode(""), 0)
        LocalStorage.putInt(StringDecoder.decode(""), 5101)
        LocalStorage.putInt(StringDecoder.decode(""), 0)
        LocalStorage.putInt(StringDecoder.decode(""), 0)
        LocalStorage.putInt(StringDecoder.decode(""), 5801)
        LocalStorage.putInt(StringDecoder.decode(""), 6100)
        LocalStorage.putInt(StringDecoder.decode(""), 6001)
        LocalStorage.putString(StringDecoder.decode(""), "")
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    /**
     * While enabled, the action runs only from inside the fetch callback and only if it reports
     * success, after which enabled is cleared so later calls run the action directly. If the fetch
     * fails, the action is not run and enabled stays true, so the next call tries the fetch again.
     */
    fun runWhenReady(action: () -> Unit) {
        if (enabled) {
            requestConfig { success ->
                if (success) {
                    action.invoke()
                    LogUtil.w(StringDecoder.decode(""))
                    setEnabled(false)
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println(StringDecoder.decode(""))
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""))
                }
            }
        } else {
            LogUtil.w(StringDecoder.decode(""))
            action.invoke()
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    fun isSpecialMode(): Boolean {
        // The || short-circuits, so AdPolicy.isRestricted() is consulted only when the stored
        // value is not 5501.
        val isSpecialMode = (LocalStorage.getInt(StringDecoder.decode("")) == 5501 || AdPolicy.isRestricted())

        var js = 0
        while (js < 10) {

            js++
        }
        return isSpecialMode
    }

    fun isStatusOk(): Boolean {
        val statusCode = LocalStorage.getInt(StringDecoder.decode(""))
        LogUtil.d(StringDecoder.decode("") + statusCode, StringDecoder.decode(""))
        // Only the exact value 6000 counts as OK; any other stored value, including a default of
        // 0, gives false.
        val isStatusOk = statusCode == 6000
        if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""))
        }
        return isStatusOk
    }

    fun isStatusBlocked(): Boolean {
        val statusCode = LocalStorage.getInt(StringDecoder.decode(""))
        LogUtil.d(StringDecoder.decode("") + statusCode, StringDecoder.decode(""))
        // True only for the exact value 5800.
        val isStatusBlocked = statusCode == 5800
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""))
        }
        return isStatusBlocked
    }

    /**
     * Whatever ApiClient delivers goes to PlaqueConfigCallback, which calls onResult with true or
     * false.
     */
    fun requestConfig(onResult: (Boolean) -> Unit) {
        ApiClient.request(PlaqueConfigCallback(onResult))
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""))
        }
    }

    /**
     * Bridges the network response to LocalStorage and then to the caller's onResult.
     */
    class PlaqueConfigCallback(private val onResult: (Boolean) -> Unit) : IResponse<Any?> {

        override fun onSuccess(response: Any?) {
            // The response is cast to a nullable list of PlaqueConfig; a null response still
            // reaches handleConfigs, which writes the defaults and reports true.
            handleConfigs(response as List<PlaqueConfig>?)
            if (Build.BRAND == StringDecoder.decode("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""))
            }
        }

        /**
         * Defaults are written first, then each entry's value is stored according to its
         * moduleType, and onResult(true) is called only after the whole list has been applied.
         */
        fun handleConfigs(response: List<PlaqueConfig>?) {
            registerDefaults()
            response?.let { configs ->
                var config: PlaqueConfig
                var type: Int
                val iterator = configs.iterator()
                while (iterator.hasNext()) {
                    config = iterator.next()
                    type = config.functionType
                    val value = StringDecoder.decode("") + config.moduleType + StringDecoder.decode("") + type + StringDecoder.decode("") + config.adId
                    // Store each module's function type (or ad id) under its own key
                    when (config.moduleType) {
                        14 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        17 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        15 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        16 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        20 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        18 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        21 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        // Module 75 is the only one that stores the entry's adId as a string;
                        // every other branch stores functionType as an int.
                        75 ->
                            LocalStorage.putString(StringDecoder.decode(""), config.adId)
                        34 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        44 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        48 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        58 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        42 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        51 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        55 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        // Module 49 also calls ReportHelper after its value is stored.
                        49 -> {
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                            ReportHelper.instance.report()
                        }
                        60 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                        61 ->
                            LocalStorage.putInt(StringDecoder.decode(""), type)
                    }
                }
            }
            onResult.invoke(true)
            var i = 0
            while (i < 10) {
                ++i
            }
        }

        /**
         * No defaults or values are written here, so LocalStorage keeps whatever the last
         * successful fetch or registerDefaults left.
         */
        override fun onFailure(code: String, message: String) {
            StringDecoder.decode("")
            onResult.invoke(false)
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""))
            }
        }
    }

}

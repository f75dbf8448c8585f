/*
 * Checks the app's configured product id against built-in id lists and checks ids against
 * delimited lists read through StringUtils. The lists are lazy and nested: honorProductIds sits
 * inside hwProductIds, which sits inside productIds. So a honor id also counts as hw and as a
 * product id. productId is read from the app config once, on first use, so the config must be
 * ready before any check runs.
 */
package com.renrilin.stepaward.base.utils

import unnamed.AdPolicy
import unnamed.AppComponent
import unnamed.LogUtil
import unnamed.StringDecoder
import unnamed.StringUtils

object FactoryPlanManager {

    val productIds: List<String> by lazy {
        val list = mutableListOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        // Appending the hw ids makes isInProductIds true for every hw or honor product as well.
        list.addAll(hwProductIds)
        list
    }

    val hwProductIds: List<String> by lazy {
        listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        ).toMutableList().apply {
            // Because the honor ids are nested here, isHwProduct also returns true for a honor
            // product.
            addAll(honorProductIds)
        }
    }

    val honorProductIds: List<String> by lazy {
        listOf(StringDecoder.decode(""))
    }

    /**
     * The value is cached after first access, so later config changes are not picked up.
     */
    val productId: String by lazy {
        AppComponent.getInstance().getConfig().getProductId()
    }

    fun isInProductIds(): Boolean {
        return productIds.contains(productId)
    }

    // Outside the plan list every id is accepted; a failed lookup rejects it.
    fun containsRemoteId(remoteId: String): Boolean {
        return if (AdPolicy.isInPlanList()) {
            try {
                val remoteIdsText = StringUtils.getString(StringDecoder.decode(""))
                // The stored text is split on a decoded delimiter, and the log call runs before
                // the membership check.
                val remoteIds = remoteIdsText.split(StringDecoder.decode("")).also {
                    LogUtil.log(StringDecoder.decode("") + remoteId)
                }
                remoteIds.contains(remoteId)
            } catch (e: Exception) {
                // This returns false from the whole function, not just from the try expression.
                return false
            }
        } else {
            true
        }
    }

    fun getPlanDeviceIds(): List<String> {
        // Unlike containsRemoteId, nothing here catches exceptions, so a failure in getString or
        // split reaches the caller.
        return StringUtils.getString(StringDecoder.decode("")).split(StringDecoder.decode(""))
    }

    fun isHwProduct(): Boolean {
        return hwProductIds.contains(productId)
    }

    fun isHonorProduct(): Boolean {
        return honorProductIds.contains(productId)
    }

    fun getSupportedProductIds(): List<String> {
        return mutableListOf<String>().apply {
            add(StringDecoder.decode(""))
            add(StringDecoder.decode(""))
            // Honor ids are also hw ids, so a honor product gets four entries, a hw-only product
            // three, and any other product two.
            if (isHwProduct()) {
                add(StringDecoder.decode(""))
            }
            if (isHonorProduct()) {
                add(StringDecoder.decode(""))
            }
        }
    }

}

// Stand-in for the vendor SDK's Alipay service interface (not served).
package com.xiang.yun.common.base.services;

import android.app.Activity;

import unnamed.AliPayResultCallback;

public interface IAliSdkService {

    /** Pays an order with its Alipay order string; the callback gets the result. */
    void pay(Activity activity, String orderString, String orderId, AliPayResultCallback callback);

    /** Starts an Alipay subscription (deduction agreement) for the account. */
    void subscribe(String accountId, String payString);
}

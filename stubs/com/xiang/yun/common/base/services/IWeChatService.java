// Stand-in for the vendor SDK's WeChat pay service interface (not served).
package com.xiang.yun.common.base.services;

import android.app.Application;

import unnamed.PayResultCallback;

public interface IWeChatService {

    /** Pays an order with its WeChat pay request string; the callback gets the result. */
    void pay(Application application, String orderString, PayResultCallback callback);
}

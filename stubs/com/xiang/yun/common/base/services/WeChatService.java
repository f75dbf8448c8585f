// Stand-in for the vendor SDK's WeChat pay service (not served): records requests and answers unpaid; nothing is charged.
package com.xiang.yun.common.base.services;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PayResultCallback;

public class WeChatService implements IWeChatService {

    /** Pay request strings handed to pay(..), oldest first. */
    public static final List<String> payments = Collections.synchronizedList(new ArrayList<>());

    private static volatile boolean paid;

    /** For tests only: make pay answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void pay(Application application, String orderString, PayResultCallback callback) {
        payments.add(orderString);
        if (TextUtils.isEmpty(orderString)) {
            callback.onFailure(BaseResp.ErrCode.ERR_COMM, "empty pay request");
        } else if (paid) {
            callback.onSuccess();
        } else {
            callback.onFailure(BaseResp.ErrCode.ERR_USER_CANCEL, "not paid");
        }
    }
}

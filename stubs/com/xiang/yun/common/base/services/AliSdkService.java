// Stand-in for the vendor SDK's Alipay service (not served): records requests and answers unpaid; nothing is charged.
package com.xiang.yun.common.base.services;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AliPayResultCallback;

public class AliSdkService implements IAliSdkService {

    // Alipay result codes
    public static final int CODE_FAILED = 4000;
    public static final int CODE_CANCELLED = 6001;

    public record Payment(String orderId, String orderString) {
    }

    public record Subscription(String accountId, String payString) {
    }

    public static final List<Payment> payments = Collections.synchronizedList(new ArrayList<>());
    public static final List<Subscription> subscriptions = Collections.synchronizedList(new ArrayList<>());

    private static volatile boolean paid;

    /** For tests only: make pay answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    @Override
    public void pay(Activity activity, String orderString, String orderId, AliPayResultCallback callback) {
        payments.add(new Payment(orderId, orderString));
        if (TextUtils.isEmpty(orderString)) {
            callback.onFailure(CODE_FAILED, "empty order string");
        } else if (paid) {
            callback.onSuccess();
        } else {
            callback.onFailure(CODE_CANCELLED, "not paid");
        }
    }

    @Override
    public void subscribe(String accountId, String payString) {
        subscriptions.add(new Subscription(accountId, payString));
    }
}

// Stand-in for the vendor SDK's in-app-buy function interface (not served): the calls GlobalUserService implements.
package com.xiang.yun.common.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ErrorCallback;
import unnamed.GlobalUser;
import unnamed.OrderStatus;
import unnamed.SuccessCallback;

public interface FunctionInnerBuy {

    void getGlobalUser(SuccessCallback<GlobalUser> callback);

    void bindPhoneToGlobalUser(String phoneNumber, SuccessCallback<String> successCallback, ErrorCallback errorCallback);

    void setUserId(String userId);

    void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> successCallback, ErrorCallback errorCallback);

    void queryCommodityList(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void queryCommodityList(String commodityId, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void subscribeCommodityByAlipay(OrderConfig orderConfig, SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback);

    void orderWithCommodity(OrderConfig orderConfig, SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback);

    void orderWithCommodity(Activity activity, int payType, OrderConfig orderConfig,
                            SuccessCallback<OrderResult> successCallback, ErrorCallback errorCallback);

    /** The result of an order: the server's order id. */
    class OrderResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** What to order: a commodity and how many. */
    class OrderConfig {
        private String commodityID;
        private int commodityNum;

        public String getCommodityID() {
            return commodityID;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }
    }
}

/*
 * Holds one order's id, commodity id, pay type and status as plain fields. fastjson fills them
 * through the public setters by property name, so renaming a getter or setter changes which JSON
 * key it binds to; keys missing from the answer leave null and 0.
 */
package unnamed;

/** An order's state as the server answers it (parsed by fastjson). */
public class OrderStatus {
    private String orderId;
    private String commodityId;
    private int payType;
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package unnamed;

/** The account the server knows this device by, and the phone bound to it. */
public class GlobalUser {
    private long userId;
    private String phone;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

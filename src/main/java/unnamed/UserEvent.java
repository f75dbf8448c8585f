package unnamed;

/** A user account event on the event bus: what 3 = logged in (data: the login result), 4 = logged out. */
public class UserEvent {
    private final int what;
    private final Object data;

    public UserEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}

package unnamed;

/** Posted on the event bus when the user's token changes; an empty token means logged out. */
public class TokenEvent {
    private final int type;
    private final String token;

    public TokenEvent(int type, String token) {
        this.type = type;
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}

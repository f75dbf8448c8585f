package unnamed;

import android.text.TextUtils;

import org.greenrobot.eventbus.Subscribe;

/** The logged-in user's session, kept in local storage and updated by token events. */
public class SessionManager {
    private static final String KEY_TOKEN = "session_token";
    // Written by sign-in where it knows the user's id.
    private static final String KEY_USER_ID = "session_user_id";
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user, or null when logged out. */
    public UserInfo getUserInfo() {
        String token = LocalStorage.getString(KEY_TOKEN);
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return new UserInfo(LocalStorage.getString(KEY_USER_ID), token);
    }

    /** A token event with a token logs the user in; an empty one logs out. */
    @Subscribe
    public void onTokenEvent(TokenEvent event) {
        if (TextUtils.isEmpty(event.getToken())) {
            LocalStorage.remove(KEY_TOKEN);
            LocalStorage.remove(KEY_USER_ID);
        } else {
            LocalStorage.putString(KEY_TOKEN, event.getToken());
        }
    }

    public static final class UserInfo {
        private final String userId;
        private final String token;

        public UserInfo(String userId, String token) {
            this.userId = userId;
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}

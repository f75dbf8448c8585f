package unnamed;

import com.android.volley.VolleyError;

/** An error answered to a purchase call: a code and a message. */
public class ApiError extends Exception {

    private final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The HTTP status as code when the server answered, else -1. */
    public static ApiError fromError(VolleyError error) {
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        return new ApiError(code, message);
    }
}

/*
 * Starts form POST requests: post returns a builder that collects parameters in call order and
 * hands them to HttpRequest's queue when callback is called.
 */
package unnamed;

import com.blizzard.tool.network.response.IResponse;

/** Form POSTs to the backend. */
public class Http {
    public static Request post(String url) {
        return new Request(url);
    }

    public static class Request extends HttpRequest {
        Request(String url) {
            super(com.android.volley.Request.Method.POST, url);
        }

        public Request param(String name, String value) {
            addParam(name, value);
            return this;
        }

        public Request param(String name, int value) {
            // Ints go as their decimal text, e.g. 5 becomes "5".
            return param(name, String.valueOf(value));
        }

        public <T> void callback(IResponse<T> callback) {
            enqueue(callback);
        }
    }
}

/*
 * Sends form requests on one shared Volley queue and turns the backend's JSON envelope into
 * callback results. enqueue finds the callback's declared result type and wraps method, URL and
 * form body in a StringRequest, which send adds to the lazily built queue. Successful answers pass
 * through deliver, which calls onSuccess only for code 0; Volley errors reach onFailure with codes
 * and messages from errorCode and errorMessage. UrlConnectionNetwork performs the HTTP exchange
 * the queue's dispatchers ask for.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.blizzard.tool.network.response.IResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A request to the app's backend (Volley; answers are delivered on the main looper).
 * The backend answers {"code":0,"msg":"","data":...}; {@code data} is parsed into the callback's type,
 * a non-zero code, an HTTP error or a network error goes to {@code onFailure(code, msg)}.
 */
public class HttpRequest {
    /**
     * Shared by every request and guarded by the synchronized queue(); queueLooper is the main
     * looper it was built under.
     */
    private static RequestQueue queue;
    private static Looper queueLooper;

    private final int method;
    private final String url;
    /** Form parameters in order; names may repeat, so not a map. */
    private final List<String[]> params = new ArrayList<>();

    HttpRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * UrlConnectionNetwork writes a body only for POST, so form parameters on a GET request built
     * here are not sent.
     */
    public static HttpRequest create(String url) {
        return new HttpRequest(Request.Method.GET, url);
    }

    /** Parses the answer into the type argument the callback declares. */
    public <T> void enqueue(IResponse<T> callback) {
        // For an anonymous new IResponse<Foo>() the type is Foo; when the class names IResponse
        // without a type argument, Object is used.
        enqueue(responseType(callback), callback);
    }

    <T> void enqueue(Type type, IResponse<T> callback) {
        send(new StringRequest(method, url, body -> deliver(body, type, callback),
                error -> callback.onFailure(errorCode(error), errorMessage(error))) {
            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                // Built when the network asks for the body, from the params present at that
                // moment.
                return formBody().getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    void addParam(String name, String value) {
        params.add(new String[]{name, value});
    }

    /**
     * Example: ("a", "x y") and ("b", null) give a=x+y&b=, because null names and values become
     * empty.
     */
    private String formBody() {
        StringBuilder sb = new StringBuilder();
        for (String[] p : params) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p[0] == null ? "" : p[0], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(p[1] == null ? "" : p[1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static <T> void deliver(String body, Type type, IResponse<T> callback) {
        int code;
        String msg;
        T data = null;
        try {
            // Any RuntimeException while parsing, such as a non-JSON body or data that doesn't fit
            // the type, becomes failure code -1. A missing code reads as 0, so an envelope without
            // one counts as success.
            JSONObject envelope = JSON.parseObject(body);
            code = envelope.getIntValue("code");
            msg = envelope.getString("msg");
            if (code == 0) data = envelope.getObject("data", type);
        } catch (RuntimeException e) {
            callback.onFailure("-1", "bad answer: " + e.getMessage());
            return;
        }
        // Callbacks run outside the try, so an exception thrown by onSuccess is not reported as a
        // bad answer.
        if (code == 0) {
            callback.onSuccess(data);
        } else {
            callback.onFailure(String.valueOf(code), msg);
        }
    }

    private static String errorCode(VolleyError error) {
        // The HTTP status when a response arrived, e.g. "500"; "-1" for timeouts and connection
        // failures, which carry none.
        return error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "-1";
    }

    private static String errorMessage(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            try {
                // A backend msg in the error body wins over Volley's own message.
                String msg = JSON.parseObject(new String(response.data, StandardCharsets.UTF_8)).getString("msg");
                if (msg != null) return msg;
            } catch (RuntimeException ignored) {
                // not an envelope: fall through
            }
        }
        // TimeoutError has no message, so this yields its class name.
        return error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
    }

    /** The T of the IResponse&lt;T&gt; the callback's class implements; Object when it can't be told. */
    static Type responseType(Object callback) {
        // Walks up the superclasses, because a subclass of an IResponse implementation declares no
        // interfaces itself.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IResponse.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // A type variable or wildcard can't be resolved here, so it becomes Object.
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
        }
        return Object.class;
    }

    /** Sends a request on the shared queue: no cache, no retry. */
    static void send(Request<?> request) {
        request.setShouldCache(false);
        // A 5000 ms timeout, zero retries and backoff 1, so each request is tried once.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        queue().add(request);
    }

    private static synchronized RequestQueue queue() {
        // Volley's default delivery binds a handler to the main looper when the queue is built, so
        // a queue made under an earlier main looper is stopped and replaced.
        if (queue == null || queueLooper != Looper.getMainLooper()) {
            if (queue != null) queue.stop();
            RequestQueue q = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            // Threads inherit daemon status from their creator: start the dispatchers from a daemon
            // thread so an idle queue does not keep the JVM alive.
            Thread starter = new Thread(q::start);
            starter.setDaemon(true);
            starter.start();
            try {
                // Joining ensures the dispatchers are running before the queue is returned.
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            queue = q;
            queueLooper = Looper.getMainLooper();
        }
        return queue;
    }

    /**
     * Volley's network over HttpURLConnection. (Volley's own HurlStack needs the Apache HTTP classes,
     * which Robolectric's Android lacks.) Errors as Volley reports them.
     */
    static final class UrlConnectionNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = System.currentTimeMillis();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                // The 5000 ms timeout from send's retry policy bounds both connecting and reading.
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                connection.setUseCaches(false);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (request.getMethod() == Request.Method.POST) {
                    byte[] body = request.getBody();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        if (body != null) out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                byte[] data;
                // Error statuses are read from the error stream, since getInputStream throws for
                // them; a null stream gives an empty body.
                try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                    data = in == null ? new byte[0] : in.readAllBytes();
                }
                List<Header> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    // The status line comes back under a null key.
                    if (field.getKey() == null) continue;
                    for (String value : field.getValue()) headers.add(new Header(field.getKey(), value));
                }
                NetworkResponse response = new NetworkResponse(status, data, false, System.currentTimeMillis() - start, headers);
                // 2xx returns; 401 and 403 become AuthFailureError, other statuses of 500 and up
                // ServerError, and the rest ClientError, each carrying the response for errorCode
                // and errorMessage.
                if (status >= 200 && status <= 299) return response;
                if (status == 401 || status == 403) throw new AuthFailureError(response);
                throw status >= 500 ? new ServerError(response) : new ClientError(response);
            } catch (SocketTimeoutException e) {
                throw new TimeoutError();
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }
    }
}

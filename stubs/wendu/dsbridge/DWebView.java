// Stand-in for the DSBridge library (not served): a WebView whose page calls the registered objects' @JavascriptInterface methods.
package wendu.dsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    private final Map<String, Object> javaScriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Calls {@code method} ("name" or "namespace.name") as the page's {@code dsBridge.call(method, arg, callback)} does:
     * the argument is parsed to a JSONObject; a method taking (JSONObject, CompletionHandler) answers through the handler,
     * a non-void return value is answered too. As in DSBridge, the page's callback takes the first answer only.
     */
    public void callHandlerFromPage(String method, String jsonArgument, CompletionHandler<String> handler) {
        int dot = method.lastIndexOf('.');
        Object target = javaScriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
        String name = method.substring(dot + 1);
        Method async = target == null ? null : findMethod(target, name, JSONObject.class, CompletionHandler.class);
        Method sync = async != null || target == null ? null : findMethod(target, name, JSONObject.class);
        if (async == null && sync == null) {
            Log.e(TAG, "No @JavascriptInterface method for \"" + method + "\"");
            return;
        }
        PageCallback callback = new PageCallback(handler);
        try {
            JSONObject argument = jsonArgument == null ? null : new JSONObject(jsonArgument);
            Object result = async != null ? async.invoke(target, argument, callback) : sync.invoke(target, argument);
            if ((async != null ? async : sync).getReturnType() != void.class) {
                callback.complete(result);
            }
        } catch (JSONException | IllegalAccessException e) {
            Log.e(TAG, "Call of \"" + method + "\" failed", e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Call of \"" + method + "\" failed", e.getCause());
        }
    }

    private static Method findMethod(Object target, String name, Class<?>... parameterTypes) {
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** The page's callback: like DSBridge's, it is gone after its first answer. */
    private static final class PageCallback implements CompletionHandler<Object> {
        private final CompletionHandler<String> pageHandler;
        private boolean done;

        PageCallback(CompletionHandler<String> pageHandler) {
            this.pageHandler = pageHandler;
        }

        @Override
        public synchronized void complete(Object value) {
            if (done) return;
            done = true;
            if (pageHandler != null) pageHandler.complete(value == null ? null : String.valueOf(value));
        }

        @Override
        public synchronized void complete() {
            if (done) return;
            done = true;
            if (pageHandler != null) pageHandler.complete();
        }
    }
}

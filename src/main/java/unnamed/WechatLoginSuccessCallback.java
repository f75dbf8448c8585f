package unnamed;

import wendu.dsbridge.CompletionHandler;

/** Answers the page's wechatLogin call with the sign-in result. */
public class WechatLoginSuccessCallback {
    private final CompletionHandler handler;

    public WechatLoginSuccessCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    public void onSuccess(String result) {
        JsBridge.completeWithValue(handler, result);
    }
}

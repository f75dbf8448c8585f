package unnamed;

import com.blankj.utilcode.util.Utils;

/** Initialisation run after launch for a restricted device: the SDK with its default settings. */
public class PostInitializer {
    public static void run() {
        AdPolicy.INSTANCE.initSdk(Utils.getApp());
        LogUtil.log("post-init done", "PostInitializer");
    }
}

// Stand-in for the Umeng share SDK (not served): a share request; nothing is sent, as no share service is reachable here.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        boolean installed = activity != null && UMShareAPI.isInstalled(activity, platform);
        Log.i("ShareAction", "share " + (media == null ? null : media.asFileImage()) + " to " + platform
                + (installed ? ": no share service in this build" : ": not installed"));
    }
}

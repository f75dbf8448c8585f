package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;

/**
 * A loaded Baidu feed ad and the activity it is shown in.
 */
public class BaiduNativeAdData extends NativeAdData {
    public final Context context;
    public final NativeResponse response;
    public Activity activity;

    public BaiduNativeAdData(Context context, NativeResponse response, AdListener listener) {
        super(listener);
        this.context = context;
        this.response = response;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}

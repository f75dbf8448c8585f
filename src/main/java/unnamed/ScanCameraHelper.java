/*
 * Logs the page's message and asks the top activity to take a picture with the system camera; the
 * result comes back to that activity's onActivityResult under request code 132.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.json.JSONObject;

/** Opens the camera for the page's goToScanCamera call. */
public class ScanCameraHelper {
    public static final int REQUEST_CODE = 132;

    public void start(JSONObject msg) {
        LogUtil.log("scan camera: " + msg);
        Activity activity = ActivityUtils.getTopActivity();
        // Without a foreground activity there is nothing to start from, so the call is dropped
        // silently.
        if (activity == null) return;
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("No camera app");
        }
    }
}

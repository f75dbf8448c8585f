package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Hands the photo picked in the system gallery (the page's openSysPhoto) to its listener. */
public class PhotoPicker {
    public static final PhotoPicker INSTANCE = new PhotoPicker();
    /** Request code JsBridge.openSysPhoto starts the gallery with. */
    public static final int REQUEST_CODE = 131;
    private static final int MAX_BYTES = 200 * 1024;

    public interface OnBitmapPickedListener {
        void onBitmapPicked(@NonNull Bitmap bitmap);
    }

    private OnBitmapPickedListener listener;

    private PhotoPicker() {
    }

    public synchronized void setListener(OnBitmapPickedListener listener) {
        this.listener = listener;
    }

    /**
     * To be called from the activity's onActivityResult: decodes the picked image and hands it to the listener (once).
     * Returns whether the result was the gallery's.
     */
    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return false;
        OnBitmapPickedListener target;
        synchronized (this) {
            target = listener;
            listener = null;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || target == null) return true;
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) target.onBitmapPicked(bitmap);
        } catch (Exception e) {
            LogUtil.w("picked photo unreadable: " + e);
        }
        return true;
    }

    /** The bitmap re-encoded as JPEG within MAX_BYTES (null if that fails). */
    public Bitmap compress(Bitmap bitmap) {
        return JsBridge.compressBitmapToSize(bitmap, MAX_BYTES);
    }

    /** JPEG bytes of the bitmap, Base64 without line breaks. */
    public String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

// Stand-in for glide-webp's frame decoder (the artifact is not served here): renders a WebP's frames onto a canvas.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.integration.webp.WebpImage;

import java.nio.ByteBuffer;

/**
 * Steps through the frames of a WebP and renders each one onto the canvas, sampled down by
 * {@code sampleSize}, keeping the canvas so the next frame is drawn on top of it.
 */
public class WebpDecoder {
    private static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
    private static final int TEMP_STORAGE_SIZE = 16 * 1024;
    private final GifDecoder.BitmapProvider bitmapProvider;
    private final WebpImage image;
    private final int sampleSize;
    private final Paint replacePaint = new Paint();
    private final Paint clearPaint = new Paint();
    private int frameIndex = -1;
    private int renderedIndex = -1;
    private Bitmap canvasBitmap;

    /** {@code data} is the image's encoded data; {@code image} already holds what is read from it. */
    public WebpDecoder(GifDecoder.BitmapProvider bitmapProvider, WebpImage image, ByteBuffer data, int sampleSize) {
        this.bitmapProvider = bitmapProvider;
        this.image = image;
        this.sampleSize = sampleSize;
        replacePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Moves to the next frame (the first one on the first call), wrapping after the last. */
    public void advance() {
        frameIndex = (frameIndex + 1) % image.getFrameCount();
    }

    /** A new bitmap showing the current frame, or null before the first advance. */
    public Bitmap getNextFrame() {
        if (frameIndex < 0) {
            return null;
        }
        int width = image.getWidth() / sampleSize;
        int height = image.getHeight() / sampleSize;
        if (canvasBitmap == null) {
            canvasBitmap = bitmapProvider.obtain(width, height, CONFIG);
            renderedIndex = -1;
        }
        int first = renderedIndex >= 0 && renderedIndex < frameIndex ? renderedIndex + 1 : 0;
        if (first == 0) {
            canvasBitmap.eraseColor(Color.TRANSPARENT);
        }
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.scale(1f / sampleSize, 1f / sampleSize);
        for (int i = first; i <= frameIndex; i++) {
            if (i > 0) {
                WebpImage.Frame previous = image.getFrame(i - 1);
                if (previous.disposeToBackground) {
                    canvas.drawRect(previous.x, previous.y, previous.x + previous.width,
                            previous.y + previous.height, clearPaint);
                }
            }
            drawFrame(canvas, image.getFrame(i));
        }
        renderedIndex = frameIndex;

        Bitmap result = bitmapProvider.obtain(width, height, CONFIG);
        new Canvas(result).drawBitmap(canvasBitmap, 0, 0, replacePaint);
        return result;
    }

    /** Hands the canvas back to the pool. */
    public void clear() {
        if (canvasBitmap != null) {
            bitmapProvider.release(canvasBitmap);
            canvasBitmap = null;
        }
    }

    private void drawFrame(Canvas canvas, WebpImage.Frame frame) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = CONFIG;
        options.inTempStorage = bitmapProvider.obtainByteArray(TEMP_STORAGE_SIZE);
        try {
            Bitmap pixels = frame.decode(options);
            if (pixels != null) {
                canvas.drawBitmap(pixels, frame.x, frame.y, frame.blend ? null : replacePaint);
                pixels.recycle();
            }
        } finally {
            bitmapProvider.release(options.inTempStorage);
        }
    }
}

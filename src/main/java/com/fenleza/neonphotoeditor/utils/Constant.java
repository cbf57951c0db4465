/*
 * Static helpers: one converts dp to pixels by the screen density, and one decodes a picture from
 * a URI and shrinks it to fit given bounds.
 */
package com.fenleza.neonphotoeditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class Constant {

    public static int dpToPx(Context context, int dp) {
        // At density 2.0, 16 dp becomes 32 px; Math.round rounds the product to the nearest pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Reads the picture behind uri and scales it down to fit inside width x height, its aspect
     * ratio kept. A picture already inside the bounds comes back at its own size.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, int width, int height) throws IOException {
        Bitmap bitmap;
        // FileNotFoundException, an IOException, for a missing file goes to the caller, and the
        // stream is closed either way.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream gives null for data it cannot decode, and the next line then throws
            // NullPointerException.
            bitmap = BitmapFactory.decodeStream(in);
        }
        // Taking the smaller ratio makes both sides fit: a 2W by H picture into W by H gives
        // min(0.5, 1) = 0.5, so W by round(H/2).
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Never scales up, so scale 1 or more returns the decoded bitmap itself.
        if (scale >= 1) {
            return bitmap;
        }
        // true turns on filtering for smoother downscaling.
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}

package net.mivorio.dev421413.app550377;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    static int maxTextureWidth;
    static int maxTextureHeight;

    /**
     * Returns the smallest power of two that brings the image within the request, after the
     * request is capped at the texture limit. For example, 4000 x 3000 against 1024 x 1024 gives
     * 4, since 4000 / 4 = 1000 and 3000 / 4 = 750.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // fall back to 1024 when no texture size is known
        int trueMaxWidth = (maxTextureWidth > 0) ? maxTextureWidth : 1024;
        int trueMaxHeight = (maxTextureHeight > 0) ? maxTextureHeight : 1024;
        if (reqWidth > trueMaxWidth) reqWidth = trueMaxWidth;
        if (reqHeight > trueMaxHeight) reqHeight = trueMaxHeight;

        int inSampleSize = 1;

        // doubles the sample size as long as the scaled image is still bigger than the limits
        while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream imgStream) {

        // Decode to get width and height
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imgStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = computeSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // The bounds pass consumed the stream. This works only on streams that support reset;
            // otherwise the second decode may return null.
            imgStream.reset();
        } catch (IOException ex) {
            Log.w("ImageUtils", "Attempt to reset image stream failed: " + ex);
        }

        return BitmapFactory.decodeStream(imgStream, null, options);

    }
}

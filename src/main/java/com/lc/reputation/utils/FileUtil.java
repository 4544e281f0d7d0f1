/*
 * Static helpers that render text as a QR bitmap with ZXing, read the app's version name from the
 * package manager, and shrink an image file into a size-limited JPEG returned as Base64. Each
 * method stands alone and shares no state besides the QR side length. Failures are printed and
 * turned into null or an empty string rather than thrown.
 */
package com.lc.reputation.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FileUtil {

    private static final int QR_SIZE = 400;

    /**
     * A black-on-white QR code of content; null when content is empty or can't be encoded.
     */
    public static Bitmap createBitmapZXing(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets content outside ISO-8859-1, such as Chinese text, be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Leaves a quiet zone of one module around the code instead of the encoder's wider
        // default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are row-major: the module at (x, y) goes to index y * width + x, so on a 400-wide
        // matrix point (3, 2) lands at 803.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    public static String getVerName(Context context) {
        try {
            // An unknown package name gives an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The image at path as a JPEG of at most maxBytes, in plain Base64 (no data-URI prefix); the
     * quality drops, then the size halves, until it fits. "" when the file is not an image.
     */
    public static String encodeBase64Image(String path, int maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality steps down from 90 to 30 by 10, one compress per step. Once it reaches 30 it
        // stays there, and each further pass halves both sides instead, for example 1200x800 to
        // 600x400 to 300x200.
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes) {
            if (quality > 30) {
                quality -= 10;
            } else {
                // Math.max(1, ...) keeps each side at least one pixel, since halving a 1-pixel
                // side would give 0.
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                        Math.max(1, bitmap.getHeight() / 2), true);
            }
            // Clears the previous attempt so out.size() measures only the new JPEG.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

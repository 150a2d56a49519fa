package com.talrovex.chaindd.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Builds QR code bitmaps with ZXing, black modules on white, with a logo in the middle.
 */
public class QRCode {

    /**
     * Without an explicit logo size the logo takes a fifth of the code's side.
     */
    private static final int DEFAULT_LOGO_RATIO = 5;
    /**
     * Quiet zone around the code, in modules.
     */
    private static final int MARGIN = 1;

    private QRCode() {
    }

    /**
     * A size x size QR code for content with the logo in the centre at a fifth of the side.
     * Returns null for empty content or if encoding fails.
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        return createQRCodeWithLogo(content, size, logo, size / DEFAULT_LOGO_RATIO);
    }

    /**
     * A size x size QR code for content with the logo scaled into a logoSize square in the centre,
     * on a white frame. The highest error correction level (H, about 30%) keeps the code readable
     * under the logo. A null or recycled logo, or a logoSize of 0 or less, gives a plain code.
     * Returns null for empty content or if encoding fails.
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo, int logoSize) {
        Bitmap qrCode = createQRCode(content, size);
        if (qrCode == null || logo == null || logo.isRecycled() || logoSize <= 0) {
            return qrCode;
        }
        // The logo must not hide more of the code than error correction can restore.
        int maxLogoSize = Math.min(qrCode.getWidth(), qrCode.getHeight()) * 2 / 7;
        int side = Math.min(logoSize, maxLogoSize);
        if (side <= 0) {
            return qrCode;
        }
        Canvas canvas = new Canvas(qrCode);
        float centerX = qrCode.getWidth() / 2f;
        float centerY = qrCode.getHeight() / 2f;

        // White frame a little larger than the logo, so the logo stands apart from the modules.
        float frame = Math.max(1f, side / 10f);
        float half = side / 2f + frame;
        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(centerX - half, centerY - half, centerX + half, centerY + half),
                frame * 2, frame * 2, framePaint);

        // Fit the logo into the square, keeping its aspect ratio.
        float scale = Math.min((float) side / logo.getWidth(), (float) side / logo.getHeight());
        float logoWidth = logo.getWidth() * scale;
        float logoHeight = logo.getHeight() * scale;
        RectF dst = new RectF(centerX - logoWidth / 2f, centerY - logoHeight / 2f,
                centerX + logoWidth / 2f, centerY + logoHeight / 2f);
        Paint logoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()), dst, logoPaint);
        return qrCode;
    }

    /**
     * A mutable ARGB bitmap of the code. ZXing fits the modules into size x size; a size below the
     * code's own module count gives the smallest possible bitmap instead.
     */
    private static Bitmap createQRCode(String content, int size) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, MARGIN);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, Math.max(0, size),
                    Math.max(0, size), hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

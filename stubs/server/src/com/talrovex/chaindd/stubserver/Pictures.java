package com.talrovex.chaindd.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The pictures the data name (ads, covers, avatars on hosts that can't be reached here): each path of a
 * picture answers with a small solid PNG, its colour telling the kind, so the data keep their URLs.
 */
final class Pictures {
    private static final byte[] AD = png(64, 36, 0xFF9800);
    private static final byte[] AVATAR = png(32, 32, 0x81C784);
    private static final byte[] COVER = png(64, 36, 0x90A4AE);

    private Pictures() {
    }

    /** The picture for the path (orange an ad, green an avatar, grey-blue a cover), null for other paths. */
    static byte[] forPath(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        if (!lower.matches(".*\\.(png|jpe?g|gif|webp)")) return null;
        if (lower.contains("/ad/")) return AD;
        if (lower.contains("/avatar/")) return AVATAR;
        return COVER;
    }

    /** A width x height PNG of one RGB colour. */
    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}

package com.talrovex.chaindd.stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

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
        byte[] rows = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            rows[i++] = 0; // no filter
            for (int x = 0; x < width; x++) {
                rows[i++] = (byte) (rgb >> 16);
                rows[i++] = (byte) (rgb >> 8);
                rows[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows);
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) data.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", data.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}

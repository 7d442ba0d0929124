package app.sender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * The request body encoding that the "application/octet-stream;tt-data=a" content type announces:
 * gzip, then each byte XORed with the shared key. With encryption off the plain UTF-8 bytes are sent.
 */
public class RequestEncoder {
    static final byte[] KEY = "cqqcd-tt-data-a".getBytes(StandardCharsets.UTF_8);

    public static byte[] encode(String text) {
        // A null text is sent as an empty body.
        byte[] plain = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        if (!AppBridge.bridge.isEncryptEnabled()) {
            return plain;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip stream must close before toByteArray, or its trailer would be missing.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(plain);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] data = out.toByteArray();
        for (int i = 0; i < data.length; i++) {
            // The key wraps around; XORing again with the same key and then gunzipping gives the
            // text back.
            data[i] ^= KEY[i % KEY.length];
        }
        return data;
    }
}

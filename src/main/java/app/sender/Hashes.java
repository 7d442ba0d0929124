/*
 * Hex-encodes an MD5 digest of the given bytes; AccessToken hashes its seed and hour through it.
 */
package app.sender;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hashes {
    /** Lower-case hex MD5 of the bytes. */
    public static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // %02x pads each byte to two digits, giving a 32-character string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

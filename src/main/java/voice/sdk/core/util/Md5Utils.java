/*
 * Hashes text or a file with a new MD5 MessageDigest and renders the digest as lowercase hex, 32
 * characters for 16 bytes. Text is hashed as the UTF-8 bytes of String.valueOf, and files are read
 * in 8 KB chunks.
 */
package voice.sdk.core.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** Hex md5 of a text or of a file's bytes (the file's is empty when it cannot be read). */
public class Md5Utils {
    public static String md5(String text) {
        MessageDigest digest = digest();
        // String.valueOf turns null into the text "null", so a null input is hashed as that word
        // instead of throwing.
        digest.update(String.valueOf(text).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return hex(digest.digest());
    }

    public static String fileMd5(String path) {
        MessageDigest digest = digest();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            // Only the bytes each read returned are fed to the digest, so a short last chunk adds
            // no stale buffer data.
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure, such as a missing or unreadable file, gives the empty string instead of
            // a hash.
            return "";
        }
        return hex(digest.digest());
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to be thrown.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // A negative byte formats unsigned: -1 gives "ff", 10 gives "0a".
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}

/*
 * Produces a lowercase hex MD5 digest of the message followed by a fixed "&auth=" suffix.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    public static final String md5Sign(String message) {
        // Null or empty input is returned unchanged rather than hashed.
        if (TextUtils.isEmpty(message)) {
            return message;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            md.update("&auth=YOUR_AUTH_KEY".getBytes());
            byte[] digest = md.digest();
            StringBuilder builder = new StringBuilder();
            for (byte value : digest) {
                // Masking with 0xFF keeps negative bytes positive, and padding keeps two digits
                // per byte, so 0x0A becomes "0a" and the result is always 32 characters.
                String hex = Integer.toHexString(value & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}

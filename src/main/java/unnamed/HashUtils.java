/*
 * Computes hex digests of a string's UTF-8 bytes. md5 builds uppercase hex with two characters per
 * byte. sha1 goes through BigInteger and gives lowercase hex.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    //散列算法，MD5
    public static String md5(String text) {
        // A null input is returned unchanged.
        if (text != null) {
            try {
                MessageDigest md = MessageDigest.getInstance("md5");
                md.update(text.getBytes("UTF-8"));
                text = toHex(md.digest());
            } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            }
        }
        return text;
    }

    //转换成16进制字符串
    private static String toHex(byte[] data) {
        String hex = "";
        String digt = "0123456789ABCDEF";
        for (byte b : data) {
            // The high nibble comes first. For b = (byte) 0xA5 (-91), b >> 4 sign-extends to -6,
            // and & 0xF turns that into 10, giving 'A' and then '5'.
            hex += digt.charAt((b >> 4) & 0xF);
            hex += digt.charAt(b & 0xF);
        }
        return hex;
    }

    /**
     * SHA-1
     */
    public static String sha1(String data) {
        String digest = "";
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            sha1.update(data.getBytes("UTF-8"));
            // Signum 1 reads the digest as a positive number. toString(16) then drops leading zero
            // digits, and the next line adds back a single '0' only when the length is odd.
            BigInteger bi = new BigInteger(1, sha1.digest());
            digest = bi.toString(16);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return (digest.length() % 2 != 0) ? "0" + digest : digest;
    }

}

package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored login cookie, token and third-party sessions with a key derived from the
 * key data that the callers hand in. Output is Base64 of a random IV followed by the AES/CBC
 * cipher text.
 */
public final class CipherUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int BLOCK = 16;

    private CipherUtils() {
    }

    /** Derives a 128-bit AES key from the given key data. */
    public static byte[] deriveKey(byte[] keyData) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(keyData != null ? keyData : new byte[0]);
            final byte[] key = new byte[BLOCK];
            System.arraycopy(digest, 0, key, 0, BLOCK);
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] deriveKey(String keyData) {
        return deriveKey(keyData != null ? keyData.getBytes(UTF8) : null);
    }

    /** Encrypts the text; null stays null. */
    public static String encrypt(byte[] key, String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            final byte[] iv = new byte[BLOCK];
            new SecureRandom().nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            final byte[] body = cipher.doFinal(plainText.getBytes(UTF8));
            final byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts what encrypt gave; text that does not decrypt with this key gives "". */
    public static String decrypt(byte[] key, String cipherText) {
        if (cipherText == null) {
            return null;
        }
        try {
            final byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            if (in.length <= BLOCK) {
                return "";
            }
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, BLOCK));
            return new String(cipher.doFinal(in, BLOCK, in.length - BLOCK), UTF8);
        } catch (GeneralSecurityException e) {
            return "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}

/*
 * Checks the cipher used for stored login data through deriveKey, encrypt and decrypt: a key
 * derived twice from one phrase opens what it sealed, a key from another phrase does not return
 * the text, and input that is not Base64 decrypts to an empty string instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cipher that protects stored login data: a round trip, and a wrong key that must not reveal the text. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {
    @Test
    public void roundTripGivesTheTextBack() {
        byte[] key = CipherUtils.deriveKey("device-key");
        String sealed = CipherUtils.encrypt(key, "opp_sid=42");
        assertNotEquals("opp_sid=42", sealed);
        // The key is derived afresh here, so the round trip passes only if deriveKey gives the
        // same key for the same phrase.
        assertEquals("opp_sid=42", CipherUtils.decrypt(CipherUtils.deriveKey("device-key"), sealed));
    }

    @Test
    public void wrongKeyGivesNoText() {
        String sealed = CipherUtils.encrypt(CipherUtils.deriveKey("device-key"), "opp_sid=42");
        assertNotEquals("opp_sid=42", CipherUtils.decrypt(CipherUtils.deriveKey("other-key"), sealed));
    }

    @Test
    public void garbageGivesEmptyText() {
        assertEquals("", CipherUtils.decrypt(CipherUtils.deriveKey("k"), "not base64 at all!"));
    }
}

/*
 * Built once per PIN screen. On API 23 and above it fetches the FingerprintManager and prepares an
 * AES/CBC/PKCS7 cipher in encrypt mode. The cipher's key lives in the Android Keystore, requires
 * user authentication, and is created on first use. Callers read the public fingerprintManager and
 * cipher fields directly.
 */
package player.shared.lib.core.base.lock;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import com.zenlavex.videoplayerhd.bestvideoplayer.freeplayer.LockView.LockScreenActivity;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Holds what the PIN screen needs to listen for a fingerprint: the FingerprintManager and a
 * cipher on a key that only an authenticated fingerprint unlocks. Both stay null below API 23,
 * and the cipher stays null when the key store fails.
 */
public class FingerprintHelper {
    /**
     * The same alias is used on every launch, so the key persists in the Android Keystore between
     * runs.
     */
    private static final String KEY_NAME = "pin_lock_key";
    public final LockScreenActivity activity;
    public FingerprintManager fingerprintManager;
    public Cipher cipher;

    /**
     * Told of each authentication result after the PIN screen has acted on it.
     */
    public interface FingerprintCallback {
        default void onAuthenticated() {
        }

        default void onFailed() {
        }
    }

    public FingerprintHelper(LockScreenActivity activity) {
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The Android Keystore must be loaded before use, and it takes no stream or
                // password, hence null.
                keyStore.load(null);
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                try {
                    // Initialising with an authentication-bound key needs no fingerprint yet; the
                    // key becomes usable only through an authentication that carries this cipher.
                    cipher.init(Cipher.ENCRYPT_MODE, getKey(keyStore));
                } catch (KeyPermanentlyInvalidatedException e) {
                    // A fingerprint was added or removed since the key was made: make a new one.
                    keyStore.deleteEntry(KEY_NAME);
                    cipher.init(Cipher.ENCRYPT_MODE, getKey(keyStore));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, including one during the retry, ends here. fingerprintManager
                // stays set, so callers must check cipher on its own.
                cipher = null;
            }
        }
    }

    private static SecretKey getKey(KeyStore keyStore) throws Exception {
        if (!keyStore.containsAlias(KEY_NAME)) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Block mode and padding must match the cipher's transformation, or init rejects the
            // key; the purpose allows both encrypt and decrypt.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            return keyGenerator.generateKey();
        }
        // An existing key is read with a null password, as Android Keystore entries have none.
        return (SecretKey) keyStore.getKey(KEY_NAME, null);
    }
}

/*
 * Converts an IdentityCredential into a BiometricPrompt.CryptoObject that wraps it, and reads the
 * identity credential back out of such an object.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

public abstract class CryptoObjects {
    /**
     * Each call builds a new wrapper, so two calls give distinct CryptoObject instances.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(IdentityCredential privateObject) {
        BiometricPrompt.CryptoObject cryptoObject;
        cryptoObject = new BiometricPrompt.CryptoObject(privateObject);
        return cryptoObject;
    }

    public static IdentityCredential toIdentityCredential(BiometricPrompt.CryptoObject publicObject) {
        IdentityCredential identityCredential;
        identityCredential = publicObject.getIdentityCredential();
        return identityCredential;
    }
}

/*
 * Forwards BiometricPrompt results to an AppLockController. Success reports true and errors report
 * false, except that below API 30 three specific error codes launch the device credential flow
 * instead.
 */
package unnamed;

import android.os.Build;

import androidx.biometric.BiometricPrompt;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback
{
    public final AppLockController delegate;
    
    public AuthCallback(final AppLockController delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final void onAuthenticationError(final int errorCode, final CharSequence errorMessage) {
        // Below API 30 these error codes fall back to the device credential
        if (Build.VERSION.SDK_INT < 30 && (errorCode == 13 || errorCode == 7 || errorCode == 9)) {
            this.delegate.launchDeviceCredential();
            return;
        }
        // Any other error, and the listed codes on API 30 and above, report a failed
        // authentication.
        this.delegate.onAuthResult(false);
    }
    
    @Override
    public final void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
        this.delegate.onAuthResult(true);
    }
}

package unnamed;

import android.content.Context;

/**
 * androidx.biometric's FingerprintDialogFragment as its reset runnable uses it: the host context
 * and the view model holding the dialog state.
 */
public final class FingerprintDialog {
    public final Context hostContext;
    public final FingerprintViewModel viewModel = new FingerprintViewModel();

    public FingerprintDialog(Context hostContext) {
        this.hostContext = hostContext;
    }

    public Context getHostContext() {
        return hostContext;
    }

    /** The fingerprint dialog's state (BiometricViewModel). */
    public static final class FingerprintViewModel {
        public int fingerprintState;
        public CharSequence helpMessage;

        public void setFingerprintState(int state) {
            this.fingerprintState = state;
        }

        public void setHelpMessage(CharSequence message) {
            this.helpMessage = message;
        }
    }
}

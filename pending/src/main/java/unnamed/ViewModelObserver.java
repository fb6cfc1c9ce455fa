/*
 * Callback whose handling depends on kind. Kind 0 applies a PlayerConfig to the owner and observes
 * the state's error source. Kind 1 shows a pending message when the owner is ready and then clears
 * it. Any other kind treats the value as a Boolean and, when it is true, either retries or reports
 * an error and sets status 2, then turns loading off.
 */
package unnamed;

import live.doop.app.R;

public final class ViewModelObserver implements ResultCallback {
    public final int kind;
    public final PlayerHost owner;

    public ViewModelObserver(PlayerHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object value) {
        switch (kind) {
            default:
                // The cast is unboxed by the if, so a null value throws NullPointerException here.
                if ((Boolean) value) {
                    if (owner.canRetry()) {
                        owner.retry();
                    } else {
                        // The message comes from errorText first, then from the error holder's
                        // value, using "" when that value is null, and otherwise from the default
                        // resource string. Example: with no errorText and a holder whose value is
                        // null, an empty message is shown, not the default.
                        CharSequence message = null;
                        String errorText = owner.state.errorText;
                        if (errorText != null) {
                            message = errorText;
                        } else {
                            ErrorHolder errorHolder = owner.state.errorHolder;
                            if (errorHolder != null) {
                                message = (CharSequence) errorHolder.value;
                                if (message == null) {
                                    message = "";
                                }
                            }
                        }

                        owner.showError(13, message == null ? owner.getString(R.string.default_error_msg) : message);
                        owner.setStatus(2);
                    }
                    owner.state.setLoading(false);
                }

                break;

            case 1:
                CharSequence charSeq = (CharSequence) value;
                if (charSeq != null) {
                    if (owner.isReady()) {
                        owner.showMessage(charSeq);
                    }
                    // The message is cleared whether or not the owner was ready to show it.
                    owner.state.setMessage(null);
                }
                break;

            case 0:
                PlayerConfig config = (PlayerConfig) value;
                if (config != null) {
                    owner.applyConfig(config);

                    // The error source is created lazily, so it exists before it is observed.
                    if (owner.state.errorSource == null) {
                        owner.state.errorSource = new androidx.lifecycle.b();
                    }
                    PlayerState.observe(owner.state.errorSource, null);
                }
                break;
        }
    }
}

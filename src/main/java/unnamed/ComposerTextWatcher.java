package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import live.doop.app.DoopNativeComposerPlugin;

/**
 * Watches the composer's text field. Each edit a person makes gives the text a new revision, swaps
 * the buttons for the new text and sends the page an "input" event with the whole text. Text the
 * plugin sets itself (show, sync) is applied while syncing and is not reported back.
 */
public final class ComposerTextWatcher implements TextWatcher {
    public final DoopNativeComposerPlugin plugin;

    public ComposerTextWatcher(DoopNativeComposerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        DoopNativeComposerPlugin plugin = this.plugin;
        if (DoopNativeComposerPlugin.isSyncing(plugin)) {
            return;
        }
        // The revision rises before the event, so the event carries the revision a later sync
        // must name for its text to be applied.
        DoopNativeComposerPlugin.nextRevision(plugin);
        DoopNativeComposerPlugin.refreshActions(plugin);
        DoopNativeComposerPlugin.emitEvent(plugin, "input");
    }
}

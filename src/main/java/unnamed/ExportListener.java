/*
 * Connects a Media3 Transformer to one ExportTask. Both callbacks ignore the Composition and pass
 * the stored plugin and task to static plugin methods, so each listener serves only the task it
 * was built with.
 */
package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import live.doop.app.DoopWatchEditorPlugin;

/**
 * Transformer listener of one export: completion goes to the plugin's output checks, any error
 * marks the job failed.
 */
public final class ExportListener implements Transformer.Listener {
    public final DoopWatchEditorPlugin plugin;
    public final ExportTask task;

    public ExportListener(DoopWatchEditorPlugin plugin, ExportTask task) {
        this.plugin = plugin;
        this.task = task;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult result) {
        // The ExportResult is passed on unchanged, and completeExport decides whether the output
        // counts as good.
        DoopWatchEditorPlugin.completeExport(plugin, task, result);
    }

    @Override
    public final void onError(Composition composition, ExportResult result, ExportException exception) {
        // The exception and the partial result are not forwarded, so failExport sees only the
        // task.
        DoopWatchEditorPlugin.failExport(plugin, task);
    }
}

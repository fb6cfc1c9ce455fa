/*
 * Pairs a watch editor plugin with an ExportTask; both are fixed at construction.
 */
package unnamed;

import live.doop.app.DoopWatchEditorPlugin;

public final class WatchEditorHolder {
    public final DoopWatchEditorPlugin plugin;
    public final ExportTask state;

    public WatchEditorHolder(DoopWatchEditorPlugin plugin, ExportTask state) {
        this.plugin = plugin;
        this.state = state;
    }
}

package live.doop.app;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * Registered as "DoopPhotoLibrary"; nothing in the app calls a method of it.
 */
@CapacitorPlugin(name = "DoopPhotoLibrary")
public class DoopPhotoLibraryPlugin extends Plugin {
}

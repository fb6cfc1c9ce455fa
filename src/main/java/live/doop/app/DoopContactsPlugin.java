package live.doop.app;

import com.getcapacitor.Plugin;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * Registered as "DoopContacts"; nothing in the app calls a method of it.
 */
@CapacitorPlugin(name = "DoopContacts")
public class DoopContactsPlugin extends Plugin {
}

package live.doop.app;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import unnamed.DispatchRunnable3;

/**
 * Lets the page choose where call audio plays while DiveAudioService holds the call's audio:
 * "speaker" for the loudspeaker, anything else for the earpiece or a connected headset.
 */
@CapacitorPlugin(name = "DoopDiveAudio")
public class DoopDiveAudioPlugin extends Plugin {
    @PluginMethod
    public void setRoute(PluginCall call) {
        String route = call.getString("route", "speaker");
        // Routing touches AudioManager and the Telecom connection, so it runs on the UI thread.
        getActivity().runOnUiThread(new DispatchRunnable3(this, route, call, 7));
    }

    public static void handleAudioCall(DoopDiveAudioPlugin plugin, String route, PluginCall call) {
        DiveAudioService service = DiveAudioService.activeService;
        if (service == null) {
            call.reject("Call audio is not active");
            return;
        }
        service.setSpeakerRoute("speaker".equals(route));
        JSObject result = new JSObject();
        result.put("route", "speaker".equals(route) ? "speaker" : "earpiece");
        call.resolve(result);
    }
}

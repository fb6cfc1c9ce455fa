package unnamed;

/** Stand-in for the live-room client's plugin socket actions: each has the event id the room socket tags it with (the stand-in service's range 600-611). */
public enum PluginAction {
    ADD_PLUGIN(600),
    ENABLE_PLUGIN_FOR_PEERS(601),
    ENABLE_PLUGIN_FOR_ROOM(602),
    REMOVE_PLUGIN(603),
    DISABLE_PLUGIN_FOR_PEERS(604),
    DISABLE_PLUGIN_FOR_ROOM(605),
    CUSTOM_PLUGIN_EVENT_TO_PEERS(606),
    CUSTOM_PLUGIN_EVENT_TO_ROOM(607),
    STORE_INSERT_KEYS(608),
    STORE_GET_KEYS(609),
    STORE_DELETE_KEYS(610),
    STORE_DELETE(611);

    public final int code;

    PluginAction(int code) {
        this.code = code;
    }
}

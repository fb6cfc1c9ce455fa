/*
 * Immutable record of a plugin disabled in a room and of who disabled it, with equals, hashCode
 * and toString over roomId, pluginId and disabledBy.
 */
package unnamed;

public final class DisablePluginForRoom extends PluginBase {
    public final String disabledBy;
    public final String roomId;
    public final String pluginId;

    public DisablePluginForRoom(String roomId, String pluginId, String disabledBy) {
        super();
        // getClass on null throws NullPointerException, so pluginId and disabledBy must be
        // non-null; roomId is not checked and may be null.
        pluginId.getClass();
        disabledBy.getClass();
        PluginAction actionType = PluginAction.ADD_PLUGIN;
        this.roomId = roomId;
        this.pluginId = pluginId;
        this.disabledBy = disabledBy;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisablePluginForRoom)) {
            return false;
        } else {
            DisablePluginForRoom that = (DisablePluginForRoom) other;
            if (!Objects2.areEqual(this.roomId, that.roomId)) {
                return false;
            } else if (!Objects2.areEqual(this.pluginId, that.pluginId)) {
                return false;
            } else {
                return Objects2.areEqual(this.disabledBy, that.disabledBy);
            }
        }
    }

    @Override
    public final int hashCode() {
        int result;
        // A null roomId counts as 0.
        if (this.roomId == null) {
            result = 0;
        } else {
            result = this.roomId.hashCode();
        }

        int result2 = HashCombiner.hashString(result * 31, this.pluginId, 31);
        // disabledBy is hashed without a null check, which relies on the constructor's check.
        return this.disabledBy.hashCode() + result2;
    }

    @Override
    public final String toString() {
        // roomId is printed under the label id=, not roomId=.
        return HashCombiner.appendAndFinish(MessageFormatter.buildPrefix("DisablePluginForRoom(id=", this.roomId, ", pluginId=", this.pluginId, ", disabledBy="), this.disabledBy, ")");
    }
}

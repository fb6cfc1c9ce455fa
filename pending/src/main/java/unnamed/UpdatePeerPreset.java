/*
 * Protocol message that carries user ids and an optional preset patch, plus unknown fields kept
 * from decoding. Equality covers all three, the hash is computed lazily and cached, and toString
 * omits an absent patch.
 */
package unnamed;

import java.util.ArrayList;

public final class UpdatePeerPreset extends Message2 {

    public static final MessageDescriptor ADAPTER;
    public final String userIds;

    public final PresetUpdates patch;

    static {
        ClassKey orCreateKotlinClass = Reflection.getOrCreateKotlinClass(UpdatePeerPreset.class);
        ADAPTER = new MessageDescriptor(FieldEncoding.LENGTH_DELIMITED, orCreateKotlinClass, ProtoSyntax.PROTO_3, null);
    }

    public UpdatePeerPreset(String userIds, PresetUpdates patch, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        // userIds and unknownFields must be non-null, while patch may be null.
        userIds.getClass();
        unknownFields.getClass();
        this.userIds = userIds;
        this.patch = patch;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UpdatePeerPreset)) {
            return false;
        }
        UnknownFields fields = unknownFields();
        UpdatePeerPreset updatePeerPreset = (UpdatePeerPreset) other;
        if (!Objects2.areEqual(fields, updatePeerPreset.unknownFields())) {
            return false;
        }
        if (!Objects2.areEqual(this.userIds, updatePeerPreset.userIds)) {
            return false;
        }
        if (!Objects2.areEqual(this.patch, updatePeerPreset.patch)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 0 means not yet computed, so a hash that works out to 0 is recomputed on each call.
        // Multiplier 37 folds unknown fields, then userIds, then patch, with a null patch adding
        // 0.
        int i = this.cachedHashCode;
        if (i == 0) {
            int b2 = HashCodes.combine(unknownFields().hashCode() * 37, this.userIds, 37);
            PresetUpdates presetUpdates = this.patch;
            i = b2 + (presetUpdates != null ? presetUpdates.hashCode() : 0);
            this.cachedHashCode = i;
        }
        return i;
    }

    @Override
    public final String toString() {
        ArrayList arrayList = new ArrayList();
        MessageFormatter.addField(this.userIds, "user_ids=", arrayList);
        PresetUpdates presetUpdates = this.patch;
        if (presetUpdates != null) {
            arrayList.add("patch=" + presetUpdates);
        }
        // Joins the collected fields with commas inside UpdatePeerPreset{...}.
        return CoroutineUtils.joinToString(arrayList, ", ", "UpdatePeerPreset{", "}", null, 56);
    }
}

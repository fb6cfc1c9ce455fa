/*
 * Holds a single immutable message of 23 nullable fields: three nested objects, two enum-like
 * values and eighteen Booleans, with null meaning unset. The static initializer builds one shared
 * ADAPTER, and every constructor call hands it and the unknownFields argument to the superclass.
 * equals, hashCode and toString each walk the fields in declaration order. equals and hashCode
 * both start from the value of a(), which keeps equal messages' hashes equal. hashCode stores its
 * result in the inherited cachedHashCode, so later calls skip the arithmetic.
 */
package unnamed;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Syntax;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KClass;

/**
 * Immutable message whose fields are all optional; a null field is unset and is left out of
 * toString.
 */
public final class PresetUpdates extends WireMessage {
    /**
     * Assigned in the static initializer, which runs before any constructor can read it, so super
     * never receives a null adapter from this class.
     */
    public static final PresetUpdatesAdapter ADAPTER;

    /**
     * The three nested objects are stored exactly as passed. equals compares them with their own
     * equality, hashCode uses their hash, and toString uses their text.
     */
    public final BooleanTriple polls;
    public final PluginsPermissionsUpdate plugins;
    public final ChatPermissionsUpdate chat;
    /**
     * Boxed Booleans rather than primitives, so null (unset) stays distinct from false. Each
     * Boolean is printed only when non-null.
     */
    public final Boolean accept_waiting_requests;
    public final Boolean can_accept_production_requests;
    public final Boolean can_edit_display_name;
    public final Boolean can_record;
    public final Boolean can_livestream;
    public final Boolean can_spotlight;
    public final Boolean disable_participant_audio;
    public final Boolean disable_participant_screensharing;
    public final Boolean disable_participant_video;
    public final Boolean kick_participant;
    public final Boolean pin_participant;
    public final Boolean transcription_enabled;
    /**
     * Compared by reference in equals, and printed by string concatenation in toString.
     */
    public final WaitingRoomType waiting_room_type;
    public final Boolean is_recorder;
    public final RecorderType recorder_type;
    public final Boolean hidden_participant;
    public final Boolean show_participant_list;
    public final Boolean can_change_participant_permissions;
    public final ConnectedMeetingsPermissionsUpdate connected_meetings;
    public final MediaPermissionsUpdate media;

    static {
        // The class reference is passed to the adapter together with LENGTH_DELIMITED encoding and
        // PROTO_3 syntax. The last adapter argument is null.
        KClass kClass = KotlinClassReferences.getOrCreateKotlinClass(PresetUpdates.class);
        // Built once in the static initializer and passed to super by every constructor call, so
        // all instances share it.
        ADAPTER = new PresetUpdatesAdapter(FieldEncoding.LENGTH_DELIMITED, kClass, Syntax.PROTO_3, null);
    }

    /**
     * Any argument may be null; the trailing argument goes only to the superclass.
     */
    public PresetUpdates(BooleanTriple polls, PluginsPermissionsUpdate plugins,
                         ChatPermissionsUpdate chat, Boolean acceptWaitingRequests,
                         Boolean canAcceptProductionRequests, Boolean canEditDisplayName,
                         Boolean canRecord, Boolean canLivestream,
                         Boolean canSpotlight, Boolean disableParticipantAudio,
                         Boolean disableParticipantScreensharing, Boolean disableParticipantVideo,
                         Boolean kickParticipant, Boolean pinParticipant,
                         Boolean transcriptionEnabled, WaitingRoomType waitingRoomType,
                         Boolean isRecorder, RecorderType recorderType,
                         Boolean hiddenParticipant, Boolean showParticipantList,
                         Boolean canChangeParticipantPermissions, ConnectedMeetingsPermissionsUpdate connectedMeetings,
                         MediaPermissionsUpdate media, WireByteString unknownFields) {
        // Java requires the super call to come first. The fields can still be assigned after it
        // because the superclass only receives ADAPTER and unknownFields.
        super(ADAPTER, unknownFields);
        // Arguments are assigned directly with no checks, so a null argument leaves that field
        // unset. Every final field must be assigned exactly once here or the class will not
        // compile.
        this.polls = polls;
        this.plugins = plugins;
        this.chat = chat;
        this.accept_waiting_requests = acceptWaitingRequests;
        this.can_accept_production_requests = canAcceptProductionRequests;
        this.can_edit_display_name = canEditDisplayName;
        this.can_record = canRecord;
        this.can_livestream = canLivestream;
        this.can_spotlight = canSpotlight;
        this.disable_participant_audio = disableParticipantAudio;
        this.disable_participant_screensharing = disableParticipantScreensharing;
        this.disable_participant_video = disableParticipantVideo;
        this.kick_participant = kickParticipant;
        this.pin_participant = pinParticipant;
        this.transcription_enabled = transcriptionEnabled;
        this.waiting_room_type = waitingRoomType;
        this.is_recorder = isRecorder;
        this.recorder_type = recorderType;
        this.hidden_participant = hiddenParticipant;
        this.show_participant_list = showParticipantList;
        this.can_change_participant_permissions = canChangeParticipantPermissions;
        this.connected_meetings = connectedMeetings;
        this.media = media;
    }

    /**
     * Returns false at the first mismatch, so the cheapest checks run first: identity, then type,
     * then a(), then each field. Because the class is final, instanceof accepts only PresetUpdates
     * itself.
     */
    @Override
    public boolean equals(Object o) {
        // Identity short-circuits the whole field walk, so comparing a message with itself costs
        // nothing.
        if (o == this) {
            return true;
        } else if (!(o instanceof PresetUpdates)) {
            return false;
        } else if (!Intrinsics.areEqual(this.a(), ((PresetUpdates) o).a())) {
            return false;
        } else if (!Intrinsics.areEqual(this.polls, ((PresetUpdates) o).polls)) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value. Two messages that both leave polls unset therefore match on it.
            return false;
        } else if (!Intrinsics.areEqual(this.plugins, ((PresetUpdates) o).plugins)) {
            return false;
        } else if (!Intrinsics.areEqual(this.chat, ((PresetUpdates) o).chat)) {
            return false;
        } else if (!Intrinsics.areEqual(this.accept_waiting_requests, ((PresetUpdates) o).accept_waiting_requests)) {
            return false;
        } else if (!Intrinsics.areEqual(this.can_accept_production_requests, ((PresetUpdates) o).can_accept_production_requests)) {
            return false;
        } else if (!Intrinsics.areEqual(this.can_edit_display_name, ((PresetUpdates) o).can_edit_display_name)) {
            return false;
        } else if (!Intrinsics.areEqual(this.can_record, ((PresetUpdates) o).can_record)) {
            return false;
        } else if (!Intrinsics.areEqual(this.can_livestream, ((PresetUpdates) o).can_livestream)) {
            return false;
        } else if (!Intrinsics.areEqual(this.can_spotlight, ((PresetUpdates) o).can_spotlight)) {
            return false;
        } else if (!Intrinsics.areEqual(this.disable_participant_audio, ((PresetUpdates) o).disable_participant_audio)) {
            return false;
        } else if (!Intrinsics.areEqual(this.disable_participant_screensharing, ((PresetUpdates) o).disable_participant_screensharing)) {
            return false;
        } else if (!Intrinsics.areEqual(this.disable_participant_video, ((PresetUpdates) o).disable_participant_video)) {
            return false;
        } else if (!Intrinsics.areEqual(this.kick_participant, ((PresetUpdates) o).kick_participant)) {
            return false;
        } else if (!Intrinsics.areEqual(this.pin_participant, ((PresetUpdates) o).pin_participant)) {
            return false;
        } else if (!Intrinsics.areEqual(this.transcription_enabled, ((PresetUpdates) o).transcription_enabled)) {
            return false;
        } else if (this.waiting_room_type != ((PresetUpdates) o).waiting_room_type) {
            return false;
        } else if (!Intrinsics.areEqual(this.is_recorder, ((PresetUpdates) o).is_recorder)) {
            return false;
        } else if (this.recorder_type != ((PresetUpdates) o).recorder_type) {
            return false;
        } else if (!Intrinsics.areEqual(this.hidden_participant, ((PresetUpdates) o).hidden_participant)) {
            return false;
        } else if (!Intrinsics.areEqual(this.show_participant_list, ((PresetUpdates) o).show_participant_list)) {
            return false;
        } else if (!Intrinsics.areEqual(this.can_change_participant_permissions, ((PresetUpdates) o).can_change_participant_permissions)) {
            return false;
        } else if (!Intrinsics.areEqual(this.connected_meetings, ((PresetUpdates) o).connected_meetings)) {
            return false;
        } else {
            // The last field's comparison is the result itself. If it matches, every earlier check
            // has already passed.
            return Intrinsics.areEqual(this.media, ((PresetUpdates) o).media);
        }
    }

    /**
     * Folds in the same a() value and the same 23 fields as equals. Any field added to equals must
     * be added here too, or equal messages could hash differently.
     */
    @Override
    public int hashCode() {
        // result is assigned inside the if condition, so the cached value is read only once.
        int result;
        // A nonzero cachedHashCode is returned as is; otherwise the hash is computed and stored in
        // it. Since every field is final the stored value stays valid. A message whose hash is
        // really 0 is recomputed on every call.
        if ((result = this.cachedHashCode) != 0) {
            return result;
        } else {
            // a() is hashed without a null check, unlike the fields below.
            result = this.a().hashCode();
            // Each step is result * 37 plus the field's hash, with null adding 0; e.g. a running 2
            // and a null polls give 74. Overflow wraps, which is harmless for a hash.
            result = result * 37 + (this.polls != null ? this.polls.hashCode() : 0);
            // For example, if every field is null, the result is the a() hash multiplied by 37
            // twenty-three times, wrapped to 32 bits.
            result = result * 37 + (this.plugins != null ? this.plugins.hashCode() : 0);
            result = result * 37 + (this.chat != null ? this.chat.hashCode() : 0);
            result = result * 37 + (this.accept_waiting_requests != null ? this.accept_waiting_requests.hashCode() : 0);
            result = result * 37 + (this.can_accept_production_requests != null ? this.can_accept_production_requests.hashCode() : 0);
            result = result * 37 + (this.can_edit_display_name != null ? this.can_edit_display_name.hashCode() : 0);
            result = result * 37 + (this.can_record != null ? this.can_record.hashCode() : 0);
            result = result * 37 + (this.can_livestream != null ? this.can_livestream.hashCode() : 0);
            result = result * 37 + (this.can_spotlight != null ? this.can_spotlight.hashCode() : 0);
            result = result * 37 + (this.disable_participant_audio != null ? this.disable_participant_audio.hashCode() : 0);
            result = result * 37 + (this.disable_participant_screensharing != null ? this.disable_participant_screensharing.hashCode() : 0);
            result = result * 37 + (this.disable_participant_video != null ? this.disable_participant_video.hashCode() : 0);
            result = result * 37 + (this.kick_participant != null ? this.kick_participant.hashCode() : 0);
            result = result * 37 + (this.pin_participant != null ? this.pin_participant.hashCode() : 0);
            result = result * 37 + (this.transcription_enabled != null ? this.transcription_enabled.hashCode() : 0);
            // The enum-like fields use their own hashCode like any other object, with null again
            // adding 0.
            result = result * 37 + (this.waiting_room_type != null ? this.waiting_room_type.hashCode() : 0);
            result = result * 37 + (this.is_recorder != null ? this.is_recorder.hashCode() : 0);
            result = result * 37 + (this.recorder_type != null ? this.recorder_type.hashCode() : 0);
            result = result * 37 + (this.hidden_participant != null ? this.hidden_participant.hashCode() : 0);
            result = result * 37 + (this.show_participant_list != null ? this.show_participant_list.hashCode() : 0);
            result = result * 37 + (this.can_change_participant_permissions != null ? this.can_change_participant_permissions.hashCode() : 0);
            result = result * 37 + (this.connected_meetings != null ? this.connected_meetings.hashCode() : 0);
            result = result * 37 + (this.media != null ? this.media.hashCode() : 0);
            // Written without locking, but the number written depends only on final fields and
            // a(). A repeated computation therefore stores the same value.
            this.cachedHashCode = result;
            return result;
        }
    }

    /**
     * Lists entries in field declaration order. Nested and enum-like fields are interleaved with
     * the Booleans exactly where they are declared.
     */
    @Override
    public String toString() {
        // Only non-null fields are listed, so a message with every field unset lists nothing
        // between the braces.
        ArrayList list = new ArrayList<>();
        // Message and enum fields are appended as "name=value" directly.
        if (this.polls != null) {
            // String concatenation calls polls' own toString, so nested messages appear in
            // whatever form their class prints.
            list.add("polls=" + this.polls);
        }
        if (this.plugins != null) {
            list.add("plugins=" + this.plugins);
        }
        if (this.chat != null) {
            list.add("chat=" + this.chat);
        }
        // Boolean fields go through Outlines.addLabeled with the same "name=" label form.
        if (this.accept_waiting_requests != null) {
            // The label passed already ends in "=", so the helper is given the full label text.
            Outlines.addLabeled("accept_waiting_requests=", this.accept_waiting_requests, list);
        }
        if (this.can_accept_production_requests != null) {
            Outlines.addLabeled("can_accept_production_requests=", this.can_accept_production_requests, list);
        }
        if (this.can_edit_display_name != null) {
            Outlines.addLabeled("can_edit_display_name=", this.can_edit_display_name, list);
        }
        if (this.can_record != null) {
            Outlines.addLabeled("can_record=", this.can_record, list);
        }
        if (this.can_livestream != null) {
            Outlines.addLabeled("can_livestream=", this.can_livestream, list);
        }
        if (this.can_spotlight != null) {
            Outlines.addLabeled("can_spotlight=", this.can_spotlight, list);
        }
        if (this.disable_participant_audio != null) {
            Outlines.addLabeled("disable_participant_audio=", this.disable_participant_audio, list);
        }
        if (this.disable_participant_screensharing != null) {
            Outlines.addLabeled("disable_participant_screensharing=", this.disable_participant_screensharing, list);
        }
        if (this.disable_participant_video != null) {
            Outlines.addLabeled("disable_participant_video=", this.disable_participant_video, list);
        }
        if (this.kick_participant != null) {
            Outlines.addLabeled("kick_participant=", this.kick_participant, list);
        }
        if (this.pin_participant != null) {
            Outlines.addLabeled("pin_participant=", this.pin_participant, list);
        }
        if (this.transcription_enabled != null) {
            Outlines.addLabeled("transcription_enabled=", this.transcription_enabled, list);
        }
        // Although it sits among the Booleans, waiting_room_type is appended by concatenation like
        // the nested fields rather than through Outlines.addLabeled.
        if (this.waiting_room_type != null) {
            list.add("waiting_room_type=" + this.waiting_room_type);
        }
        if (this.is_recorder != null) {
            Outlines.addLabeled("is_recorder=", this.is_recorder, list);
        }
        // recorder_type follows the same direct form as waiting_room_type. Its position after
        // is_recorder matches the declaration order.
        if (this.recorder_type != null) {
            list.add("recorder_type=" + this.recorder_type);
        }
        if (this.hidden_participant != null) {
            Outlines.addLabeled("hidden_participant=", this.hidden_participant, list);
        }
        if (this.show_participant_list != null) {
            Outlines.addLabeled("show_participant_list=", this.show_participant_list, list);
        }
        if (this.can_change_participant_permissions != null) {
            Outlines.addLabeled("can_change_participant_permissions=", this.can_change_participant_permissions, list);
        }
        // The last two nested objects are appended after all the Booleans, so they always appear
        // at the end of the text when set.
        if (this.connected_meetings != null) {
            list.add("connected_meetings=" + this.connected_meetings);
        }
        if (this.media != null) {
            list.add("media=" + this.media);
        }
        // Joins the collected entries with ", " between them, inside "PresetUpdates{" and "}".
        // With no fields set, the text is just "PresetUpdates{}".
        return CollectionStrings.joinToString(list, ", ", "PresetUpdates{", "}", null, 56);
    }
}

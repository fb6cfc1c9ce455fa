/*
 * Runs one of several unrelated small tasks when invoke() is called, picked by the id given at
 * construction and fed by two stored inputs that the chosen branch casts to the types it needs.
 * The tasks include dropping a listener subscription under the registry lock, reporting call stats
 * and starting connected meetings, registering plugin and room command handlers on the socket,
 * building serialization descriptors and a JsonNames alias map, and a regex search. An id paired
 * with inputs of other types fails with ClassCastException; any id below 0 or above 15 runs the
 * default branch.
 */
package unnamed;

import android.os.Build;

import io.ktor.http.Url;
import io.ktor.http.content.OutgoingContent;
import io.ktor.websocket.CloseReason;
import io.ktor.websocket.Frame;
import io.ktor.websocket.FrameCommonKt;
import io.ktor.websocket.WebSocketExtensionFactory;

import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonNames;

public final class TaskRunner2 implements Producer {
    /**
     * Branch selector for invoke: ids 0 through 15 have their own case and every other value goes
     * to the default case.
     */
    public final int $r8$classId;
    /**
     * First input of the selected branch; its real type depends on $r8$classId, as does that of
     * f$1, and invoke casts both without checking.
     */
    public final Object f$0;
    public final Object f$1;

    /**
     * Nothing is checked here, so a wrong pairing of id and inputs only shows up as a
     * ClassCastException when invoke runs.
     */
    public TaskRunner2(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override
    public final Object invoke() {
        // Only case 8 assigns this, so it is returned as null when that search finds no match.
        MatcherMatchResult matchResult = null;
        switch (this.$r8$classId) {
            case 0:
                Listener listener = (Listener) this.f$0;
                Subscription subscription = (Subscription) this.f$1;
                // Removal happens while holding the monitor of the registry instance from
                // lazyRegistry; getValue creates that instance on first use.
                synchronized ((ListenerRegistry) listener.lazyRegistry.getValue()) {
                    ListenerRegistry.listeners.remove(subscription);
                }
                return Unit.INSTANCE;
            case 1:
                Producer producer = (Producer) this.f$0;
                MeetingController meetingController = (MeetingController) this.f$1;
                // The JoinedNotifier coroutine is launched only when a producer was supplied; the
                // stats report and meeting start below run in either case.
                if (producer != null) {
                    Assertions.launch$default(Scopes.getScope(), null, null, new JoinedNotifier(producer, null, 1), 3);
                }
                SlushConnector slushConnector = meetingController.sessionConfig;
                slushConnector.refresh();
                slushConnector.refresh();
                int i = Build.VERSION.SDK_INT;
                DeviceInfo deviceInfo = new DeviceInfo(String.valueOf(i));
                // GROUP_CALL is reported as the literal groupCall; every other call type is
                // reported by its enum constant name.
                String type = meetingController.getMetaController().getCallType() == SelfType.GROUP_CALL ? "groupCall" : meetingController.getMetaController().getCallType().name();
                CallStatsEvent.Companion.getClass();
                String str = meetingController.getSelfController().state.user.id;
                String str2 = meetingController.getSelfController().state.peerId;
                String str3 = meetingController.getMetaController().roomUuid;
                // A null roomUuid skips the whole report and the connected-meetings start, and
                // ends in throwUninitializedPropertyAccessException for roomUuid.
                if (str3 != null) {
                    CallStatsEvent callStatsEvent = new CallStatsEvent(deviceInfo, str, str2, str3, type);
                    CallStatsClient callStatsClient = meetingController.callStatsClient;
                    // This check sits outside the try, so an unset callStatsClient propagates as
                    // an exception instead of being swallowed.
                    if (callStatsClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callStatsClient");
                        throw null;
                    }
                    // Filling the device fields and sending are all inside the try; a failure at
                    // any step skips the remaining ones, but the connected-meetings start after
                    // the catch still runs.
                    try {
                        callStatsEvent.appId = callStatsClient.config.appId;
                        deviceInfo.isMobile = true;
                        deviceInfo.osName = "Android";
                        deviceInfo.osVersionName = Build.VERSION.RELEASE;
                        // Built from the SDK level read above, so API level 34 gives android-34.
                        deviceInfo.userAgent = "android-" + i;
                        deviceInfo.cpus = Runtime.getRuntime().availableProcessors();
                        deviceInfo.memory = Runtime.getRuntime().totalMemory();
                        Timestamp.Companion.getClass();
                        // One UTC instant serves as both the request's timestamp and the send
                        // call's second argument, so the two always agree.
                        Instant instant = Clock.systemUTC().instant();
                        Timestamp timestamp = new Timestamp(instant);
                        CallStatsRequest.Companion.getClass();
                        callStatsClient.eventSender.send(new CallStatsRequest(timestamp, new SettingsHolder(callStatsEvent)), timestamp);
                    } catch (Exception e) {
                        // failures while reporting call stats are ignored
                    }
                    ConnectedMeetingsController connectedMeetingsController = meetingController.getConnectedMeetingsController();
                    // Launched on the connected-meetings controller's own scope after the stats
                    // attempt, whether or not that attempt succeeded.
                    Assertions.launch$default(connectedMeetingsController.scope, null, null, new ConnectedMeetingsStart(connectedMeetingsController, null, 1), 3);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("roomUuid");
                throw null;
            case 2:
                PluginsSocketHandler pluginsSocketHandler = (PluginsSocketHandler) this.f$0;
                RequestHandler requestHandler = (RequestHandler) this.f$1;
                // The handler's socket must be a SockratesSocketService or this cast fails; the
                // same requestHandler is then registered for twelve plugin action codes covering
                // add, enable, remove, disable, custom events and store operations.
                SockratesSocketService sockratesSocketService = (SockratesSocketService) pluginsSocketHandler.socket;
                sockratesSocketService.registerHandler(PluginAction.ADD_PLUGIN.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.ENABLE_PLUGIN_FOR_PEERS.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.ENABLE_PLUGIN_FOR_ROOM.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.REMOVE_PLUGIN.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.DISABLE_PLUGIN_FOR_PEERS.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.DISABLE_PLUGIN_FOR_ROOM.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.CUSTOM_PLUGIN_EVENT_TO_PEERS.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.CUSTOM_PLUGIN_EVENT_TO_ROOM.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.STORE_INSERT_KEYS.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.STORE_GET_KEYS.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.STORE_DELETE_KEYS.code, requestHandler);
                sockratesSocketService.registerHandler(PluginAction.STORE_DELETE.code, requestHandler);
                return Unit.INSTANCE;
            case 3:
                RoomSocketHandler roomSocketHandler = (RoomSocketHandler) this.f$0;
                ResponseHandler responseHandler = (ResponseHandler) this.f$1;
                // Routes both the waiting-room request list command and the peer-joined broadcast
                // code to one response handler.
                SockratesSocketService sockratesSocketService2 = roomSocketHandler.socket;
                sockratesSocketService2.registerHandler(RoomCommand.GET_WAITING_ROOM_REQUESTS.code, responseHandler);
                sockratesSocketService2.registerHandler(RequestCodes.codeOf(RequestKind.PEER_JOINED_BROADCAST), responseHandler);
                return Unit.INSTANCE;
            case 4:
                EnumDescriptorFactory enumDescriptorFactory = (EnumDescriptorFactory) this.f$0;
                String str4 = (String) this.f$1;
                GeneratedDescriptor generatedDescriptor = (GeneratedDescriptor) enumDescriptorFactory.descriptor;
                // A descriptor already held by the factory is returned as is; a freshly built one
                // is returned without being saved back, so each call with none stored builds anew,
                // with as many elements as there are enum values.
                if (generatedDescriptor == null) {
                    // build a descriptor with one element per enum constant
                    Enum[] values = (Enum[]) enumDescriptorFactory.values;
                    generatedDescriptor = new GeneratedDescriptor(str4, values.length);
                    for (Enum value : values) {
                        generatedDescriptor.addElement(value.name(), false);
                    }
                }
                return generatedDescriptor;
            case 5:
                SerialTypeDescriptor serialDescriptor = (SerialTypeDescriptor) this.f$0;
                SerializerContext serializerContext = (SerializerContext) this.f$1;
                // Maps every JsonNames alias to the index of the element declaring it; for example
                // names a and b on element 0 and c on element 2 give {a=0, b=0, c=2}.
                Map linkedHashMap = new LinkedHashMap();
                SerialModule serialModule = serializerContext.module;
                SerializerContext.validate(serializerContext, serialDescriptor);
                int elementsCount = serialDescriptor.getElementsCount();
                for (int i2 = 0; i2 < elementsCount; i2++) {
                    Iterable elementAnnotations = serialDescriptor.getElementAnnotations(i2);
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : elementAnnotations) {
                        if (obj instanceof JsonNames) {
                            arrayList.add(obj);
                        }
                    }
                    // Only the first JsonNames annotation on an element is read.
                    JsonNames jsonNames = (JsonNames) CoroutineUtils.firstOrNull(arrayList);
                    if (jsonNames != null) {
                        String[] names = jsonNames.names();
                        if (names != null) {
                            for (String str5 : names) {
                                // Chooses the wording of the error: enum value for enum-kind
                                // descriptors, property for everything else.
                                String str6 = Intrinsics.areEqual(serialDescriptor.getKind(), EnumKind.INSTANCE) ? "enum value" : "property";
                                // An alias already claimed, by another element or earlier in the
                                // same list, aborts with DuplicateNameException naming both
                                // elements; with alias a on elements 0 and 2 it fails while
                                // reading element 2.
                                if (linkedHashMap.containsKey(str5)) {
                                    throw new DuplicateNameException("The suggested name '" + str5 + "' for " + str6 + " "
                                            + serialDescriptor.getElementName(i2) + " is already one of the names for " + str6 + " "
                                            + serialDescriptor.getElementName(((Number) MapsKt.getValue(linkedHashMap, str5)).intValue())
                                            + " in " + serialDescriptor);
                                }
                                linkedHashMap.put(str5, Integer.valueOf(i2));
                            }
                        }
                    }
                }
                // When no element declares names, MapsKt.emptyMap() is returned instead of the empty map.
                return linkedHashMap.isEmpty() ? MapsKt.emptyMap() : linkedHashMap;
            case 6:
                String str7 = (String) this.f$0;
                EnumDescriptorFactory enumDescriptorFactory2 = (EnumDescriptorFactory) this.f$1;
                // Builds an enum-kind descriptor named str7 with no type parameters, passing the
                // factory to SerialBuilderBlock as the builder argument.
                return SurfaceKt.buildSerialDescriptor(str7, EnumKindHolder.ENUM, new SerialTypeDescriptor[0], new SerialBuilderBlock(23, enumDescriptorFactory2));
            case 7:
                return OkHttpEngineKt.a((CoroutineContext) this.f$0, (OutgoingContent) this.f$1);
            case 8:
                RegexHolder regexHolder = (RegexHolder) this.f$0;
                CharSequence charSequence = (CharSequence) this.f$1;
                // find(0) resets the matcher and searches from the start of the input; for pattern
                // \d+ on ab12 it matches 12 with start 2 and end 4.
                Matcher matcher = regexHolder.pattern.matcher(charSequence);
                if (matcher.find(0)) {
                    matchResult = new MatcherMatchResult(matcher, charSequence);
                }
                return matchResult;
            case 9:
                String str8 = (String) this.f$0;
                SerialBuilderConfig serialBuilderConfig = (SerialBuilderConfig) this.f$1;
                // Same construction as case 6 but with ObjectKind and an ObjectBuilderBlock built
                // from the config.
                return SurfaceKt.buildSerialDescriptor(str8, ObjectKind.INSTANCE, new SerialTypeDescriptor[0], new ObjectBuilderBlock(serialBuilderConfig, 0));
            case 10:
                RoomSocketHandler roomSocketHandler2 = (RoomSocketHandler) this.f$0;
                RequestHandler requestHandler2 = (RequestHandler) this.f$1;
                // Join and leave room commands share one request handler on the room socket.
                SockratesSocketService sockratesSocketService3 = roomSocketHandler2.socket;
                sockratesSocketService3.registerHandler(RoomCommand.JOIN_ROOM.code, requestHandler2);
                sockratesSocketService3.registerHandler(RoomCommand.LEAVE_ROOM.code, requestHandler2);
                return Unit.INSTANCE;
            case 11:
                SocketService socketService = (SocketService) this.f$0;
                CloseReason closeReason = (CloseReason) this.f$1;
                // Code and message are read only when a session exists; whatever the input, the
                // branch returns Unit.
                if (socketService.session != null) {
                    closeReason.getCode();
                    closeReason.getMessage();
                }
                return Unit.INSTANCE;
            case 12:
                SfuSocketHandler sfuSocketHandler = (SfuSocketHandler) this.f$0;
                CloseReason closeReason2 = (CloseReason) this.f$1;
                // Cases 12 to 14 follow one pattern: read from the close reason, frame or
                // exception only when a handler is present, then return Unit.
                if (sfuSocketHandler != null) {
                    closeReason2.getCode();
                    closeReason2.getMessage();
                }
                return Unit.INSTANCE;
            case 13:
                SfuSocketHandler sfuSocketHandler2 = (SfuSocketHandler) this.f$0;
                Frame.Text text = (Frame.Text) this.f$1;
                if (sfuSocketHandler2 != null) {
                    FrameCommonKt.readText(text);
                }
                return Unit.INSTANCE;
            case 14:
                SfuSocketHandler sfuSocketHandler3 = (SfuSocketHandler) this.f$0;
                Exception exc = (Exception) this.f$1;
                if (sfuSocketHandler3 != null) {
                    exc.getClass();
                }
                return Unit.INSTANCE;
            case 15:
                return UrlDelegates.g((List) this.f$0, (Url) this.f$1);
            default:
                // Every id not matched above lands here, so an unexpected id is treated as this
                // case and fails at the casts if its inputs differ.
                return WebSocketExtensionsConfig.b((WebSocketExtensionFactory) this.f$0, (Callback) this.f$1);
        }
    }

    /**
     * Stores the handler as f$0 and obj as f$1 under the given id, leaving the pair to be
     * interpreted by invoke as with the other constructor.
     */
    public TaskRunner2(SfuSocketHandler sfuSocketHandler, SocketService socketService, Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = sfuSocketHandler;
        this.f$1 = obj;
    }
}

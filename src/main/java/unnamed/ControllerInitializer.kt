/*
 * Runs the meeting controller's startup as a suspend function over a coroutine scope, returning an
 * error object for the failures handled here or null once setup finishes. invoke checks the base
 * domain, builds the API client, installs handlers and a crash handler, configures log upload with
 * device details, then starts three fetches at once and waits only on participant info.
 * handleParticipantInfo turns that result into an error or into a FeatureSet built from preset and
 * permission data, stored on the meta controller. finishInit creates the socket service, wires
 * reconnect and network listeners, waits on the socket job and setup pipeline, subscribes
 * broadcast handlers and publishes meeting info.
 */
package unnamed

import android.os.BatteryManager
import android.os.Build
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import realtimekit.org.webrtc.NetworkMonitor

/**
 * Invoking an instance runs the whole startup; each stage writes its results onto roomSession
 * fields that later stages read back from there rather than from local variables.
 */
class ControllerInitializer(
    val config: MeetingConfig,
    val roomSession: MeetingController,
) : suspend (CoroutineScope) -> Any? {

    /**
     * The failures handled here are reported by returning an error object rather than by throwing,
     * so a caller has to check the returned value; null means startup finished.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val components = roomSession.components

        var base = config.baseUrl
        // A base URL ending in "v1" or "v2" is replaced outright by a fixed domain, and any other
        // value is kept; for example "meet.host/v2" becomes the fixed domain while "meet.host"
        // stays as it is.
        base = if (base.endsWith("v2") || base.endsWith("v1")) "sdk.example" else base
        // Only a blank domain is rejected, and it stops startup with code 1002 before any client,
        // handler or crash hook is installed.
        if (base.isBlank()) {
            val msg = "Controller.init::invalid base domain::$base"
            LogUtils.logError(msg)
            return InvalidBaseUrlError(1002, "Invalid base url")
        }

        val meta = roomSession._metaController
        // The client is stored on roomSession so that the logger setup below reads the same
        // instance back.
        val apiClient = ApiClient(base, meta.config.orgId, meta.meetingId)
        roomSession._apiClient = apiClient

        val errorCallback = ControllerCallback(roomSession, 7)
        val errorAction = ControllerAction(roomSession, 0)
        components.handler = PrimaryHandler(components, errorAction)
        components.node = SecondaryHandler(components, errorCallback)
        val app = components.context as App
        components.state = ContextStore(app)
        components.listener = TaggedCallback(12, app)
        components.storage()
        // The current default handler is read before it is replaced and passed to the new handler;
        // the replacement applies to every thread in the process.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashReportingHandler(defaultHandler))

        // Configure the logger with the API client and device details
        val loggerApiClient = roomSession._apiClient
        val loggerMeta = roomSession._metaController
        val store = components.storage()
        AppLog.apiClient = loggerApiClient
        AppLog.uploadPolicy = LogUploadPolicy.STANDARD
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val sdkInt = Build.VERSION.SDK_INT
        // For model "M1", maker "Acme" and SDK 33 these give "M1 | Acme | 33" and "Acme | M1".
        val deviceDescription = "$model | $manufacturer | $sdkInt"
        val deviceName = "$manufacturer | $model"
        // The context must be an App, and checkNotNull throws IllegalStateException if the service
        // lookup yields null, so this step fails by exception rather than with an error object.
        val batteryManager = checkNotNull((store.context as App).getSystemService(BatteryManager::class.java))
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, and it is passed on
        // as a string.
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
        AppLog.deviceInfo = LogDeviceInfo(
            loggerMeta.peerId,
            loggerMeta.roomId,
            loggerMeta.meetingId,
            loggerMeta.userId,
            "3.3.0",
            true,
            deviceDescription,
            deviceName,
            "android",
            "android-core",
            batteryLevel,
            sdkInt.toString(),
            null,
            null,
        )
        // Log upload is launched in the logger's own scope, so it is not bound to the scope passed
        // to invoke.
        CoroutineHelpers.launch(AppLog.scope, null, null, LogUploadTask(2, null, 2), 3)

        // Start bootstraps
        val participantInfoJob = CoroutineHelpers.async(scope, null, ConfigFetch(apiClient, null, 1), 3)
        // The three fetches run concurrently; only the participant-info job is awaited here, and
        // the waitlist and events jobs are handed on, still pending, to the setup pipeline in
        // finishInit.
        val waitlistJob = CoroutineHelpers.async(scope, null, WaitlistFetch(apiClient, null, 3), 3)
        // The events fetch alone runs on the io dispatcher.
        val eventsJob = CoroutineHelpers.async(scope, SdkDispatchers.io, ParticipantFetch(roomSession, base, null, 1), 2)
        // The permission controller is assigned while the fetches are in flight, before the await
        // below suspends.
        roomSession.permissionController = PermissionController(components)

        // Suspends until participant info arrives; its result decides between returning an error
        // and continuing setup.
        val info = participantInfoJob.await()
        return handleParticipantInfo(info, scope, base, eventsJob, waitlistJob)
    }

    private suspend fun handleParticipantInfo(
        result: Any?,
        scopeValue: CoroutineScope,
        baseDomain: String,
        events: JobAwaiter,
        waitlist: JobAwaiter,
    ): Any? {
        // The result has to be an ApiResult, and a failed cast throws. Success continues below,
        // Failure is mapped to an error, and any other subtype throws
        // NoWhenBranchMatchedException.
        val outcome = result as ApiResult
        if (outcome !is Success) {
            if (outcome is Failure) {
                val failure = outcome
                val reason = ResultMessages.describe(failure)
                val msg = "Controller.init::Failed to get ParticipantInfo::$reason"
                // Only failures that carry an exception or throwable have a cause to attach to the
                // log entry; the others log the message alone.
                val throwable = when (failure) {
                    is ExceptionFailure -> failure.exception
                    is ThrowableFailure -> failure.exception
                    else -> null
                }
                if (throwable != null) AppLog.error(msg, throwable) else LogUtils.logError(msg)

                // Only a status failure with HTTP 401 becomes UnauthorizedError 1004. Every other
                // failure, including non-status ones where code is null, becomes InitFailedError
                // 1001 with the described reason.
                val code = if (failure is StatusFailure) failure.statusCode else null
                val unauthorizedCode = HttpStatusCode.Unauthorized.value
                return if (code == null || code != unauthorizedCode) {
                    InitFailedError(1001, reason)
                } else {
                    UnauthorizedError(1004, "Unauthorised participant. Please check the auth-token.")
                }
            }
            throw NoWhenBranchMatchedException()
        }

        val wrapper = outcome.value as ParticipantInfoResult
        val allSuccess = wrapper.success
        val fetchResult = wrapper.data
        // A successful call can still report failure in its body; then the body's error message is
        // used, or a fixed text when that message is absent.
        if (!allSuccess) {
            val error = wrapper.error
            val reason = error?.message ?: "SDK initialization failed: /participant-details API request failed"
            return InitFailedError(1001, reason)
        }

        // Parse metadata and permissions
        val details = fetchResult!!
        val presetDto = details.preset!!
        val presetConfig = presetDto.config
        val envelope = presetDto.permissions
        val hiddenParticipant = envelope.hiddenParticipant
        val permDto = envelope.media
        // A participant counts as hidden if the flag is true or if the preset's view type is
        // WEBINAR or LIVESTREAM, whatever the flag says.
        val isHiddenParticipant = hiddenParticipant == true ||
            presetConfig.viewType == "WEBINAR" ||
            presetConfig.viewType == "LIVESTREAM"

        // The stage permission comes from stageAccess when it names a valid Permission; a blank or
        // unknown name falls through to the run block.
        val presetName: Permission = envelope.stageAccess?.let { name ->
            if (name.isBlank()) null else try { Permission.valueOf(name) } catch (_: Exception) { null }
        } ?: run {
            val produceVideoStr = permDto.video.canProduce
            val pv = try { Permission.valueOf(produceVideoStr) } catch (_: Exception) { Permission.NOT_ALLOWED }
            val produceAudioStr = permDto.audio.canProduce
            val pa = try { Permission.valueOf(produceAudioStr) } catch (_: Exception) { Permission.NOT_ALLOWED }
            val produceScreenshareStr = permDto.screenShare.canProduce
            val ps = try { Permission.valueOf(produceScreenshareStr) } catch (_: Exception) { Permission.NOT_ALLOWED }

            when {
                // The fallback takes the most permissive of video, audio and screen share, with
                // unparseable values counting as NOT_ALLOWED. For example, video NOT_ALLOWED,
                // audio CAN_REQUEST and an unknown screen-share value give CAN_REQUEST, and any
                // single ALLOWED wins outright.
                pv == Permission.ALLOWED || pa == Permission.ALLOWED || ps == Permission.ALLOWED -> Permission.ALLOWED
                pv == Permission.CAN_REQUEST || pa == Permission.CAN_REQUEST || ps == Permission.CAN_REQUEST -> Permission.CAN_REQUEST
                else -> Permission.NOT_ALLOWED
            }
        }

        // Missing raise-hand and approval flags default to false, and an unrecognised preset
        // status becomes PresetStatus.NONE.
        val profile = ParticipantSummary(
            envelope.isPinned,
            envelope.isPresent,
            envelope.raiseHand ?: false,
            try { PresetStatus.valueOf(envelope.presetStatus) } catch (_: Exception) { PresetStatus.NONE },
            envelope.isPresetStatusApproved ?: false,
            isHiddenParticipant,
            presetName,
            envelope.preferredDisplayName,
        )

        val devices = ParticipantDevices(
            envelope.speakersEnabled,
            envelope.pinnedById,
            envelope.microphoneEnabled,
            envelope.producing,
            envelope.waitingRoomType,
            envelope.canPresent,
            envelope.isPreloadMeetingRequired,
        )

        val videoDto = envelope.video
        val videoFeatures = VideoFlags(
            videoDto.enabled,
            videoDto.editable,
            videoDto.options,
        )

        val audioDto = envelope.audio
        val audioFeatures = AudioFlags(
            audioDto.enabled,
            audioDto.syncEnabled,
            audioDto.stereoEnabled,
        )

        val videoConfig = presetConfig.media.video
        // Here canProduce is parsed with no fallback, so a string that is not a Permission name
        // makes valueOf throw IllegalArgumentException.
        val produceAllowed = Permission.valueOf(permDto.video.canProduce)
        val quality = videoConfig.quality
        val maxFrameRate = videoConfig.frameRate
        // An empty quality string defaults to "hd".
        val videoPermissionType = quality.ifEmpty { "hd" }
        // The frame rate is clamped: zero or a negative value logs a warning and becomes 30, and
        // values above 120 become 120. For example, 60 stays 60 and 240 becomes 120.
        val safeFrameRate = if (maxFrameRate <= 0) {
            LogUtils.logWarn(AppLog, "getVideoPermissionsFrom: invalid frameRate=$maxFrameRate, falling back to 30")
            30
        } else {
            minOf(maxFrameRate, 120)
        }
        val videoPerms = VideoPermission(
            produceAllowed,
            videoPermissionType,
            safeFrameRate,
            videoConfig.simulcast,
        )
        val audioPerms = Permission.valueOf(permDto.audio.canProduce)
        val screenSharePerms = Permission.valueOf(permDto.screenShare.canProduce)
        val mediaPermissions = MediaPermissions(
            videoPerms,
            audioPerms,
            screenSharePerms,
        )

        val chatDto = envelope.chat
        val publicChatFlags = chatDto.publicChat
        // Public chat permissions also take the envelope's producing value as their fourth
        // argument.
        val publicChatPermissions = ChatPermissions(
            publicChatFlags.canSend,
            publicChatFlags.canSendFiles,
            publicChatFlags.canSendVideos,
            envelope.producing,
        )
        val privateChatPermissions = PrivateChatPermissions(
            chatDto.privateChat,
        )
        val livestreamPermissions = LivestreamPermissions(
            envelope.livestream,
        )
        val featureFlags = envelope.features
        val features = ParticipantExtra(
            featureFlags.quickReactionsEnabled,
            featureFlags.textChatEnabled,
            featureFlags.commonAreaEnabled,
        )
        val roomConfig = RoomConfig(
            profile,
            devices,
            videoFeatures,
            audioFeatures,
            mediaPermissions,
            publicChatPermissions,
            privateChatPermissions,
            livestreamPermissions,
            features,
            presetConfig,
        )

        // Build preset settings
        val presetType = PresetType.valueOf(envelope.presetType)
        val screenShareConfig = ScreenShareConfig(presetConfig.screenShare.maxCount)
        val tokens = presetDto.ui.designTokens
        val designToken = DesignToken(tokens.colors, tokens.borders, tokens.theme)
        val preset = PresetInfo(
            presetConfig,
            presetDto.name,
            presetType,
            screenShareConfig,
            roomConfig,
            designToken,
        )
        val participantDto = details.participant
        // A missing participant name becomes an empty string, and the FeatureSet bundles the
        // participant's identity with the full preset.
        val participant = FeatureSet(
            participantDto.id,
            participantDto.name ?: "",
            participantDto.picture,
            participantDto.customParticipantId,
            participantDto.clientSpecificId,
            preset,
        )

        LogUtils.logInfo("Controller.init::preset::$preset")
        // These writes have to happen before finishInit, which reads the design token and meeting
        // title back from the meta controller when it publishes meeting info.
        roomSession._metaController.designToken = designToken
        roomSession._metaController.participant = participant
        roomSession._metaController.config.meetingTitle = details.meeting.title
        return finishInit(scopeValue, baseDomain, events, waitlist, participant)
    }

    private suspend fun finishInit(
        scopeValue: CoroutineScope,
        baseDomain: String,
        events: JobAwaiter,
        waitlist: JobAwaiter,
        participant: FeatureSet,
    ): Any? {
        val mediaConnection = roomSession.mediaConnection
        // The socket host is the base domain with "api." in front, so base "host.io" gives
        // "api.host.io".
        val socketUrl = "api.$baseDomain"
        val meta = roomSession._metaController
        roomSession.sockratesSocketService = SockratesSocketService(
            socketUrl,
            meta.peerId,
            meta.meetingId,
            roomSession._metaController.config.orgId,
        )
        // The reconnecting flag is reset to false before any listeners are attached.
        mediaConnection.reconnecting = false
        val owner = mediaConnection.controllerCallback.controller
        // Two connection listeners and a reconnect callback go onto the socket service reached
        // through the media connection's controller callback. The network observer below gets a
        // separate callback.
        owner.socketService().addConnectionListener(MediaConnectionListener(0, mediaConnection))
        owner.socketService().addConnectionListener(MediaConnectionListener(1, mediaConnection))
        owner.socketService().onReconnect = MediaConnectionCallback(mediaConnection, 0)
        val mediaListener = MediaConnectionCallback(mediaConnection, 1)
        val networkMonitor = NetworkMonitor.getInstance()
        // A failure to register with NetworkMonitor is logged and not rethrown, so startup
        // continues without connection-change updates.
        try {
            networkMonitor.addObserver(NetworkObserver(mediaListener))
        } catch (ex: Exception) {
            AppLog.error("Failed to set up connection change listener", ex)
        }
        roomSession.socketService().addConnectionListener(MediaConnectionListener(2, roomSession))

        // The socket job and setup pipeline start together, and the pipeline receives the
        // still-pending events and waitlist jobs from invoke.
        val socketJob = CoroutineHelpers.async(scopeValue, null, ConfigFetch(roomSession, null, 0), 3)
        val setupJob = CoroutineHelpers.async(
            scopeValue, null,
            Pipeline(roomSession, participant, events, waitlist, null, 2), 3
        )
        // A non-null result from the socket job is treated as an error: the session is released
        // and the error returned without joining the setup pipeline.
        val m = socketJob.await() as InitError?
        if (m != null) {
            roomSession.release()
            return m
        }

        // On success the setup pipeline must finish before broadcast handlers are registered and
        // meeting info is published.
        setupJob.join()

        // Register broadcast handlers on the socket
        val metaController = roomSession.metaController()
        val selfController = roomSession._selfController
        val controllerScope = roomSession.controllerScope
        val socket = roomSession.socketService()
        val roomNodeController = roomSession._roomNodeController
        // The bag's generic slots are filled here and read back below with casts, so each slot has
        // to hold the type assigned to it here or the casts throw ClassCastException.
        val broadcast = ComponentBag()
        broadcast.owner = selfController
        broadcast.state = StateStreams.create(null)
        broadcast.handler = EventCodes
        broadcast.context = socket
        broadcast.node = roomNodeController
        broadcast.listener = BroadcastHandler(1, controllerScope, broadcast)
        // Both broadcast message kinds always share one handler, while peer-joined broadcasts are
        // subscribed only when the self preset enables them.
        val peerJoinedEnabled = (broadcast.owner as SelfController).preset.permissions.broadcastMessages.peerJoinedEnabled
        val broadcastSocket = broadcast.context as SockratesSocketService
        val broadcastCode = MessageKind.BROADCAST_MESSAGE.code
        val broadcastHandler = broadcast.listener as BroadcastHandler
        broadcastSocket.subscribe(broadcastCode, broadcastHandler)
        broadcastSocket.subscribe(MessageKind.BROADCAST_TO_PEERS.code, broadcastHandler)
        if (peerJoinedEnabled) {
            broadcastSocket.subscribe((broadcast.handler as EventCodes).codeOf(PeerEvent.PEER_JOINED_BROADCAST), broadcastHandler)
        }
        val broadcastState = broadcast.state as StateStream
        // Values from the broadcast state stream are collected in the meta controller's scope.
        FlowHelpers.launchIn(
            FlowEachHandler(broadcastState, ParticipantFetch(metaController, null, 11)),
            metaController.scope
        )

        // SFU utilities and the meta controller are wired to each other: meta holds sfuUtils and
        // the media connection, and both of those get a callback into meta.
        val sfuUtils = roomSession._sfuUtils
        val sfuMeta = roomSession.metaController()
        sfuMeta.sfuUtils = sfuUtils
        sfuMeta.mediaConnection = mediaConnection
        sfuUtils.metaCallback = SfuMetaCallback(1, sfuMeta)
        mediaConnection.metaListener = Listener(21, sfuMeta)

        val meetingInfoListener = roomSession.meetingInfoListener
        val infoMeta = roomSession._metaController
        val meetingId = infoMeta.meetingId
        val meetingConfig = infoMeta.config
        // A missing title or description is sent as an empty string.
        val title = meetingConfig.meetingTitle ?: ""
        val description = meetingConfig.meetingDescription ?: ""
        val meetingType = infoMeta.meetingType().name
        val designToken = roomSession._metaController.designToken
        meetingInfoListener.updateMeetingInfo(RoomMeetingInfo(meetingId, title, description, meetingType, designToken))
        // Listeners are notified only after meeting info is sent, and the null return marks a
        // successful startup.
        roomSession.stateController().notifyListeners(ControllerAction(roomSession, 1))
        return null
    }
}

/*
 * Runs one of four initialization steps of a MeetingController as a two-argument suspend lambda,
 * chosen by resumeIndex. create copies the step index into a fresh instance bound to a new
 * continuation, and invoke runs that copy's invokeSuspend at once with Unit. Step 0 sets signaling
 * credentials, arms an authentication timeout, installs a media callback and creates local video
 * and audio tracks according to permissions; step 1 creates the audio switch and camera manager,
 * lists cameras with facing and lens type, selects the first front camera and starts audio device
 * handling; steps 2 and 3 refresh the audio route. No step suspends, so each returns Unit
 * directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.DurationKt;
import kotlinx.coroutines.CoroutineScope;

public final class SfuInitCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
	public final int resumeIndex;
	public final MeetingController sfuClient;

	/**
	 * Each branch passes on the index it matched, so the copy keeps its step; any index other than
	 * 0, 1 or 2 becomes 3, which runs the same code as 2.
	 */
	@Override
	public final Continuation create(Object value, Continuation completion) {
		MeetingController it = this.sfuClient;
		switch (this.resumeIndex) {
			case 0: {
				return new SfuInitCoroutine(it, completion, 0);
			} case 1: {
				return new SfuInitCoroutine(it, completion, 1);
			} case 2: {
				return new SfuInitCoroutine(it, completion, 2);
			} default: {
				return new SfuInitCoroutine(it, completion, 3);
			}
		}
	}

	/**
	 * create ignores the scope, so only the continuation carries into the fresh copy; its body
	 * runs synchronously here and Unit is returned whatever invokeSuspend yields.
	 */
	@Override
	public final Object invoke(Object scope, Object it) {
		Unit unit = Unit.INSTANCE;
		CoroutineScope launchScope = (CoroutineScope) scope;
		Continuation completion = (Continuation) it;
		switch (this.resumeIndex) {
			case 0: {
				((SfuInitCoroutine) this.create(launchScope, completion)).invokeSuspend(unit);
				return unit;
			}
			case 1: {
				((SfuInitCoroutine) this.create(launchScope, completion)).invokeSuspend(unit);
				return unit;
			}
			case 2: {
				((SfuInitCoroutine) this.create(launchScope, completion)).invokeSuspend(unit);
				return unit;
			}
			default: {
				((SfuInitCoroutine) this.create(launchScope, completion)).invokeSuspend(unit);
				return unit;
			}
		}
	}

	@Override
	public final Object invokeSuspend(Object result) {
		// Camera APIs throw checked exceptions; they are rethrown unchanged
		try {
			Unit unit = Unit.INSTANCE;
			switch (this.resumeIndex) {
				case 0: {
					// Rethrows the failure if this step was resumed with a failed Result; a fresh
					// start passes Unit.
					ResultKt.throwOnFailure(result);
					MediaController session = this.sfuClient.meetingSession;
					// A null session means the lateinit property was never assigned, reported
					// under the name _sfuUtils.
					if (session == null) {
						Objects2.throwUninitialized("_sfuUtils");
						throw null;
					}
					Holder holder = session.holder;
					SelfController selfController = session.selfController;
					MediaComponents components = session.mediaComponents;
					components.getLocalMediaManager();
					components.getHost();
					SessionScope scope = session.scope;
					session.mediaCallback = new SessionMediaCallback(scope);
					SignalingClient signaling = session.signalingClient;
					SessionInfo info = session.sessionInfo;
					String token = info.authToken;
					AuthToken credentials = new AuthToken(token);

					// A failure while storing the credentials is only logged; init still arms the
					// timeout and creates tracks.
					try {
						SignalingConnection connection = signaling.connection;
						connection.credentials = credentials;
					} catch (Exception e) {
						MediaLogger.INSTANCE.logException("Exception while authenticating", e);
					}

					long timeout = DurationKt.toDuration(7, TimeUnit2.SECONDS);
					// The previous timeout job is cancelled before a new AuthTimeoutBlock is
					// launched, so timeoutJob keeps only the newest seven-second timer.
					signaling.timeoutJob.cancel(null);
					signaling.timeoutJob = MediaUtils.launch(signaling.scope, null, null, new AuthTimeoutBlock(timeout, signaling, null), 3);
					MediaPermissions permissions = info.config.mediaPermissions;
					if (holder.isGranted(DevicePermission.CAMERA)) {
						boolean canPublishVideo = selfController.canPublishVideo();
						SelfState selfState = selfController.selfState;
						// All checks must pass, camera permission included; for example, an
						// AUDIO_ROOM session with camera permission and video rights still logs
						// init with no camera.
						if (canPublishVideo && permissions.getCanProduceVideo() && info.getType() != SelfType.AUDIO_ROOM) {
							LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitSfuClient: init: creating video track");
							VideoConstraints constraints = selfState.config.video.constraints;
							LocalMediaManager mediaManager = components.getLocalMediaManager();
							String quality = constraints.quality;
							int frameRate = constraints.frameRate;
							// Quality and frame rate are stored on the media manager before
							// getVideoTrack is called, so they are in place when the track is
							// requested.
							mediaManager.videoQuality = quality;
							mediaManager.frameRate = frameRate;
							LogUtils.debug("LocalMediaHandler::video_constraints::quality=" + quality + " frameRate=" + frameRate);
							// The same track object is stored on both the session and the self
							// state, and videoEnabled is set only after it is obtained.
							selfState.videoTrack = session.videoTrack = components.getLocalMediaManager().getVideoTrack();
							selfState.videoEnabled = true;
						} else {
							LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitSfuClient: init with no camera");
						}
					} else {
						LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitSfuClient: init with no camera");
					}

					// Unlike video, audio does not check the session type, so an AUDIO_ROOM
					// session with microphone permission and audio rights does get an audio track.
					if (holder.isGranted(DevicePermission.MICROPHONE) && selfController.canPublishAudio() && permissions.getCanProduceAudio()) {
						LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitSfuClient: init: creating audio track");
						session.audioTrack = components.getLocalMediaManager().createAudioTrack();
						selfController.selfState.audioEnabled = true;
					} else {
						LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitSfuClient: init with no microphone");
					}

					return unit;
				}
				case 1: {
					ResultKt.throwOnFailure(result);
					LocalMediaManager mediaManager = this.sfuClient.sessionConfig.getLocalMediaManager();
					SelfController selfController = this.sfuClient.selfController;
					if (selfController == null) {
						Objects2.throwUninitialized("_selfController");
						throw null;
					}
					MediaComponents components = (MediaComponents) mediaManager.components;
					Application application = ((Activity) components.getHost().activity).getApplication();
					// Device classes are handed to AudioSwitch in the order Bluetooth headset,
					// wired, earpiece, speaker.
					List deviceTypes = CollectionUtils.listOf(new Class[]{BluetoothHeadsetDevice.class, WiredAudioDevice.class, EarpieceAudioDevice.class, SpeakerAudioDevice.class});
					mediaManager.audioSwitch = new AudioSwitch(application, deviceTypes);
					Context appContext = ((Activity) components.getHost().activity).getApplication();
					CameraManagerRef cameraRef = new CameraManagerRef();
					// The string equals Context.CAMERA_SERVICE, which is why the result can be
					// cast to CameraManager.
					Object systemService = appContext.getSystemService("camera");
					cameraRef.manager = (CameraManager) systemService;
					mediaManager.cameraManager = cameraRef;
					ArrayList videoDevices = (ArrayList) mediaManager.videoDevices;
					// Cleared first so that running this step again rebuilds the list instead of
					// appending duplicates.
					videoDevices.clear();
					CameraManagerRef managerRef = (CameraManagerRef) mediaManager.cameraManager;
					if (managerRef == null) {
						Objects2.throwUninitialized("cameraManager");
						throw null;
					}
					ArrayList cameras = new ArrayList<>();
					CameraManager cameraManager = (CameraManager) managerRef.manager;
					String[] cameraIdList = cameraManager.getCameraIdList();
					int length = cameraIdList.length;
					int index = 0;
					CameraFacing facing;
					while (true) {
						// facing is reset to FRONT at the top of every pass and the loop breaks
						// right after that reset, so after the loop it always holds FRONT, the
						// value the search below looks for.
						facing = CameraFacing.FRONT;
						if (index >= length) {
							break;
						}
						String cameraId = cameraIdList[index];
						CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
						float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
						LensType lensType = LensType.UNKNOWN;
						// Lens type stays UNKNOWN unless a first focal length and the physical
						// sensor size are both reported; for example, width 6.4 mm at 4.0 mm gives
						// 2 × atan(0.8) ≈ 77.3 degrees, above 60 but not above 90, so WIDE.
						if (focalLengths != null && focalLengths.length != 0) {
							float focalLength = focalLengths[0];
							SizeF sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
							if (sensorSize != null) {
								// horizontal field of view in degrees
								double fieldOfView = Math.atan(sensorSize.getWidth() / (focalLength * 2.0)) * 2.0 * 180.0 / 3.141592653589793;
								lensType = fieldOfView > 90.0 ? LensType.ULTRA_WIDE
										: fieldOfView > 60.0 ? LensType.WIDE : fieldOfView > 30.0 ? LensType.NORMAL : LensType.TELEPHOTO;
							}
						}
						Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
						int intValue;
						// LENS_FACING follows Android's constants: 0 (front) keeps FRONT, 1 (back)
						// maps to REAR, 2 to EXTERNAL; a missing value becomes -1 and, like any
						// other value, UNKNOWN.
						if (lensFacing != null) {
							intValue = lensFacing;
						} else {
							intValue = -1;
						}
						if (intValue != 0) {
							if (intValue != 1) {
								if (intValue != 2) {
									facing = CameraFacing.UNKNOWN;
								} else {
									facing = CameraFacing.EXTERNAL;
								}
							} else {
								facing = CameraFacing.REAR;
							}
						}
						cameras.add(new VideoDevice(Objects.requireNonNull(cameraId), facing, lensType));
						index++;
					}
					videoDevices.addAll(cameras);
					MediaLogger logger = MediaLogger.INSTANCE;
					int capacity = IterableUtils.sizeOrDefault(videoDevices, 10);
					ArrayList facings = new ArrayList<>(capacity);
					int size = videoDevices.size();
					int position = 0;
					while (position < size) {
						Object device = videoDevices.get(position);
						position++;
						facings.add(((VideoDevice) device).facing);
					}
					LogUtils.info(logger, "LocalMediaHandler::video_devices::" + facings);
					int count = videoDevices.size();
					int searchIndex = 0;
					Object selected;
					// Picks the first device facing FRONT, or null when none does; for example,
					// [REAR, FRONT] selects the second entry and [REAR] leaves selectedDevice
					// null.
					do {
						if (searchIndex >= count) {
							selected = null;
							break;
						}
						selected = videoDevices.get(searchIndex);
						searchIndex++;
					} while (((VideoDevice) selected).facing != facing);
					mediaManager.selectedDevice = (VideoDevice) selected;
					VideoConstraints constraints = selfController.selfState.config.video.constraints;
					String quality = constraints.quality;
					mediaManager.videoQuality = quality;
					int frameRate = mediaManager.frameRate = constraints.frameRate;
					LogUtils.debug("LocalMediaHandler::video_constraints::quality=" + quality + " frameRate=" + frameRate);
					AudioSwitch audioSwitch = (AudioSwitch) mediaManager.audioSwitch;
					if (audioSwitch == null) {
						Objects2.throwUninitialized("audioSwitch");
						throw null;
					}
					audioSwitch.e = new DeviceChangeCallback(0, selfController, mediaManager);
					int state = audioSwitch.m;
					// Only a state that maps to case 1 registers listeners: the Bluetooth helper
					// when one is returned, a HEADSET_PLUG broadcast receiver, and activity
					// lifecycle callbacks on the application; other states register nothing here.
					switch (AudioSwitchStates.SWITCH_MAP[EnumOrdinals.ordinalOf(state)]) {
						case 1: {
							audioSwitch.m = 1;
							audioSwitch.d(null);
							BluetoothHeadsetHelper bluetooth = audioSwitch.e();
							if (bluetooth != null) {
								bluetooth.start(audioSwitch.n);
							}
							HeadsetPlugReceiver receiver = audioSwitch.d;
							WiredDeviceListener listener = audioSwitch.o;
							receiver.listener = listener;
							((Context) receiver.context)
									.registerReceiver(receiver, new IntentFilter("android.intent.action.HEADSET_PLUG"));
							Context applicationContext = audioSwitch.a.getApplicationContext();
							((Application) applicationContext).registerActivityLifecycleCallbacks(audioSwitch.p);
							break;
						}
						default: {
							audioSwitch.b.getClass();
							break;
						}
					}
					AudioSwitch startedSwitch = (AudioSwitch) mediaManager.audioSwitch;
					if (startedSwitch == null) {
						Objects2.throwUninitialized("audioSwitch");
						throw null;
					}
					startedSwitch.a();
					return unit;
				}
				// Steps 2 and 3 run identical code: check the result, then ask the local media
				// manager to update the audio route.
				case 2: {
					ResultKt.throwOnFailure(result);
					this.sfuClient.sessionConfig.getLocalMediaManager().updateAudioRoute();
					return unit;
				}
				default: {
					ResultKt.throwOnFailure(result);
					this.sfuClient.sessionConfig.getLocalMediaManager().updateAudioRoute();
					return unit;
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * T is inferred as RuntimeException at the call site, so checked exceptions such as
	 * CameraAccessException escape without a throws clause; the return type only lets the caller
	 * write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * The 2 passed to the base is the lambda's arity, matching the two arguments of invoke.
	 */
	public SfuInitCoroutine(MeetingController it, Continuation completion, int resumeIndex) {
		super(2, completion);
		this.resumeIndex = resumeIndex;
		this.sfuClient = it;
	}
}

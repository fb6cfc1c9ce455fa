/*
 * Manages local capture media and a multi-input frame compositor in one class whose untyped fields
 * change meaning with the constructor used. The WebRTC constructor sets up the process-wide
 * PeerConnectionFactory once. After that, getAudioStream and getVideoStream acquire or reuse live
 * streams, createAudioTrack and createVideoTrack cache their first tracks, and dispose stops and
 * releases them. The compositor constructor keeps a SparseArray of per-input FrameQueues:
 * selectFrames pairs the primary queue's head with the closest-timed frame of every other queue,
 * renderSelected composites them into a pooled texture for the Listener, and the drain and
 * removeOldest methods release consumed frames. The compositor methods are synchronized on the
 * instance; the stream methods are not.
 */
package unnamed;

import androidx.media3.common.C;
import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ScheduledExecutorService;

import realtimekit.org.webrtc.EglBase;
import unnamed.LocalMediaTypes.BaseController;
import unnamed.LocalMediaTypes.CameraCoroutine;
import unnamed.LocalMediaTypes.Listener;
import unnamed.LocalMediaTypes.ListNode;
import unnamed.LocalMediaTypes.MediaConfig;
import realtimekit.org.webrtc.Logging;
import realtimekit.org.webrtc.PeerConnectionFactory;
import realtimekit.org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Each Object field is cast at use to whatever the active constructor stored, so a method only
 * works on an instance built by the constructor that set the fields it reads. For example,
 * pendingQueues is a SparseArray in one constructor and a TrackHolder in the other.
 */
public final class LocalMediaManager implements MediaListener {

    public Object unusedStream;
    public Object audioTrack;
    public Object videoTrack;
    public Object videoStream;
    public Object audioStream;
    /**
     * Key of the queue used as the timing reference by selectFrames, renderSelected and
     * drainQueue. It starts at -1 in the compositor constructor and 30 in the WebRTC one, so a
     * queue must be registered under the current value before frames are selected.
     */
    public int primaryKey;
    public final Object pendingQueues;
    public Object resolutionSelector;
    public final Object timer;
    public Object audioSwitch;
    public Object mixer;
    public final Object executor;
    /**
     * Only the WebRTC constructor sets this to true. When it is true, renderSelected calls onEnded
     * once a render leaves the primary queue empty.
     */
    public boolean autoClose;
    public Object pendingList;
    public Object trackMap;
    public final ArrayList<VideoDevice> videoDevices = new ArrayList<>();
    public VideoDevice selectedDevice;
    public String videoQuality;
    public int frameRate;
    public Object components;
    public Object cameraManager;

    /**
     * Wires the compositor. audioTrack holds the end-of-stream callback, videoTrack the output
     * listener, videoStream the source node later handed to the texture pool as its factory, and
     * audioStream the compositing controller. timer and audioSwitch are two Clock2 recorders. The
     * ManagerTask is queued on the executor as soon as the fields are set.
     */
    public LocalMediaManager(Context context, ListNode sourceNode, ScheduledExecutorService executorService,
                             MediaCallback callback, Listener listener) {
        this.audioTrack = callback;
        this.videoTrack = listener;
        this.videoStream = sourceNode;
        this.audioStream = new BaseController(context, 15);
        this.primaryKey = -1;
        // Queues are keyed by input id; the entry under primaryKey serves as the reference queue.
        this.pendingQueues = new SparseArray();
        this.resolutionSelector = new TexturePool(false, 1);
        this.timer = new Clock2(1);
        this.audioSwitch = new Clock2(1);
        this.mixer = OutputFormat.DEFAULT;
        this.executor = new TaskExecutor(executorService, false, new CallbackTask(8, callback));
        ((TaskExecutor) this.executor).submit(new ManagerTask(this, 2), true);
    }

    @Override
    public void scheduleAction(long intervalMs) {
        ((TaskExecutor) executor).submit(new TimestampTask(this, intervalMs, 0), true);
    }

    /**
     * Does nothing when audioSwitch is null. Otherwise, when the state ordinal of m is 1, it sets
     * m to 1, deactivates the device returned by e() if there is one, and calls c.f(). It then
     * branches on a fresh read of the ordinal: 0 calls c(), 1 repeats that deactivation and then
     * calls c(), and 2 only null-checks b. Any other ordinal falls through with no action.
     */
    public void updateAudioRoute() {
        AudioSwitch routeSwitch = (AudioSwitch) this.audioSwitch;
        if (routeSwitch != null) {
            if (StateOrdinals.ordinal(routeSwitch.m) == 1) {
                routeSwitch.m = 1;
                AudioDeviceHandle device = routeSwitch.e();
                if (device != null) {
                    device.deactivate();
                }
                routeSwitch.c.f();
            }
            AudioSwitch activeSwitch = (AudioSwitch) this.audioSwitch;
            if (activeSwitch == null) {
                // Reached only if audioSwitch reads null here after passing the first check. The
                // throw null makes sure execution cannot continue past this point even if
                // throwUninitialized returns.
                Objects2.throwUninitialized("audioSwitch");
                throw null;
            }
            int state = StateOrdinals.ordinal(activeSwitch.m);
            if (state == 0) {
                activeSwitch.c();
                return;
            }
            if (state == 1) {
                if (StateOrdinals.ordinal(activeSwitch.m) == 1) {
                    activeSwitch.m = 1;
                    AudioDeviceHandle device = activeSwitch.e();
                    if (device != null) {
                        device.deactivate();
                    }
                    activeSwitch.c.f();
                }
                activeSwitch.c();
                return;
            }
            if (state == 2) {
                activeSwitch.b.getClass();
                return;
            }
        }
    }

    /**
     * Maps each of the four concrete device classes to an AudioDevice carrying its name and the
     * matching type. Any other subclass is reported through Logger2.unreachable and yields null,
     * so callers must handle a null result.
     */
    public static AudioDevice toAudioDevice(BaseAudioDevice baseDevice) {
        if (baseDevice instanceof NamedBluetoothHeadset) {
            return new AudioDevice(((NamedBluetoothHeadset) baseDevice).name, AudioDeviceType.BLUETOOTH);
        }
        if (baseDevice instanceof EarpieceAudioDevice) {
            return new AudioDevice(((EarpieceAudioDevice) baseDevice).name, AudioDeviceType.EAR_PIECE);
        }
        if (baseDevice instanceof SpeakerAudioDevice) {
            return new AudioDevice(((SpeakerAudioDevice) baseDevice).name, AudioDeviceType.SPEAKER);
        }
        if (baseDevice instanceof WiredAudioDevice) {
            return new AudioDevice(((WiredAudioDevice) baseDevice).name, AudioDeviceType.WIRED);
        }
        Logger2.unreachable();
        return null;
    }

    /** toAudioDevice under the name DoopOpenDivePlugin calls it by. */
    public static AudioDevice n(BaseAudioDevice baseDevice) {
        return toAudioDevice(baseDevice);
    }

    /**
     * Sets up the capture side: autoClose on, resolutionSelector holding the string "hd",
     * primaryKey 30, and a counter starting at zero that dispose increments. WebRTC setup runs
     * under WebRtcGlobals.LOCK, so concurrent constructions create the factory at most once per
     * process.
     */
    public LocalMediaManager(MediaConfig config, ConfigHolder2 configHolder) {
        EglBase eglBase = (EglBase) config.eglBase;
        CounterHolder2 counterHolder = new CounterHolder2();
        counterHolder.count = 0;
        this.executor = counterHolder;
        TrackHolder trackHolder = new TrackHolder();
        trackHolder.screenShareStream = null;
        this.pendingQueues = trackHolder;
        this.autoClose = true;
        this.resolutionSelector = "hd";
        this.primaryKey = 30;
        synchronized (WebRtcGlobals.LOCK) {
            boolean isInitialized = WebRtcGlobals.initialized;
            if (isInitialized) {
                // Only the first EglBase is kept. A later construction with a different one just
                // logs a warning and shares the factory built with the original.
                if (WebRtcGlobals.eglBase != eglBase) {
                    LogUtils.warn(MediaLogger.INSTANCE, "Webrtc.init ignored a different EGL base or video processor after process initialization");
                }
            } else {
                WebRtcGlobals.eglBase = eglBase;
                Context applicationContext = WebRtcConfigurator.getApplicationContext();
                PeerConnectionFactory.InitializationOptions.Builder optionsBuilder = PeerConnectionFactory.InitializationOptions.builder(applicationContext);
                // WebRTC's native logging is routed to WebRtcLogger and limited to error severity.
                PeerConnectionFactory.InitializationOptions.Builder loggingOptionsBuilder = optionsBuilder.setInjectableLogger(WebRtcLogger.INSTANCE, Logging.Severity.LS_ERROR);
                PeerConnectionFactory.Builder factoryBuilder = WebRtcConfigurator.createFactoryBuilder(eglBase, loggingOptionsBuilder, 12);
                PeerConnectionFactory.Builder finalFactoryBuilder = factoryBuilder.setAudioDeviceModule(
                        (JavaAudioDeviceModule) WebRtcGlobals.audioDeviceModule.getValue());

                // If a factory already exists, the constructor throws while holding the lock and
                // initialized stays false. Because the flag is set only after the factory is
                // created, a later construction still sees the factory and throws again.
                if (WebRtcConfigurator.factory != null) {
                    throw new IllegalStateException("WebRtc.configurePeerConnectionFactory() must be called once only and before any access to MediaDevices.");
                }
                WebRtcConfigurator.factory = finalFactoryBuilder.createPeerConnectionFactory();
                WebRtcGlobals.initialized = true;
            }
        }
        this.timer = config;
        this.pendingList = new ArrayList();
        this.trackMap = new LinkedHashMap();
    }

    /**
     * Goes through getAudioStream, which may block to acquire media, and caches the stream's first
     * audio track. When no stream or track is obtained, the cached track is overwritten with null.
     */
    public AudioTrack2 createAudioTrack() {
        LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitCommonMediaUtils::createAudioTrack");
        AudioTrack2 track = null;
        LocalMediaStream stream = getAudioStream();
        if (stream != null) {
            track = (AudioTrack2) CoroutineUtils.firstOrNull(MediaUtils.audioTracksOf(stream));
        }
        this.audioTrack = track;
        return track;
    }

    /**
     * Same as createAudioTrack but for video. getVideoTrack calls this whenever the cached track
     * is missing or ended.
     */
    public VideoTrack2 createVideoTrack() {
        LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitCommonMediaUtils::createVideoTrack");
        VideoTrack2 track = null;
        LocalMediaStream stream = getVideoStream();
        if (stream != null) {
            track = (VideoTrack2) CoroutineUtils.firstOrNull(MediaUtils.videoTracksOf(stream));
        }
        this.videoTrack = track;
        return track;
    }

    /**
     * Stops both tracks and then disposes both streams. An exception in any step is logged and
     * skips the remaining steps of the try block. The finally block still clears both stream
     * fields, so the next getAudioStream or getVideoStream acquires new streams. The track fields
     * keep pointing at the stopped tracks.
     */
    public void dispose() {
        if (((TrackHolder) this.pendingQueues).screenShareStream != null) {
            LogUtils.warn(MediaLogger.INSTANCE, "RealtimeKitCommonMediaUtils | active screen-share stream remains at disposal; expected SFU session owner to release it");
        }
        CounterHolder2 counterHolder = (CounterHolder2) this.executor;
        // The counter rises by one on every dispose call, including repeated calls.
        CounterHolder2.COUNT_UPDATER.incrementAndGet(counterHolder);
        try {
            StreamTrack videoTrack2 = (VideoTrack2) this.videoTrack;
            if (videoTrack2 != null) {
                videoTrack2.stop(false);
            }
            MediaLogger mediaLogger = MediaLogger.INSTANCE;
            LogUtils.info(mediaLogger, "RealtimeKitCommonMediaUtils | video stopped");
            AudioTrack2 audioTrack2 = (AudioTrack2) this.audioTrack;
            if (audioTrack2 != null) {
                ((StreamTrack) audioTrack2).stop(false);
            }
            LogUtils.info(mediaLogger, "RealtimeKitCommonMediaUtils | audio stopped");
            LocalMediaStream localMediaStream = (LocalMediaStream) this.videoStream;
            if (localMediaStream != null) {
                localMediaStream.dispose();
            }
            LocalMediaStream localMediaStream2 = (LocalMediaStream) this.audioStream;
            if (localMediaStream2 != null) {
                localMediaStream2.dispose();
            }
        } catch (Exception e) {
            MediaLogger.INSTANCE.error("RealtimeKitCommonMediaUtils | dispose mediaStream release failed", e);
        } finally {
            this.videoStream = null;
            this.audioStream = null;
        }
        LogUtils.info(MediaLogger.INSTANCE, "RealtimeKitCommonMediaUtils | audio/video streams disposed");
    }

    /**
     * Reuses the current stream only if its first audio track reports LiveState. A missing stream
     * or track, or any other state, runs a blocking GetUserMediaTask in mode 0. Whatever
     * audioStream holds afterwards is returned, which may be null.
     */
    public LocalMediaStream getAudioStream() {
        LocalMediaStream stream = (LocalMediaStream) this.audioStream;
        if (stream != null) {
            AudioTrack2 track = (AudioTrack2) CoroutineUtils.firstOrNull(MediaUtils.audioTracksOf(stream));
            if ((track != null ? Objects2.stateOf(track) : null) instanceof LiveState) {
                LogUtils.debug("RealtimeKitCommonMediaUtils::getAudioStream::stream_exists");
                LocalMediaStream existingStream = (LocalMediaStream) this.audioStream;
                existingStream.getClass();
                return existingStream;
            }
        }
        LogUtils.debug("RealtimeKitCommonMediaUtils::getAudioStream::getUserMedia");
        MediaUtils.runBlocking(new GetUserMediaTask(this, null, 0));
        return (LocalMediaStream) this.audioStream;
    }

    /**
     * Reuses a stream whose first video track is live. Otherwise a CameraCoroutine runs blocking
     * on the default context, and GetUserMediaTask mode 1 runs only if it returns true. On false
     * the field is returned unchanged, which may be null or a stream whose track is not live.
     */
    public LocalMediaStream getVideoStream() {
        LocalMediaStream stream = (LocalMediaStream) this.videoStream;
        if (stream != null) {
            VideoTrack2 videoTrack = (VideoTrack2) CoroutineUtils.firstOrNull(MediaUtils.videoTracksOf(stream));
            if ((videoTrack != null ? Objects2.stateOf(videoTrack) : null) instanceof LiveState) {
                LogUtils.debug("RealtimeKitCommonMediaUtils::getVideoStream::getUserMedia::stream_exists");
                LocalMediaStream existing = (LocalMediaStream) this.videoStream;
                existing.getClass();
                return existing;
            }
        }
        LogUtils.debug("RealtimeKitCommonMediaUtils::getVideoStream::getUserMedia");
        CameraCoroutine cameraTask = new CameraCoroutine(2, null, 0);
        if (((Boolean) MediaUtils.runBlockingOn(CoroutineContexts.defaultContext, cameraTask)).booleanValue()) {
            MediaUtils.runBlocking(new GetUserMediaTask(this, null, 1));
        }
        return (LocalMediaStream) this.videoStream;
    }

    /**
     * Rebuilds only when the cached track is null or in EndedState; a track in any other state is
     * returned as is.
     */
    public VideoTrack2 getVideoTrack() {
        VideoTrack2 videoTrack = (VideoTrack2) this.videoTrack;
        boolean isInvalidTrack = false;
        if (videoTrack != null) {
            VideoTrack2 track = (VideoTrack2) this.videoTrack;
            CallState state = track != null ? Objects2.stateOf(track) : null;
            isInvalidTrack = state instanceof EndedState;
        }
        if (videoTrack == null || isInvalidTrack) {
            return createVideoTrack();
        }
        return (VideoTrack2) this.videoTrack;
    }

    /**
     * Returns an empty list until a texture is free and every queue holds at least one frame. The
     * primary queue's head is the control frame. For each other queue, it walks frames
     * oldest-first and keeps the one nearest the control timestamp. It stops at the first frame
     * later than the control, or at the last frame once that input has ended. Example: a control
     * at 100 with frames 80, 95 and 110 gives diffs 20, 5 and 10; the walk stops at 110 and picks
     * 95.
     */
    public synchronized FrameList selectFrames() {
        if (((TexturePool) this.resolutionSelector).availableCount() == 0) {
            return FrameList.EMPTY;
        }
        for (int i = 0; i < ((SparseArray) this.pendingQueues).size(); i++) {
            if (((FrameQueue) ((SparseArray) this.pendingQueues).valueAt(i)).frames.isEmpty()) {
                return FrameList.EMPTY;
            }
        }
        FrameListBuilder matchedFrames = new FrameListBuilder(4);
        StreamPair controlPair = (StreamPair) ((FrameQueue) ((SparseArray) this.pendingQueues).get(this.primaryKey)).frames.element();
        matchedFrames.add(controlPair);

        for (int j = 0; j < ((SparseArray) this.pendingQueues).size(); j++) {
            if (((SparseArray) this.pendingQueues).keyAt(j) != this.primaryKey) {
                FrameQueue queue = (FrameQueue) ((SparseArray) this.pendingQueues).valueAt(j);
                // A lone frame may still be followed by a closer one, so the whole selection waits
                // unless that input has ended.
                if (queue.frames.size() == 1 && !queue.inputEnded) {
                    return FrameList.EMPTY;
                }
                long minDiff = Long.MAX_VALUE;
                StreamPair closestPair = null;
                Iterator it = queue.frames.iterator();
                while (it.hasNext()) {
                    StreamPair candidate = (StreamPair) it.next();
                    long candidateTime = candidate.frame.timestampUs;
                    long diff = Math.abs(candidateTime - controlPair.frame.timestampUs);
                    if (diff < minDiff) {
                        minDiff = diff;
                        closestPair = candidate;
                    }
                    if (candidateTime > controlPair.frame.timestampUs || (!it.hasNext() && queue.inputEnded)) {
                        closestPair.getClass();
                        matchedFrames.add(closestPair);
                        break;
                    }
                }
            }
        }

        FrameList resultList = matchedFrames.build();
        // If all of a queue's frames precede the control and its input is still open, its loop
        // ends without adding a frame. The count then falls short of the queue count, and
        // selection waits for more input.
        if (resultList.length != ((SparseArray) this.pendingQueues).size()) {
            return FrameList.EMPTY;
        }
        return resultList;
    }

    /**
     * Produces one output frame from selectFrames. It sizes the pool texture from the first entry
     * that TaskTracker.fromArray builds out of the frame sizes. It records the control timestamp
     * on timer and ArrayBoundsChecker.currentTimeUs() on audioSwitch. The controller composites
     * all selected frames into the texture, which is passed to the listener stamped with the
     * control timestamp.
     */
    public synchronized void renderSelected() {
        FrameList selectedFrames = selectFrames();
        if (selectedFrames.isEmpty()) {
            return;
        }

        StreamPair controlPair = (StreamPair) selectedFrames.get(0);

        ArgumentChecks.checkNonNegative(4, "initialCapacity");
        Object[] frameSizes = new Object[4];
        int frameIndex = 0;
        int sizeCount = 0;
        // Collects one FrameSize per selected frame in selection order, copying into a larger
        // array whenever CapacityUtils.expandedCapacity asks for more room than frameSizes has.
        while (frameIndex < selectedFrames.length) {
            PooledTexture texture = ((StreamPair) selectedFrames.get(frameIndex)).frame.texture;
            FrameSize frameSize = new FrameSize(texture.width, texture.height);
            int newCount = sizeCount + 1;
            int capacity = CapacityUtils.expandedCapacity(frameSizes.length, newCount);
            if (capacity > frameSizes.length) {
                frameSizes = Arrays.copyOf(frameSizes, capacity);
            }
            frameSizes[sizeCount] = frameSize;
            frameIndex++;
            sizeCount = newCount;
        }

        OutputFormat currentMixer = (OutputFormat) this.mixer;
        FrameList dominantSizeResult = TaskTracker.fromArray(sizeCount, frameSizes);
        currentMixer.getClass();

        FrameSize dominantSize = (FrameSize) dominantSizeResult.get(0);

        ((TexturePool) this.resolutionSelector).resize((TextureFactory) this.videoStream, dominantSize.width, dominantSize.height);
        PooledTexture pooledTexture = ((TexturePool) this.resolutionSelector).useTexture();

        long updateTimestamp = controlPair.frame.timestampUs;
        ((Clock2) this.timer).record(updateTimestamp);

        ((BaseController) this.audioStream).composite(selectedFrames, pooledTexture);

        long renderTimestamp = ArrayBoundsChecker.currentTimeUs();
        ((Clock2) this.audioSwitch).record(renderTimestamp);
        ((Listener) this.videoTrack).onOutputFrame(this, pooledTexture, updateTimestamp);

        // After output, one primary frame is consumed and released, and each other queue is then
        // trimmed against the new primary head.
        FrameQueue primaryQueue = (FrameQueue) ((SparseArray) this.pendingQueues).get(this.primaryKey);
        removeOldest(primaryQueue, 1);
        drainOtherQueues();

        // With autoClose set, onEnded fires on the render that empties the primary queue.
        if (this.autoClose && primaryQueue.frames.isEmpty()) {
            ((MediaCallback) this.audioTrack).onEnded();
        }
    }

    public synchronized void drainOtherQueues() {
        for (int i = 0; i < ((SparseArray) this.pendingQueues).size(); i++) {
            if (((SparseArray) this.pendingQueues).keyAt(i) != this.primaryKey) {
                drainQueue((FrameQueue) ((SparseArray) this.pendingQueues).valueAt(i));
            }
        }
    }

    /**
     * When the primary queue is empty and its input has ended, this queue is emptied entirely.
     * Otherwise it counts the frames that TimestampFilter accepts for the primary head timestamp,
     * or for C.TIME_UNSET when the primary queue is empty. It then removes that count minus one
     * from the front, so one frame is kept back. Example: 3 accepted frames remove the 2 oldest; 0
     * or 1 removes none.
     */
    public synchronized void drainQueue(FrameQueue queueToDrain) {
        FrameQueue primaryQueue = (FrameQueue) ((SparseArray) this.pendingQueues).get(this.primaryKey);
        if (primaryQueue.frames.isEmpty() && primaryQueue.inputEnded) {
            removeOldest(queueToDrain, queueToDrain.frames.size());
        } else {
            StreamPair headPair = (StreamPair) primaryQueue.frames.peek();
            long primaryHeadTimestamp = headPair != null ? headPair.frame.timestampUs : C.TIME_UNSET;
            ArrayDeque backing = queueToDrain.frames;

            TimestampFilter oldElementPredicate = new TimestampFilter(primaryHeadTimestamp);

            IndexingIterable oldElements = new IndexingIterable(backing, oldElementPredicate);
            int count;
            // The iterable is counted by walking it unless it is a Collection, and the long tally
            // is saturated to int.
            if (!((Object) oldElements instanceof Collection)) {
                Iterator arrayIter = oldElements.iterator();
                long sampleCount = 0L;
                while (((IndexingIterator) arrayIter).hasNext()) {
                    ((IndexingIterator) arrayIter).next();
                    sampleCount += 1L;
                }
                count = MediaUtils.toIntSaturated(sampleCount);
            } else {
                count = ((Collection) (Object) oldElements).size();
            }

            count--;
            int framesToRemove = Math.max(count, 0);
            removeOldest(queueToDrain, framesToRemove);
        }
    }

    /**
     * Removes frames from the head in order and hands each frame's timestamp to its releaser.
     * frameCount must not exceed the queue size, since ArrayDeque.remove throws
     * NoSuchElementException on an empty deque.
     */
    public synchronized void removeOldest(FrameQueue queueToClean, int frameCount) {
        for (int i = 0; i < frameCount; i++) {
            StreamPair framePair = (StreamPair) queueToClean.frames.remove();
            long removedTimestamp = framePair.frame.timestampUs;
            framePair.releaser.release(removedTimestamp);
        }
    }
}

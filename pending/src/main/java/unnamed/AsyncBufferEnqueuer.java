/*
 * Moves MediaCodec input-buffer queueing and parameter changes onto a dedicated handler thread.
 * Each queue or parameter call packs its arguments and posts a message to a CodecHandler bound to
 * that thread's looper: what 1 for a plain buffer, 2 for a secure buffer, 3 for flush and 4 for
 * parameters. start must run before any queue or parameter call, because the handler does not
 * exist until then. An error stored in pendingError is rethrown on the caller's next queue or
 * parameter call. flush drops pending messages, posts message 3 and blocks until the condition
 * variable is opened again.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncBufferEnqueuer implements BufferEnqueuer {
  public final MediaCodec codec;
  public final HandlerThread handlerThread;

  /**
   * Null until start(), and every queue and parameter call dereferences it, so calling them before
   * start throws NullPointerException.
   */
  public CodecHandler handler;
  /**
   * Set by start and cleared by shutdown; flush and shutdown skip their thread work while it is
   * false.
   */
  public boolean started;
  /**
   * flush closes this before it posts message 3 and then blocks on it.
   */
  public final BlockingCondition conditionVariable;
  /**
   * Holds at most one error, and maybeThrowException clears it as it reads it.
   */
  public final AtomicReference<RuntimeException> pendingError = new AtomicReference<>();
  /**
   * Static, so one pool of parameter objects is shared by every instance of this class.
   */
  public static final ArrayDeque<CodecMessageParams> paramsPool = new ArrayDeque<>();
  public static final Object poolLock = new Object();

  public AsyncBufferEnqueuer(MediaCodec codec, HandlerThread handlerThread) {
    BlockingCondition condition = new BlockingCondition();
    this.codec = codec;
    this.handlerThread = handlerThread;
    this.conditionVariable = condition;
  }

  @Override
  public final void maybeThrowException() {
    // getAndSet clears the slot in the same atomic step, so a stored error is thrown to exactly
    // one caller, and only once.
    RuntimeException error = this.pendingError.getAndSet(null);
    if (error != null) {
      throw error;
    }
  }

  @Override
  public final void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags) {
    this.maybeThrowException();
    // The object may be recycled and still hold fields from an earlier message, so each scalar
    // field is overwritten below.
    CodecMessageParams params = obtainParams();
    params.index = index;
    params.offset = offset;
    params.presentationTimeUs = presentationTimeUs;
    params.flags = flags;
    CodecHandler codecHandler = this.handler;
    String tag = MediaUtil.TAG;
    // The params object travels as the message's obj, so the handler reads its fields on its own
    // thread.
    codecHandler.obtainMessage(1, params).sendToTarget();
  }

  @Override
  public final void queueSecureInputBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags) {
    this.maybeThrowException();
    CodecMessageParams params = obtainParams();
    params.index = index;
    // Secure buffers are always queued from offset 0.
    params.offset = 0;
    params.presentationTimeUs = presentationTimeUs;
    params.flags = flags;
    // The CryptoInfo belongs to a pooled params object, so each array below is copied into the
    // existing one when that is large enough, and replaced by an exact-size copy otherwise.
    MediaCodec.CryptoInfo cryptoInfo = params.cryptoInfo;
    cryptoInfo.numSubSamples = cryptoData.numSubSamples;

    int[] clearBytes = cryptoData.clearBytes;
    int[] clearData = cryptoInfo.numBytesOfClearData;

    // Example: an existing array of length 4 with a source of length 2 keeps length 4, and only
    // its first 2 entries are overwritten; a source of length 6 yields a new length-6 array. A
    // null source leaves the existing array in place.
    if (clearBytes != null) {
      if (clearData != null) {
        if (clearData.length >= clearBytes.length) {
          System.arraycopy(clearBytes, 0, clearData, 0, clearBytes.length);
        } else {
          clearData = Arrays.copyOf(clearBytes, clearBytes.length);
        }
      } else {
        clearData = Arrays.copyOf(clearBytes, clearBytes.length);
      }
    }

    cryptoInfo.numBytesOfClearData = clearData;

    int[] encryptedBytes = cryptoData.encryptedBytes;
    int[] encryptedData = cryptoInfo.numBytesOfEncryptedData;

    if (encryptedBytes != null) {
      if (encryptedData != null) {
        if (encryptedData.length >= encryptedBytes.length) {
          System.arraycopy(encryptedBytes, 0, encryptedData, 0, encryptedBytes.length);
        } else {
          encryptedData = Arrays.copyOf(encryptedBytes, encryptedBytes.length);
        }
      } else {
        encryptedData = Arrays.copyOf(encryptedBytes, encryptedBytes.length);
      }
    }

    cryptoInfo.numBytesOfEncryptedData = encryptedData;

    byte[] key = cryptoData.key;
    byte[] cryptoKey = cryptoInfo.key;

    if (key != null) {
      if (cryptoKey != null) {
        if (cryptoKey.length >= key.length) {
          System.arraycopy(key, 0, cryptoKey, 0, key.length);
        } else {
          cryptoKey = Arrays.copyOf(key, key.length);
        }
      } else {
        cryptoKey = Arrays.copyOf(key, key.length);
      }
    }

    // Throws NullPointerException when the source key is null and this CryptoInfo has no key array
    // from an earlier use.
    Objects.requireNonNull(cryptoKey);
    cryptoInfo.key = cryptoKey;

    byte[] iv = cryptoData.iv;
    byte[] cryptoIV = cryptoInfo.iv;

    if (iv != null) {
      if (cryptoIV != null) {
        if (cryptoIV.length >= iv.length) {
          System.arraycopy(iv, 0, cryptoIV, 0, iv.length);
        } else {
          cryptoIV = Arrays.copyOf(iv, iv.length);
        }
      } else {
        cryptoIV = Arrays.copyOf(iv, iv.length);
      }
    }

    // Throws NullPointerException when the source IV is null and this CryptoInfo has no IV array
    // from an earlier use.
    Objects.requireNonNull(cryptoIV);
    cryptoInfo.iv = cryptoIV;

    cryptoInfo.mode = cryptoData.mode;

    // The Pattern constructor takes the encrypted-block count first and the clear (skipped) block
    // count second.
    MediaCodec.CryptoInfo.Pattern pattern = new MediaCodec.CryptoInfo.Pattern(
        cryptoData.encryptedBlocks,
        cryptoData.clearBlocks
    );
    cryptoInfo.setPattern(pattern);

    CodecHandler codecHandler = this.handler;
    String tag = MediaUtil.TAG;
    Message message = codecHandler.obtainMessage(2, params);
    message.sendToTarget();
  }

  @Override
  public final void flush() {
    // Before start the handler is null, so there is nothing to flush.
    if (this.started) {
      CodecHandler codecHandler;
      try {
        codecHandler = this.handler;
        // Passing null removes every queued message and callback, so buffers posted but not yet
        // handled are discarded.
        codecHandler.removeCallbacksAndMessages(null);
        // Closing before posting means an earlier open cannot let block() return before message 3
        // has been handled.
        this.conditionVariable.close();
        codecHandler = this.handler;
        codecHandler.obtainMessage(3).sendToTarget();
        // An interrupt restores the thread's interrupt flag and is rethrown as an unchecked
        // IllegalStateException.
        this.conditionVariable.block();
      } catch (InterruptedException e) {
        Thread currentThread = Thread.currentThread();
        currentThread.interrupt();
        IllegalStateException exception = new IllegalStateException(e);
        throw exception;
      }
    }
  }

  @Override
  public final void setParameters(Bundle bundle) {
    this.maybeThrowException();
    CodecHandler codecHandler = this.handler;
    String tag = MediaUtil.TAG;
    // The caller's Bundle object itself is posted as the message's obj, not a copy of it.
    codecHandler.obtainMessage(4, bundle).sendToTarget();
  }

  @Override
  public final void shutdown() {
    if (this.started) {
      // The flush runs first, so pending work is discarded and message 3 has been handled before
      // the looper is told to quit.
      this.flush();
      this.handlerThread.quit();
    }

    // Cleared even when the enqueuer was never started.
    this.started = false;
  }

  @Override
  public final void start() {
    // The guard keeps start from running twice, since a HandlerThread can only be started once.
    if (!this.started) {
      this.handlerThread.start();
      // HandlerThread.getLooper waits until the newly started thread has created its looper.
      this.handler = new CodecHandler(this, this.handlerThread.getLooper());
      this.started = true;
    }
  }

  // Reuses pooled parameter objects and only allocates when the pool is empty.
  public static CodecMessageParams obtainParams() {
    ArrayDeque<CodecMessageParams> pool = paramsPool;
    // Locks on the deque itself, because the static pool can be reached from every instance.
    synchronized(pool) {
      if (pool.isEmpty()) {
        return new CodecMessageParams();
      } else {
        CodecMessageParams params = pool.removeFirst();
        return params;
      }
    }
  }
}

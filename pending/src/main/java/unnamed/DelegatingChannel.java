package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A coroutine that forwards every channel operation to one ChannelImpl, so it can be used as the
 * channel itself. Sending, offering, polling, receiving and iterating all act on the shared
 * channel. Cancelling also cancels the coroutine's own job.
 */
public abstract class DelegatingChannel extends BaseCoroutine implements ChannelLike {

    public final ChannelImpl channel;

    public DelegatingChannel(CoroutineContext context, ChannelImpl channelImpl, boolean initParent, boolean active) {
        super(context, initParent, active);
        this.channel = channelImpl;
    }

    @Override
    public final void onClose(Callback callback) {
        this.channel.onClose(callback);
    }

    @Override
    public Object sendElement(Continuation2 operation, Object input) {
        return this.channel.sendElement(operation, input);
    }

    @Override
    public final void cancel(CancellationException cause) {
        // Repeat calls do nothing once cancelled. A null cause is replaced by a
        // ChannelCancellationException built from this coroutine's cancellation message.
        if (!isCancelled()) {
            cancelChannel(cause == null ? new ChannelCancellationException(cancellationMessage(), null, this) : cause);
        }
    }

    @Override
    public final Object pollElement() {
        return this.channel.pollElement();
    }

    @Override
    public final ChannelIterator iterator() {
        ChannelImpl channelImpl = this.channel;
        channelImpl.getClass();
        return new ChannelIterator(channelImpl);
    }

    @Override
    public final Object receiveResult(ContinuationBase continuationBase) {
        ChannelImpl channelImpl = this.channel;
        channelImpl.getClass();
        return ChannelImpl.receiveResult(channelImpl, continuationBase);
    }

    @Override
    public boolean closeWith(Throwable cause) {
        // false asks the channel for a plain close, so elements already buffered can still be
        // received.
        return this.channel.closeOrCancel(cause, false);
    }

    @Override
    public Object offerElement(Object obj) {
        return this.channel.offerElement(obj);
    }

    @Override
    public final boolean isSendClosed() {
        return this.channel.isSendClosed();
    }

    @Override
    public final void cancelChannel(CancellationException cause) {
        // The channel is cancelled (true) before the job, so receivers see the channel fail with
        // the same cause.
        this.channel.closeOrCancel(cause, true);
        cancelJob(cause);
    }
}

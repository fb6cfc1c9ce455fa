/*
 * A Producer that runs one service action chosen by taskId and always returns VoidResult.INSTANCE.
 * Id 0 forwards the service's current connection state to its SFU handler. Any id other than 0 and
 * 1 launches the service loop coroutine. All state is reached through the SocketService passed in.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class SocketStateTask implements Producer {
	
	public final int taskId;
	public final SocketService service;

	public SocketStateTask(SocketService service, int i) {
		this.taskId = i;
		this.service = service;
	}

	@Override
	public final Object invoke() {
		int taskId = this.taskId;
		VoidResult unit = VoidResult.INSTANCE;
		SocketService service = this.service;
		switch (taskId) {
			case 0:
				SfuSocketHandler sfuHandler = service.sfuHandler;
				if (sfuHandler != null) {
					ConnectionState connectionState = service.connectionState;
					try {
						connectionState.getClass();
						// A ConnectedState triggers only the onConnected callback, while any other
						// state goes to every registered listener instead.
						boolean connected = connectionState instanceof ConnectedState;
						SockratesSocketService sockratesSocketService = sfuHandler.service;
						if (connected) {
							ConnectedCallback onConnected = sockratesSocketService.onConnected;
							if (onConnected != null) {
								onConnected.invoke();
							}
						} else {
							ReentrantLock reentrantLock = sockratesSocketService.lock;
							reentrantLock.lock();
							Iterable iterable;
							try {
								// Listeners are copied under the lock and notified after it is
								// released, so callbacks run without the lock held.
								iterable = CoroutineUtils.snapshot(sockratesSocketService.listeners);
							} finally {
								reentrantLock.unlock();
							}
							Iterator it = iterable.iterator();
							while (it.hasNext()) {
								((ConnectionStateListener) it.next()).onStateChanged(connectionState);
							}
						}
					} catch (IllegalArgumentException e) {
						MediaLogger.instance.warn("SockratesSocketService::onConnectionStateChanged::swallowed exception", e);
					}
				}
				return unit;
			case 1:
				SfuSocketHandler handler = service.sfuHandler;
				return unit;
			default:
				// With retainJob set, the launched loop's Job is kept in loopJob and uses loop
				// variant 0. Otherwise variant 1 runs and its Job is not kept.
				if (service.options.retainJob) {
					TaskScope scope = service.scope;
					service.loopJob = CoroutineLauncher.launch(scope, null, null, new ServiceLoopTask(service, null, 0), 3);
				} else {
					CoroutineLauncher.launch(service.scope, null, null, new ServiceLoopTask(service, null, 1), 3);
				}
				return unit;
		}
	}
}

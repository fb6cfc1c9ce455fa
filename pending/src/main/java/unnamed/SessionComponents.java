/*
 * Holds the collaborators of one session and wires them together. The full constructor stores the
 * context, peer session and client factory, and builds a state flow from the factory in the
 * context's scope. It then creates four task objects, each bound to this holder and one int, and
 * registers a connection listener with the context. The no-argument constructor fills each final
 * field from ArrayBoundsChecker.create() instead.
 */
package unnamed;

public final class SessionComponents {
	
	public final Object chatSource;
	public final Object clientFactory;
	public final Object connectionListener;
	public final Object context;
	public final Object heartbeatTask;
	public final Object keepAliveTask;
	public final Object reconnectTask;
	public final Object stateFlow;
	public final Object stateHolder;
	
	/**
	 * This is the only non-final field. The full constructor sets it to a WakeLockController, and
	 * it can be replaced later.
	 */
	public Object sessionToken;

	public SessionComponents() {
		this.connectionListener = ArrayBoundsChecker.create();
		this.context = ArrayBoundsChecker.create();
		this.stateHolder = ArrayBoundsChecker.create();
		this.stateFlow = ArrayBoundsChecker.create();
		this.chatSource = ArrayBoundsChecker.create();
		this.clientFactory = ArrayBoundsChecker.create();
		this.keepAliveTask = ArrayBoundsChecker.create();
		this.reconnectTask = ArrayBoundsChecker.create();
		this.heartbeatTask = ArrayBoundsChecker.create();
	}

	public SessionComponents(SessionContext connectionContext, SurfaceCallbackHandler peerSession, ClientFactory episodeChatRepository, int i, int i2, int i3, int i4) {
		this.context = connectionContext;
		this.chatSource = peerSession;
		this.clientFactory = episodeChatRepository;
		this.stateHolder = new TimelinePosition();
		this.stateFlow = episodeChatRepository.create(connectionContext.scope, new SessionCallback(1, this));
		this.keepAliveTask = new KeepAliveTask(this, i);
		this.reconnectTask = new ReconnectTask(this, i2);
		this.heartbeatTask = new HeartbeatTask(this, i3);
		this.sessionToken = new WakeLockController(this, i4);
		this.connectionListener = new ConnectionListener(this);
		// Registration comes last, after every field is assigned, so the listener is reachable
		// from the context only once the holder is fully wired.
		connectionContext.listeners.register(this.connectionListener);
	}
}

/*
 * A Runnable that, when run, wraps task and listener in an ExecutorTask and submits it to the
 * owner's executor. index decides the mode number given to that ExecutorTask.
 */
package unnamed;

public final class ExecutorDispatchTask implements Runnable {
	public final int index;
	public final ExecutorHolder owner;
	public final Runnable task;
	public final ScheduleCompleter listener;

	public ExecutorDispatchTask(ExecutorHolder owner, Runnable task, ScheduleCompleter listener, int index) {
		this.index = index;
		this.owner = owner;
		this.task = task;
		this.listener = listener;
	}

	@Override
	public final void run() {
		int index = this.index;
		ScheduleCompleter listener = this.listener;
		Runnable task = this.task;
		ExecutorHolder owner = this.owner;
		// index picks the mode passed on to the wrapped task
		switch(index) {
			case 0:
				owner.executor.execute(new ExecutorTask(task, listener, 0));
				return;
			case 1:
				owner.executor.execute(new ExecutorTask(task, listener, 2));
				return;
			default:
				owner.executor.execute(new ExecutorTask(task, listener, 1));
		}
	}
}

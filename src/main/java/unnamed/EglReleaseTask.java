/*
 * Runnable whose run performs one fixed action chosen by the type given at construction, so one
 * class can stand for several tasks. Types 2 to 5 call static methods on EglConnection classes
 * from the two webrtc packages.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import org.webrtc.EglBase10Impl;

import realtimekit.org.webrtc.EglBase14Impl;

public final class EglReleaseTask implements Runnable
{
	public final int type;

	public EglReleaseTask(int type)
	{
		this.type = type;
	}

	private final void doNothing()
	{
	}

	public final void run()
	{
		switch(this.type)
		{
		case 0:
		{
			// The alarm receiver's completion callback: it does nothing.
			doNothing();
			return;
		}
		case 1:
			throw null;
		case 2:
			EglBase10Impl.EglConnection.a();
			return;
		case 3:
			realtimekit.org.webrtc.EglBase10Impl.EglConnection.b();
			return;
		case 4:
			EglBase14Impl.EglConnection.b();
			return;
		case 5:
			org.webrtc.EglBase14Impl.EglConnection.b();
			return;
		// Types above 5 and negative types return without doing anything.
		default:
			return;
		}
	}

	public EglReleaseTask(int type, Object owner)
	{
		this.type = type;
	}
}

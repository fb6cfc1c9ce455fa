/*
 * Forwards one kind of event to a FragmentStateDispatcher, chosen by kind: 0 is a configuration
 * change, 1 low memory, 2 multi-window mode, and any other value picture-in-picture. Each branch
 * casts the value to its own type and dispatches only while the owner reports isParentAdded,
 * always passing false.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConsumerAdapter implements ValueConsumer {
	public final int kind;

	public final FragmentStateDispatcher owner;

	@Override
	public final void accept(Object it) {
		int kind = this.kind;
		FragmentStateDispatcher owner = this.owner;
		switch (kind) {
		case 0: {
			final Configuration newConfig = (Configuration) it;
			if (owner.isParentAdded()) {
				owner.dispatchConfigurationChanged(false);
			}
			break;
		}
		case 1: {
			final Integer config = (Integer) it;
			// Low memory is dispatched only for the exact value 80; any other level is dropped.
			if (owner.isParentAdded() && config == 80) {
				owner.dispatchLowMemory(false);
			}
			break;
		}
		case 2: {
			final MultiWindowModeInfo info = (MultiWindowModeInfo) it;
			if (owner.isParentAdded()) {
				boolean inMultiWindow = info.inMultiWindowMode;
				owner.dispatchMultiWindowModeChanged(false);
			}
			break;
		}
		default: {
			PictureInPictureModeInfo info = (PictureInPictureModeInfo) it;
			if (owner.isParentAdded()) {
				boolean inPictureInPicture = info.inPictureInPictureMode;
				owner.dispatchPictureInPictureModeChanged(false);
			}
			break;
		}
		}
	}

	public ConsumerAdapter(FragmentStateDispatcher owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}
}

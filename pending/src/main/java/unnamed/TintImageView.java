/*
 * ImageView that adds support-style tinting of its background and its image. Background tint state
 * lives in a ViewTintHelper and image tint state in an ImageTintHelper, and both are loaded from
 * the layout attributes in the constructor. Each setter that changes a drawable, a tint list, a
 * tint mode or the drawable state hands off to the matching helper, which then reapplies its tint.
 * The hasLevelOverride flag decides whether a newly set image keeps its own level or the level
 * given to setImageLevel.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintImageView extends ImageView {

	public final ViewTintHelper backgroundHelper;
	
	public final ImageTintHelper imageHelper;
	
	/**
	 * Set once setImageLevel is called and never cleared. From then on setImageDrawable stops
	 * copying the incoming drawable's level.
	 */
	public boolean hasLevelOverride;
	
	public TintImageView(Context context, AttributeSet attributeSet, int i) {
		// The context check runs inside a static method because no other code can execute before
		// the superclass constructor.
		super(checkedContext(context), attributeSet, i);
		this.hasLevelOverride = false;
		ViewCompatHelper.checkTheme(this, getContext());
		// Both helper fields are still null while the superclass constructor runs, which is why
		// the overridden methods below check them before use.
		ViewTintHelper backgroundHelper = new ViewTintHelper(this);
		this.backgroundHelper = backgroundHelper;
		backgroundHelper.loadFromAttributes(attributeSet, i);
		ImageTintHelper imageHelper = new ImageTintHelper(this);
		this.imageHelper = imageHelper;
		imageHelper.loadFromAttributes(attributeSet, i);
	}

	private static Context checkedContext(Context context) {
		ContextChecker.check(context);
		return context;
	}

	@Override
	public final void drawableStateChanged() {
		// After the drawable state changes, both tints are reapplied so that state-dependent tint
		// lists pick the color for the new state.
		super.drawableStateChanged();
		ViewTintHelper backgroundHelper = this.backgroundHelper;
		if (backgroundHelper != null) {
			backgroundHelper.applyBackgroundTint();
		}
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper != null) {
			imageHelper.applyImageTint();
		}
	}

	public ColorStateList getSupportBackgroundTintList() {
		ViewTintHelper backgroundHelper = this.backgroundHelper;
		if (backgroundHelper != null) {
			return backgroundHelper.getSupportBackgroundTintList();
		}
		return null;
	}

	public PorterDuff.Mode getSupportBackgroundTintMode() {
		ViewTintHelper backgroundHelper = this.backgroundHelper;
		if (backgroundHelper != null) {
			return backgroundHelper.getSupportBackgroundTintMode();
		}
		return null;
	}

	public ColorStateList getSupportImageTintList() {
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper == null) {
			return null;
		}
		// With no TintInfo, no image tint was ever set, so the getter reports null rather than a
		// default.
		TintInfo tintInfo = (TintInfo) imageHelper.tintInfo;
		if (tintInfo != null) {
			return (ColorStateList) tintInfo.tintList;
		}
		return null;
	}

	public PorterDuff.Mode getSupportImageTintMode() {
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper == null) {
			return null;
		}
		TintInfo tintInfo = (TintInfo) imageHelper.tintInfo;
		if (tintInfo != null) {
			return (PorterDuff.Mode) tintInfo.tintMode;
		}
		return null;
	}

	@Override
	public final boolean hasOverlappingRendering() {
		// A RippleDrawable background on the helper's view makes this report false; any other
		// background defers to ImageView.
		if (((ImageView) this.imageHelper.view).getBackground() instanceof RippleDrawable) {
			return false;
		}
		return super.hasOverlappingRendering();
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		super.setBackgroundDrawable(drawable);
		ViewTintHelper backgroundHelper = this.backgroundHelper;
		if (backgroundHelper != null) {
			// A drawable set directly replaces the background, so the helper's stored background
			// state is reset.
			backgroundHelper.reset();
		}
	}

	@Override
	public void setBackgroundResource(int i) {
		super.setBackgroundResource(i);
		ViewTintHelper backgroundHelper = this.backgroundHelper;
		if (backgroundHelper != null) {
			// The helper receives the same id after the superclass has applied it.
			backgroundHelper.setBackgroundResource(i);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper != null) {
			imageHelper.applyImageTint();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		ImageTintHelper imageHelper = this.imageHelper;
		// The incoming drawable's level is recorded before the superclass installs it. This is
		// skipped when the drawable is null or a level was set explicitly.
		if (!(imageHelper == null || drawable == null || this.hasLevelOverride)) {
			imageHelper.level = drawable.getLevel();
		}
		super.setImageDrawable(drawable);
		if (imageHelper != null) {
			imageHelper.applyImageTint();
			// Restoring the saved level afterwards keeps the drawable at its own level rather than
			// the view's. For example, a drawable arriving at level 3 is still at 3 once
			// installed.
			if (!this.hasLevelOverride) {
				ImageView imageView = (ImageView) imageHelper.view;
				if (imageView.getDrawable() != null) {
					imageView.getDrawable().setLevel(imageHelper.level);
				}
			}
		}
	}

	@Override
	public void setImageLevel(int i) {
		super.setImageLevel(i);
		// The flag is set after the level is applied and stays set, so later drawables keep
		// whatever level the superclass gives them.
		this.hasLevelOverride = true;
	}

	@Override
	public void setImageResource(int i) {
		// The superclass is bypassed: the drawable is resolved and prepared here and installed
		// through the helper's view. Id 0 clears the image, and if the helper is still null the
		// call does nothing.
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper != null) {
			ImageView imageView = (ImageView) imageHelper.view;
			if (i != 0) {
				Drawable drawable = DrawableResolver.getDrawable(imageView.getContext(), i);
				if (drawable != null) {
					DrawableSanitizer.prepare(drawable);
				}
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageDrawable(null);
			}
			imageHelper.applyImageTint();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper != null) {
			imageHelper.applyImageTint();
		}
	}

	public void setSupportBackgroundTintList(ColorStateList colorStateList) {
		ViewTintHelper backgroundHelper = this.backgroundHelper;
		if (backgroundHelper != null) {
			backgroundHelper.setSupportBackgroundTintList(colorStateList);
		}
	}

	public void setSupportBackgroundTintMode(PorterDuff.Mode mode) {
		ViewTintHelper backgroundHelper = this.backgroundHelper;
		if (backgroundHelper != null) {
			backgroundHelper.setSupportBackgroundTintMode(mode);
		}
	}

	public void setSupportImageTintList(ColorStateList colorStateList) {
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper != null) {
			// TintInfo is created on first use, and hasTintList records that a list was set
			// explicitly, null included.
			if (((TintInfo) imageHelper.tintInfo) == null) {
				imageHelper.tintInfo = new TintInfo(0);
			}
			TintInfo tintInfo = (TintInfo) imageHelper.tintInfo;
			tintInfo.tintList = colorStateList;
			tintInfo.hasTintList = true;
			imageHelper.applyImageTint();
		}
	}

	public void setSupportImageTintMode(PorterDuff.Mode mode) {
		ImageTintHelper imageHelper = this.imageHelper;
		if (imageHelper != null) {
			// As with the tint list, TintInfo is created lazily and hasTintMode records an
			// explicit mode, null included.
			if (((TintInfo) imageHelper.tintInfo) == null) {
				imageHelper.tintInfo = new TintInfo(0);
			}
			TintInfo tintInfo = (TintInfo) imageHelper.tintInfo;
			tintInfo.tintMode = mode;
			tintInfo.hasTintMode = true;
			imageHelper.applyImageTint();
		}
	}
}

/*
 * A radio button that adds tinting for its button drawable, background and compound drawables,
 * plus emoji handling for caps and input filters, by delegating to helper objects created in the
 * constructor. Setters store tint values on a helper and reapply them, and the drawable-change and
 * state-change overrides reapply the current tints. The null checks on helper fields matter
 * because the superclass constructor can call overridden methods such as setBackgroundDrawable or
 * setButtonDrawable before those fields are assigned.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import live.doop.app.R;

public final class TintedRadioButton extends RadioButton {
    public final CompoundButtonTintHelper buttonTintHelper;
    public final BackgroundTintHelper backgroundTintHelper;
    public final CompoundDrawableTintHelper compoundTintHelper;
    public EmojiTextViewHelper emojiHelper;

    public TintedRadioButton(Context context, AttributeSet attrs) {
        // The context is checked before the superclass constructor starts using it.
        // All helpers below load with this same default style attribute, so the theme's radio
        // button style reaches each one.
        super(checkedContext(context), attrs, R.attr.radioButtonStyle);
        ViewCompatHelper.setup(this, getContext());

        // Create and load the button tint helper
        buttonTintHelper = new CompoundButtonTintHelper(this);
        buttonTintHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);

        // Create and load the background tint helper
        backgroundTintHelper = new BackgroundTintHelper(this);
        backgroundTintHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);

        // Create and load the compound drawable tint helper
        compoundTintHelper = new CompoundDrawableTintHelper(this);
        compoundTintHelper.loadFromAttributes(attrs, R.attr.radioButtonStyle);

        // Load the emoji compat attributes
        getEmojiTextViewHelper().loadFromAttributes(attrs, R.attr.radioButtonStyle);
    }

    /**
     * Static so it can run as an argument to super(), before the instance exists; it hands back
     * the same context unchanged.
     */
    private static Context checkedContext(Context context) {
        ContextChecker.checkContext(context);
        return context;
    }

    public ColorStateList getSupportBackgroundTintList() {
        return backgroundTintHelper != null
            ? backgroundTintHelper.getSupportBackgroundTintList()
            : null;
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setSupportBackgroundTintList(tint);
        }
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return backgroundTintHelper != null
            ? backgroundTintHelper.getSupportBackgroundTintMode()
            : null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setSupportBackgroundTintMode(tintMode);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundTintHelper != null) {
            // A raw drawable has no resource id, so the helper is reset instead of being given an
            // id as in setBackgroundResource below.
            backgroundTintHelper.reset();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (backgroundTintHelper != null) {
            backgroundTintHelper.setBackgroundResource(resId);
        }
    }

    public PorterDuff.Mode getSupportButtonTintMode() {
        // Returns null when called before the constructor has created the helper.
        return buttonTintHelper != null
            ? (PorterDuff.Mode) buttonTintHelper.buttonTintMode
            : null;
    }

    public ColorStateList getSupportButtonTintList() {
        return buttonTintHelper != null ? (ColorStateList) buttonTintHelper.buttonTintList : null;
    }

    @Override
    public void setButtonDrawable(int resid) {
        // Resolves the resource, then routes it through the Drawable overload so that the tint
        // logic there also runs for resource ids.
        setButtonDrawable(DrawableResolver.getDrawable(getContext(), resid));
    }

    @Override
    public void setButtonDrawable(Drawable drawable) {
        super.setButtonDrawable(drawable);
        if (buttonTintHelper != null) {
            // Skips the nested call caused by applying the tint
            if (buttonTintHelper.skipNextButtonDraw) {
                buttonTintHelper.skipNextButtonDraw = false;
            } else {
                // The flag is set before applyButtonTint so that if applying the tint calls back
                // into setButtonDrawable, that nested call only clears the flag instead of tinting
                // again and recursing.
                buttonTintHelper.skipNextButtonDraw = true;
                buttonTintHelper.applyButtonTint();
            }
        }
    }

    public void setSupportButtonTintList(ColorStateList tint) {
        if (buttonTintHelper != null) {
            buttonTintHelper.buttonTintList = tint;
            // Marks the tint as set, then reapplies it at once to the current button drawable.
            buttonTintHelper.hasButtonTint = true;
            buttonTintHelper.applyButtonTint();
        }
    }

    public void setSupportButtonTintMode(PorterDuff.Mode tintMode) {
        if (buttonTintHelper != null) {
            buttonTintHelper.buttonTintMode = tintMode;
            buttonTintHelper.hasButtonTintMode = true;
            buttonTintHelper.applyButtonTint();
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (backgroundTintHelper != null) {
            // Both tints are reapplied after the superclass updates drawable state, because a tint
            // list picks its colour from the view's current state, such as pressed or checked.
            backgroundTintHelper.applyBackgroundTint();
        }
        if (compoundTintHelper != null) {
            compoundTintHelper.applyCompoundTint();
        }
    }

    public ColorStateList getSupportCompoundDrawablesTintList() {
        return this.compoundTintHelper.getSupportCompoundDrawablesTintList();
    }

    public void setSupportCompoundDrawablesTintList(ColorStateList tint) {
        CompoundDrawableTintHelper helper = this.compoundTintHelper;
        // Stores the tint and applies it at once, so the compound drawables update without waiting
        // for a state change.
        helper.setSupportCompoundDrawablesTintList(tint);
        helper.applyCompoundTint();
    }

    public PorterDuff.Mode getSupportCompoundDrawablesTintMode() {
        return this.compoundTintHelper.getSupportCompoundDrawablesTintMode();
    }

    public void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode) {
        CompoundDrawableTintHelper helper = this.compoundTintHelper;
        helper.setSupportCompoundDrawablesTintMode(tintMode);
        helper.applyCompoundTint();
    }

    @Override
    public final void setCompoundDrawables(
        Drawable start,
        Drawable top,
        Drawable end,
        Drawable bottom) {
        super.setCompoundDrawables(start, top, end, bottom);
        CompoundDrawableTintHelper helper = this.compoundTintHelper;
        // The helper is null while the superclass constructor runs, since TextView can set
        // compound drawables before this field is assigned.
        if (helper != null) {
            helper.applyCompoundTint();
        }
    }


    @Override
    public final void setCompoundDrawablesRelative(
        Drawable start,
        Drawable top,
        Drawable end,
        Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        CompoundDrawableTintHelper helper = this.compoundTintHelper;
        if (helper != null) {
            helper.applyCompoundTint();
        }
    }

    private EmojiTextViewHelper getEmojiTextViewHelper() {
        // Created lazily because setAllCaps and setFilters can be called by the superclass
        // constructor, before the constructor body here runs.
        if (this.emojiHelper == null) {
            this.emojiHelper = new EmojiTextViewHelper(this);
        }

        return this.emojiHelper;
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The emoji helper builds a filter array from the given one, and it is that array, not the
        // caller's, that reaches TextView.
        super.setFilters(((EmojiFilterHelper) getEmojiTextViewHelper().helper.delegate).getFilters(filters));
    }

    public void setEmojiCompatEnabled(boolean enabled) {
        getEmojiTextViewHelper().setEnabled(enabled);
    }
}

/*
 * Flattens a BackStackRecord into plain arrays and values so it can be written to a Parcel and
 * rebuilt from one. The record constructor packs each op into six ints of commands, plus one entry
 * each in fragmentWhos, oldStates and newStates, all in op order. writeToParcel writes every field
 * in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the
 * static field that the Parcelable contract requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable
{
    public static final Parcelable.Creator<BackStackState> CREATOR;
    /**
     * Six ints per op, in this order: command, 1 or 0 for fromExpandedOp, enterAnim, exitAnim,
     * popEnterAnim and popExitAnim. Op i starts at index 6 * i.
     */
    public final int[] commands;
    /**
     * Fragment who for each op, in op order, with null where the op has no fragment.
     */
    public final ArrayList fragmentWhos;
    /**
     * Ordinal of each op's oldState, indexed by op.
     */
    public final int[] oldStates;
    /**
     * Ordinal of each op's newState, indexed by op.
     */
    public final int[] newStates;
    public final int transition;
    public final String name;
    public final int breadCrumbTitleRes;
    public final int breadCrumbShortTitleRes;
    public final CharSequence breadCrumbTitle;
    public final int breadCrumbShortTitleIndex;
    public final CharSequence breadCrumbShortTitle;
    public final ArrayList sharedElementSourceNames;
    public final ArrayList sharedElementTargetNames;
    public final boolean reorderingAllowed;
    
    static {
        CREATOR = (Parcelable.Creator)new ParcelCreator(2);
    }
    
    public BackStackState(final BackStackRecord record) {
        final int size = record.ops.size();
        // Allocated before the back-stack check, so a record with 3 ops gets 18 slots.
        this.commands = new int[size * 6];
        // Only records marked addToBackStack can be saved; otherwise construction ends here and
        // never returns normally.
        if (!record.addToBackStack) {
            Logger2.illegalState("Not on back stack");
            throw null;
        }
        this.fragmentWhos = new ArrayList(size);
        this.oldStates = new int[size];
        this.newStates = new int[size];
        // cursor is the start of the current op's six-int block and advances by 6 per op, so op 2
        // writes indexes 12 through 17.
        int cursor = 0;
        for (int i = 0; i < size; ++i) {
            final FragmentOp op = (FragmentOp)record.ops.get(i);
            final int flagIndex = cursor + 1;
            this.commands[cursor] = op.cmd;
            final FragmentItem fragment = op.fragment;
            String who;
            if (fragment != null) {
                who = fragment.who;
            }
            else {
                who = null;
            }
            this.fragmentWhos.add(who);
            final int[] commands = this.commands;
            int fromExpanded;
            if (op.fromExpandedOp) {
                fromExpanded = 1;
            }
            else {
                fromExpanded = 0;
            }
            commands[flagIndex] = fromExpanded;
            commands[cursor + 2] = op.enterAnim;
            commands[cursor + 3] = op.exitAnim;
            final int popExitIndex = cursor + 5;
            commands[cursor + 4] = op.popEnterAnim;
            this.commands[popExitIndex] = op.popExitAnim;
            // Saved as ordinals, so reordering the state enum's constants changes what saved
            // values mean.
            this.oldStates[i] = op.oldState.ordinal();
            this.newStates[i] = op.newState.ordinal();
            cursor += 6;
        }
        this.transition = record.transition;
        this.name = record.name;
        this.breadCrumbTitleRes = record.breadCrumbTitleRes;
        this.breadCrumbShortTitleRes = record.breadCrumbShortTitleRes;
        this.breadCrumbTitle = record.breadCrumbTitle;
        this.breadCrumbShortTitleIndex = record.breadCrumbShortTitleIndex;
        this.breadCrumbShortTitle = record.breadCrumbShortTitle;
        this.sharedElementSourceNames = record.sharedElementSourceNames;
        this.sharedElementTargetNames = record.sharedElementTargetNames;
        this.reorderingAllowed = record.reorderingAllowed;
    }
    
    /**
     * Nothing written holds a file descriptor, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }
    
    /**
     * The write order must match the Parcel constructor's read order field for field, and a new
     * field must go at the same position in both.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeIntArray(this.commands);
        parcel.writeStringList(this.fragmentWhos);
        parcel.writeIntArray(this.oldStates);
        parcel.writeIntArray(this.newStates);
        parcel.writeInt(this.transition);
        parcel.writeString(this.name);
        parcel.writeInt(this.breadCrumbTitleRes);
        parcel.writeInt(this.breadCrumbShortTitleRes);
        // CharSequence titles go through TextUtils so that their parcelable spans are kept; they
        // are read back with TextUtils.CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(this.breadCrumbTitle, parcel, 0);
        parcel.writeInt(this.breadCrumbShortTitleIndex);
        TextUtils.writeToParcel(this.breadCrumbShortTitle, parcel, 0);
        parcel.writeStringList(this.sharedElementSourceNames);
        parcel.writeStringList(this.sharedElementTargetNames);
        // The boolean goes out as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt((int)(this.reorderingAllowed ? 1 : 0));
    }
    
    /**
     * Reads in exactly the order that writeToParcel used; one mismatch shifts every later read.
     */
    public BackStackState(final Parcel parcel) {
        this.commands = parcel.createIntArray();
        this.fragmentWhos = parcel.createStringArrayList();
        this.oldStates = parcel.createIntArray();
        this.newStates = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.name = parcel.readString();
        this.breadCrumbTitleRes = parcel.readInt();
        this.breadCrumbShortTitleRes = parcel.readInt();
        this.breadCrumbTitle = (CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.breadCrumbShortTitleIndex = parcel.readInt();
        this.breadCrumbShortTitle = (CharSequence)TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.sharedElementSourceNames = parcel.createStringArrayList();
        this.sharedElementTargetNames = parcel.createStringArrayList();
        this.reorderingAllowed = (parcel.readInt() != 0);
    }
}

/*
 * Each constructor puts the helper in one role, and the untyped fields take that role's types. For
 * a view, owner is the view, recycledBuffers a TintManager, cursor the background resource id, and
 * recycledItems, queue and tail the internal, support and scratch TintInfo. For a Sink, owner is
 * the sink, queue a PriorityQueue of Group, cursor the size limit, tail the newest group, and the
 * deques are pools. The byte writer fills a byte array in queue downward from cursor and flushes
 * it into SegmentedBuffers. Methods cast fields unchecked, so each must be called only in its own
 * role.
 */
package unnamed;

import androidx.media3.common.C;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.squareup.wire.FieldEncoding;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Helper with several roles (view background tinting, a timestamp-ordered queue and a
 * back-to-front byte writer); the generic fields are reused by each role.
 */
public final class ViewTintHelper {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public int cursor;
    public Object recycledBuffers;
    public Object recycledItems;
    public Object tail;
    public Object owner;
    public Object queue;

    public ViewTintHelper(View view) {
        this.cursor = -1;
        this.owner = view;
        this.recycledBuffers = TintManager.create();
    }

    public ViewTintHelper(Sink sink) {
        this.owner = sink;
        this.recycledBuffers = new ArrayDeque();
        this.recycledItems = new ArrayDeque();
        this.queue = new PriorityQueue();
        this.cursor = -1;
    }

    public ViewTintHelper() {
    }

    /**
     * Copies buffer into a pooled Chunk and files it under a Group for ptsUs in the priority
     * queue, writing straight to the sink only in the bypass cases; once a limit is set, trimQueue
     * evicts queue heads down to it.
     */
    public void enqueue(long ptsUs, Chunk buffer) {
        ArrayDeque recycledGroups = (ArrayDeque) this.recycledItems;
        PriorityQueue pendingMessages = (PriorityQueue) this.queue;
        // Items with the sentinel C.TIME_UNSET, or any item when the limit is 0, go
        // straight to the sink.
        if (ptsUs == C.TIME_UNSET || this.cursor == 0) {
            ((Sink) this.owner).write(ptsUs, buffer);
            return;
        }
        int i = this.cursor;
        // With a limit set and the queue full, an item earlier than the queue head is written at
        // once instead of queued; with limit 2 and a head at 100, ptsUs 50 goes straight out.
        if (i != -1 && pendingMessages.size() >= this.cursor) {
            Group oldest = (Group) pendingMessages.peek();
            if (ptsUs < oldest.timestamp) {
                ((Sink) this.owner).write(ptsUs, buffer);
                return;
            }
        }
        ArrayDeque recycledBuffers = (ArrayDeque) this.recycledBuffers;
        Chunk newBuffer = recycledBuffers.isEmpty() ? new Chunk() : (Chunk) recycledBuffers.pop();
        newBuffer.setSize(buffer.size());
        byte[] src = buffer.data;
        System.arraycopy(src, buffer.offset, newBuffer.data, 0, newBuffer.size());
        Group targetGroup = (Group) this.tail;
        // Only the most recently created group is checked, so chunks with equal timestamps share a
        // group only when no other timestamp started a group between them.
        if (targetGroup != null && ptsUs == targetGroup.timestamp) {
            targetGroup.items.add(newBuffer);
            return;
        }
        Group group = recycledGroups.isEmpty() ? new Group() : (Group) recycledGroups.pop();
        List items = group.items;
        StateChecks.checkArgument(ptsUs != C.TIME_UNSET);
        StateChecks.checkState(items.isEmpty());
        group.timestamp = ptsUs;
        group.items.add(newBuffer);
        pendingMessages.add(group);
        this.tail = group;
        // -1 means no limit, and setMaxItems rejects negatives, so trimming starts only after a
        // limit has been set.
        if (i != -1) {
            trimQueue(i);
        }
    }

    public void reset() {
        this.cursor = -1;
        setInternalBackgroundTint(null);
        applyBackgroundTint();
    }

    /**
     * True while cursor is below the size of the list in recycledItems or the list in tail is
     * non-empty; both fields must hold lists here.
     */
    public boolean hasPendingItems() {
        return this.cursor < ((List) this.recycledItems).size() || !((ArrayList) this.tail).isEmpty();
    }

    /**
     * queue equal to EMPTY_BYTES marks that no segment is open, so a repeated call does nothing.
     */
    public void flushSegment() {
        if (this.queue == EMPTY_BYTES) {
            return;
        }
        ((SinkBuffer) this.recycledItems).close();
        ((SegmentedBuffer) this.recycledBuffers).skip(this.cursor);
        ((SegmentedBuffer) this.recycledBuffers).copyTo((SegmentedBuffer) this.owner);
        // After the swap the other SegmentedBuffer becomes the owner, and resetting queue and
        // cursor leaves zero free bytes, so the next ensureCapacity opens a fresh segment.
        SegmentedBuffer previousOwner = (SegmentedBuffer) this.owner;
        this.owner = (SegmentedBuffer) this.recycledBuffers;
        this.recycledBuffers = previousOwner;
        this.queue = EMPTY_BYTES;
        this.cursor = 0;
    }

    /** writeAll under the name some adapters call it by. */
    public void writeBytes(UnknownFields source) {
        writeAll(source);
    }

    public void writeAll(UnknownFields source) {
        int byteCount = source.remaining();
        // Copies from the end of the source backwards, since bytes are written back to front.
        while (byteCount != 0) {
            // ensureCapacity(1) keeps cursor above zero, so every pass copies at least one byte
            // and the loop ends.
            ensureCapacity(1);
            // With 10 source bytes and cursor 4, bytes 6 to 9 go to positions 0 to 3; a new
            // segment then opens with cursor 8192, and bytes 0 to 5 land at 8186 to 8191.
            int toCopy = Math.min(this.cursor, byteCount);
            int offset = this.cursor -= toCopy;
            byteCount -= toCopy;
            source.copyTo(byteCount, offset, toCopy, (byte[]) this.queue);
        }
    }

    public int bufferedSize() {
        int size = (int) ((SegmentedBuffer) this.owner).size;
        // Bytes already flushed into owner plus the used top of the open segment; 100 flushed and
        // cursor 8000 in an 8192-byte array give 292.
        int byteCount = size + (((byte[]) this.queue).length - this.cursor);
        return byteCount;
    }

    /**
     * Polls queue heads until at most maxSize groups remain, writing each group's chunks to the
     * sink in insertion order before returning the chunks and the emptied group to their pools.
     */
    public final void trimQueue(int maxSize) {
        ArrayDeque recycledBuffers = (ArrayDeque) this.recycledBuffers;
        ArrayDeque recycledGroups = (ArrayDeque) this.recycledItems;
        PriorityQueue pendingMessages = (PriorityQueue) this.queue;
        while (pendingMessages.size() > maxSize) {
            Group oldGroup = (Group) pendingMessages.poll();
            int i = 0;
            while (true) {
                List list = oldGroup.items;
                if (i >= list.size()) {
                    break;
                }
                ((Sink) this.owner).write(oldGroup.timestamp, (Chunk) list.get(i));
                recycledBuffers.push((Chunk) oldGroup.items.get(i));
                i++;
            }
            oldGroup.items.clear();
            Group group = (Group) this.tail;
            // tail is cleared when it matches the evicted group's timestamp, so enqueue never
            // appends to a group that is back in the pool.
            if (group != null && group.timestamp == oldGroup.timestamp) {
                this.tail = null;
            }
            recycledGroups.push(oldGroup);
        }
    }

    /**
     * A limit of 0 makes enqueue write every item straight to the sink, and the trim here flushes
     * all queued groups at once.
     */
    public final void setMaxItems(int maxItems) {
        StateChecks.checkState(maxItems >= 0);
        this.cursor = maxItems;
        trimQueue(maxItems);
    }

    public void postToLooper(Runnable runnable) {
        LooperHandler looperHandler = (LooperHandler) this.owner;
        Thread thread = looperHandler.handler.getLooper().getThread();
        // When the looper's thread has ended, the runnable is dropped without being posted or run.
        if (!thread.isAlive()) {
            return;
        }
        looperHandler.post(runnable);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        View view = (View) this.owner;
        Context context = view.getContext();
        int[] attrs2 = Styleables.VIEW_ATTRS;
        TintTypedArray tm = TintTypedArray.obtainStyledAttributes(context, attrs, attrs2, defStyleAttr, 0);
        TypedArray a = tm.getWrappedTypeArray();
        View view2 = (View) this.owner;
        ViewStateCache.applyAttributes(view2, view2.getContext(), attrs2, attrs, tm.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            // Indices 0, 1 and 2 of the obtained attributes give the background resource, tint
            // list and tint mode; the resource's tint, when the TintManager has one, becomes the
            // internal tint.
            if (a.hasValue(0)) {
                this.cursor = a.getResourceId(0, -1);
                TintManager tintManager = (TintManager) this.recycledBuffers;
                Context context2 = view.getContext();
                int resId = this.cursor;
                ColorStateList tint;
                synchronized (tintManager) {
                    tint = tintManager.resourceManager.getTintList(context2, resId);
                }
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }
            if (a.hasValue(1)) {
                ViewBackgroundCompat.setBackgroundTintList(view, tm.getColorStateList(1));
            }
            if (a.hasValue(2)) {
                ViewBackgroundCompat.setBackgroundTintMode(view, TintModes.parse(a.getInt(2, -1), null));
            }
        } finally {
            // Recycling in finally releases the TintTypedArray even if reading an attribute
            // throws.
            tm.recycle();
        }
    }

    public void setBackgroundResource(int resId) {
        this.cursor = resId;
        TintManager tintManager = (TintManager) this.recycledBuffers;
        ColorStateList tint;
        // Without a TintManager the internal tint is cleared, and the call still reapplies
        // whatever tints remain.
        if (tintManager != null) {
            Context context = ((View) this.owner).getContext();
            synchronized (tintManager) {
                tint = tintManager.resourceManager.getTintList(context, resId);
            }
        } else {
            tint = null;
        }
        setInternalBackgroundTint(tint);
        applyBackgroundTint();
    }

    /**
     * Chooses which tint reaches the background drawable. The view's own background tint list or
     * mode wins, but it is checked only when an internal tint exists; otherwise the support tint
     * is used, and last the internal tint. Nothing happens when the view has no background.
     */
    public void applyBackgroundTint() {
        Drawable background = ((View) this.owner).getBackground();
        if (background == null) {
            return;
        }
        if (this.recycledItems != null) {
            // The scratch TintInfo in tail is created once and reset on every call, so values from
            // an earlier call never carry over.
            if (this.tail == null) {
                this.tail = new TintInfo(0);
            }
            TintInfo tempTint = (TintInfo) this.tail;
            tempTint.tintList = null;
            tempTint.hasTintList = false;
            tempTint.tintMode = null;
            tempTint.hasTintMode = false;
            ColorStateList tintList = ViewBackgroundCompat.getBackgroundTintList((View) this.owner);
            if (tintList != null) {
                tempTint.hasTintList = true;
                tempTint.tintList = tintList;
            }
            PorterDuff.Mode tintMode = ViewBackgroundCompat.getBackgroundTintMode((View) this.owner);
            if (tintMode != null) {
                tempTint.hasTintMode = true;
                tempTint.tintMode = tintMode;
            }
            if (tempTint.hasTintList || tempTint.hasTintMode) {
                TintManager.applyTintToDrawable(background, tempTint, ((View) this.owner).getDrawableState());
                return;
            }
        }
        TintInfo supportTint = (TintInfo) this.queue;
        if (supportTint != null) {
            TintManager.applyTintToDrawable(background, supportTint, ((View) this.owner).getDrawableState());
        } else {
            TintInfo internalTint = (TintInfo) this.recycledItems;
            if (internalTint != null) {
                TintManager.applyTintToDrawable(background, internalTint, ((View) this.owner).getDrawableState());
            }
        }
    }

    public void setInternalBackgroundTint(ColorStateList tint) {
        if (tint != null) {
            if (this.recycledItems == null) {
                this.recycledItems = new TintInfo(0);
            }
            TintInfo internalTint = (TintInfo) this.recycledItems;
            internalTint.tintList = tint;
            internalTint.hasTintList = true;
        } else {
            // A null tint drops the internal TintInfo entirely, which takes it out of the choice
            // in applyBackgroundTint.
            this.recycledItems = null;
        }
        applyBackgroundTint();
    }

    public ColorStateList getSupportBackgroundTintList() {
        TintInfo supportTint = (TintInfo) this.queue;
        if (supportTint != null) {
            return (ColorStateList) supportTint.tintList;
        }
        return null;
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        // The support TintInfo is created lazily; after this call it exists even for a null tint,
        // so applyBackgroundTint picks it over the internal tint.
        if (this.queue == null) {
            this.queue = new TintInfo(0);
        }
        TintInfo supportTint = (TintInfo) this.queue;
        supportTint.tintList = tint;
        supportTint.hasTintList = true;
        applyBackgroundTint();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        TintInfo supportTint = (TintInfo) this.queue;
        if (supportTint != null) {
            return (PorterDuff.Mode) supportTint.tintMode;
        }
        return null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.queue == null) {
            this.queue = new TintInfo(0);
        }
        TintInfo supportTint = (TintInfo) this.queue;
        supportTint.tintMode = tintMode;
        supportTint.hasTintMode = true;
        applyBackgroundTint();
    }

    public void setQueueTail(Object value) {
        Object oldValue = this.queue;
        this.queue = value;
        // Only a changed value is forwarded and announced.
        if (!oldValue.equals(value)) {
            TargetEditor editor = ((TargetHolder) this.recycledItems).editor;
            // value must be an Integer whenever it differs from the stored one, or this cast
            // throws after queue has already been replaced.
            Integer newValue = (Integer) value;
            int intValue = newValue;
            editor.prepareMessages();
            editor.sendMessage(1, 10, newValue);
            editor.sendMessage(2, 10, newValue);
            editor.listeners.dispatch(21, new ValueChangedEvent(intValue, 3));
        }
    }

    /**
     * Guarantees at least minByteCount free bytes below cursor. When short, it flushes the open
     * segment and takes a new 8192-byte tail segment from the sink's buffer, making queue that
     * segment's array and cursor its end, 8192.
     */
    public void ensureCapacity(int minByteCount) {
        SinkBuffer sink = (SinkBuffer) this.recycledItems;
        if (this.cursor >= minByteCount) {
            return;
        }
        flushSegment();
        ((SegmentedBuffer) this.recycledBuffers).append(sink);
        // Requests must lie between 1 and 8192, the size of one segment, because each write has to
        // fit in a single segment.
        if (minByteCount <= 0) {
            Checks.fail(MessageFormatter.format(minByteCount, "minByteCount <= 0: "));
            return;
        }
        if (minByteCount > 8192) {
            Checks.fail(MessageFormatter.format(minByteCount, "minByteCount > Segment.SIZE: "));
            return;
        }
        SegmentedBuffer buffer = sink.head;
        if (buffer != null) {
            // The new tail is marked as fully used, limit 8192, and its free bytes are added to
            // the buffer's size before any of them are written.
            if (sink.shared) {
                long oldSize = buffer.size;
                BufferSegment oldTail = buffer.obtainSegment(minByteCount);
                int newBytes = 8192 - oldTail.limit;
                oldTail.limit = 8192;
                buffer.size = oldSize + newBytes;
                sink.tail = oldTail;
                sink.tailStart = oldSize;
                sink.tailData = oldTail.data;
                sink.tailOffset = 8192 - newBytes;
                sink.tailLimit = 8192;
                byte[] tailData = sink.tailData;
                if (oldSize != 0 || 8192 != tailData.length) {
                    Logger2.log("Check failed.");
                    return;
                }
                this.queue = sink.tailData;
                this.cursor = sink.tailLimit;
                return;
            }
            Logger2.log("expandBuffer() only permitted for read/write buffers");
            return;
        }
        Logger2.log("not attached to a buffer");
    }

    /**
     * Writes four bytes, little-endian, just below cursor; with cursor 8192, 0x01020304 fills 8188
     * to 8191 as 04, 03, 02, 01.
     */
    public void writeInt(int value) {
        ensureCapacity(4);
        int index = this.cursor - 4;
        this.cursor = index;
        byte[] data = (byte[]) this.queue;
        data[index] = (byte) (value & 255);
        data[index + 1] = (byte) ((value >>> 8) & 255);
        data[index + 2] = (byte) ((value >>> 16) & 255);
        data[index + 3] = (byte) ((value >>> 24) & 255);
    }

    public void writeLong(long value) {
        ensureCapacity(8);
        int index = this.cursor - 8;
        this.cursor = index;
        byte[] data = (byte[]) this.queue;
        data[index] = (byte) (255 & value);
        data[index + 1] = (byte) ((value >>> 8) & 255);
        data[index + 2] = (byte) ((value >>> 16) & 255);
        data[index + 3] = (byte) ((value >>> 24) & 255);
        data[index + 4] = (byte) ((value >>> 32) & 255);
        data[index + 5] = (byte) ((value >>> 40) & 255);
        data[index + 6] = (byte) ((value >>> 48) & 255);
        data[index + 7] = (byte) ((value >>> 56) & 255);
    }

    /**
     * The tag packs the field number above the 3-bit wire type; field 1 with length-delimited
     * encoding, wire type 2, gives 10.
     */
    public void writeTag(int fieldNumber, FieldEncoding fieldEncoding) {
        int wireType = fieldEncoding.getValue$wire_runtime();
        writeVarint32((fieldNumber << 3) | wireType);
    }

    /**
     * Counts the 7-bit groups needed (the masks clear the low 7, 14, 21 and 28 bits, and negative
     * values take 5 bytes), reserves that many bytes below cursor, then writes them upward, low
     * group first, with the high bit set on all but the last. 300 needs 2 bytes: 0xAC, then 0x02.
     */
    public void writeVarint32(int i) {
        int byteCount;
        if ((i & (-128)) == 0) {
            byteCount = 1;
        } else if ((i & (-16384)) == 0) {
            byteCount = 2;
        } else if (((-2097152) & i) == 0) {
            byteCount = 3;
        } else {
            byteCount = (i & (-268435456)) == 0 ? 4 : 5;
        }
        ensureCapacity(byteCount);
        int value = i;
        int index = this.cursor - byteCount;
        this.cursor = index;
        while ((value & (-128)) != 0) {
            byte[] data = (byte[]) this.queue;
            data[index] = (byte) ((value & 127) | 128);
            value >>>= 7;
            index++;
        }
        byte[] data = (byte[]) this.queue;
        data[index] = (byte) value;
    }

    /**
     * Same scheme as writeVarint32 for 64-bit values, with VarintUtil.sizeOf giving the byte count
     * to reserve.
     */
    public void writeVarint64(long value) {
        long remaining = value;
        int byteCount = VarintUtil.sizeOf(remaining);
        ensureCapacity(byteCount);
        int index = this.cursor - byteCount;
        this.cursor = index;
        while ((remaining & (-128)) != 0) {
            byte[] data = (byte[]) this.queue;
            data[index] = (byte) ((remaining & 127) | 128);
            remaining >>>= 7;
            index++;
        }
        byte[] data = (byte[]) this.queue;
        data[index] = (byte) remaining;
    }
}

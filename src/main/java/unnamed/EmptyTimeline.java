/*
 * Timeline with no windows and no periods. Both counts are zero, a uid lookup returns -1, and each
 * indexed accessor throws IndexOutOfBoundsException because no index is valid.
 */
package unnamed;

public final class EmptyTimeline extends MediaTimeline
{
    @Override
    public final int getIndexOfPeriod(final Object uid) {
        // -1 means the uid was not found, which is the answer for every uid here.
        return -1;
    }
    
    @Override
    public final TimelinePosition getPeriod(final int periodIndex, final TimelinePosition timelinePosition, final boolean setIds) {
        throw new IndexOutOfBoundsException();
    }
    
    @Override
    public final int getPeriodCount() {
        return 0;
    }
    
    @Override
    public final Object getUidOfPeriod(final int periodIndex) {
        throw new IndexOutOfBoundsException();
    }
    
    @Override
    public final TimelineWindow getWindow(final int windowIndex, final TimelineWindow timelineWindow, final long positionProjectionUs) {
        throw new IndexOutOfBoundsException();
    }
    
    @Override
    public final int getWindowCount() {
        return 0;
    }
}

/*
 * Describes a stream as exactly one segment whose location is the initialization RangedUri given
 * at construction: every segment number maps to that URI, every time maps to segment 0, and that
 * segment lasts the whole duration passed in.
 */
package app.media.segment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

final class EmptySegmentIndex implements SegmentIndex {

    private final RangedUri initialization;

    public EmptySegmentIndex(RangedUri initialization) {
        this.initialization = initialization;
    }
    @Override
    public RangedUri getSegmentUrl(long segmentNum) {
        // segmentNum is ignored, so any number, including one past 0, returns the same URI.
        return initialization;
    }

    @Override
    public long getFirstSegmentNum(long durationUs) {
        return 0;
    }

    @Override
    public long getDurationUs(long segmentNum, long durationUs) {
        return durationUs;
    }

    @Override
    public long getSegmentNumForTime(long timeUs, long durationUs) {
        return 0;
    }

    @Override
    public long getTimeUntilEndUs(long timeUs, long durationUs) {
        // C.TIME_UNSET is returned for every input instead of a computed remainder.
        return C.TIME_UNSET;
    }

    @Override
    public long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs) {
        return 1;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long getTimeShiftOffsetUs() {
        return 0;
    }

    @Override
    public long getSegmentCount(long periodDurationUs) {
        return 1;
    }

    @Override
    public long getSegmentCountForPeriod(long periodDurationUs, long nowUs) {
        return 1;
    }
}

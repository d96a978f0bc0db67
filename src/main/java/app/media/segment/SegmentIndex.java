/*
 * Declares, with no behavior of its own, the lookups a segment index answers: a number to its
 * ranged address and duration, a time to a number, and segment counts. Seven of its ten methods
 * take the period's duration as an argument.
 */
package app.media.segment;

import com.google.android.exoplayer2.source.dash.manifest.RangedUri;

/** Indexes the segments of a stream: their addresses, numbers and times. */
public interface SegmentIndex {

    RangedUri getSegmentUrl(long segmentNum);

    long getFirstSegmentNum(long durationUs);

    long getDurationUs(long segmentNum, long durationUs);

    long getSegmentNumForTime(long timeUs, long durationUs);

    long getTimeUntilEndUs(long timeUs, long durationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    boolean isExplicit();

    long getTimeShiftOffsetUs();

    long getSegmentCount(long periodDurationUs);

    long getSegmentCountForPeriod(long periodDurationUs, long nowUs);
}

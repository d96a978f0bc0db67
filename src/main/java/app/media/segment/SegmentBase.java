package app.media.segment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.source.dash.manifest.UrlTemplate;
import com.google.android.exoplayer2.util.Util;
import com.google.common.math.BigIntegerMath;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;


/**
 * A MPEG-DASH segment index.
 */
public abstract class SegmentBase {

    /**
     * Represents a timeline segment from the MPD's SegmentTimeline list.
     */
    public static final class TimelineSegment {

        /**
         * The start time of the segment in timescale units.
         */
        final long startTime;

        /**
         * The duration of the segment in timescale units.
         */
        final long duration;

        /**
         * @param startTime The start time of the segment in timescale units.
         * @param duration  The duration of the segment in timescale units.
         */
        public TimelineSegment(long startTime, long duration) {
            // Stored as given, with no check. getSegmentNum's binary search needs start times that
            // rise with list position.
            this.startTime = startTime;
            this.duration = duration;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }
            TimelineSegment otherSegment = (TimelineSegment) other;
            return startTime == otherSegment.startTime && duration == otherSegment.duration;
        }

        @Override
        public int hashCode() {
            // Each long is cut to its low 32 bits before mixing, so segments that differ only in
            // their high bits collide. Equal segments still hash alike, as equals requires.
            return ((int) startTime) * 31 + (int) duration;
        }
    }

    /**
     * A {@link RangedUri} corresponding to the initialization data, if such data exists.
     */
    final RangedUri initialization;

    /**
     * Every microsecond conversion below divides by timescale, so it must be non-zero. Zero makes
     * those long divisions throw ArithmeticException.
     */
    final long timescale;
    final long presentationTimeOffset;

    /**
     * @param initialization               A {@link RangedUri} corresponding to initialization data,
     *                                     if such data exists.
     * @param timescale                    The timescale in units per second.
     * @param presentationTimeOffset       The presentation time offset. The value in seconds is the
     *                                     division of this value and {@code timescale}.
     */
    public SegmentBase(
            RangedUri initialization,
            long timescale,
            long presentationTimeOffset) {
        this.initialization = initialization;
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
    }

    /**
     * Retrieves a {@link RangedUri} specifying the location of the initialization data for the
     * representation, if it exists.
     *
     * @param representation The {@link Representation} for which initialization data is required.
     * @return A {@link RangedUri} defining the location of the initialization data, or null.
     */
    public RangedUri getInitialization(Representation representation) {
        return initialization;
    }

    /**
     * 展示的走时偏移
     */
    public long getPresentationTimeOffsetUs() {
        return Util.scaleLargeTimestamp(presentationTimeOffset, C.MICROS_PER_SECOND, timescale);
    }


    /**
     * A {@link SegmentBase} that consists of a single {@link RangedUri}.
     */
    public static class SingleSegmentBase extends SegmentBase {

        final long indexStart;
        final long indexLength;

        /**
         * @param initialization         A {@link RangedUri} corresponding to initialization data, if such
         *                               data exists.
         * @param timescale              The timescale in units per second.
         * @param presentationTimeOffset The presentation time offset. The value in seconds is the
         *                               division of this value and {@code timescale}.
         * @param indexStart             The byte offset of the index data in the media file.
         * @param indexLength            The length of the index data in bytes.
         */
        public SingleSegmentBase(RangedUri initialization, long timescale, long presentationTimeOffset,
                                 long indexStart, long indexLength) {
            super(initialization, timescale, presentationTimeOffset);
            this.indexStart = indexStart;
            this.indexLength = indexLength;
        }

        /**
         * Returns the index range, or null if the index length is not positive.
         */
        public RangedUri getIndexRange() {
            // A zero or negative length gives null, never an empty range.
            return indexLength <= 0 ? null : new RangedUri(null, indexStart, indexLength);
        }

        public SingleSegmentBase() {
            // Timescale 1 keeps the divisions by timescale defined. Index length 0 makes
            // getIndexRange return null.
            this(null, 1, 0, 0, 0);
        }
    }

    /**
     * A {@link SegmentBase} that includes multiple segments.
     */
    public abstract static class MultiSegmentBase extends SegmentBase {

        final long startNumber;
        final long segmentDuration;
        final long timeShiftOffset;
        final List<TimelineSegment> timeline;
        private final long periodStart;
        private final long timeShiftBufferDepth;

        /**
         * @param initialization         A {@link RangedUri} corresponding to initialization data, if such
         *                               data exists.
         * @param timescale              The timescale in units per second.
         * @param presentationTimeOffset The presentation time offset. The value in seconds is the
         *                               division of this value and {@code timescale}.
         * @param startNumber            The sequence number of the first segment.
         * @param duration               The duration of each segment in the case that all segments have
         *                               the same duration.
         * @param timeline               A list of {@link TimelineSegment}s, or
         *                               {@code null} if the
         *                               segments have the same duration.
         * @param timeShiftOffset        The offset in microseconds applied to the availability times.
         * @param timeShiftBufferDepth   The time shift buffer depth in microseconds, or
         *                               {@link C#TIME_UNSET} if unset.
         * @param periodStart            The start time of the period in microseconds.
         */
        public MultiSegmentBase(RangedUri initialization, long timescale, long presentationTimeOffset,
                                long startNumber, long duration, List<TimelineSegment> timeline,
                                long timeShiftOffset, long timeShiftBufferDepth,
                                long periodStart) {
            super(initialization, timescale, presentationTimeOffset);
            this.startNumber = startNumber;
            this.segmentDuration = duration;
            // A null timeline selects the fixed-duration arithmetic in every method below.
            this.timeline = timeline;
            //时移的补偿时长, 这个只是针对非timeline的视频分段
            this.timeShiftOffset = timeShiftOffset;
            this.timeShiftBufferDepth = timeShiftBufferDepth;
            this.periodStart = periodStart;
        }

        /**
         * Returns the number of segments in the period, or -1 if the period is unbounded.
         *
         * @param periodDurationUs The duration of the enclosing period in microseconds.
         *                         视频总时长us
         * @return The number of segments in the period.
         */
        public abstract long getSegmentCount(long periodDurationUs);

        /**
         * 过去时间内视频的总分段数
         *
         * @param periodDurationUs 视频总时长us
         * @param nowUs            过去时间的时间差
         */
        public long getSegmentCountForPeriod(long periodDurationUs, long nowUs) {
            // A bounded count is returned unchanged and nowUs is ignored.
            long segmentCount = getSegmentCount(periodDurationUs);
            if (segmentCount != DashSegmentIndex.INDEX_UNBOUNDED) {
                return segmentCount;
            }
            // Unbounded case: the count runs from the first segment still inside the time-shift
            // window to the segment at the current period position. Example: 2 s segments,
            // startNumber 1, now 60 s into the period, 20 s window, no offset: first is 21,
            // current is 31, so the count is 10.
            long firstAvailableSegmentNum = getFirstAvailableSegmentNum(periodDurationUs, nowUs);
            long segmentNum = getSegmentNum(nowUs - periodStart + timeShiftOffset, periodDurationUs);
            return (int) (segmentNum - firstAvailableSegmentNum);
        }

        public long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs) {
            // Only an unbounded index with a set buffer depth has a moving window. Otherwise every
            // segment from startNumber stays available.
            if (getSegmentCount(periodDurationUs) == DashSegmentIndex.INDEX_UNBOUNDED
                    && timeShiftBufferDepth != C.TIME_UNSET) {
                //如果为直播
                long segmentNum =
                        getSegmentNum(
                                nowUs - periodStart - timeShiftBufferDepth, periodDurationUs);
                // The clamp keeps a window that reaches back before the period from giving a
                // number below startNumber.
                return Math.max(getStartNumber(), segmentNum);
            }
            return getStartNumber();
        }

        public long getStartNumber() {
            return startNumber;
        }

        /**
         * 返回结束时间
         *
         * @param periodDurationUs 视频总时长us
         * @param nowUs            过去时间的时间差
         */
        public long getSegmentEndTimeUs(long periodDurationUs, long nowUs) {
            // Timeline-based indexes get the unset sentinel, so no end time comes from this method
            // for them.
            if (timeline != null) {
                return C.TIME_UNSET;
            }
            long firstSegmentNum = getFirstAvailableSegmentNum(periodDurationUs, nowUs);
            long segmentCountForPeriod = getSegmentCountForPeriod(periodDurationUs, nowUs);
            // In the unbounded case lastSegmentNum equals the segment at the current position,
            // because the count is measured from the first available segment. A bounded count
            // includes the last segment, so lastSegmentNum is that last segment.
            long lastSegmentNum = firstSegmentNum + segmentCountForPeriod;
            if (getSegmentCount(periodDurationUs) != DashSegmentIndex.INDEX_UNBOUNDED) {
                lastSegmentNum--;
            }
            long segmentStartTimeUs = getSegmentStartTimeUs(lastSegmentNum);
            long segmentDurationUs = getSegmentDurationUs(lastSegmentNum, periodDurationUs);
            return segmentStartTimeUs + segmentDurationUs - timeShiftOffset;
        }

        /**
         * Returns the duration of the segment with the specified index in microseconds.
         *
         * @param sequenceNumber    The index of the segment.
         * @param periodDurationUs  The duration of the period in microseconds.
         * @return The duration of the segment in microseconds.
         */
        public final long getSegmentDurationUs(long sequenceNumber, long periodDurationUs) {
            if (timeline != null) {
                // Timeline entries are addressed by offset from startNumber. A number outside the
                // list makes List.get throw IndexOutOfBoundsException.
                long duration = timeline.get((int) (sequenceNumber - startNumber)).duration;
                // Integer division truncates: duration 1001 at timescale 30000 gives 33366 us, not
                // 33366.67.
                return (duration * C.MICROS_PER_SECOND) / timescale;
            }
            long segmentCount = getSegmentCount(periodDurationUs);
            // In a bounded index the last segment gets periodDurationUs minus its own start time,
            // so it ends at the period end instead of running a full segment duration past it.
            if (segmentCount != DashSegmentIndex.INDEX_UNBOUNDED
                    && sequenceNumber == getStartNumber() + segmentCount - 1) {
                return periodDurationUs - getSegmentStartTimeUs(sequenceNumber);
            }
            return (segmentDuration * C.MICROS_PER_SECOND) / timescale;
        }

        /**
         * 返回segmentNum
         *
         * @param timeUs           实际走的有效时间
         * @param periodDurationUs 视频总时长us
         */
        public long getSegmentNum(long timeUs, long periodDurationUs) {
            long firstSegmentNum = getStartNumber();
            long segmentCount = getSegmentCount(periodDurationUs);
            // An empty index maps every time to startNumber.
            if (segmentCount == 0) {
                return firstSegmentNum;
            }
            if (timeline == null) {
                // All segments are of equal duration (with the possible exception of the last one).
                long segmentDurationUs = (segmentDuration * C.MICROS_PER_SECOND) / timescale;
                // Example: startNumber 1, 2 s segments, timeUs 7 s gives 1 + 3 = segment 4.
                // Division truncates toward zero, so times down to one segment before the start
                // still give startNumber. Earlier times fall below it and are clamped next.
                long segmentNum = startNumber + (timeUs / segmentDurationUs);
                // Ensure we stay within bounds.
                if (segmentNum < firstSegmentNum) {
                    return firstSegmentNum;
                }
                // An unbounded index has no upper clamp.
                if (segmentCount == DashSegmentIndex.INDEX_UNBOUNDED) {
                    return segmentNum;
                } else {
                    return Math.min(segmentNum, firstSegmentNum + segmentCount - 1);
                }
            }
            // The index defines segments with different durations despite the presence of a timescale.
            long lowIndex = firstSegmentNum;
            // The search needs timeline start times that rise with the index.
            long highIndex = firstSegmentNum + segmentCount - 1;
            while (lowIndex <= highIndex) {
                // Halving the distance rather than the sum keeps the midpoint from overflowing.
                long midIndex = lowIndex + ((highIndex - lowIndex) / 2);
                long midTimeUs = getSegmentStartTimeUs(midIndex);
                if (midTimeUs < timeUs) {
                    lowIndex = midIndex + 1;
                } else if (midTimeUs > timeUs) {
                    highIndex = midIndex - 1;
                } else {
                    return midIndex;
                }
            }
            // lowIndex is the 1-based index of the first segment that starts after timeUs, which means
            // highIndex is the 1-based index of the segment that contains timeUs.
            return lowIndex == firstSegmentNum ? lowIndex : highIndex;
        }

        public final long getSegmentStartTimeUs(long segmentIndex) {
            long unscaledSegmentTime;
            if (timeline != null) {
                // The presentation time offset is removed from timeline start times here. The
                // fixed-duration branch counts from zero and subtracts no offset.
                unscaledSegmentTime = timeline.get((int) (segmentIndex - startNumber)).startTime
                        - presentationTimeOffset;
            } else {
                unscaledSegmentTime = (segmentIndex - startNumber) * segmentDuration;
            }
            return Util.scaleLargeTimestamp(unscaledSegmentTime, C.MICROS_PER_SECOND, timescale);
        }

        /**
         * Retrieves the {@link RangedUri} for the segment with the specified index.
         *
         * @param representation The {@link Representation} for which the segment is required.
         * @param index          The index of the segment.
         * @return The {@link RangedUri} for the segment.
         */
        public abstract RangedUri getSegmentUrl(Representation representation, long index);

        public boolean hasTimeline() {
            return timeline != null;
        }

    }


    /**
     * A {@link MultiSegmentBase} that uses a SegmentTemplate 模版 to define its segments.
     */
    public static final class TemplateSegmentBase extends MultiSegmentBase {

        final UrlTemplate initializationTemplate;
        final UrlTemplate mediaTemplate;
        final long endNumber;

        /**
         * @param initialization         A {@link RangedUri} corresponding to initialization data, if such
         *                               data exists.
         * @param timescale              The timescale in units per second.
         * @param presentationTimeOffset The presentation time offset. The value in seconds is the
         *                               division of this value and {@code timescale}.
         * @param startNumber            The sequence number of the first segment.
         * @param endNumber              The sequence number of the last segment, or -1 if unknown.
         * @param duration               The duration of each segment in the case that all segments have
         *                               the same duration.
         * @param timeline               A list of {@link TimelineSegment}s, or {@code null} if not using a
         *                               timeline.
         * @param timeShiftOffset        The offset in microseconds applied to the availability times.
         * @param initializationTemplate A template defining the location of initialization data, if such
         *                               data exists.
         * @param mediaTemplate          A template defining the location of each media segment.
         * @param timeShiftBufferDepth   The time shift buffer depth in microseconds, or
         *                               {@link C#TIME_UNSET} if unset.
         * @param periodStart            The start time of the period in microseconds.
         */
        public TemplateSegmentBase(RangedUri initialization, long timescale, long presentationTimeOffset,
                                   long startNumber, long endNumber, long duration, List<TimelineSegment> timeline,
                                   long timeShiftOffset, UrlTemplate initializationTemplate, UrlTemplate mediaTemplate,
                                   long timeShiftBufferDepth, long periodStart) {
            super(
                    initialization,
                    timescale,
                    presentationTimeOffset,
                    startNumber,
                    duration,
                    timeline,
                    timeShiftOffset,
                    timeShiftBufferDepth,
                    periodStart);
            this.initializationTemplate = initializationTemplate;
            this.mediaTemplate = mediaTemplate;
            this.endNumber = endNumber;
        }

        @Override
        public RangedUri getInitialization(Representation representation) {
            //根据视频的id和0位置组拼出url
            if (initializationTemplate != null) {
                String urlString =
                        initializationTemplate.buildUri(
                                representation.format.id,
                                0,
                                representation.format.bitrate,
                                0);
                return new RangedUri(urlString, 0, C.LENGTH_UNSET);
            } else {
                return super.getInitialization(representation);
            }
        }

        /**
         * 返回总分段
         *
         * @param periodDurationUs 视频总时长us
         */
        @Override
        public long getSegmentCount(long periodDurationUs) {
            // Precedence: timeline length, then the explicit end number, then a count derived from
            // the period duration. With none of these the count is unknown.
            if (timeline != null) {
                return timeline.size();
            } else if (endNumber != C.INDEX_UNSET) {
                // Both ends are inclusive: startNumber 1 and endNumber 10 give 10.
                return endNumber - startNumber + 1;
            } else if (periodDurationUs != C.TIME_UNSET) {
                // BigInteger keeps periodDurationUs * timescale from overflowing a long before the
                // division. Rounding up counts a trailing partial segment: 10,000,000 us at
                // timescale 1000 with duration 3000 gives 10^10 / (3 * 10^9) = 3.33, so 4.
                BigInteger bigInteger = BigInteger.valueOf(periodDurationUs);
                BigInteger timescaleBigInteger = bigInteger.multiply(BigInteger.valueOf(timescale));
                BigInteger durationBigInteger = BigInteger.valueOf(segmentDuration).multiply(BigInteger.valueOf(C.MICROS_PER_SECOND));
                return BigIntegerMath.divide(timescaleBigInteger, durationBigInteger, RoundingMode.CEILING).longValue();
            } else {
                // We don't know how many segments there are.
                return DashSegmentIndex.INDEX_UNBOUNDED;
            }
        }

        @Override
        public RangedUri getSegmentUrl(Representation representation, long segmentIndex) {
            long time;
            if (timeline != null) {
                // The template time is the raw timeline start, without the presentation time
                // offset that getSegmentStartTimeUs subtracts.
                time = timeline.get((int) (segmentIndex - startNumber)).startTime;
            } else {
                // In timescale units, counted from 0 at startNumber.
                time = (segmentIndex - startNumber) * segmentDuration;
            }
            String uriString =
                    mediaTemplate.buildUri(
                            representation.format.id,
                            segmentIndex,
                            representation.format.bitrate,
                            time);
            return new RangedUri(uriString, 0, C.LENGTH_UNSET);
        }

    }

    /**
     * A {@link MultiSegmentBase} that explicitly lists the URLs for each segment.
     */
    public static final class ListSegmentBase extends MultiSegmentBase {

        final List<RangedUri> segments;

        /**
         * @param initialization         A {@link RangedUri} corresponding to initialization data, if such
         *                               data exists.
         * @param timescale              The timescale in units per second.
         * @param presentationTimeOffset The presentation time offset. The value in seconds is the
         *                               division of this value and {@code timescale}.
         * @param startNumber            The sequence number of the first segment.
         * @param duration               The duration of each segment in the case that all segments have
         *                               the same duration.
         * @param timeline               A list of {@link TimelineSegment}s, or {@code null} if the
         *                               segments have the same duration.
         * @param timeShiftOffset        The offset in microseconds applied to the availability times.
         * @param segments               A list of {@link RangedUri}s indicating the locations of the segments.
         *                               If the segments have different durations, specify a {@code timeline}.
         * @param timeShiftBufferDepth   The time shift buffer depth in microseconds, or
         *                               {@link C#TIME_UNSET} if unset.
         * @param periodStart            The start time of the period in microseconds.
         */
        public ListSegmentBase(
                RangedUri initialization,
                long timescale,
                long presentationTimeOffset,
                long startNumber,
                long duration,
                List<TimelineSegment> timeline,
                long timeShiftOffset,
                List<RangedUri> segments,
                long timeShiftBufferDepth,
                long periodStart) {
            super(
                    initialization,
                    timescale,
                    presentationTimeOffset,
                    startNumber,
                    duration,
                    timeline,
                    timeShiftOffset,
                    timeShiftBufferDepth,
                    periodStart);
            this.segments = segments;
        }

        @Override
        public long getSegmentCount(long periodDurationUs) {
            // The list length is the count whatever the period duration, so a list index is never
            // unbounded.
            return segments.size();
        }

        @Override
        public RangedUri getSegmentUrl(Representation representation, long segmentIndex) {
            // Numbers map to list positions counted from startNumber. Out-of-range numbers make
            // List.get throw.
            return segments.get((int) (segmentIndex - startNumber));
        }

        @Override
        public boolean hasTimeline() {
            // Returns true whatever timeline holds. The timeline field itself may still be null,
            // so code that reads timeline directly must not rely on this.
            return true;
        }

    }
}

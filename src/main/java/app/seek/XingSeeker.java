package app.seek;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.audio.MpegAudioUtil;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.Log;

import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;

/**
 * Maps between time and byte position through the 100-entry table in a Xing tag. Without the table
 * it only reports the duration and seeks to the start of the audio data.
 */
final class XingSeeker implements Seeker {

  private final long dataStartPosition;
  private final int dataSize;
  private final long durationUs;
  private final long[] tableOfContents;
  private final long xingDataSize;
  private final long dataEndPosition;

  /**
   * Returns an instance for seeking in the stream delimited by the {@link MpegAudioUtil.Header} frame header
   * and the {@link ParsableByteArray} with the Xing tag.
   *
   * @param inputLength The length of the stream in bytes, or -1 if unknown.
   * @param position The position in the stream that the first frame starts.
   * @param mpegAudioHeader The {@link MpegAudioUtil.Header} frame header of the first frame.
   * @param xingFrame The {@link ParsableByteArray} which contains the Xing tag.
   * @return An instance, or null if the Xing tag does not contain the required data.
   */
  public static XingSeeker create(
      long inputLength, long position, MpegAudioUtil.Header mpegAudioHeader, ParsableByteArray xingFrame) {
    int samplesPerFrame = mpegAudioHeader.samplesPerFrame;
    int sampleRate = mpegAudioHeader.sampleRate;
    int flags = xingFrame.readInt();
    // A tag without this bit yields no seeker at all.
    if ((flags & 0x01) != 0x01) {
      // Header data is invalid.
      return null;
    }

    int frames = xingFrame.readUnsignedIntToInt();
    // A zero frame count would give a zero duration, and getSeekPoints divides by the duration.
    if (frames == 0) {
      // Frame count is empty.
      return null;
    }

    long durationUs = Util.scaleLargeTimestamp(frames, C.MICROS_PER_SECOND * samplesPerFrame, sampleRate);

    // Both bits 0x02 and 0x04 are required. If either is missing, nothing more is read and
    // isSeekable() is false.
    if ((flags & 0x06) != 0x06) {
      // Seeking data not available.
      return new XingSeeker(position, mpegAudioHeader.frameSize, durationUs);
    }

    // Read the Xing data size and the table of contents.
    long dataEndPosition = xingFrame.readUnsignedInt();
    // There is one entry per percent of the duration. Entries are on a 0..256 scale of
    // xingDataSize, and 256 stands for the end of the data.
    long[] tableOfContents = new long[100];
    for (int i = 0; i < 100; i++) {
      tableOfContents[i] = xingFrame.readUnsignedByte();
    }

    // A mismatch is only logged, and seeking still scales by the size from the tag. An unknown
    // length (-1) skips the check.
    if (inputLength != C.LENGTH_UNSET && inputLength != position + dataEndPosition) {
      Log.w(
          "XingSeeker",
          "XING data size mismatch: " + inputLength + ", " + (position + dataEndPosition));
    }

    return new XingSeeker(
        position, mpegAudioHeader.frameSize, durationUs, dataEndPosition, tableOfContents);
  }

  /**
   * Constructs an XingSeeker.
   *
   * @param dataStartPosition The position of the first byte of audio data in the stream.
   * @param dataSize The number of bytes from dataStartPosition before the first seekable position.
   * @param durationUs The duration of the stream in microseconds.
   */
  private XingSeeker(long dataStartPosition, int dataSize, long durationUs) {
    this(dataStartPosition, dataSize, durationUs, C.LENGTH_UNSET, null);
  }

  /**
   * Constructs an XingSeeker.
   *
   * @param dataStartPosition The position of the first byte of audio data in the stream.
   * @param dataSize The number of bytes from dataStartPosition before the first seekable position.
   * @param durationUs The duration of the stream in microseconds.
   * @param dataEndPosition The size of the Xing data in bytes, or -1 if unknown.
   * @param tableOfContents An XING tableOfContents.
   */
  private XingSeeker(
      long dataStartPosition,
      int dataSize,
      long durationUs,
      long dataEndPosition,
      long[] tableOfContents) {
    this.dataStartPosition = dataStartPosition;
    this.dataSize = dataSize;
    this.durationUs = durationUs;
    this.tableOfContents = tableOfContents;
    // xingDataSize keeps the relative size as the scale for byte offsets. dataEndPosition is made
    // absolute, and -1 stays -1.
    this.xingDataSize = dataEndPosition;
    this.dataEndPosition =
        dataEndPosition != C.LENGTH_UNSET ? (dataStartPosition + dataEndPosition) : C.LENGTH_UNSET;
  }

  @Override
  public boolean isSeekable() {
    return tableOfContents != null;
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    if (!isSeekable()) {
      return new SeekMap.SeekPoints(new SeekPoint(0, dataStartPosition + dataSize));
    }

    timeUs = Util.constrainValue(timeUs, 0, durationUs);
    // Percent values at or below 0, and at or above 100, are handled separately, so prevTableIndex
    // is always 0..99.
    double percent = (timeUs * 100.0) / durationUs;
    double offsetPercent;
    if (percent <= 0.0) {
      offsetPercent = 0.0;
    } else if (percent >= 100.0) {
      offsetPercent = 256.0;
    } else {
      // For percent 37.5 the index is 37 and the ratio 0.5. Entries 90 and 94 give 92, and with
      // xingDataSize 1,000,000 the result is round(92 / 256 * 1,000,000) = 359,375.
      int prevTableIndex = (int) percent;
      long[] tableOfContents = Assertions.checkNotNull(this.tableOfContents);
      double prevPercent = tableOfContents[prevTableIndex];
      // The last entry has no successor, so it interpolates toward 256.
      double nextPercent = (prevTableIndex == 99) ? 256.0 : tableOfContents[prevTableIndex + 1];
      double interpolateRatio = percent - prevTableIndex;
      offsetPercent = prevPercent + (interpolateRatio * (nextPercent - prevPercent));
    }
    long positionOffset = Math.round((offsetPercent / 256.0) * xingDataSize);
    // The bounds passed are dataSize and xingDataSize - 1.
    long position = dataStartPosition + Util.constrainValue(positionOffset, dataSize, xingDataSize - 1);
    return new SeekMap.SeekPoints(new SeekPoint(timeUs, position));
  }

  @Override
  public long getDataEndPosition() {
    return dataEndPosition;
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public long getTimeUs(long position) {
    long positionOffset = position - dataStartPosition;
    // Positions within the first dataSize bytes map to time 0, as do all positions when there is
    // no table.
    if (!isSeekable() || positionOffset <= dataSize) {
      return 0;
    }
    long[] tableOfContents = Assertions.checkNotNull(this.tableOfContents);
    // The byte offset is rescaled to the table's 0..256 units.
    double offsetPercent = (positionOffset * 256.0) / xingDataSize;
    int prevTableIndex =
        Util.binarySearchFloor(
            tableOfContents,
            (long) offsetPercent,
            /* inclusive= */ true,
            /* stayInBounds= */ true);
    long prevTimeUs = getTimeUsForIndex(prevTableIndex);
    long prevInTableOffset = tableOfContents[prevTableIndex];
    // Index 99 pairs with index 100, which is the full duration, and with offset 256.
    long nextTimeUs = getTimeUsForIndex(prevTableIndex + 1);
    long nextInTableOffset = (prevTableIndex == 99) ? 256 : tableOfContents[prevTableIndex + 1];
    // Equal neighbouring entries would divide by zero, so the earlier entry's time is used.
    double interpolateRatio =
        (prevInTableOffset == nextInTableOffset)
            ? 0.0
            : (offsetPercent - prevInTableOffset) / (nextInTableOffset - prevInTableOffset);
    return prevTimeUs + Math.round(interpolateRatio * (nextTimeUs - prevTimeUs));
  }

  /**
   * For example, durationUs 200,000,000 and index 37 give 74,000,000. Multiplying before dividing
   * keeps the fraction.
   */
  private long getTimeUsForIndex(int prevTableIndex) {
    return (durationUs * prevTableIndex) / 100L;
  }
}

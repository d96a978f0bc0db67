package app.seek;

import com.google.android.exoplayer2.extractor.SeekMap;

/** A {@link SeekMap} that also maps a byte position back to its time. */
interface Seeker extends SeekMap {

  long getTimeUs(long position);

  /** The position just after the last byte of audio data, or -1 if unknown. */
  long getDataEndPosition();
}

/*
 * Pools a fixed set of subtitle input and output buffers and hands out decoded subtitles in time
 * order as the playback position moves forward. Callers take one input buffer with
 * dequeueInputBuffer, fill it, and give it back with queueInputBuffer, which stamps a sequence
 * number and adds it to a priority queue. dequeueOutputBuffer drains that queue up to positionUs
 * and passes each buffer to the subclass's decode. When isNewSubtitleDataAvailable reports true,
 * it wraps createSubtitle in a free output buffer. Output buffers return to the pool through their
 * own release. flush returns held input buffers and resets the sequence and position.
 */
package app.media.decoder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

abstract class SimpleQueueDecoder implements SubtitleDecoder {

    /**
     * Free input buffers, ten at construction; dequeueInputBuffer returns null once this is empty.
     */
    private final ArrayDeque<QueuedInputBuffer> availableInputBuffers;
    /**
     * Free output buffers, two at construction, so at most two outputs can be out before one is
     * released.
     */
    private final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
    /**
     * Input buffers waiting to be decoded, ordered by QueuedInputBuffer.compareTo rather than by
     * arrival.
     */
    private final PriorityQueue<QueuedInputBuffer> queuedInputBuffers;

    /**
     * The one buffer handed out by dequeueInputBuffer and not yet queued; null when none is out.
     */
    private QueuedInputBuffer currentInputBuffer;

    /**
     * Counter stamped on each queued buffer so that buffers with equal timeUs leave the queue in
     * the order they were queued; flush sets it back to 0.
     */
    private long inputSequence;
    /**
     * Upper bound on the timeUs that dequeueOutputBuffer will decode; set only by setPositionUs
     * and flush.
     */
    private long positionUs;

    public SimpleQueueDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new QueuedInputBuffer());
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            // Each output buffer's release calls back into this decoder, so released outputs
            // rejoin this pool.
            availableOutputBuffers.add(new ReleasableOutputBuffer(this::releaseOutputBuffer));
        }
        queuedInputBuffers = new PriorityQueue<>();
    }

    private void releaseInputBuffer(QueuedInputBuffer inputBuffer) {
        // Cleared before pooling so the next dequeue does not see stale data or flags.
        inputBuffer.clear();
        availableInputBuffers.add(inputBuffer);
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        inputSequence = 0;
        // After a flush the position is 0, so only buffers with timeUs of 0 or less are due until
        // setPositionUs is called again.
        this.positionUs = 0;
        while (!queuedInputBuffers.isEmpty()) {
            releaseInputBuffer(Util.castNonNull(queuedInputBuffers.poll()));
        }
        if (currentInputBuffer != null) {
            releaseInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
        // Only one input buffer may be out at a time. A second call before queueInputBuffer fails this
        // check.
        Assertions.checkState(currentInputBuffer == null);
        // The pool is empty, so null is returned and currentInputBuffer stays null.
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        currentInputBuffer = availableInputBuffers.pollFirst();
        return currentInputBuffer;
    }

    @Override
    public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
        // Checked before touching the queue, so no input is consumed when no output buffer could
        // hold the result.
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }

        // Only buffers whose time is at or before positionUs are decoded. Later ones wait until
        // setPositionUs moves the position forward.
        while (!queuedInputBuffers.isEmpty() && Util.castNonNull(queuedInputBuffers.peek()).timeUs <= positionUs) {
            // Example: with positionUs 5000 and queued times 1000, 3000 and 8000, the buffer at
            // 1000 is decoded first. If it yields no new data, the buffer at 3000 is decoded next.
            // The one at 8000 stays queued.
            QueuedInputBuffer inputBuffer = Util.castNonNull(queuedInputBuffers.poll());
            // End-of-stream input produces an output flagged as end of stream and is never passed to
            // decode.
            if (inputBuffer.isEndOfStream()) {
                // pollFirst has an element here because emptiness was checked above and each call
                // takes at most one output.
                SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
                outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }

            decode(inputBuffer);

            if (isNewSubtitleDataAvailable()) {
                // createSubtitle is called only right after a decode that reported new data.
                Subtitle subtitle = createSubtitle();
                SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }

            // No new data: the input is recycled and the loop goes on, so one call may decode
            // several inputs.
            releaseInputBuffer(inputBuffer);
        }

        // Reached when nothing left in the queue is due yet.
        return null;
    }

    /**
     * Takes from the same pool as dequeueOutputBuffer, so a buffer held here can make that method
     * return null.
     */
    protected final SubtitleOutputBuffer takeAvailableOutputBuffer() {
        return availableOutputBuffers.pollFirst();
    }

    protected final long getPositionUs() {
        return positionUs;
    }

    /**
     * Called once per due input that is not end of stream, in queue order.
     */
    protected abstract void decode(SubtitleInputBuffer inputBuffer);

    protected abstract Subtitle createSubtitle();

    /**
     * Checked right after each decode call to decide whether that input produces an output.
     */
    protected abstract boolean isNewSubtitleDataAvailable();

    @Override
    public void queueInputBuffer(SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
        // The buffer must be the one last returned by dequeueInputBuffer.
        Assertions.checkArgument(inputBuffer == currentInputBuffer);
        // The cast holds because the input pool only ever contains QueuedInputBuffer objects.
        QueuedInputBuffer queuedInputBuffer = (QueuedInputBuffer) inputBuffer;
        // A decode-only buffer goes straight back to the pool and is never queued.
        if (queuedInputBuffer.isDecodeOnly()) {
            releaseInputBuffer(queuedInputBuffer);
        } else {
            // Post-increment: the first buffer after construction or a flush gets sequence number
            // 0.
            queuedInputBuffer.sequenceNumber = inputSequence++;
            queuedInputBuffers.add(queuedInputBuffer);
        }
        // Cleared in both branches so the next dequeueInputBuffer passes its checkState.
        currentInputBuffer = null;
    }

    /**
     * Clears the buffer before pooling, as releaseInputBuffer does for inputs.
     */
    protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers.add(outputBuffer);
    }

    @Override
    public void release() {
        // Do nothing.
    }

    private static final class QueuedInputBuffer extends SubtitleInputBuffer
            implements Comparable<QueuedInputBuffer> {

        private long sequenceNumber;

        // End-of-stream buffers sort last, the rest by time and then by queue order.
        @Override
        public int compareTo(QueuedInputBuffer other) {
            if (isEndOfStream() != other.isEndOfStream()) {
                return isEndOfStream() ? 1 : -1;
            }
            // Only the sign of delta is returned, so the long difference is never narrowed to int.
            // Example: two buffers at timeUs 2000 with sequence numbers 3 and 5 give a delta of
            // -2, and the earlier-queued one sorts first.
            long delta = timeUs - other.timeUs;
            if (delta == 0) {
                delta = sequenceNumber - other.sequenceNumber;
                if (delta == 0) {
                    return 0;
                }
            }
            return delta > 0 ? 1 : -1;
        }

    }

    /**
     * Output buffer whose release hands itself back to the Owner given at construction instead of
     * clearing itself.
     */
    private static final class ReleasableOutputBuffer extends SubtitleOutputBuffer {

        private DecoderOutputBuffer.Owner<ReleasableOutputBuffer> releaseCallback;

        public ReleasableOutputBuffer(DecoderOutputBuffer.Owner<ReleasableOutputBuffer> callback) {
            this.releaseCallback = callback;
        }

        @Override
        public final void release() {
            releaseCallback.releaseOutputBuffer(this);
        }

    }

}

package app.media.decoder;

import com.google.android.exoplayer2.util.o0_2;

import h6.g_2;
import h6.h_2;
import h6.i_2;
import h6.l_2;
import h6.m_2;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

/**
 * Keeps a fixed pool of ten input buffers and two output buffers, created once and recycled. At
 * most that many can be handed out at a time.
 */
abstract class SimpleQueueDecoder implements h_2 {

    private final ArrayDeque<QueuedInputBuffer> availableInputBuffers;
    private final ArrayDeque<m_2> availableOutputBuffers;
    /**
     * Ordered by QueuedInputBuffer.compareTo, so poll returns the earliest time first, equal times
     * in queue order, and end-of-stream buffers last.
     */
    private final PriorityQueue<QueuedInputBuffer> queuedInputBuffers;

    private QueuedInputBuffer currentInputBuffer;

    /**
     * Goes up by one for each queued buffer so that equal times keep their submission order. flush
     * resets it to zero.
     */
    private long inputSequence;
    private long positionUs;

    public SimpleQueueDecoder() {
        availableInputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            availableInputBuffers.add(new QueuedInputBuffer());
        }
        availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            availableOutputBuffers.add(new ReleasableOutputBuffer(this::releaseOutputBuffer));
        }
        queuedInputBuffers = new PriorityQueue<>();
    }

    private void releaseInputBuffer(QueuedInputBuffer inputBuffer) {
        inputBuffer.f();
        availableInputBuffers.add(inputBuffer);
    }

    @Override
    public void b(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void flush() {
        inputSequence = 0;
        this.positionUs = 0;
        while (!queuedInputBuffers.isEmpty()) {
            // Every pending buffer goes back to the pool. Skipping this would shrink the pool for
            // good.
            releaseInputBuffer(o0_2.j(queuedInputBuffers.poll()));
        }
        if (currentInputBuffer != null) {
            releaseInputBuffer(currentInputBuffer);
            currentInputBuffer = null;
        }
    }

    @Override
    public l_2 d() throws i_2 {
        // Only one input buffer may be out at a time. A second call before e fails this check.
        com.google.android.exoplayer2.util.a_2.f(currentInputBuffer == null);
        if (availableInputBuffers.isEmpty()) {
            return null;
        }
        currentInputBuffer = availableInputBuffers.pollFirst();
        return currentInputBuffer;
    }

    @Override
    public m_2 c() throws i_2 {
        if (availableOutputBuffers.isEmpty()) {
            return null;
        }

        // Only buffers whose time is at or before positionUs are decoded. Later ones wait until b
        // moves the position forward.
        while (!queuedInputBuffers.isEmpty() && o0_2.j(queuedInputBuffers.peek()).e <= positionUs) {
            QueuedInputBuffer inputBuffer = o0_2.j(queuedInputBuffers.poll());
            // End-of-stream input produces an output flagged with 4 and is never passed to decode.
            if (inputBuffer.k()) {
                m_2 outputBuffer = o0_2.j(availableOutputBuffers.pollFirst());
                outputBuffer.e(4);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }

            decode(inputBuffer);

            if (isNewSubtitleDataAvailable()) {
                g_2 subtitle = createSubtitle();
                m_2 outputBuffer = o0_2.j(availableOutputBuffers.pollFirst());
                outputBuffer.o(inputBuffer.e, subtitle, Long.MAX_VALUE);
                releaseInputBuffer(inputBuffer);
                return outputBuffer;
            }

            // No new subtitle data came from this input, so drop it and try the next buffer that
            // is due.
            releaseInputBuffer(inputBuffer);
        }

        return null;
    }

    protected final m_2 takeAvailableOutputBuffer() {
        return availableOutputBuffers.pollFirst();
    }

    protected final long getPositionUs() {
        return positionUs;
    }

    protected abstract void decode(l_2 inputBuffer);

    protected abstract g_2 createSubtitle();

    protected abstract boolean isNewSubtitleDataAvailable();

    @Override
    public void e(l_2 inputBuffer) throws i_2 {
        com.google.android.exoplayer2.util.a_2.a(inputBuffer == currentInputBuffer);
        QueuedInputBuffer queuedInputBuffer = (QueuedInputBuffer) inputBuffer;
        // When j() is true the buffer goes straight back to the pool and is never queued.
        if (queuedInputBuffer.j()) {
            releaseInputBuffer(queuedInputBuffer);
        } else {
            queuedInputBuffer.sequenceNumber = inputSequence++;
            queuedInputBuffers.add(queuedInputBuffer);
        }
        currentInputBuffer = null;
    }

    protected void releaseOutputBuffer(m_2 outputBuffer) {
        outputBuffer.f();
        availableOutputBuffers.add(outputBuffer);
    }

    @Override
    public void a() {
        // Do nothing.
    }

    private static final class QueuedInputBuffer extends l_2
            implements Comparable<QueuedInputBuffer> {

        private long sequenceNumber;

        // End-of-stream buffers sort last, the rest by time and then by queue order.
        @Override
        public int compareTo(QueuedInputBuffer other) {
            if (k() != other.k()) {
                return k() ? 1 : -1;
            }
            long delta = e - other.e;
            if (delta == 0) {
                delta = sequenceNumber - other.sequenceNumber;
                if (delta == 0) {
                    return 0;
                }
            }
            // Only the sign is returned, so the long difference never has to be narrowed to int.
            // For example, 2000 against 1000 gives 1.
            return delta > 0 ? 1 : -1;
        }

    }

    private static final class ReleasableOutputBuffer extends m_2 {

        private e5.h_2.a_2<ReleasableOutputBuffer> releaseCallback;

        public ReleasableOutputBuffer(e5.h_2.a_2<ReleasableOutputBuffer> callback) {
            this.releaseCallback = callback;
        }

        @Override
        public final void n() {
            releaseCallback.a(this);
        }

    }

}

package app.selbenor;

import h6.b_2;
import h6.g_2;

import java.util.List;

/**
 * Every time maps to the same cue list, which is never copied. Index lookup always returns -1, and
 * there is always one segment.
 */
final class FixedSelbeNor implements g_2 {

    private final List<b_2> cues;

    public FixedSelbeNor(List<b_2> cues) {
        this.cues = cues;
    }

    @Override
    public List<b_2> c(long timeUs) {
        return cues;
    }

    @Override
    public int a(long timeUs) {
        return -1;
    }

    @Override
    public long b(int segmentIndex) {
        return 0;
    }

    @Override
    public int d() {
        return 1;
    }
}

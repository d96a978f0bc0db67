package app.media.decoder;

import h6.b_2;
import h6.g_2;

import java.util.Collections;
import java.util.List;

/**
 * Has a single event at time zero. Every non-negative time shows the same cues and negative times
 * show none.
 */
final class StaticCueSubtitle implements g_2 {

    private final List<b_2> cues;

    public StaticCueSubtitle(List<b_2> cues) {
        this.cues = cues;
    }

    @Override
    public int d() {
        return 1;
    }

    @Override
    public long b(int i) {
        com.google.android.exoplayer2.util.a_2.a(i == 0);
        return 0;
    }

    @Override
    public int a(long timeUs) {
        // Returns index 0 for negative times and -1 from zero onward.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<b_2> c(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

}

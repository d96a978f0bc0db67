/*
 * Subtitle that shows one fixed list of cues at every playback time, with a single event at time 0
 * and no later event.
 */
package app.selbenor;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.List;

final class FixedCueSubtitle implements Subtitle {

    private final List<Cue> cues;

    public FixedCueSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return cues;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // -1 tells the player there is no next event to wait for.
        return -1;
    }

    @Override
    public long getEventTime(int segmentIndex) {
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}

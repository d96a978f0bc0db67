/*
 * A subtitle with a single event at time 0. getCues returns the fixed cue list for any time from 0
 * on and an empty list before 0. getNextEventTimeIndex gives index 0 only for negative times and
 * -1 otherwise.
 */
package app.media.decoder;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

import java.util.Collections;
import java.util.List;

final class StaticCueSubtitle implements Subtitle {

    private final List<Cue> cues;

    public StaticCueSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int i) {
        com.google.android.exoplayer2.util.Assertions.checkArgument(i == 0);
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

}

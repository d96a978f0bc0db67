/*
 * Covers the audio extraction flow. From the home screen's 视频转音频 tool, picked files pass through
 * the ActMusicFormat list into ActMusicExtraction, and the test waits for the
 * "audioResultFragment" dialog. It then checks the MP3s made (with ffprobe through MediaTest.ff),
 * each list entry's success mark, and the dialog's texts. Saving or cancelling is judged by the
 * works records, the files in the public music folder and the toasts. begin() sets the home field
 * that the tests use afterwards, so extract() or begin() must run first in each test.
 */
package com.zalmevo.jftools;

import static com.zalmevo.jftools.MediaTest.agreeToHome;
import static com.zalmevo.jftools.MediaTest.await;
import static com.zalmevo.jftools.MediaTest.clip;
import static com.zalmevo.jftools.MediaTest.duration;
import static com.zalmevo.jftools.MediaTest.ff;
import static com.zalmevo.jftools.MediaTest.pick;
import static com.zalmevo.jftools.MediaTest.works;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.res.ids.ViewIds;
import app.util2.MediaSaver;
import cn.veldara.and.libapp.db.LocalWork;
import com.sollaro.module.media.ui.ActMusicExtraction;
import com.sollaro.module.media.ui.ActMusicFormat;
import com.sollaro.tools.mhome.ui.ActHomePage;
import com.sollaro.tools.mhome.ui.fragments.FragWorks;
import host.AppTestRunner;
import host.Screens;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Audio extraction: videos and a file that is not one, picked for 视频转音频. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioTest {
    private final Screens screens = new Screens();
    /**
     * Holds the home screen reached in begin(); it stays null until begin() runs.
     */
    private ActHomePage home;

    /** Picks the three files, begins, checks the MP3s and the result dialog. */
    private Dialog extract(boolean shots) throws Exception {
        // Two real clips plus a text file named like a video, placed in the first clip's folder,
        // give one file that must fail.
        File a = clip("a.mp4");
        File b = clip("b.mp4");
        File bad = new File(a.getParentFile(), "c.mp4");
        Files.writeString(bad.toPath(), "not a video");
        ActMusicExtraction extraction = begin(shots, a, b, bad);
        File[] mp3s = extraction.getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
        // Only two MP3s exist in the app's music folder, one for each real video.
        assertEquals(2, mp3s.length);                         // none for the file that is not a video
        for (File mp3 : mp3s) {                               // an MP3 of about the video's length for each video
            // ffprobe prints only the stream's codec name, which must be "mp3".
            assertEquals("mp3", new String(ff("ffprobe", "-show_entries", "stream=codec_name", "-of", "csv=p=0",
                    mp3.getPath())).trim());
            // Each MP3 must last 2.0 s within 0.2 s.
            assertEquals(2.0, duration(mp3), 0.2);
        }
        // Entries are indexed in pick order (a, b, then the bad file), so entry 1 carries "1" and
        // entry 2 carries "0".
        assertEquals("1", extraction.mediaList.get(1).getCustomData());
        assertEquals("0", extraction.mediaList.get(2).getCustomData());     // marked failed
        Dialog dialog = ((DialogFragment) extraction.getSupportFragmentManager().findFragmentByTag("audioResultFragment"))
                .getDialog();
        // The count shows two items, although three files were picked.
        assertEquals("2项", ((TextView) dialog.findViewById(ViewIds.tv_audio_count)).getText().toString());
        assertEquals("保存", ((TextView) dialog.findViewById(ViewIds.tv_action_save)).getText().toString());
        if (shots) {
            Screens.show(extraction, "audio-extraction");
            Screens.show(dialog, "audio-result");
        }
        return dialog;
    }

    /** Picks the files, checks the list, begins, and waits for the result dialog. */
    private ActMusicExtraction begin(boolean shots, File... files) throws Exception {
        home = agreeToHome(screens);
        assertTrue(Screens.tap(home, "视频转音频"));
        shadowOf(Looper.getMainLooper()).idle();
        pick(home, files);

        // Waits, with a limit of 10, for the format list screen, then runs 200 ms so its rows are
        // laid out before their texts are read.
        ActMusicFormat list = await(screens, ActMusicFormat.class, 10);
        screens.run(200);
        List<String> texts = Screens.texts(list);
        // Every picked file's name must appear among the list's texts; the text list is the
        // failure message.
        for (File f : files) {
            assertTrue(texts.toString(), texts.contains(f.getName()));
        }
        if (shots) {
            Screens.show(list, "music-list");
        }
        assertTrue(Screens.tap(list, "开始提取"));
        ActMusicExtraction extraction = await(screens, ActMusicExtraction.class, 10);
        // Starting the extraction must close the list screen.
        assertTrue(list.isFinishing());
        DialogFragment result = null;
        // Polls up to 150 times at 200 ms each, about 30 s of looper time, for the result dialog
        // fragment.
        for (int i = 0; i < 150 && result == null; i++) {
            screens.run(200);
            result = (DialogFragment) extraction.getSupportFragmentManager().findFragmentByTag("audioResultFragment");
        }
        assertNotNull(result);
        screens.run(200);
        return extraction;
    }

    /** The saved copies: in the public music folder, named after the videos. */
    private static List<LocalWork> savedInMusic() throws Exception {
        // Takes the records that works(6) returns and checks that each file exists and sits in the
        // 几何工坊 folder under the public music directory.
        List<LocalWork> saved = works(6);
        File music = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "几何工坊");
        for (LocalWork w : saved) {
            assertEquals(music, new File(w.getFilePath()).getParentFile());
            assertTrue(w.getFilePath(), new File(w.getFilePath()).isFile());
        }
        return saved;
    }

    @Test
    public void saveKeepsTwoRecordsAndTheMp3sInTheMusicFolderAndHomeShowsTheWorksTab() throws Exception {
        Dialog dialog = extract(true);
        dialog.findViewById(ViewIds.tv_action_save).performClick();
        // run(700) must end with the home screen current, since the extraction screen closes on
        // save.
        assertSame(home, screens.run(700));                               // the extraction closed: back on the home
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        // Two records remain after saving, one for each real video.
        assertEquals(2, savedInMusic().size());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(FragWorks.class.getName()).isVisible());
    }

    @Test
    public void cancelRemovesTheRecordsAndTheSavedCopies() throws Exception {
        Dialog dialog = extract(false);
        List<LocalWork> saved = savedInMusic();
        assertEquals(2, saved.size());
        dialog.findViewById(ViewIds.tv_action_quit).performClick();
        screens.run(700);
        assertEquals("取消保存!", ShadowToast.getTextOfLatestToast());
        // Cancelling deletes both records, each saved copy checked below, and the MP3s in the
        // app's own music folder.
        assertEquals(0, works(6).size());
        for (LocalWork w : saved) {
            assertTrue(!new File(w.getFilePath()).exists());
        }
        assertEquals(0, home.getExternalFilesDir(Environment.DIRECTORY_MUSIC).list().length);   // the MP3s made
        assertSame(home, screens.current());
    }

    @Test
    public void twoVideosOfOneNameFromTwoFoldersGiveTwoMp3s() throws Exception {
        // Two files both named same.mp4 must still give two MP3s, so the outputs cannot overwrite
        // each other.
        ActMusicExtraction extraction = begin(false, clip("same.mp4"), clip("same.mp4"));
        assertEquals(2, extraction.getExternalFilesDir(Environment.DIRECTORY_MUSIC).list().length);
    }

    @Test
    public void aSoundWhoseNameHasNoDotIsSavedToo() throws Exception {
        // A three-byte file named "track" with no extension is saved with no video step.
        File sound = new File(Files.createTempDirectory("sound").toFile(), "track");
        Files.write(sound.toPath(), new byte[] {1, 2, 3});
        String[] saved = new String[1];
        // The callback is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        MediaSaver.saveAudio(sound.getPath(), "track", path -> {
            saved[0] = path;
            return Unit.INSTANCE;
        });
        // A non-null path shows that the callback ran before the assertion.
        assertNotNull(saved[0]);
    }
}

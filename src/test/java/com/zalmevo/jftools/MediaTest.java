/*
 * Makes short clips with ffmpeg on the host, then runs them through the media screens: reverse,
 * speed, the result screen and saving to the gallery. The output files are checked with ffmpeg and
 * ffprobe measures: duration, the loudness of each half of the audio, and downscaled first or last
 * frames. The works records are read from the app's Room database on a worker thread. The static
 * helpers agreeToHome, await, pickerItem, pick and media are also used by HomeTest and
 * NineSquareTest.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.library.R;
import app.res.ids.ViewIds;
import cn.veldara.and.libapp.db.DBLocalWork;
import cn.veldara.and.libapp.db.LocalWork;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollaro.module.media.ui.ActMediaProcessResult;
import com.sollaro.module.media.ui.ActVideoMultiple;
import com.sollaro.module.media.ui.ActVideoReversePlay;
import com.sollaro.tools.mhome.ui.ActHomePage;
import com.sollaro.tools.mhome.ui.fragments.FragWorks;
import com.zalmevo.module.login.ui.ActSplash;
import host.AppTestRunner;
import host.MediaStoreProvider;
import host.Screens;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Video reverse, video speed and the result screen, on short clips that ffmpeg makes here. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {
    /**
     * A new Screens for each test instance. open relies on it.
     */
    private final Screens screens = new Screens();

    /** Runs ffmpeg or ffprobe with the app's stand-in's executable; returns its standard output. */
    static byte[] ff(String tool, String... args) throws Exception {
        // The executable's own folder also goes on LD_LIBRARY_PATH, so shared libraries placed
        // next to it can be found.
        String exe = Jni.FFmpegCmd.executable(tool);
        // "-v error" keeps ffmpeg's log down to errors. Standard error is thrown away anyway, and
        // only standard output is returned.
        List<String> cmd = new ArrayList<>(List.of(exe, "-v", "error"));
        cmd.addAll(List.of(args));
        // Standard error is discarded, so it cannot fill a pipe and block the process while
        // standard output is being read.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD);
        pb.environment().put("LD_LIBRARY_PATH", new File(exe).getParent());
        Process p = pb.start();
        byte[] out;
        try (InputStream in = p.getInputStream()) {
            // All of standard output is read before waitFor. Large outputs, such as decoded PCM,
            // would otherwise fill the pipe and the process would never end.
            out = in.readAllBytes();
        }
        // Returns null on a nonzero exit code. clip asserts that the result is not null, and
        // halves treats null as having no audio.
        return p.waitFor() == 0 ? out : null;
    }

    /** A 2 s clip, 10 fps counting frames, a tone that is silent in the first second. */
    static File clip(String name) throws Exception {
        // Each call makes a new temp folder, so two clips with the same name never collide.
        File f = new File(Files.createTempDirectory("media").toFile(), name);
        // The volume filter is 0 while t < 1 and 1 after that, so the first second is silent and
        // the second holds the tone. -shortest ends the file with the shorter input; both inputs
        // are 2 s.
        assertNotNull(ff("ffmpeg", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=2", "-af", "volume='if(lt(t,1),0,1)':eval=frame", "-shortest",
                f.getPath()));
        return f;
    }

    static double duration(File f) throws Exception {
        // nw=1 and nk=1 make ffprobe print the bare number, and trim removes the newline. If the
        // probe fails, ff returns null and new String throws.
        return Double.parseDouble(new String(ff("ffprobe", "-show_entries", "format=duration", "-of",
                "default=nw=1:nk=1", f.getPath())).trim());
    }

    /** The loudness of the first and the second half of the audio; null without an audio stream. */
    static double[] halves(File f) throws Exception {
        // Decodes the audio to mono, 8000 Hz, signed 16-bit little-endian samples on standard
        // output. A file without an audio stream gives null or no bytes.
        byte[] pcm = ff("ffmpeg", "-i", f.getPath(), "-vn", "-ac", "1", "-ar", "8000", "-f", "s16le", "-");
        if (pcm == null || pcm.length == 0) {
            return null;
        }
        double[] sum = new double[2];
        // Two bytes per sample. A 2 s file gives 32000 bytes, which is 16000 samples.
        int n = pcm.length / 2;
        for (int i = 0; i < n; i++) {
            // Little-endian: the low byte is masked to 0..255 and the high byte keeps its sign.
            // For example, bytes 0x00 then 0xFF give 0xFF00, which is -256.
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            // Splits at n / 2. For the 2 s clip, the first 8000 samples are the first second.
            sum[i < n / 2 ? 0 : 1] += Math.abs(s);
        }
        // The result is the average absolute sample value of each half. Callers compare halves by
        // a factor of 10.
        return new double[] {sum[0] / (n / 2.0), sum[1] / (n - n / 2.0)};
    }

    /** One frame (first, or last with -sseof) as 16x12 grey pixels. */
    static byte[] frame(File f, boolean last) throws Exception {
        List<String> args = new ArrayList<>();
        if (last) {
            // Seeks to 0.1 s before the end. At 10 fps that is the last frame, and it is the only
            // frame taken.
            args.addAll(List.of("-sseof", "-0.1"));
        }
        // The frame is scaled to 16x12 grey raw bytes, which is 192 bytes, so frames from any clip
        // size can be compared byte by byte.
        args.addAll(List.of("-i", f.getPath(), "-frames:v", "1", "-s", "16x12", "-pix_fmt", "gray", "-f", "rawvideo", "-"));
        return ff("ffmpeg", args.toArray(new String[0]));
    }

    /**
     * The mean absolute difference per byte, from 0 to 255. The loop runs over a's length, so b
     * must be at least as long as a.
     */
    static double difference(byte[] a, byte[] b) {
        double d = 0;
        for (int i = 0; i < a.length; i++) {
            d += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return d / a.length;
    }

    /**
     * Static, so ids keep rising across all tests run in this JVM and no two LocalMedia share an
     * id.
     */
    private static long mediaIds;

    static LocalMedia media(File f) {
        LocalMedia m = new LocalMedia();
        m.setId(++mediaIds);                            // the media store's id, as the picker gives it
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setFileName(f.getName());
        m.setMimeType("video/mp4");
        // 2000 ms matches the 2 s clip that clip makes.
        m.setDuration(2000);
        return m;
    }

    static List<LocalWork> works(int type) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Room does not allow queries on the main thread, so the DAO call runs on a single-thread
        // executor and get() waits for it. The filter keeps one type: the tests expect 1 for
        // reverse and 2 for speed.
        return Executors.newSingleThreadExecutor().submit(() -> DBLocalWork.Companion.getInstance(app).getDao().getAll())
                .get().stream().filter(w -> w.getType() == type).collect(Collectors.toList());
    }

    /** First launch: agree on the splash, then wait for the home and its tools list. */
    static ActHomePage agreeToHome(Screens screens) {
        // Launches the splash and taps its agree button.
        ActSplash splash = screens.launch(ActSplash.class);
        assertTrue(Screens.tap(splash, "同意"));
        Activity page = splash;
        // Waits up to 40 rounds of 100 ms for the home screen to come up.
        for (int i = 0; i < 40 && !(page instanceof ActHomePage); i++) {
            page = screens.run(100);
        }
        assertTrue(String.valueOf(page), page instanceof ActHomePage);
        // Then waits up to 60 more rounds until the tool list has loaded, which it detects by one
        // tool's title.
        for (int i = 0; i < 60 && !Screens.texts(page).contains("视频倒放"); i++) {
            screens.run(100);
        }
        return (ActHomePage) page;
    }

    /** Runs the looper until a screen of the class is on top (the route guards and ffmpeg run off the main thread). */
    static <T extends Activity> T await(Screens screens, Class<T> cls, int seconds) {
        Activity page = screens.current();
        // seconds * 5 rounds of 200 ms each come to the given number of seconds of looper time.
        // For example, 10 gives 50 rounds.
        for (int i = 0; i < seconds * 5 && !cls.isInstance(page); i++) {
            page = screens.run(200);
        }
        assertTrue(String.valueOf(page), cls.isInstance(page));
        return cls.cast(page);
    }

    /** Opens a media screen the way the media service does after a pick. */
    <T extends Activity> T open(String path, File video, Class<T> cls) {
        // The media goes in under the "localMedia" key. ActVideoReversePlay exposes what it
        // received as its localMedia field.
        ARouter.getInstance().build(path).withParcelable("localMedia", media(video)).navigation();
        return await(screens, cls, 10);
    }

    /** The picker's grid item at the position, once the picker has listed the store (off the main thread). */
    static RecyclerView.ViewHolder pickerItem(Screens screens, Activity picker, int position) {
        // The picker's grid of media items.
        RecyclerView grid = picker.findViewById(R.id.recycler);
        RecyclerView.ViewHolder item = null;
        for (int i = 0; i < 40 && item == null; i++) {
            screens.run(100);
            // Gives null if the item has not been bound after 40 rounds, and the caller asserts
            // that it is not null.
            item = grid.findViewHolderForAdapterPosition(position);
        }
        return item;
    }

    /** The picker opens on the home; the user picks the videos in it. */
    static void pick(Activity home, File... videos) {
        // Checks that the home started the picker. Then, instead of tapping items, it hands the
        // LocalMedia made from the files straight to the picker config's result listener.
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertNotNull(picker);
        assertTrue(picker.getComponent().getClassName(), picker.getComponent().getClassName().contains("PictureSelector"));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File v : videos) {
            picked.add(media(v));
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
    }

    @Test
    public void pickingAVideoThroughTheMediaServiceOpensTheReverseScreenWithIt() throws Exception {
        File video = clip("pick.mp4");
        Application app = ApplicationProvider.getApplicationContext();
        // Granting the video read permission lets the picker list the store without asking.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_VIDEO);   // the user allows the picker
        // The clip is added to the media store before the home opens, so the picker finds it.
        MediaStoreProvider.add(app, video, "video/mp4");
        ActHomePage home = agreeToHome(screens);
        assertTrue(Screens.tap(home, "视频倒放"));
        RecyclerView.ViewHolder item = pickerItem(screens, screens.run(300), 0);   // no camera item: the video first
        assertNotNull("the picker lists the video", item);
        item.itemView.performClick();

        ActVideoReversePlay reverse = await(screens, ActVideoReversePlay.class, 10);
        // The reverse screen must have received the file that was picked in the picker.
        assertEquals(video.getPath(), reverse.localMedia.getRealPath());
        assertTrue(Screens.texts(reverse).contains("视频倒放"));
        Screens.show(reverse, "video-reverse");
    }

    @Test
    public void reverseWritesTheVideoBackwardsWithTheAudioAsEachModeSaysAndOpensTheResult() throws Exception {
        File video = clip("reverse.mp4");
        ActHomePage home = agreeToHome(screens);
        double[] source = halves(video);
        // The source's first half must be less than a tenth as loud as its second half.
        assertTrue(source[0] * 10 < source[1]);                       // silent, then the tone
        // keep (the default: begin waits for a change) -> reversed audio; none -> no audio; origin -> audio as it was
        int[][] modes = {{ViewIds.tv_action_audio_none, ViewIds.tv_action_audio_keep}, {ViewIds.tv_action_audio_none},
                {ViewIds.tv_action_audio_origin}};
        // Each mode opens a new reverse screen. The begin button stays disabled until an audio
        // mode is clicked, which is why keep mode clicks none and then keep.
        for (int m = 0; m < modes.length; m++) {
            ActVideoReversePlay screen = open("/media/act/ActVideoReversePlay", video, ActVideoReversePlay.class);
            assertTrue(!screen.findViewById(ViewIds.tv_action_begin).isEnabled());
            for (int id : modes[m]) {
                screen.findViewById(id).performClick();
            }
            assertTrue(screen.findViewById(ViewIds.tv_action_begin).isEnabled());
            assertTrue(Screens.tap(screen, "开始倒放"));
            ActMediaProcessResult result = await(screens, ActMediaProcessResult.class, 30);
            assertTrue(screen.isFinishing());
            // The expected output is the app's external Movies folder with the input's file name.
            // Every mode writes to this same path.
            File out = new File(screen.getExternalFilesDir("Movies"), video.getName());
            assertEquals(out.getPath(), result.getIntent().getStringExtra("url"));
            // The output's first frame must be closer to the source's last frame than to its first
            // frame, which shows the video was reversed.
            assertTrue(difference(frame(out, false), frame(video, true)) < difference(frame(out, false), frame(video, false)));
            double[] audio = halves(out);
            // m is 0 for keep, 1 for none and 2 for origin, in the order of modes.
            if (m == 0) {
                assertTrue(audio[0] > 10 * audio[1]);                  // the tone first: reversed
            } else if (m == 1) {
                assertNull(audio);
            } else {
                assertTrue(audio[1] > 10 * audio[0]);                  // as it was
            }
            // Only the first mode goes on through the success toast, saving to the gallery and
            // closing the result screen.
            if (m == 0) {
                assertEquals("转换成功！", ShadowToast.getTextOfLatestToast());
                assertTrue(Screens.texts(result).contains("视频倒放"));
                Screens.show(result, "media-result");
                assertTrue(Screens.tap(result, "保存到相册"));          // into the gallery's movies
                screens.run(300);
                android.app.Dialog saved = ((androidx.fragment.app.DialogFragment) result.getSupportFragmentManager()
                        .findFragmentByTag("commonDialog")).getDialog();
                // The folder under the public Movies directory where the save is expected.
                File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "几何工坊");
                File[] copies = movies.listFiles();
                // Exactly one copy must exist, with the same size as the output file.
                assertEquals(1, copies.length);
                assertEquals(out.length(), copies[0].length());
                assertNotNull(Screens.find(saved, "视频已保存至本地：" + copies[0].getPath()));
                Screens.show(saved, "media-saved");
                Screens.find(saved, "好的").performClick();
                // After the dialog is dismissed, the result screen finishes and the home comes
                // back on top.
                assertSame(home, screens.run(600));                // the result closed: home shows the works tab
                assertTrue(result.isFinishing());
                assertTrue(home.getSupportFragmentManager().findFragmentByTag(FragWorks.class.getName()).isVisible());
            }
            screens.run(200);
            // Each mode adds one more type-1 work, so after mode m there are m + 1.
            assertEquals(m + 1, works(1).size());
        }
        // Every work made here comes from the same source clip, saved as an mp4.
        LocalWork work = works(1).get(0);
        assertEquals(video.getPath(), work.getOriginPath());
        assertEquals("video/mp4", work.getMimeType());
    }

    @Test
    public void speedTwoHalvesTheDurationDropsTheAudioWhenChosenAndABadFileShowsTheFailure() throws Exception {
        File video = clip("speed.mp4");
        agreeToHome(screens);
        for (boolean dropAudio : new boolean[] {false, true}) {
            ActVideoMultiple screen = open("/media/act/ActVideoMultiple", video, ActVideoMultiple.class);
            ((android.widget.SeekBar) screen.findViewById(ViewIds.video_speed_seek)).setProgress(21);   // snaps to 2.0
            // 2 s at speed 2.0 gives 1 s, which the label shows as "00:01".
            assertEquals("00:01", ((android.widget.TextView) screen.findViewById(ViewIds.tv_video_durtion)).getText().toString());
            if (dropAudio) {
                screen.findViewById(ViewIds.tv_action_audio_none).performClick();
            } else {
                Screens.show(screen, "video-speed");
            }
            assertTrue(Screens.tap(screen, "开始变速"));
            ActMediaProcessResult result = await(screens, ActMediaProcessResult.class, 30);
            File out = new File(result.getIntent().getStringExtra("url"));
            assertEquals(1.0, duration(out), 0.25);            // 2 s at 2.0x (the video track keeps a frame more)
            // halves returns null when the output has no audio stream.
            assertEquals(dropAudio, halves(out) == null);
            screens.run(200);
        }
        // Two successful runs give exactly two type-2 works.
        assertEquals(2, works(2).size());

        File bad = new File(video.getParentFile(), "bad.mp4");
        // A text file with a video file name, so ffmpeg fails on it.
        Files.writeString(bad.toPath(), "not a video");
        ActVideoMultiple screen = open("/media/act/ActVideoMultiple", bad, ActVideoMultiple.class);
        assertTrue(Screens.tap(screen, "开始变速"));
        // Waits up to 50 rounds of 200 ms for the failure toast.
        for (int i = 0; i < 50 && !"转换失败!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            screens.run(200);
        }
        assertEquals("转换失败!", ShadowToast.getTextOfLatestToast());
        // On failure the screen stays open and no work is added.
        assertTrue(!screen.isFinishing());
        assertEquals(2, works(2).size());
    }
}

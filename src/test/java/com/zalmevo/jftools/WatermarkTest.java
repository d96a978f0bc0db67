/*
 * Drives the video watermark tool as a user would and checks each outcome: the help list, the
 * paste offer for a copied share link, analysing a link into the result screen, the messages for
 * empty and video-less links, and saving a video with progress into MediaStore. Every link is
 * built on AppTestRunner.SERVER's base URL, so the pages, images and video come from that server.
 * Waits are bounded loops of screens.run(100) that stop once the expected text, screen, dialog or
 * toast shows, so a hang fails an assertion instead of blocking the test.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.res.ViewIds;
import com.sollaro.tools.mhome.ui.watermark.ActVideoWatermark;
import com.sollaro.tools.mhome.ui.watermark.ActWatermarkResult;
import com.zalmevo.module.login.ui.ActPrivacyWeb;
import host.AppTestRunner;
import host.Screens;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkTest {
    /**
     * Paths are appended to it with no separator, as in BASE + "videos/sample.mp4".
     */
    private static final String BASE = AppTestRunner.SERVER.baseUrl();
    private final Screens screens = new Screens();

    /** As a user: agree on the splash, then tap 视频去水印 in the home's tools list. */
    private ActVideoWatermark openTool() {
        return (ActVideoWatermark) NineSquareTest.openTool(screens, "视频去水印", ActVideoWatermark.class);
    }

    /** Pastes the text into the link field and taps 一键去水印; the screen shown once the answer is in. */
    private Activity analyse(ActVideoWatermark tool, String text) {
        ((EditText) tool.findViewById(ViewIds.ed_swm_link)).setText(text);
        // Clearing the last toast matters because the wait below stops on any toast. One left over
        // from an earlier call would end the wait at once.
        ShadowToast.reset();
        assertTrue(Screens.tap(tool, "一键去水印"));
        Activity page = tool;
        // Stops when another activity is on top, when a toast appears, or after 50 steps of 100
        // ms. On a toast or a timeout the tool itself comes back, which the error-message test
        // compares against.
        for (int i = 0; i < 50 && page == tool && ShadowToast.getTextOfLatestToast() == null; i++) {
            page = screens.run(100);
        }
        return page;
    }

    @Test
    public void helpListShowsTheServersTutorialsAndATapOpensOne() throws Exception {
        ActVideoWatermark tool = openTool();
        for (int i = 0; i < 40 && !Screens.texts(tool).contains("粘贴链接后一键去水印"); i++) {
            screens.run(100);
        }
        List<String> texts = Screens.texts(tool);            // the rows the screen has room for, of the server's three
        assertTrue(texts.toString(), texts.containsAll(List.of("如何复制视频的分享链接", "粘贴链接后一键去水印")));
        // The adapter count proves all three tutorials arrived, even though only the rows that fit
        // on screen appear in the texts.
        assertEquals(3, ((RecyclerView) tool.findViewById(ViewIds.rv_swm)).getAdapter().getItemCount());
        Screens.show(tool, "watermark-help");

        assertTrue(Screens.tap(tool, "如何复制视频的分享链接"));
        Activity page = screens.run(100);
        assertTrue(String.valueOf(page), page instanceof ActPrivacyWeb);
        // The tapped tutorial opens the web screen with the server's image address in the "url"
        // extra.
        assertEquals(BASE + "icons/help_copy_link.png", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void copiedShareLinkIsOfferedAndPastedIntoTheField() throws Exception {
        // The link is followed by extra words, as copied share texts are. The dialog and the field
        // must both show the whole text unchanged.
        String share = BASE + "pages/share_video.html 复制此链接，打开看视频";
        Application app = ApplicationProvider.getApplicationContext();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("share", share));
        ActVideoWatermark tool = openTool();
        screens.run(700);                                   // the screen reads the clipboard 500 ms after it shows
        DialogFragment fragment = (DialogFragment) tool.getSupportFragmentManager().findFragmentByTag("dialogCommonWatermarkFragment");
        assertNotNull(fragment);
        Dialog dialog = fragment.getDialog();
        List<String> shown = Screens.texts(dialog);
        assertTrue(shown.toString(), shown.containsAll(List.of("快速粘贴", share, "粘贴", "取消")));
        Screens.show(dialog, "watermark-paste");

        assertTrue(Screens.find(dialog, "粘贴").performClick());
        screens.run(100);
        assertEquals(share, ((EditText) tool.findViewById(ViewIds.ed_swm_link)).getText().toString());
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void aGoodLinkOpensTheResultWithTheServersVideoAddress() throws Exception {
        ActVideoWatermark tool = openTool();
        // The URL sits between other words, so the tool has to pick it out of the text.
        Activity page = analyse(tool, "看看这个视频 " + BASE + "pages/share_video.html 复制此链接");
        assertTrue(String.valueOf(page) + " " + ShadowToast.getTextOfLatestToast(), page instanceof ActWatermarkResult);
        assertEquals(BASE + "videos/sample.mp4", page.getIntent().getStringExtra("video"));
        assertTrue(Screens.texts(page).contains("解析结果"));
        Screens.show(page, "watermark-result");
    }

    @Test
    public void emptyFieldAndLinksWithoutAVideoShowTheirMessages() {
        ActVideoWatermark tool = openTool();
        // Whitespace-only input is treated as empty: the tool stays on top and only a toast
        // answers.
        assertEquals(tool, analyse(tool, "   "));
        assertEquals("请先粘贴链接！", ShadowToast.getTextOfLatestToast());

        // A page that opens but holds no video, and one that answers 404, each keep the tool on
        // top with their own message. The second message carries the status code.
        assertEquals(tool, analyse(tool, BASE + "pages/share_text.html"));
        assertEquals("该链接中没有找到视频", ShadowToast.getTextOfLatestToast());

        assertEquals(tool, analyse(tool, "分享 " + BASE + "pages/no_such_page.html"));
        assertEquals("链接无法打开（404）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveDownloadsWithProgressAndPutsTheVideoInMovies() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Storage permissions are granted up front so saving is not held up by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity result = analyse(openTool(), BASE + "pages/share_video.html");
        assertTrue(String.valueOf(result), result instanceof ActWatermarkResult);

        assertTrue(Screens.tap(result, "保存到相册"));
        ViewGroup progress = result.findViewById(ViewIds.swm_download_progress);
        List<String> rates = new ArrayList<>();
        DialogFragment done = null;
        // Polls up to 100 steps of 100 ms until the dialog tagged "commonDialog" appears. The
        // percent text is recorded only when it changes, so rates holds the distinct values seen,
        // in order.
        for (int i = 0; i < 100 && done == null; i++) {
            screens.run(100);
            // Child 1 of the progress container is read as its percent text.
            String rate = ((TextView) progress.getChildAt(1)).getText().toString();
            if (rates.isEmpty() || !rates.get(rates.size() - 1).equals(rate)) {
                rates.add(rate);
            }
            done = (DialogFragment) ((ActWatermarkResult) result).getSupportFragmentManager().findFragmentByTag("commonDialog");
        }
        System.out.println("[test] progress " + rates);
        assertNotNull("no dialog after " + rates + " " + ShadowToast.getTextOfLatestToast(), done);
        // The pattern accepts only 1% to 99%: "37%" matches, while "0%" and "100%" do not. So at
        // least one value between the ends must have been shown.
        assertTrue(rates.toString(), rates.stream().anyMatch(r -> r.matches("[1-9][0-9]?%")));   // between 0 and 100
        assertEquals(View.GONE, result.findViewById(ViewIds.swm_download_dialog).getVisibility());
        // With no selection the query returns every external video, so exactly one row means the
        // download was inserted once. Column 0 is DATA (the absolute path) and column 1 is
        // RELATIVE_PATH.
        try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getString(1), c.getString(1).startsWith(Environment.DIRECTORY_MOVIES + "/"));
            assertTrue(new File(c.getString(0)).length() > 0);
            List<String> shown = Screens.texts(done.getDialog());
            assertTrue(shown.toString(), shown.containsAll(List.of("下载完成！", "视频已保存至本地：" + c.getString(0))));
        }
        Screens.show(done.getDialog(), "watermark-saved");
    }
}

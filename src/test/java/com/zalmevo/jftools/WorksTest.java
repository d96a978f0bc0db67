/*
 * Tests the home screen's works tab as a user: the order and labels of saved works, each sort
 * option, batch deletion and its failure when the store breaks, the row sheet's delete and open,
 * sharing, and the empty view. save writes a real file of the given size and inserts its LocalWork
 * record through LibCommonViewModule. worksTabWithThree uses it to seed three works before opening
 * the tab. The files list keeps save order: index 0 is b-voice.mp3, 1 is c-head.png and 2 is
 * a-grid.png, which the existence checks rely on. rows reads only the RecyclerView's laid-out
 * children.
 */
package com.zalmevo.jftools;

import static com.zalmevo.jftools.MediaTest.agreeToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.res.ViewIds;
import cn.veldara.and.libapp.db.DBLocalWork;
import cn.veldara.and.libapp.db.LocalWork;
import cn.veldara.and.libapp.repository.viewModel.LibCommonViewModule;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.sollaro.tools.mhome.ui.ActHomePage;
import com.sollaro.tools.mhome.ui.fragments.FragWorks;
import engine.ImageEngineProvider;
import host.AppTestRunner;
import host.Screens;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import navigation.AgreementNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorksTest {
    private static final long HOUR = 3600_000L;
    private final Screens screens = new Screens();
    private final List<File> files = new ArrayList<>();

    /** Saves a file and its record the way the saving jobs do: through LibCommonViewModule.insertWork. */
    private void save(ActHomePage home, String title, int type, long timeMillis, int size, String mime) throws Exception {
        File file = new File(home.getExternalFilesDir(null), title);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds size zero bytes, so the fileSize taken from file.length() equals
            // size. For example, 3 * 1024 gives 3072, shown as 3.000KB.
            out.write(new byte[size]);
        }
        files.add(file);
        LocalWork work = new LocalWork();
        work.setTitle(title);
        work.setType(type);
        work.setTimeMillis(timeMillis);
        work.setFilePath(file.getAbsolutePath());
        work.setFileSize(file.length());
        work.setMimeType(mime);
        new ViewModelProvider(home).get(LibCommonViewModule.class).insertWork(work);
        // Gives the insert, and any list refresh it triggers, 300 ms before the next step.
        screens.run(300);
    }

    /** Three works saved out of date order, then the Works tab. */
    private ActHomePage worksTabWithThree() throws Exception {
        ActHomePage home = agreeToHome(screens);
        long now = System.currentTimeMillis();
        // The first save is the oldest, at a fixed timestamp, so the list must sort rather than
        // keep insertion order. Its row shows a full date instead of 今天 or 昨天.
        save(home, "b-voice.mp3", 6, 1709294400000L, 512, "audio/mpeg");            // 2024-03-01, 512 B
        save(home, "c-head.png", 5, now - HOUR, 3 * 1024, "image/png");            // today, 3 KB
        save(home, "a-grid.png", 3, now - 30 * HOUR, 2 * 1024 * 1024, "image/png"); // yesterday, 2 MB
        assertTrue(Screens.tap(home, "作品"));
        // Waits up to 40 steps of 100 ms for all three rows to be laid out.
        for (int i = 0; i < 40 && rows(home).size() < 3; i++) {
            screens.run(100);
        }
        return home;
    }

    private static RecyclerView list(ActHomePage home) {
        return home.findViewById(ViewIds.home_works);
    }

    /** The titles of the rows, top to bottom. */
    private static List<String> rows(ActHomePage home) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(home);
        // The null check makes rows return an empty list when the works list is not in the
        // hierarchy.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            titles.add(String.valueOf(((android.widget.TextView) row.findViewById(ViewIds.item_works_title)).getText()));
        }
        return titles;
    }

    private static View row(ActHomePage home, String title) {
        RecyclerView list = list(home);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the title with the CharSequence from getText without
            // converting it.
            if (title.contentEquals(((android.widget.TextView) row.findViewById(ViewIds.item_works_title)).getText())) {
                return row;
            }
        }
        throw new AssertionError(title + " not in " + rows(home));
    }

    private static FragWorks works(ActHomePage home) {
        return (FragWorks) home.getSupportFragmentManager().findFragmentByTag(FragWorks.class.getName());
    }

    private static DialogFragment dialog(Fragment parent, String tag) {
        // Dialogs shown by the works fragment live in its child fragment manager, not the
        // activity's.
        DialogFragment d = (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, d);
        return d;
    }

    private void waitForToast(String text) {
        // Waits up to 60 steps of 100 ms before the assertion. The extra 300 ms afterwards lets
        // the list refresh after the toast.
        for (int i = 0; i < 60 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            screens.run(100);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        screens.run(300);
    }

    @Test
    public void savedWorksShowNewestFirstWithTypeDateAndSize() throws Exception {
        ActHomePage home = worksTabWithThree();
        // Newest first: c-head.png is one hour old, a-grid.png thirty hours old, then b-voice.mp3
        // at its fixed timestamp.
        assertEquals(List.of("c-head.png", "a-grid.png", "b-voice.mp3"), rows(home));
        String texts = String.join("|", Screens.texts(home));
        // Each row joins the title, the type label and a date-and-size line. Sizes print with
        // three decimals in the largest fitting unit: 3072 bytes read 3.000KB, 2,097,152 read
        // 2.000MB and 512 read 512.000B.
        assertTrue(texts, texts.contains("c-head.png|节日头像|今天  |  3.000KB"));
        assertTrue(texts, texts.contains("a-grid.png|九宫格切图|昨天  |  2.000MB"));
        assertTrue(texts, texts.contains("b-voice.mp3|音频提取|2024-03-01  |  512.000B"));
        Screens.show(home, "works-tab-three");
    }

    @Test
    public void eachSortOrdersTheList() throws Exception {
        ActHomePage home = worksTabWithThree();
        assertTrue(Screens.tap(home, "排序"));
        // The sort sheet is a PopupWindow, fetched as the latest one the shadow application saw.
        PopupWindow sheet = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        assertNotNull(sheet);
        int[] options = {ViewIds.sort_by_size, ViewIds.sort_by_title, ViewIds.sort_by_type, ViewIds.sort_by_time};
        // Expected orders per option: size ascending (512 B, 3 KB, 2 MB), title alphabetical, type
        // value ascending (3, 5, 6), and time newest first. The same sheet takes all four clicks,
        // and each clicked option must end up selected.
        String[][] expected = {
                {"b-voice.mp3", "c-head.png", "a-grid.png"},
                {"a-grid.png", "b-voice.mp3", "c-head.png"},
                {"a-grid.png", "c-head.png", "b-voice.mp3"},
                {"c-head.png", "a-grid.png", "b-voice.mp3"},
        };
        for (int i = 0; i < options.length; i++) {
            View option = sheet.getContentView().findViewById(options[i]);
            assertTrue(option.performClick());
            screens.run(100);
            assertEquals(List.of(expected[i]), rows(home));
            assertTrue(option.isSelected());
        }
    }

    @Test
    public void batchDeleteRemovesTheChosenRowsAndFiles() throws Exception {
        ActHomePage home = worksTabWithThree();
        // 批量 starts select mode. Tapping a row there toggles its choice, and the delete button
        // counts the chosen rows, as in 删除(2).
        assertTrue(Screens.tap(home, "批量"));
        screens.run(100);
        assertTrue(row(home, "a-grid.png").performClick());
        screens.run(100);
        assertTrue(row(home, "b-voice.mp3").performClick());
        screens.run(100);
        assertTrue(Screens.tap(home, "删除(2)"));
        screens.run(100);
        // The confirmation is a commonDialog in the works fragment's child manager.
        DialogFragment confirm = dialog(works(home), "commonDialog");
        assertTrue(String.join("|", Screens.texts(home)), Screens.tap(confirm.getDialog(), "确定"));
        waitForToast("操作成功！");

        assertEquals(List.of("c-head.png"), rows(home));
        assertFalse(files.get(0).exists());      // b-voice.mp3
        assertTrue(files.get(1).exists());       // c-head.png stays
        assertFalse(files.get(2).exists());      // a-grid.png
        assertTrue(String.join("|", Screens.texts(home)).contains("批量"));   // select mode ended
    }

    @Test
    public void aFailedBatchDeleteSaysSoAndKeepsTheFiles() throws Exception {
        ActHomePage home = worksTabWithThree();
        assertTrue(Screens.tap(home, "批量"));
        screens.run(100);
        assertTrue(row(home, "a-grid.png").performClick());
        screens.run(100);
        assertTrue(Screens.tap(home, "删除(1)"));
        screens.run(100);
        // the store fails: its table is gone
        DBLocalWork.Companion.getInstance(home).getOpenHelper().getWritableDatabase().execSQL("DROP TABLE jf_local_works");
        // The table was dropped after the row was chosen, so the confirm runs against a broken
        // store.
        assertTrue(Screens.tap(dialog(works(home), "commonDialog").getDialog(), "确定"));
        // Any toast starting with 操作 ends the wait, so success and failure both stop it.
        // String.valueOf turns a missing toast into "null" rather than throwing.
        for (int i = 0; i < 60 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作"); i++) {
            screens.run(100);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("操作失败"));
        // Index 2 is a-grid.png, the chosen row. Its file survives when deleting its record fails.
        assertTrue(files.get(2).exists());
    }

    @Test
    public void moreSheetDeleteRemovesOneAndOpenPreviewsIt() throws Exception {
        ActHomePage home = worksTabWithThree();
        // The more button on a row opens the sheet tagged audioResultFragment, even for an image.
        assertTrue(row(home, "a-grid.png").findViewById(ViewIds.item_works_more).performClick());
        screens.run(100);
        DialogFragment sheet = dialog(works(home), "audioResultFragment");
        assertTrue(Screens.tap(sheet.getDialog(), "删除"));
        waitForToast("操作成功，文件已删除！");
        assertEquals(List.of("c-head.png", "b-voice.mp3"), rows(home));
        assertFalse(files.get(2).exists());

        Application app = ApplicationProvider.getApplicationContext();
        // Drains the started activities so the next getNextStartedActivity returns only what 打开
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start left behind
        }
        assertTrue(row(home, "c-head.png").findViewById(ViewIds.item_works_more).performClick());
        screens.run(100);
        assertTrue(Screens.tap(dialog(works(home), "audioResultFragment").getDialog(), "打开"));
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals(PictureSelectorTransparentActivity.class.getName(), preview.getComponent().getClassName());
        // Opening previews through the picture selector. Its config must hold the app's image
        // engine and the c-head.png path as the first preview item.
        assertSame(ImageEngineProvider.get(), SelectorProviders.getInstance().getSelectorConfig().imageEngine);
        assertEquals(files.get(1).getAbsolutePath(),
                SelectorProviders.getInstance().getSelectorConfig().selectedPreviewResult.get(0).getPath());
    }

    @Test
    public void noWorksShowsTheEmptyView() {
        ActHomePage home = agreeToHome(screens);
        assertTrue(Screens.tap(home, "作品"));
        screens.run(300);
        String texts = String.join("|", Screens.texts(home));
        assertTrue(texts, texts.contains("暂无作品，快去制作吧"));
        assertTrue(rows(home).isEmpty());
    }

    @Test
    public void shareSendsTheAppLink() throws Exception {
        ActHomePage home = worksTabWithThree();
        Application app = ApplicationProvider.getApplicationContext();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start left behind
        }
        assertTrue(row(home, "c-head.png").findViewById(ViewIds.item_works_share).performClick());
        // Share goes out as a chooser wrapping an ACTION_SEND. Its text holds the link read from
        // the app config key app_url, which must end in pages/share.html.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = AgreementNavigator.INSTANCE.loginService().getAppConfig("app_url", true);
        assertTrue(link, link.endsWith("pages/share.html"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("下载链接: " + link));
    }
}

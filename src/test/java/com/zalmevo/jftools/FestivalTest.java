/*
 * Tests the 节日头像 tool, ActFestivalHead. A one-colour 400×400 photo is placed in the camera folder
 * and the media store, picked through the app's picker and combined with a numbered frame. After
 * saving, the test checks the PNG in the app-named gallery folder, the works record of type 5, and
 * the return to the works tab on home. Other cases cover a frame chosen before a photo and a
 * refused storage prompt. Gallery files are read back through MediaStore, and works records are
 * read through Room on a worker thread.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.library.R;
import app.res.ViewIds;
import cn.veldara.and.libapp.db.DBLocalWork;
import cn.veldara.and.libapp.db.LocalWork;
import com.sollaro.tools.mhome.ui.ActFestivalHead;
import com.sollaro.tools.mhome.ui.ActHomePage;
import com.sollaro.tools.mhome.ui.fragments.FragWorks;
import host.AppTestRunner;
import host.MediaStoreProvider;
import host.Screens;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FestivalTest {
    /**
     * Lists both the older external-storage permissions and the per-media read permissions, so the
     * grant covers whichever set the app requests.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
    private final Screens screens = new Screens();
    private final Application app = ApplicationProvider.getApplicationContext();

    /** First launch: agree, wait for the tools list, tap 节日头像. */
    private ActFestivalHead openFestival() {
        return (ActFestivalHead) NineSquareTest.openTool(screens, "节日头像", ActFestivalHead.class);
    }

    /** A photo in the device's camera folder, one colour all over, as the media scanner lists it. */
    private void putPhotoInMediaStore(int colour) throws Exception {
        // The photo goes to DCIM/Camera and is then registered, so the picker finds it through the
        // media store.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/photo.png");
        file.getParentFile().mkdirs();
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.add(app, file, "image/png");
    }

    /** Upload: the picker lists the media store; tapping its photo returns it to the screen. */
    private void pickPhoto(ActFestivalHead festival) {
        assertTrue(Screens.tap(festival, "上传头像"));
        RecyclerView.ViewHolder photo = MediaTest.pickerItem(screens, screens.run(300), 1);   // position 0 is the camera
        assertNotNull("the picker lists the photo", photo);
        photo.itemView.performClick();
        // Polls up to 40 times at 100 ms each until the save button shows, meaning the picked
        // photo is on screen.
        for (int i = 0; i < 40 && !Screens.texts(festival).contains("保存"); i++) {
            screens.run(100);
        }
        assertTrue(Screens.texts(festival).contains("保存"));
    }

    /**
     * Frame numbers start at 1, so frame 3 is adapter position 2; scrolling first makes its view
     * holder exist.
     */
    private void chooseFrame(ActFestivalHead festival, int number) {
        RecyclerView frames = festival.findViewById(ViewIds.list_festival_examples);
        frames.scrollToPosition(number - 1);
        screens.run(100);
        frames.findViewHolderForAdapterPosition(number - 1).itemView.performClick();
        screens.run(500);                                      // Glide puts the photo in place
    }

    /** The gallery folder of the app's name, as the media store lists it. */
    private List<File> gallery() {
        List<File> files = new ArrayList<>();
        // RELATIVE_PATH values end with a slash, so the folder string needs the trailing "/" to
        // match, for example "Pictures/<app name>/".
        String folder = Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name) + "/";
        // Selects only the DATA column of image rows in that folder, so each row gives one file
        // path.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[] {folder}, null)) {
            while (c.moveToNext()) files.add(new File(c.getString(0)));
        }
        return files;
    }

    /** The works records, read off the main thread as Room demands. */
    private List<LocalWork> works() throws Exception {
        // The query runs on a single-thread executor and get() blocks until the list returns or
        // throws.
        return java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> DBLocalWork.Companion.getInstance(app).getDao().getAll()).get();
    }

    @Test
    public void photoWithFrame3IsSavedToTheGalleryAndTheWorksAndHomeShowsTheWorksTab() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        putPhotoInMediaStore(Color.BLUE);
        ActFestivalHead festival = openFestival();
        pickPhoto(festival);
        chooseFrame(festival, 3);
        Screens.show(festival, "festival-photo-and-frame");

        assertTrue(Screens.tap(festival, "保存"));
        screens.run(300);
        assertEquals("照片已保存至相册", ShadowToast.getTextOfLatestToast());
        List<File> saved = gallery();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved.get(0).getPath());
        Bitmap frame = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_festival_example_3_des);
        // The photo is one solid colour, so the centre pixel must be exactly blue where the frame
        // lets it through.
        int middle = png.getPixel(png.getWidth() / 2, png.getHeight() / 2);
        // Row 2 at mid width lies on the frame's top edge and must equal the same spot in the
        // frame 3 drawable.
        int edge = png.getPixel(png.getWidth() / 2, 2);
        assertEquals("the photo shows through the frame", Color.BLUE, middle);
        assertEquals("frame 3's colour on its edge", frame.getPixel(frame.getWidth() / 2, 2), edge);

        // The record is written asynchronously, so the test polls up to 30 times at 100 ms each
        // before reading it.
        for (int i = 0; i < 30 && works().isEmpty(); i++) screens.run(100);
        LocalWork work = works().get(0);
        // A festival avatar is stored as work type 5, with the gallery file's path.
        assertEquals(5, work.getType());
        assertEquals(saved.get(0).getPath(), work.getFilePath());

        Activity home = screens.run(1000);                         // the festival screen closed: home in front
        assertTrue(festival.isFinishing());
        assertTrue(String.valueOf(home), home instanceof ActHomePage);
        assertTrue(((ActHomePage) home).getSupportFragmentManager().findFragmentByTag(FragWorks.class.getName()).isVisible());
    }

    @Test
    public void aFrameBeforeAPhotoAsksForThePhoto() {
        shadowOf(app).grantPermissions(STORAGE);
        ActFestivalHead festival = openFestival();
        chooseFrame(festival, 3);
        // Choosing a frame with no photo only shows the toast; the upload text stays on screen.
        assertEquals("请先选择头像！", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(festival).contains("上传头像"));
    }

    @Test
    public void refusedStoragePermissionShowsItsMessageAndSavesNothing() throws Exception {
        // No permission is granted in this test, so tapping upload triggers a permission request.
        putPhotoInMediaStore(Color.RED);
        ActFestivalHead festival = openFestival();
        assertTrue(Screens.tap(festival, "上传头像"));              // the user refuses the system prompt
        refuseLastRequest(festival);
        assertEquals("您没有赋予必要的存储权限，请赋予必要权限后重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(festival).contains("上传头像"));

        assertTrue(gallery().isEmpty());
        assertTrue(works().isEmpty());
        assertFalse(festival.isFinishing());
        // The same activity is still current, so no picker screen was started.
        assertTrue(festival == screens.current());                // no picker opened
    }

    /**
     * Denies every permission in the last recorded request by calling onRequestPermissionsResult
     * with the request's own code and a result array of matching length, then runs the looper so
     * the app can react.
     */
    private void refuseLastRequest(Activity activity) {
        screens.run(100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        screens.run(100);
    }
}

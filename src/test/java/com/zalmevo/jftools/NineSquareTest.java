/*
 * Checks the nine-square tool with a 900x600 image of four coloured quadrants that is put in the
 * media store. The flow is: open the tool from the home, pick the photo in the picker, rotate or
 * flip it on the crop screen, then slice it. The nine tiles saved in the gallery are checked for
 * their names, their size and the colours of the corner tiles, and the works saved in the database
 * and the result screen's images are checked too. Other tests cover a failed slice followed by a
 * new upload, and a refused storage permission. openTool, putQuadrantsInMediaStore,
 * pickFirstPhoto, gallery, works and refuseLastRequest are static and take their Screens or
 * Application as arguments.
 */
package com.zalmevo.jftools;

import static org.junit.Assert.assertEquals;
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
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.library.R;
import cn.veldara.and.libapp.db.DBLocalWork;
import cn.veldara.and.libapp.db.LocalWork;
import com.sollaro.module.ninesquare.ui.ActNineSquare;
import com.sollaro.module.ninesquare.ui.ActNineSquareCrop;
import com.sollaro.module.ninesquare.ui.ActNineSquareResult;
import host.AppTestRunner;
import host.MediaStoreProvider;
import host.Screens;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineSquareTest {
    /**
     * Granted before the picker opens, so no permission request appears.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
    // the 900×600 image's quadrants: top-left, top-right, bottom-left, bottom-right
    static final int TL = Color.RED, TR = Color.GREEN, BL = Color.BLUE, BR = Color.YELLOW;
    // the crop is the largest centred square (600×600, below the 2049 px grid, so not scaled);
    // the slicer's tile is 667/2049 of it
    private static final int TILE = 667 * 600 / 2049;
    /**
     * A new Screens for each test.
     */
    private final Screens screens = new Screens();
    /**
     * The application context, used for the media store, permissions and the database.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** First launch: agree, wait for the home's tools, tap the tool; returns the screen it opens. */
    static Activity openTool(Screens screens, String tool, Class<?> screen) {
        // Goes through the first-launch agreement and waits for the tool list.
        Activity page = MediaTest.agreeToHome(screens);
        assertTrue(Screens.tap(page, tool));
        // Waits up to 40 rounds of 100 ms for the tool's screen.
        for (int i = 0; i < 40 && !screen.isInstance(page); i++) {
            page = screens.run(100);
        }
        assertTrue(String.valueOf(page), screen.isInstance(page));
        return page;
    }

    /** A 900×600 photo of four coloured quadrants in the camera folder, as the media scanner lists it. */
    static void putQuadrantsInMediaStore(Application app) throws Exception {
        // Each quadrant is 450x300.
        Bitmap photo = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        // Each row holds the left edge, the top edge and the colour of one quadrant.
        int[][] quadrants = {{0, 0, TL}, {450, 0, TR}, {0, 300, BL}, {450, 300, BR}};
        for (int[] q : quadrants) {
            paint.setColor(q[2]);
            canvas.drawRect(q[0], q[1], q[0] + 450, q[1] + 300, paint);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/quadrants.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quadrant colours are stored exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered with the media store so the picker lists it.
        MediaStoreProvider.add(app, file, "image/png");
    }

    /** The picker lists the media store (no camera cell); tapping the photo returns it. */
    static void pickFirstPhoto(Screens screens) {
        RecyclerView grid = null;
        for (int i = 0; i < 40 && grid == null; i++) {      // the picker opens once the permission is checked
            grid = screens.run(100).findViewById(R.id.recycler);
        }
        assertNotNull("the picker opens", grid);
        RecyclerView.ViewHolder photo = null;
        // Waits up to 40 rounds for item 0 to be bound. In this test only the one photo has been
        // added.
        for (int i = 0; i < 40 && photo == null; i++) {
            screens.run(100);
            photo = grid.findViewHolderForAdapterPosition(0);
        }
        assertNotNull("the picker lists the photo", photo);
        photo.itemView.performClick();
    }

    private ActNineSquareCrop openCropScreen() throws Exception {
        putQuadrantsInMediaStore(app);
        return cropScreen();
    }

    /** Opens the tool and picks the store's first photo; returns the crop screen. */
    private ActNineSquareCrop cropScreen() {
        // Granted before the tool opens, so tapping the upload button goes straight to the picker.
        shadowOf(app).grantPermissions(STORAGE);
        Activity nine = openTool(screens, "九宫格切图", ActNineSquare.class);
        assertTrue(Screens.tap(nine, "上传图片"));
        pickFirstPhoto(screens);
        Activity page = screens.current();
        for (int i = 0; i < 40 && !(page instanceof ActNineSquareCrop); i++) {
            page = screens.run(100);
        }
        assertTrue(String.valueOf(page), page instanceof ActNineSquareCrop);
        // Gives the crop screen time to load the picked image before its buttons are tapped.
        screens.run(300);
        return (ActNineSquareCrop) page;
    }

    /** Starts the crop and waits for the result screen. */
    private ActNineSquareResult cropAndSlice(ActNineSquareCrop crop) {
        assertTrue(Screens.tap(crop, "开始切图"));
        Activity page = crop;
        // Waits up to 60 rounds of 100 ms for the slicing to finish.
        for (int i = 0; i < 60 && !(page instanceof ActNineSquareResult); i++) {
            page = screens.run(100);
        }
        assertTrue(String.valueOf(page), page instanceof ActNineSquareResult);
        return (ActNineSquareResult) page;
    }

    /** The gallery folder of the app's name, as the media store lists it, by name. */
    static List<File> gallery(Application app) {
        List<File> files = new ArrayList<>();
        // The relative path has the form "Pictures/<app name>/", with a trailing slash, to match
        // how the store records it.
        String folder = Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name) + "/";
        // Sorted by display name. The tile numbers are the single digits 1 to 9, so name order
        // matches tile order.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                new String[] {folder}, MediaStore.MediaColumns.DISPLAY_NAME)) {
            while (c.moveToNext()) files.add(new File(c.getString(0)));
        }
        return files;
    }

    static List<LocalWork> works(Application app) throws Exception {      // Room refuses the main thread
        return java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> DBLocalWork.Companion.getInstance(app).getDao().getAll()).get();
    }

    static void assertColour(String what, int expected, int actual) {
        // The sum of the red, green and blue differences, with alpha ignored. The limit of 60
        // allows for the colour drift that JPEG tiles have.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(what + ": " + Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), d < 60);
    }

    /** Checks the nine tiles' size and the corner tiles' colours (tiles 1, 3, 7, 9). */
    private void assertTiles(List<File> tiles, int... corners) {
        // Each tile's name must end in "_1.jpg" to "_9.jpg", in list order.
        assertEquals(9, tiles.size());
        for (int i = 0; i < 9; i++) {
            assertTrue(tiles.get(i).getName(), tiles.get(i).getName().endsWith("_" + (i + 1) + ".jpg"));
            Bitmap tile = BitmapFactory.decodeFile(tiles.get(i).getPath());
            // TILE is 667 * 600 / 2049. In integer division that is 195 px for both width and
            // height.
            assertEquals(TILE, tile.getWidth());
            assertEquals(TILE, tile.getHeight());
        }
        // In a 3x3 row-major grid, indexes 0, 2, 6 and 8 are tiles 1, 3, 7 and 9.
        int[] cornerTiles = {0, 2, 6, 8};
        for (int k = 0; k < 4; k++) {
            Bitmap tile = BitmapFactory.decodeFile(tiles.get(cornerTiles[k]).getPath());
            // The centre pixel of each tile is well away from the quadrant borders.
            assertColour("tile " + (cornerTiles[k] + 1), corners[k], tile.getPixel(TILE / 2, TILE / 2));
        }
    }

    @Test
    public void turnedRightTheImageIsSlicedIntoNineTilesSavedWithTheirWorksAndShown() throws Exception {
        ActNineSquareCrop crop = openCropScreen();
        assertTrue(Screens.tap(crop, "向右旋转"));
        screens.run(200);
        Screens.show(crop, "nine-square-crop");

        ActNineSquareResult result = cropAndSlice(crop);
        // turned right: bottom-left comes to the top-left, top-left to the top-right, and so on
        assertTiles(gallery(app), BL, TL, BR, TR);
        // The works are written after the result screen is shown, so this waits up to 30 rounds
        // for all nine.
        for (int i = 0; i < 30 && works(app).size() < 9; i++) screens.run(100);
        List<LocalWork> works = works(app);
        assertEquals(9, works.size());
        for (LocalWork work : works) {
            // Each tile's work has type 3 and points to a file that exists.
            assertEquals(3, work.getType());
            assertTrue(work.getFilePath(), new File(work.getFilePath()).isFile());
        }
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // The nine image views on the result screen, each of which must hold a drawable.
        int[] ids = {R.id.iv_image1, R.id.iv_image2, R.id.iv_image3, R.id.iv_image4, R.id.iv_image5,
                R.id.iv_image6, R.id.iv_image7, R.id.iv_image8, R.id.iv_image9};
        for (int id : ids) {
            assertNotNull(((ImageView) result.findViewById(id)).getDrawable());
        }
        Screens.show(result, "nine-square-result");
    }

    @Test
    public void aHorizontalFlipMirrorsTheTiles() throws Exception {
        ActNineSquareCrop crop = openCropScreen();
        assertTrue(Screens.tap(crop, "水平翻转"));
        screens.run(200);
        cropAndSlice(crop);
        // A horizontal flip swaps left and right: top-left takes the colour that was top-right,
        // and so on.
        assertTiles(gallery(app), TR, TL, BR, BL);
    }

    @Test
    public void afterASliceFailsAnotherUploadEnablesTheCropAgain() throws Exception {
        // a 3×1000 strip of noise (the picker skips files under 1 KB): its square crop is too small for nine tiles
        Bitmap strip = Bitmap.createBitmap(3, 1000, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise the same on every run, and the noise keeps the PNG file
        // large enough for the picker to list.
        Random random = new Random(1);
        // The OR sets the alpha to opaque, so the random colours keep their full colour when saved
        // as PNG.
        for (int y = 0; y < 1000; y++) for (int x = 0; x < 3; x++) strip.setPixel(x, y, 0xff000000 | random.nextInt());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/strip.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            strip.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.add(app, file, "image/png");
        // The strip is the only photo added in this test, so it is the one picked.
        ActNineSquareCrop crop = cropScreen();
        assertTrue(Screens.tap(crop, "开始切图"));
        // Waits up to 30 rounds for the slicing failure toast.
        for (int i = 0; i < 30 && !"切片失败".equals(ShadowToast.getTextOfLatestToast()); i++) screens.run(100);
        assertEquals("切片失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.tap(crop, "重新上传"));
        // The second upload picks the strip again. After the failure, it is the new upload that
        // must turn the crop button back on.
        pickFirstPhoto(screens);
        screens.run(300);
        assertTrue(crop.findViewById(R.id.tv_action_begin_crop).isEnabled());
    }

    @Test
    public void refusedStoragePermissionShowsItsMessage() {
        // No permissions are granted here, so tapping the upload button makes the screen ask for
        // them.
        Activity nine = openTool(screens, "九宫格切图", ActNineSquare.class);
        assertTrue(Screens.tap(nine, "上传图片"));
        refuseLastRequest(screens, nine);
        assertEquals("您没有赋予必要的存储权限，请赋予必要权限后重试！", ShadowToast.getTextOfLatestToast());
        // Refusing must leave the user on the tool's screen.
        assertTrue(screens.current() instanceof ActNineSquare);
    }

    /**
     * Takes the last permission request Robolectric recorded for the activity, builds a result
     * array of the same length with every entry denied, and hands it straight to
     * onRequestPermissionsResult. The looper runs before, so the request has been made, and after,
     * so the toast appears.
     */
    static void refuseLastRequest(Screens screens, Activity activity) {
        screens.run(100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        screens.run(100);
    }
}

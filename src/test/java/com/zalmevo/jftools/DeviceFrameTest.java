/*
 * Tests the 带壳截图 tool, ActDeviceCrop. A cyan 600×1300 screenshot is written to the public
 * Screenshots folder and registered with MediaStoreProvider. It is then picked and framed in a
 * phone model chosen from the list_phone list. After saving, the test checks the gallery PNG's
 * name, size and pixels, the works record of type 4, and that the screen closes. Choosing a model
 * with no shot must save nothing.
 */
package com.zalmevo.jftools;

import static com.zalmevo.jftools.NineSquareTest.assertColour;
import static com.zalmevo.jftools.NineSquareTest.gallery;
import static com.zalmevo.jftools.NineSquareTest.openTool;
import static com.zalmevo.jftools.NineSquareTest.pickFirstPhoto;
import static com.zalmevo.jftools.NineSquareTest.works;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.library.R;
import cn.veldara.and.libapp.db.LocalWork;
import com.sollaro.module.ninesquare.ui.ActDeviceCrop;
import host.AppTestRunner;
import host.MediaStoreProvider;
import host.Screens;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceFrameTest {
    /**
     * The solid fill of the test shot, so the saved image's screen area can be recognised by
     * colour.
     */
    private static final int SHOT = Color.CYAN;
    private final Screens screens = new Screens();
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Grants storage first so the picker can read the media store, then writes and registers the
     * shot before opening the tool.
     */
    private ActDeviceCrop openDeviceCrop() throws Exception {
        shadowOf(app).grantPermissions(NineSquareTest.STORAGE);
        Bitmap shot = Bitmap.createBitmap(600, 1300, Bitmap.Config.ARGB_8888);
        shot.eraseColor(SHOT);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots/shot.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.add(app, file, "image/png");
        return (ActDeviceCrop) openTool(screens, "带壳截图", ActDeviceCrop.class);
    }

    private void pick(ActDeviceCrop device) {
        assertTrue(Screens.tap(device, "导入图片"));
        pickFirstPhoto(screens);
        // Polls up to 80 times at 100 ms each until the save button's text appears, which shows
        // the picked shot has loaded.
        for (int i = 0; i < 80 && !Screens.texts(device).contains("保存"); i++) screens.run(100);
        assertTrue(Screens.texts(device).contains("保存"));
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition gives null for an item that is not
     * laid out; after the click, 700 ms passes so the frame can redraw.
     */
    private void choose(ActDeviceCrop device, int position) {
        RecyclerView phones = device.findViewById(R.id.list_phone);
        phones.scrollToPosition(position);
        screens.run(100);
        phones.findViewHolderForAdapterPosition(position).itemView.performClick();
        screens.run(700);
    }

    /** Saves, then checks the gallery's PNG: its size, the shot in the screen area, the model's colour on the border. */
    private void saveAndCheck(ActDeviceCrop device, String phone, int width, int height, int frameColour)
            throws Exception {
        screens.run(1000);                  // the button ignores a tap within the click interval of the last one
        assertTrue(Screens.tap(device, "保存"));
        // Polls up to 50 times at 100 ms each for a toast, then requires the saved message.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) screens.run(100);
        assertEquals("图片已保存到相册！", ShadowToast.getTextOfLatestToast());
        List<File> saved = gallery(app);
        // Exactly one PNG may exist in the app's gallery folder.
        assertEquals(1, saved.size());
        String name = saved.get(0).getName();
        // The name must be "Pic_" followed by the source file name, then "Phone_", the model name,
        // "time_", 14 digits and ".png", for example Pic_shot.pngPhone_14 Protime_ and 14 digits.
        assertTrue(name, name.matches("Pic_shot\\.pngPhone_" + phone + "time_\\d{14}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(saved.get(0).getPath());
        assertEquals(width, png.getWidth());
        assertEquals(height, png.getHeight());
        // The centre pixel must be the shot's cyan, and a pixel 4 px from the left edge at half
        // height must be the model's frame colour.
        assertColour("screen area", SHOT, png.getPixel(width / 2, height / 2));
        assertColour("frame border", frameColour, png.getPixel(4, height / 2));
        for (int i = 0; i < 30 && works(app).isEmpty(); i++) screens.run(100);
        LocalWork work = works(app).get(0);
        // The record has type 4 and the same path as the gallery file.
        assertEquals(4, work.getType());
        assertEquals(saved.get(0).getPath(), work.getFilePath());
        // The screen is expected to finish about a second after saving.
        screens.run(1000);
        assertTrue(device.isFinishing());
    }

    @Test
    public void thePickedShotIsShownInThe14ProFrameAndSavedWithItsWork() throws Exception {
        ActDeviceCrop device = openDeviceCrop();
        pick(device);
        Screens.show(device, "device-frame-14-pro");
        // The default model is saved at 1179×2556 with a 0xFF5B4B8A border.
        saveAndCheck(device, "14 Pro", 1179, 2556, 0xFF5B4B8A);
    }

    @Test
    public void choosing12MiniRendersAtThatModelsSizeInItsFrame() throws Exception {
        ActDeviceCrop device = openDeviceCrop();
        pick(device);
        // List position 2 is the 12 mini, expected at 1080×2340 with a 0xFFC0392B border.
        choose(device, 2);
        Screens.show(device, "device-frame-12-mini");
        saveAndCheck(device, "12 mini", 1080, 2340, 0xFFC0392B);
    }

    @Test
    public void choosingAModelBeforeAShotSavesNothing() throws Exception {
        ActDeviceCrop device = openDeviceCrop();
        choose(device, 2);
        // With no shot loaded, the import text remains and no save button appears, so nothing is
        // written and the screen stays open.
        assertTrue(Screens.texts(device).contains("导入图片"));
        assertFalse(Screens.texts(device).contains("保存"));
        assertTrue(gallery(app).isEmpty());
        assertTrue(works(app).isEmpty());
        assertFalse(device.isFinishing());
    }
}

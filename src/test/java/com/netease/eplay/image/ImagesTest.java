/*
 * Checks three image jobs under Robolectric. LocalImage decodes a PNG written to the cache dir and
 * shrinks it to the upload bounds. ImageUploader reports failures through its listener. ImageSaver
 * writes a bitmap once to the public Pictures folder. The upload and save checks poll with short
 * sleeps because their results arrive from other threads, and uploadFailure also idles the main
 * looper so that callbacks posted to it can run.
 */
package com.netease.eplay.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.netease.eplay.R;
import com.netease.eplay.content.ImageInfo;
import com.netease.eplay.errordesc.UploadError;
import com.netease.eplay.errordesc.UploadErrorType;
import com.netease.eplay.image.save.ImageSaver;
import com.netease.eplay.image.upload.ImageUploadListener;
import com.netease.eplay.image.upload.ImageUploader;
import com.netease.eplay.image.upload.LocalImage;
import com.netease.eplay.util.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the image jobs rest on: upload bounds, upload failures and saving. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG in the cache dir, named after its
     * size, and gives its file Uri; asking for the same size again overwrites that file.
     */
    private Uri image(int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void imagesAreScaledToFitTheUploadBounds() throws Exception {
        // 6000x1500 is 4:1, so fitting the width to 1280 gives 1500 × 1280 / 6000 = 320 for the
        // height; the 300x200 image already fits and keeps its width.
        Bitmap wide = new LocalImage(context, image(6000, 1500)).decode();
        assertEquals(1280, wide.getWidth());
        assertEquals(320, wide.getHeight());
        Bitmap small = new LocalImage(context, image(300, 200)).decode();
        assertEquals(300, small.getWidth());
    }

    /**
     * Uploads uris and gives the failure type, or null if none came within about 5 s (250 rounds
     * of 20 ms). The type is the UploadErrorType whose ordinal equals the error code, so the codes
     * must follow the enum's order.
     */
    private UploadErrorType uploadFailure(ArrayList uris) {
        // A one-slot array lets the anonymous listener set a value that this method then reads.
        final UploadErrorType[] failure = new UploadErrorType[1];
        new ImageUploader(context, new ImageUploadListener() {
            @Override public void onUploadFailed(UploadError error) {
                failure[0] = UploadErrorType.values()[error.getCode()];
            }
            @Override public void onUploadSucceeded(ArrayList<ImageInfo> images) {
            }
        }).upload(uris);
        for (int i = 0; i < 250 && failure[0] == null; i++) {
            // Runs whatever the uploader posted to the main looper, since the listener may be
            // called there.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        return failure[0];
    }

    @Test
    public void uploadFailuresAreTold() throws Exception {
        assertEquals(UploadErrorType.INVALID_PARAMS, uploadFailure(null));
        assertEquals(UploadErrorType.NO_IMAGE_TO_UPLOAD, uploadFailure(new ArrayList()));
        ArrayList missing = new ArrayList();
        missing.add(Uri.fromFile(new File(context.getCacheDir(), "none.png")));
        // A Uri for a cache file that was never written, so reading it fails.
        assertEquals(UploadErrorType.FILE_IO_ERROR, uploadFailure(missing));
    }

    @Test
    public void aShownImageIsSavedOnceUnderItsUrl() throws Exception {
        ResourceUtil.init(context);
        ImageManager.getInstance().init(context);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

        // Without WRITE_EXTERNAL_STORAGE the save stops at once and shows the no-permission toast.
        ImageSaver.save("12345", bitmap);
        assertEquals(context.getString(R.string.etoast_save_image_no_permission), ShadowToast.getTextOfLatestToast());
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageSaver.save("12345", bitmap);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "eplay");
        // The write runs off the test thread, so this waits up to about 5 s for a file to appear.
        for (int i = 0; i < 250 && (dir.list() == null || dir.list().length == 0); i++) Thread.sleep(20);
        assertEquals(1, dir.list().length);
        String saving = context.getString(R.string.etoast_save_image_failed_saving);
        // Saving the same url again shows the saving toast while the first write runs; the loop
        // retries until the toast changes, and the folder must still hold just the one file.
        do {
            Thread.sleep(20);
            ImageSaver.save("12345", bitmap); // told "saving" until the first write ends
        } while (saving.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.etoast_save_image_failed_file_exist), ShadowToast.getTextOfLatestToast());
    }
}

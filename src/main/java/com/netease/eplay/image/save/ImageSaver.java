/*
 * Checks, in order, the calling thread, the arguments, whether a save is running, the write
 * permission, the storage state, the folder and the target file, and the first failing check
 * becomes a toast through showError. Only when every check passes does save set the shared saving
 * flag and start a thread that writes the bitmap to the file. That thread clears the flag when the
 * write ends, so until then any other save is refused with IMAGE_IS_SAVEING.
 */
package com.netease.eplay.image.save;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.netease.eplay.api.EplayLog;
import com.netease.eplay.errordesc.ImageSaveError;
import com.netease.eplay.errordesc.ImageSaveErrorType;
import com.netease.eplay.image.ImageManager;
import com.netease.eplay.util.CryptoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a shown image to the public Pictures folder, named by the md5 of its url, on a
 * background thread. Must be called on the main thread; one save runs at a time. A failure is
 * shown as a toast with the ImageSaveError text; a success shows nothing, as there is no text
 * for it.
 */
public class ImageSaver {
    /**
     * Subfolder under the public Pictures directory, created with mkdirs when missing.
     */
    private static final String DIR_NAME = "eplay";
    /**
     * The top of Bitmap.compress's 0 to 100 quality range.
     */
    private static final int JPEG_QUALITY = 100;

    /**
     * Set on the main thread just before the worker starts and cleared by the worker, so it is
     * volatile for the main thread to see the cleared value.
     */
    private static volatile boolean saving = false;

    private ImageSaver() {
    }

    public static void save(String url, final Bitmap bitmap) {
        // Off the main thread nothing is saved, and the error is posted to the main looper instead
        // of being shown here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The toast itself must be shown on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showError(ImageSaveErrorType.IMAGE_SAVE_IN_NON_UI_THREAD);
                }
            });
            return;
        }
        Context context = ImageManager.getInstance().getContext();
        if (url == null || url.length() == 0) {
            showError(ImageSaveErrorType.INVALID_PARA);
            return;
        }
        if (bitmap == null) {
            showError(ImageSaveErrorType.IMAGE_IS_NULL);
            return;
        }
        // Refuses a save while an earlier worker has not cleared the flag, even for a different
        // url.
        if (saving) {
            showError(ImageSaveErrorType.IMAGE_IS_SAVEING);
            return;
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            showError(ImageSaveErrorType.NO_EXTERNAL_WRITE_PERMISSION);
            return;
        }
        String state = Environment.getExternalStorageState();
        // Read-only is tested first so it gets its own message; any other state that is not
        // MEDIA_MOUNTED, such as removed or unmounted, is SD_ABNORMAL.
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            showError(ImageSaveErrorType.SD_READ_ONLY);
            return;
        }
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            showError(ImageSaveErrorType.SD_ABNORMAL);
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), DIR_NAME);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            showError(ImageSaveErrorType.DIR_CREATE_FAILED);
            return;
        }
        final File file = new File(dir, CryptoUtil.md5(url) + ".jpg");
        // The name depends on the url alone, so saving the same url twice stops here even if the
        // bitmap differs.
        if (file.exists()) {
            showError(ImageSaveErrorType.FILE_NAME_REPEAT);
            return;
        }

        // Set before the thread starts, so a save arriving before the worker runs is already
        // refused.
        saving = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = write(file, bitmap);
                // Cleared before the error is posted, so a new save may start while the failure
                // toast is still pending.
                saving = false;
                if (!saved) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showError(ImageSaveErrorType.UNKNOWN_FAILED);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns compress's result, or false on an IOException while opening or writing; the stream
     * is closed in every case, and a close failure is only logged and leaves the result as it was.
     */
    private static boolean write(File file, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            EplayLog.logError(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    EplayLog.logError(e);
                }
            }
        }
    }

    /**
     * Does nothing when ImageManager has no context.
     */
    private static void showError(ImageSaveErrorType type) {
        Context context = ImageManager.getInstance().getContext();
        if (context != null) {
            Toast.makeText(context, new ImageSaveError(type).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

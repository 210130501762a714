/*
 * Background thread that EPlayManager.publishPost starts when it is asked to wait for an image. It
 * polls for the file every 100 ms for up to ten seconds, pauses another 200 ms, and then calls
 * submitPost. If the file never appears, or the wait is interrupted, it logs an error instead.
 */
package com.netease.eplay.api;

import java.io.File;
import java.util.ArrayList;

class ImageWaitThread extends Thread {
    private static final int TIMEOUT_MS = 10000;

    public ImageWaitThread(EPlayManager manager, boolean directSend, int page,
            ArrayList uriList, String postText, File file) {
        this.manager = manager;
        this.directSend = directSend;
        this.page = page;
        this.uriList = uriList;
        this.postText = postText;
        imageFile = file;
    }

    @Override
    public void run() {
        boolean exist = false;
        if (imageFile != null) {
            long startTime = System.currentTimeMillis();
            // Example: a file that appears at 3.25 s is seen on the poll at about 3.3 s, so
            // submitPost runs at about 3.5 s.
            while (System.currentTimeMillis() - startTime <= TIMEOUT_MS && !exist) {
                if (imageFile.exists()) {
                    exist = true;
                } else {
                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                        exist = false;
                        break;
                    }
                }
            }
            if (exist) {
                try {
                    // An interrupt during this pause cancels the post.
                    Thread.sleep(200);
                } catch (Exception ex) {
                    exist = false;
                }
            }
        }
        if (exist) {
            // submitPost runs on this thread; any dialog work it triggers goes through the
            // manager's handler.
            manager.submitPost(directSend, page, uriList, postText);
        } else if (imageFile != null) {
            EplayLog.error(EplayLog.MODULE_SDK, "Image file " + imageFile.getPath() + " not exist!");
        }
    }

    final EPlayManager manager;
    private boolean directSend;
    private int page;
    private ArrayList uriList;
    private String postText;
    private File imageFile;
}

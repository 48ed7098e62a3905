package com.mikelau.croperino;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for Croperino's file helpers: the one temp file that the camera, the gallery copy and
 * the crop share.
 */
public class CroperinoFileUtil {
    private static File tempFile;

    /** Storage permission matters only before Android 10; later the app's own folder needs none. */
    public static boolean verifyStoragePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29 || activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
    }

    public static void setupDirectory(Context context) {
        File dir = new File(context.getExternalFilesDir(null), CroperinoConfig.rawDirectory);
        dir.mkdirs();
        tempFile = new File(dir, CroperinoConfig.imageName);
    }

    public static File getTempFile() {
        return tempFile;
    }

    /** Copies the picture the gallery returned into the temp file. */
    public static void newGalleryFile(Intent data, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package com.mikelau.croperino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the Croperino crop library: a camera-or-gallery choice and a crop screen, with the
 * request codes the screens read (1 camera, 2 gallery, 3 crop result).
 */
public class Croperino {

    public static void prepareChooser(final Activity activity, String message, int color) {
        new AlertDialog.Builder(activity)
                .setTitle(message)
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        prepareCamera(activity);
                    } else {
                        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2);
                    }
                })
                .show();
    }

    public static void prepareCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".croperino", CroperinoFileUtil.getTempFile()));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 1);
    }

    /** Opens the crop screen on the file; it writes the crop back into the same file. */
    public static void runCropImage(File file, Activity activity, boolean scale, int aspectX, int aspectY,
                                    int colorRes, int colorRes2) {
        Intent intent = new Intent(activity, CropImage.class)
                .putExtra(CropImage.PATH, file.getPath())
                .putExtra(CropImage.ASPECT_X, aspectX)
                .putExtra(CropImage.ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, 3);
    }
}

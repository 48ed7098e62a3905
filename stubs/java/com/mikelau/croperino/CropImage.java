package com.mikelau.croperino;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for Croperino's crop screen: it cuts the largest centred piece of the given aspect
 * ratio out of the picture, writes it back to the same file and returns RESULT_OK.
 */
public class CropImage extends Activity {
    static final String PATH = "path", ASPECT_X = "aspectX", ASPECT_Y = "aspectY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(PATH);
        int aspectX = getIntent().getIntExtra(ASPECT_X, 1), aspectY = getIntent().getIntExtra(ASPECT_Y, 1);
        // No crop box is shown here. Croperino's screen lets the user move and size the box; this
        // one crops and finishes at once.
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = picture.getWidth(), height = picture.getHeight();
        if (width * aspectY > height * aspectX) {
            width = height * aspectX / aspectY;
        } else {
            height = width * aspectY / aspectX;
        }
        Bitmap crop = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        try (FileOutputStream out = new FileOutputStream(path)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 100, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

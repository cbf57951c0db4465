/*
 * Adds one tappable ImageView per frame drawable. A tap stores that frame's resource id in frame
 * and asks a camera app to write its picture to one fixed cache file shared through a FileProvider
 * URI. When an OK result comes back, onActivityResult reads that same file, scaled to fit
 * OptionActivity.width by OptionActivity.height, and draws the stored frame stretched over it. It
 * then hands the result to MainActivity's static picture and starts MainActivity. A tap must
 * therefore come before the result, because frame is read only then.
 */
package com.fenleza.neonphotoeditor.makeFrame.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.fenleza.neonphotoeditor.MainActivity;
import com.fenleza.neonphotoeditor.R;
import com.fenleza.neonphotoeditor.activityes.OptionActivity;
import com.fenleza.neonphotoeditor.utils.Constant;

import java.io.File;

/**
 * Shows the frames; choosing one takes a picture with the camera, and the framed picture goes to
 * the editor.
 */
public class TempleteActivity extends AppCompatActivity {
    /**
     * Checked in onActivityResult, so results of any other request are ignored.
     */
    private static final int TAKE_PICTURE = 9062;
    /**
     * This order sets the tile order; TempleteActivityTest taps child 0 and so gets the first of
     * these.
     */
    private static final int[] FRAMES = {R.drawable.frame_red, R.drawable.frame_green, R.drawable.frame_blue};
    /**
     * Resource id of the frame last tapped; it is 0 until a tap sets it.
     */
    private int frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templete);
        LinearLayout lin_frames = findViewById(R.id.lin_frames);
        for (final int res : FRAMES) {
            ImageView image = new ImageView(this);
            image.setImageResource(res);
            // Padding is in raw pixels, not dp.
            image.setPadding(16, 16, 16, 16);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own res from the loop variable.
                    frame = res;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With EXTRA_OUTPUT the camera writes the full picture to this URI instead of
                    // returning it in the result intent, so onActivityResult ignores data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri());
                    // Lets the camera app write to this app's provider URI.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        startActivityForResult(intent, TAKE_PICTURE);
                    } catch (SecurityException e) {
                        // The camera app may not be started while the CAMERA permission is denied.
                        Toast.makeText(TempleteActivity.this, "Camera permission is needed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            lin_frames.addView(image);
        }
    }

    /**
     * Always the same file, capture.jpg in the external cache dir, so each capture overwrites the
     * previous one. FileProvider.getUriForFile throws IllegalArgumentException unless a provider
     * with the authority "<package>.provider" covers that path.
     */
    private Uri captureUri() {
        return FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                new File(getExternalCacheDir(), "capture.jpg"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or any other request code, does nothing; no activity is started.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            try {
                // The copy is needed because Canvas requires a mutable bitmap, while decoded or
                // scaled bitmaps need not be mutable.
                Bitmap photo = Constant.getBitmapFromUri(this, captureUri(), OptionActivity.width, OptionActivity.height)
                        .copy(Bitmap.Config.ARGB_8888, true);
                Drawable drawable = ContextCompat.getDrawable(this, frame);
                // The bounds are the photo's own size, so the frame is stretched over the whole
                // picture whatever the drawable's size; a 100x100 photo gets the frame drawn over
                // 0..100 on both axes.
                drawable.setBounds(0, 0, photo.getWidth(), photo.getHeight());
                // Draws straight into the photo's pixels, so the framed picture and photo are the
                // same object.
                drawable.draw(new Canvas(photo));
                MainActivity.setFaceBitmap(photo);
                startActivity(new Intent(this, MainActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

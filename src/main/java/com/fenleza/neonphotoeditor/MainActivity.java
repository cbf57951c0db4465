/*
 * Holds one picture in a static field that other screens fill before they start this activity. It
 * shows that picture in the editor view. A tap on the save view writes the picture as a JPEG into
 * the shared creations folder and opens the file's path in PreviewActivity. The field must be set
 * before onCreate runs, because onCreate reads it only once. MyWorkActivity lists the same folder.
 */
package com.fenleza.neonphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleza.neonphotoeditor.activityes.PreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so every MainActivity instance sees the same picture, and it outlives the activity
     * that set it; setFaceBitmap is the only writer.
     */
    private static Bitmap faceBitmap;

    /**
     * Keeps the picture for the editor that starts next.
     */
    public static void setFaceBitmap(Bitmap bitmap) {
        faceBitmap = bitmap;
    }

    /**
     * The folder where the editor saves creations and MyWorkActivity lists them.
     */
    public static File getCreationsDir() {
        // Environment.DIRECTORY_PICTURES is "Pictures", so this resolves to <external
        // storage>/Pictures/NeonPhotoEditor.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/NeonPhotoEditor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((ImageView) findViewById(R.id.img_face)).setImageBitmap(faceBitmap);
        findViewById(R.id.img_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
    }

    /**
     * Writes the picture as a new JPEG file in the creations folder and opens it in PreviewActivity.
     */
    private void saveImage() {
        File file;
        try {
            File dir = getCreationsDir();
            // The boolean result is ignored; if the folder still does not exist, createTempFile
            // below throws IOException and the catch reports it.
            dir.mkdirs();
            // createTempFile picks a name that is not taken yet, "neon_<random>.jpg", so each save
            // makes a new file and never overwrites an earlier one.
            file = File.createTempFile("neon_", ".jpg", dir);
            // The stream is closed before PreviewActivity is started, so the file it gets is
            // complete.
            try (FileOutputStream out = new FileOutputStream(file)) {
                faceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        // MyWorkActivity uses the same extra key when it opens a saved file.
        intent.putExtra("saveImage", file.getAbsolutePath());
        startActivity(intent);
    }
}

/*
 * Robolectric tests of saving and listing creations. One test sets a 40x30 picture and saves twice
 * from the editor. It checks that each save's path goes to PreviewActivity, that the first file
 * decodes as a 40x30 JPEG, and that My creations lists the newer file first and opens the older
 * one on a tap. The other test checks that the list opens empty. editorPicture is shared with the
 * other test classes.
 */
package com.fenleza.neonphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenleza.neonphotoeditor.activityes.MyWorkActivity;
import com.fenleza.neonphotoeditor.activityes.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The editor saves creations, My creations lists them. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /** The picture that the editor, started with this intent, shows. */
    static Bitmap editorPicture(Intent intent) {
        // setup() runs onCreate, onStart and onResume, so the view is filled; MainActivity never
        // reads the intent and shows only its static picture.
        ImageView face = Robolectric.buildActivity(MainActivity.class, intent).setup().get().findViewById(R.id.img_face);
        // The cast holds because setImageBitmap wraps the bitmap in a BitmapDrawable, whose
        // getBitmap returns that same instance.
        return ((BitmapDrawable) face.getDrawable()).getBitmap();
    }

    private static ListView myCreations() {
        // Each call creates a new MyWorkActivity, so it lists the folder as it is at that moment.
        return Robolectric.buildActivity(MyWorkActivity.class).setup().get().findViewById(R.id.list_work);
    }

    @Test
    public void eachSaveWritesANewJpegThatPreviewAndMyCreationsOpen() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        MainActivity.setFaceBitmap(picture);
        // assertSame shows the editor shows the very bitmap given, not a copy.
        assertSame(picture, editorPicture(new Intent()));
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor.findViewById(R.id.img_save).performClick();
        // next takes the next started intent and checks that its target is PreviewActivity.
        File first = new File(OptionActivityTest.next(editor, PreviewActivity.class).getStringExtra("saveImage"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile fills the out fields of options with the file's MIME type and size.
        BitmapFactory.decodeFile(first.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(40, options.outWidth);
        assertEquals(30, options.outHeight);
        // Sets the first file's time far in the past, so the second save, stamped with the current
        // time, always sorts ahead of it.
        first.setLastModified(1000000);
        editor.findViewById(R.id.img_save).performClick();
        File second = new File(OptionActivityTest.next(editor, PreviewActivity.class).getStringExtra("saveImage"));

        ListView list = myCreations();
        assertEquals(2, list.getCount());
        // Position 0 holds the newest entry, the second save.
        assertEquals(second.getName(), list.getItemAtPosition(0));
        // Position 1 is the older, first file, so the tap must open its path.
        shadowOf(list).performItemClick(1);
        // The list was inflated by MyWorkActivity, so its context is the activity that starts
        // PreviewActivity.
        assertEquals(first.getPath(), OptionActivityTest.next((Activity) list.getContext(), PreviewActivity.class)
                .getStringExtra("saveImage"));
    }

    @Test
    public void myCreationsOpensEmptyWhenNothingIsSaved() {
        // Covers a folder with no files, which MyWorkActivity turns into an empty list.
        assertEquals(0, myCreations().getCount());
    }
}

/*
 * Robolectric test of the frame flow. It reaches TempleteActivity through the home camera tile,
 * taps the first frame, checks the capture request, and checks that a cancel starts nothing. It
 * then writes a yellow 100x100 picture to the capture URI. It checks that the editor gets the
 * picture at the same size, with the frame's color near the corner and yellow left in the middle.
 */
package com.fenleza.neonphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.fenleza.neonphotoeditor.makeFrame.activity.TempleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class TempleteActivityTest {

    @Test
    public void framesTheCapturedPictureForTheEditor() throws Exception {
        Activity home = OptionActivityTest.home();
        home.findViewById(R.id.iv_camrea).performClick();
        // Builds the activity with the intent that home actually started, so its extras are
        // present.
        TempleteActivity activity = Robolectric.buildActivity(TempleteActivity.class,
                OptionActivityTest.next(home, TempleteActivity.class)).setup().get();
        ((LinearLayout) activity.findViewById(R.id.lin_frames)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Cancelled, with no data; nothing may start.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.YELLOW);
        // Writes through the content resolver to the same provider URI that the activity reads
        // afterwards, playing the camera app's part.
        try (OutputStream out = activity.getContentResolver().openOutputStream(
                (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Data is null because the activity reads the picture from the file, not from the result
        // intent.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        Bitmap framed = CreationsTest.editorPicture(OptionActivityTest.next(activity, MainActivity.class));
        assertEquals(100, framed.getWidth()); // a picture inside the bounds keeps its size
        assertEquals(100, framed.getHeight());
        // At (2,2), near the corner, the first frame's pixel has replaced the yellow.
        assertEquals(0xFFFF1744, framed.getPixel(2, 2));
        // The frame leaves the center uncovered, so the photo shows through there.
        assertEquals(Color.YELLOW, framed.getPixel(50, 50));
    }
}

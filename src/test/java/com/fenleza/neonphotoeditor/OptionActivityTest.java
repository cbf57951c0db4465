/*
 * Robolectric tests of the home screen, OptionActivity. They cover its permission request and when
 * its tiles get listeners, and the gallery pick into the editor with scaling. They also cover the
 * store links with their web fallback, and the share, camera and My creations tiles. home() and
 * next() are used by other test classes as well: home grants both permissions before building the
 * screen, and next takes the next started intent and asserts its target class.
 */
package com.fenleza.neonphotoeditor;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenleza.neonphotoeditor.activityes.MyWorkActivity;
import com.fenleza.neonphotoeditor.activityes.OptionActivity;
import com.fenleza.neonphotoeditor.makeFrame.activity.TempleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    /** The home screen as it opens once both permissions are held. */
    static OptionActivity home() {
        // Granting before the build matters: without it the tiles get listeners only after a
        // permission answer, as the first test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        return Robolectric.buildActivity(OptionActivity.class).setup().get();
    }

    static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one. If
        // nothing was started it returns null, and getComponent then fails the test with
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void asksForStorageThenCameraAndWiresTheTilesWhateverTheAnswer() {
        // Nothing is granted here, so the screen has to ask.
        OptionActivity activity = Robolectric.buildActivity(OptionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are asked in one request, storage first and then camera.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, request.requestedPermissions);
        // Until an answer arrives the gallery tile has no listener.
        assertFalse(activity.findViewById(R.id.iv_gallery).hasOnClickListeners());
        // Both are denied, and the tiles must get their listeners anyway.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.findViewById(R.id.iv_gallery).hasOnClickListeners());
    }

    @Test
    public void galleryPickOpensTheEditorWithThePictureScaledIntoBounds() throws Exception {
        OptionActivity activity = home();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.iv_gallery).performClick();
        // The chooser intent; results are delivered against it as if it had returned them.
        Intent chooser = shadow.getNextStartedActivity();
        File file = new File(activity.getCacheDir(), "pick.png");
        Intent picked = new Intent().setData(Uri.fromFile(file));
        // A cancelled pick must start nothing.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, picked);
        shadow.receiveResult(chooser, Activity.RESULT_OK, picked); // the file is not there yet: unreadable
        // Neither the cancel nor the unreadable pick started an activity.
        assertNull(shadow.getNextStartedActivity());

        try (FileOutputStream out = new FileOutputStream(file)) {
            // The picture is twice as wide as the bounds, so the scale is min(width / (2 * width),
            // height / height) = 0.5.
            Bitmap.createBitmap(OptionActivity.width * 2, OptionActivity.height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser, Activity.RESULT_OK, picked);
        // The started intent carries no picture; editorPicture shows the static picture that the
        // pick set.
        Bitmap picture = CreationsTest.editorPicture(next(activity, MainActivity.class));
        assertEquals(OptionActivity.width, picture.getWidth());
        // The height is rounded the same way getBitmapFromUri rounds height * 0.5.
        assertEquals(Math.round(OptionActivity.height / 2f), picture.getHeight());
    }

    @Test
    public void storeLinksOpenTheMarketOrElseItsWebPage() {
        OptionActivity activity = home();
        // The rate tile, four app tiles and the more-apps frame each open a store page.
        int[] ids = {R.id.iv_rate, R.id.iv_app1, R.id.iv_app2, R.id.iv_app3, R.id.iv_app4, R.id.frm_moreapp};
        String[] market = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            market[i] = shadowOf(activity).getNextStartedActivity().getDataString();
            assertTrue(market[i].startsWith("market://"));
        }
        // The rate tile points at this app's own store listing.
        assertEquals("market://details?id=com.fenleza.neonphotoeditor", market[0]);

        // A fake browser that handles only https VIEW intents is registered.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(activity.getApplication()).checkActivities(true);
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(market[i].replace("market://", "https://play.google.com/store/apps/"),
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void shareCameraAndMyCreationsTiles() {
        OptionActivity activity = home();
        activity.findViewById(R.id.iv_share).performClick();
        // The share goes through a chooser; the actual send intent is in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.fenleza.neonphotoeditor"));
        activity.findViewById(R.id.iv_camrea).performClick();
        // The camera tile must start TempleteActivity with frameImage set to true.
        assertTrue(next(activity, TempleteActivity.class).getBooleanExtra("frameImage", false));
        activity.findViewById(R.id.iv_create).performClick();
        // Only the target class is checked; the intent itself is not used.
        next(activity, MyWorkActivity.class);
    }
}

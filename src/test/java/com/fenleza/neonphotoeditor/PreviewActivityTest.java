/*
 * Robolectric tests of PreviewActivity's buttons, given a path in the "saveImage" extra. The
 * WhatsApp share must work only when com.whatsapp is installed and must send a content URI. The
 * more-share intent leaves the target app open, and home finishes the screen. A second test checks
 * that BgRemoverActivity is declared in the manifest and stays open after setup.
 */
package com.fenleza.neonphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.fenleza.neonphotoeditor.activityes.BgRemoverActivity;
import com.fenleza.neonphotoeditor.activityes.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void sharesTheSavedPictureToAnInstalledAppOnly() {
        // The file is never written; only the URI built from its path is checked.
        File saved = new File(MainActivity.getCreationsDir(), "saved.jpg");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class,
                new Intent().putExtra("saveImage", saved.getAbsolutePath())).setup().get();
        activity.findViewById(R.id.img_whatsApp).performClick();
        // Without com.whatsapp installed, the button shows this toast and starts nothing.
        assertEquals("Install Whatsapp first !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering the package with the shadow package manager makes the installed check pass.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        activity.findViewById(R.id.img_whatsApp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        // The stream must be a content URI under the app's provider authority, not a file path.
        assertEquals(Uri.parse("content://com.fenleza.neonphotoeditor.provider/external/Pictures/NeonPhotoEditor/saved.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.img_more).performClick();
        // No package is set, so the system offers every app that can take the share.
        assertNull(shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(R.id.img_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bgRemoverIsDeclaredAndStarts() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, BgRemoverActivity.class);
        // resolveActivityInfo gives null for an activity that is not declared in the manifest.
        assertNotNull(intent.resolveActivityInfo(context.getPackageManager(), 0));
        // A started BgRemoverActivity must not finish itself during setup.
        assertFalse(Robolectric.buildActivity(BgRemoverActivity.class, intent).setup().get().isFinishing());
    }
}

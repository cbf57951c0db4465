/*
 * Not a check but a runner. It starts the launcher activity named in the manifest under
 * Robolectric. It then prints every view in the home layout that has a content description, by its
 * id name, walking the view tree depth first.
 */
package com.fenleza.neonphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, and prints what the home screen shows:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Comes from the manifest's launcher entry; without one this is null and the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loaded by name, so whichever activity is the launcher is started; asSubclass throws
        // ClassCastException if it is not an Activity.
        Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println(home.getLocalClassName() + " shows:");
        // The launcher's layout must contain relative_root.
        print(home.findViewById(R.id.relative_root));
    }

    private static void print(View view) {
        // Views without a description are not printed, but their children are still visited.
        if (view.getContentDescription() != null) {
            // getResourceEntryName throws Resources.NotFoundException for a view with no id, so
            // every described view needs an id.
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            // Children are visited in layout order, each subtree in full before the next sibling.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Full-screen preview of a saved image. Its path arrives in the "saveImage" extra, and Glide loads
 * it into img_preview. One click handler sends the share buttons to ShareImage with a target key;
 * home finishes the screen and close goes back. ShareImage builds a single ACTION_SEND intent
 * carrying text plus a FileProvider content URI for that same file. Before a specific app is set
 * as the package, appInstalledOrNot checks that it is installed. Ads are started during creation.
 */
package com.fenleza.neonphotoeditor.activityes;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.fenleza.neonphotoeditor.R;
import com.fenleza.neonphotoeditor.utils.AdManager;

import java.io.File;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set once in onCreate and read later by ShareImage. It must point to the file that was shown.
     */
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting a window feature has to happen before setContentView, so this call comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);

            // The caller must supply the "saveImage" string extra. Without any extras, getExtras
            // returns null and creation fails.
            imageFile = new File(getIntent().getExtras().getString("saveImage"));
        ImageView imgs = findViewById(R.id.img_preview);
        Glide.with(getApplicationContext())
                .load(imageFile.getAbsolutePath())
                .into(imgs);

        findViewById(R.id.img_more).setOnClickListener(this);
        findViewById(R.id.img_facebook).setOnClickListener(this);
        findViewById(R.id.img_whatsApp).setOnClickListener(this);
        findViewById(R.id.img_insta).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.img_home).setOnClickListener(this);

        AdManager adManager = new AdManager(this);
        adManager.loadAdDialog();
        FrameLayout frameLayout = findViewById(R.id.frm_adview);
        // A second AdManager instance loads a banner into frm_adview. The first one handles the
        // dialog ad.
        new  AdManager(this).loadBanner(this,frameLayout);

    }

    @Override
    public void onClick(View view) {
        // close calls onBackPressed and whatsApp shares to that app; the remaining ids go through
        // the switch. An id matched by none of these does nothing.
        int id = view.getId();
        if (id != R.id.img_close) {
            if (id != R.id.img_whatsApp) {
                switch (id) {
                    case R.id.img_facebook:
                        ShareImage("facebook");
                        return;
                    case R.id.img_home:
                        finish();
                        return;
                    case R.id.img_insta:
                        ShareImage("instagram");
                        return;
                    case R.id.img_more:
                        ShareImage("shareUs");
                        return;
                }
                return;
            }
            ShareImage("whatsapp");
            return;
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * target names the app. If that app is not installed, a toast is shown and nothing is
     * sent. "shareUs" or any other string leaves the package unset, so the system chooses the
     * handler.
     */
    public void ShareImage(String target) {

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);


        if (target.equals("facebook")) {
            if (!appInstalledOrNot("com.facebook.katana")) {
                Toast.makeText(getApplicationContext(), "Install Facebook first !", Toast.LENGTH_SHORT).show();
                return;
            }
            share.setPackage("com.facebook.katana");
        } else if (target.equals("whatsapp")) {
            if (!appInstalledOrNot("com.whatsapp")) {
                Toast.makeText(getApplicationContext(), "Install Whatsapp first !", Toast.LENGTH_SHORT).show();
                return;
            }
            share.setPackage("com.whatsapp");
        } else if (target.equals("shareUs")) {
            // generic share: no target package
        } else if (target.equals("instagram")) {
            if (!appInstalledOrNot("com.instagram.android")) {
                Toast.makeText(getApplicationContext(), "Install Instagram first !", Toast.LENGTH_SHORT).show();
                return;
            }
            share.setPackage("com.instagram.android");


        }
        // The text is sharetext, the app name, sharetext1 and a store link to this package, in
        // that order.
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharetext) + "  " + getResources().getString(R.string.app_name) + ". \n " + getResources().getString(R.string.sharetext1) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + " \n ");

        share.setType("image/jpeg");
        // The authority is the package name plus ".provider", the same as in OptionActivity.
        // FileProvider throws IllegalArgumentException if imageFile is not under one of its
        // configured paths.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", imageFile));

        // When a package is set, the intent goes straight to that app. When none is set, the
        // system resolves the handler or shows its chooser.
        startActivity(share);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false.
     * The GET_ACTIVITIES flag only adds activity details, and the returned info is discarded.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}

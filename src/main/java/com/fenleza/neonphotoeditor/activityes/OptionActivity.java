/*
 * Home screen of the editor. On creation it measures the display to get size bounds for loaded
 * pictures, checks camera and storage permissions, and starts loading ads. The tile listeners are
 * attached by Init only once both permissions are held, or after the permission dialog returns, so
 * tiles do nothing before then. A picture picked from the gallery comes back through
 * onActivityResult, which decodes it within the stored width and height, hands it to MainActivity
 * through a static setter and opens that screen. Other tiles open store pages, a share chooser,
 * the frame template screen or the saved-work screen.
 */
package com.fenleza.neonphotoeditor.activityes;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.fenleza.neonphotoeditor.MainActivity;
import com.fenleza.neonphotoeditor.R;
import com.fenleza.neonphotoeditor.makeFrame.activity.TempleteActivity;
import com.fenleza.neonphotoeditor.utils.AdManager;
import com.fenleza.neonphotoeditor.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OptionActivity extends AppCompatActivity {
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    LinearLayout iv_gallery,iv_camrea;
    /**
     * Written in onCreate and passed as the size bounds to Constant.getBitmapFromUri in
     * onActivityResult.
     */
    static public int width, height;
    RelativeLayout relative_root;
    /**
     * Read only by the camera branch of onActivityResult, where it is turned into a content URI.
     */
    File imgFile;
    ImageView iv_rate,iv_share,iv_create;
    FrameLayout iv_app1,iv_app2;
    private final static int MY_PERMISSIONS_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Takes a 4dp margin off the full screen width and 109dp off the full height. On a
        // 1080px-wide screen, if 4dp converts to 12px, width becomes 1068.
        width = dm.widthPixels - Constant.dpToPx(this, 4);
        height = dm.heightPixels - Constant.dpToPx(this, 109);
        relative_root = findViewById(R.id.relative_root);
        // The return value is ignored. When both permissions are held, Init runs here. Otherwise a
        // request is started and Init runs later from onRequestPermissionsResult.
        isStoragePermissionGranted();

        // One AdManager loads the dialog ad. A second instance fills the frm_adview container.
        AdManager adManager = new AdManager(this);
        adManager.loadAdDialog();
        FrameLayout frameLayout = findViewById(R.id.frm_adview);
        new  AdManager(this).refreshAd(this,frameLayout);

    }

    /**
     * Looks up the tiles and attaches their listeners. Running it again replaces the listeners
     * instead of stacking them, because each view keeps only one click listener.
     */
    private void Init(){
        iv_gallery=findViewById(R.id.iv_gallery);
        iv_camrea=findViewById(R.id.iv_camrea);
        iv_rate=findViewById(R.id.iv_rate);
        iv_share=findViewById(R.id.iv_share);
        iv_app1=findViewById(R.id.iv_app1);
        iv_app2=findViewById(R.id.iv_app2);
        iv_create=findViewById(R.id.iv_create);

        // The gallery result comes back to onActivityResult under SELECT_PICTURE_FROM_GALLERY.
        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickGallery();
            }
        });
        iv_camrea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickCamera();
            }
        });
        iv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickRateUs();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickShareUs();
            }
        });

        // Each app tile passes a fixed package id to OpenAdApps, which opens that app's store
        // listing.
        iv_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAdApps("com.wow.girl.men.police.suit.photo.editor");
            }
        });

        iv_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAdApps("com.wow.girl.woman.police.suit.photo.editor");
            }
        });

        findViewById(R.id.iv_app3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAdApps("com.prankstudio.hair.clipper.prank");
            }
        });

        findViewById(R.id.iv_app4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenAdApps("com.example.hdmusicplayer");
            }
        });

        findViewById(R.id.frm_moreapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: scheme first. When no installed app handles it,
                // ActivityNotFoundException sends the same developer listing to the browser as an
                // https link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://developer?id=PRANK+STUDIO")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=PRANK+STUDIO")));
                }
            }
        });

        // Opens the saved-work screen and does not wait for a result.
        iv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MyWorkActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of the picker, is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
                try {
                    // On any failure, including a null data intent, the editor is not opened and
                    // the user is told.
                    MainActivity.setFaceBitmap(Constant.getBitmapFromUri(this, data.getData(), width, height));
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                try {
                    // The content URI uses the authority package name plus ".provider". Failures
                    // only print a stack trace; unlike the gallery branch, no toast is shown.
                    MainActivity.setFaceBitmap(Constant.getBitmapFromUri(this, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider",
                            imgFile), width, height));
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts the template screen with the boolean extra frameImage set to true. It uses
     * startActivity, so no result is awaited here.
     */
    public void onclickCamera() {
        Intent i = new Intent(getApplicationContext(), TempleteActivity.class);
        i.putExtra("frameImage",true);
        startActivity(i);
    }
    public void onclickGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_PICTURE_FROM_GALLERY);
    }

    public void OpenAdApps(String app_name) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_name)));
        }
    }

    public void onclickRateUs() {
        // Works like OpenAdApps, but uses this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    /**
     * Shares plain text only. The subject is the app name. The body is the app name, a
     * recommendation line and a store link built from this package name.
     */
    public void onclickShareUs() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getApplicationContext().getResources().getString(R.string.app_name);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        String shareSubBody = getApplicationContext().getResources().getString(R.string.app_name) + "\n\nLet me recommend you this application for speed test\n\n";
        shareSubBody = shareSubBody + "https://play.google.com/store/apps/details?id=" + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareSubBody);
        startActivity(Intent.createChooser(sharingIntent, "Share With Frinds"));
    }



    /**
     * Returns true only when both WRITE_EXTERNAL_STORAGE and CAMERA are granted on API 23 or
     * higher; below 23 it always returns true. When it returns true it also calls Init. When it
     * returns false it starts the permission request.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(
                            getApplicationContext(),
                            Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED) {
                Init();
                return true;
            } else {
                Get_CameraAndStorage_Permission();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Init();
            return true;
        }
    }

    private   void Get_CameraAndStorage_Permission() {

        // Requests for runtime permissions only exist from API 23, so each requestPermissions call
        // below is guarded by this flag.
        final boolean ApiLevel23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> list_permission = new ArrayList<>();
        // addPermission adds the permission to list whenever it is missing. A label goes into
        // list_permission only when addPermission returns false.
        if (!addPermission(list, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            list_permission.add("Read Storage");
        }
        if (!addPermission(list, Manifest.permission.CAMERA)) {
            list_permission.add("Camera");
        }
        // Both branches send the same request with every missing permission, under
        // MY_PERMISSIONS_REQUEST_CODE. The answer comes back to onRequestPermissionsResult.
        if (list.size() > 0) {
            if (list_permission.size() > 0) {
                // The loop body runs exactly once.
                for (int i = 0; i < 1; i++) {
                    if (ApiLevel23) {
                        requestPermissions(list.toArray(new String[list.size()]), MY_PERMISSIONS_REQUEST_CODE);
                    }
                }
            } else {
                Log.e("outsiceforloop0", "forloop");
                if (ApiLevel23) {
                    requestPermissions(list.toArray(new String[list.size()]), MY_PERMISSIONS_REQUEST_CODE);
                }
            }
            return;
        }

    }

    /**
     * Adds the permission to permissionList when it is not granted on API 23 or higher. Returns
     * false only when it was added and no rationale is due. Example: on first launch, CAMERA is
     * not granted and no rationale is due, so it is added, false is returned and the "Camera"
     * label is recorded. It returns true when the permission is already granted, below API 23, or
     * when a rationale is due.
     */
    private boolean addPermission(List<String> permissionList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission);
            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /*
    Receives the user's answer to the permission request
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // String.valueOf on an int array logs the array's identity, not the grant values.
        Log.e("requestcode", String.valueOf(grantResults));
        // Init runs whatever the answer, so the tiles work even when a permission is denied.
        if (requestCode == MY_PERMISSIONS_REQUEST_CODE) {
            Init();
        }
    }
}

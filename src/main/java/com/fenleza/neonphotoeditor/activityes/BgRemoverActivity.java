/*
 * Activity that only runs the base creation step; it sets no layout and keeps no state.
 */
package com.fenleza.neonphotoeditor.activityes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BgRemoverActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

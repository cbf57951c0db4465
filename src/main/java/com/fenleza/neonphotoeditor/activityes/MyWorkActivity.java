/*
 * Lists every entry of MainActivity's creations folder and sorts them by last-modified time,
 * newest first. It shows their names and keeps the sorted File list, so a tapped position maps
 * straight back to that file's absolute path for PreviewActivity. The list is built once in
 * onCreate, so files saved later appear only when the screen is created again.
 */
package com.fenleza.neonphotoeditor.activityes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleza.neonphotoeditor.MainActivity;
import com.fenleza.neonphotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the editor's saved pictures by name, newest first; a tap opens one in PreviewActivity.
 */
public class MyWorkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        // listFiles gives null when the folder does not exist or cannot be read, for example
        // before the first save.
        File[] files = MainActivity.getCreationsDir().listFiles();
        // The null case becomes an empty array, so the screen opens with an empty list.
        // Arrays.asList returns a fixed-size list backed by the array, which can still be sorted
        // in place.
        final List<File> works = Arrays.asList(files == null ? new File[0] : files);
        Collections.sort(works, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a to get descending order: times 2000 and 1000 put the 2000
                // file first. Long.compare avoids the overflow that subtracting two longs cast to
                // int could cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Names are added in the sorted order of works, so adapter position i always names
        // works.get(i).
        List<String> names = new ArrayList<>();
        for (File work : works) {
            names.add(work.getName());
        }
        ListView list_work = findViewById(R.id.list_work);
        list_work.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list_work.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
                // This depends on that alignment. works is final so the anonymous listener can
                // capture it.
                intent.putExtra("saveImage", works.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}

/*
 * Shows the file names under assets/tones in a plain list. A tap copies that asset to external
 * storage under the app_name folder, records the name in AppConfig.fileName and starts
 * ConformActivity. The adapter and the tones field share one array, so a tapped position indexes
 * straight into it.
 */
package com.solrelio.funnyapp.Utils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.unit.config.AppConfig;

import com.solrelio.funnyapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lists the tones that ship in assets/tones. Choosing one copies it to
 * <external storage>/<app_name>/<name>, where ConformActivity expects it, and opens that screen.
 */
public class AllDataGetActivity extends AppCompatActivity {

    /**
     * Names listed under assets/tones, in the asset manager's order, or an empty array when
     * listing fails.
     */
    private String[] tones;

    /**
     * The file is copied only once; an existing copy is used as it is.
     */
    private void chooseTone(String name) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/" + name);
        if (!file.exists()) {
            // The app_name folder is made first because FileOutputStream does not create missing
            // directories.
            file.getParentFile().mkdirs();
            try (InputStream in = getAssets().open("tones/" + name); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the asset, which ends the loop; each pass writes
                // only the n bytes just read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy removes the partial file; otherwise the exists check would reuse a
                // truncated tone on every later tap.
                file.delete();
                Toast.makeText(this, "Could not save the tone", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The name is set only once the file is in place, so a failed copy leaves the earlier
        // choice in AppConfig untouched.
        AppConfig.fileName = name;
        startActivity(new Intent(this, ConformActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_data_get);
        try {
            tones = getAssets().list("tones");
        } catch (IOException e) {
            // Without a tones folder the list shows nothing instead of the screen failing to open.
            tones = new String[0];
        }
        ListView toneList = findViewById(R.id.tone_list);
        toneList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tones));
        toneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseTone(tones[position]);
            }
        });
    }
}

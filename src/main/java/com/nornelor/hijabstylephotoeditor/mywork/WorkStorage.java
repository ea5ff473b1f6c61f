/*
 * Finds the works folder under external storage from the app's name string, lists the image files
 * in it for the My Work grid, and writes new works there as PNG files. Both listing and saving
 * resolve the folder afresh on each call, so a listing picks up works saved earlier.
 */
package com.nornelor.hijabstylephotoeditor.mywork;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nornelor.hijabstylephotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The works folder, a folder named after the app on external storage, holding the saved works.
 */
public class WorkStorage {

    private final Context context;

    public WorkStorage(Context context) {
        this.context = context;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private File getWorksFolder() {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    /**
     * The image files of the works folder, oldest name first; none when the folder is missing.
     */
    public ArrayList<String> getWorkPaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = getWorksFolder().listFiles();
        if (files != null) {
            // Arrays.sort orders File objects by path, so the listing follows file names.
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                // The name was lower-cased, so the extension test ignores case, and any other file
                // in the folder is skipped.
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public File saveWork(Bitmap work) throws IOException {
        File folder = getWorksFolder();
        // mkdirs creates the folder on the first save; its result is not checked, so a folder that
        // can't be made surfaces as the IOException thrown when the stream is opened.
        folder.mkdirs();
        File file = new File(folder, "work_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        work.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}

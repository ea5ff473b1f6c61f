/*
 * Loads the photo named by the launching intent, reads the frame whose number the application
 * remembers from the bundled assets, and shows the two in two stacked image views. The photo and
 * frame bitmaps are fields that onCreate fills and saveClick reads. Saving copies the photo into a
 * mutable bitmap, stretches the frame over its whole area, hands the result to WorkStorage and
 * reports the outcome with a toast.
 */
package com.nornelor.hijabstylephotoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;
import com.nornelor.hijabstylephotoeditor.mywork.WorkStorage;
import com.nornelor.hijabstylephotoeditor.util.EncodedFrameReader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the photo that MenuActivity hands on with the remembered frame over it; Save writes the
 * two as one image into the works folder.
 */
public class EditorActivity extends Activity {

    private Bitmap photo;
    private Bitmap frame;

    /**
     * If reading the photo or the frame throws, the stack trace is only printed and the views are
     * given whatever was decoded before that point; a null bitmap leaves its view empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        PhotoEditorApplication app = (PhotoEditorApplication) getApplication();
        try {
            // The "uri" extra is a file path when realPath is true and a Uri otherwise.
            if (getIntent().getBooleanExtra("realPath", false)) {
                photo = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
            } else {
                Uri uri = getIntent().getParcelableExtra("uri");
                InputStream in = getContentResolver().openInputStream(uri);
                photo = BitmapFactory.decodeStream(in);
                in.close();
            }
            EncodedFrameReader reader = new EncodedFrameReader(this, app.getAssetKey());
            // The asset name joins a fixed prefix with the remembered frame number, so frame
            // number 2 reads hijabstylephotoeditor2.rsgl from the imgassets folder.
            byte[] frameBytes = reader.readFrame("hijabstylephotoeditor" + app.loadValue() + ".rsgl");
            frame = BitmapFactory.decodeByteArray(frameBytes, 0, frameBytes.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ImageView) findViewById(R.id.imgPhoto)).setImageBitmap(photo);
        ((ImageView) findViewById(R.id.imgFrame)).setImageBitmap(frame);
    }

    public void saveClick(View view) {
        // The copy is made mutable because a Canvas can only draw into a mutable bitmap.
        Bitmap work = photo.copy(Bitmap.Config.ARGB_8888, true);
        // A null source rect takes the whole frame, and the destination rect is the photo's full
        // size, so for a 120 by 90 photo the frame is scaled to exactly 120 by 90 and drawn on
        // top.
        new Canvas(work).drawBitmap(frame, null, new Rect(0, 0, work.getWidth(), work.getHeight()), null);
        try {
            new WorkStorage(this).saveWork(work);
            Toast.makeText(this, "Saved to My Work", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save", Toast.LENGTH_SHORT).show();
        }
    }
}

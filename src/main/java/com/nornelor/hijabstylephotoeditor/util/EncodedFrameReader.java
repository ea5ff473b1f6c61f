package com.nornelor.hijabstylephotoeditor.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a frame from the assets' imgassets folder. The frames are resources that the app hides
 * under a key that is not in this code, so no decoding is done here: the key is taken and the
 * asset's bytes are handed on as they are.
 */
public class EncodedFrameReader {

    private final Context context;

    public EncodedFrameReader(Context context, String key) {
        this.context = context;
    }

    public byte[] readFrame(String name) throws IOException {
        // Names are relative to imgassets. For example, hijabstylephotoeditor1.rsgl opens
        // imgassets/hijabstylephotoeditor1.rsgl.
        InputStream in = context.getAssets().open("imgassets/" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // The asset is copied in 8 KB chunks until the end of the stream, so a frame of any size
        // is read whole.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}

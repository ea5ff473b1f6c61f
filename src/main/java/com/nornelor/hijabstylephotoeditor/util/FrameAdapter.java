/*
 * Backs the frame chooser from one mixed list in which AdView items become ad rows and Bitmap
 * items become full-width frame images. getItemViewType picks the type from which
 * onCreateViewHolder builds a holder, and onBindViewHolder then tells the rows apart by holder
 * class. Tapping a frame stores its number in the application and finishes the host, so the
 * context must be an Activity whose application is PhotoEditorApplication.
 */
package com.nornelor.hijabstylephotoeditor.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.nornelor.hijabstylephotoeditor.app.PhotoEditorApplication;

import java.util.List;

/**
 * Lists the frames with the AdView slots among them. Tapping a frame remembers its number, counted
 * from 1 over the frames alone, and closes the chooser.
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FRAME_VIEW_TYPE = 0;

    private final List<Object> items;
    private final Context context;

    public FrameAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an AdView counts as a frame, and binding later casts it to Bitmap.
        return items.get(position) instanceof AdView ? AdSlotHolder.VIEW_TYPE : FRAME_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AdSlotHolder.VIEW_TYPE) {
            return new AdSlotHolder(context);
        }
        ImageView frame = new ImageView(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setAdjustViewBounds(true);
        return new FrameHolder(frame);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdSlotHolder) {
            ((AdSlotHolder) holder).bind((AdView) items.get(position));
            return;
        }
        ImageView frame = (ImageView) holder.itemView;
        frame.setImageBitmap((Bitmap) items.get(position));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number counts Bitmaps from the start of the list up to and including this
                // position, so ad rows are skipped: for the order ad, frame, frame, ad, frame, a
                // tap at position 2 stores 2.
                int number = 0;
                for (int i = 0; i <= position; i++) {
                    if (items.get(i) instanceof Bitmap) {
                        number++;
                    }
                }
                ((PhotoEditorApplication) context.getApplicationContext()).saveValue(number);
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class FrameHolder extends RecyclerView.ViewHolder {

        FrameHolder(View itemView) {
            super(itemView);
        }
    }
}

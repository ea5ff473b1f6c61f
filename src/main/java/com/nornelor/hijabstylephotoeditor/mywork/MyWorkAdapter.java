/*
 * Backs a grid of saved works in which each position is one file path from the list. getView
 * decodes that file into a square, centre-cropped image view that is columnWidth pixels on each
 * side, reusing a recycled view when the grid hands one back.
 */
package com.nornelor.hijabstylephotoeditor.mywork;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each saved work as a square image, columnWidth pixels wide.
 */
public class MyWorkAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> workPaths;
    private final int columnWidth;

    public MyWorkAdapter(Context context, ArrayList<String> workPaths, int columnWidth) {
        this.context = context;
        this.workPaths = workPaths;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return workPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return workPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has its size and scale type, so only a newly made view is set
        // up.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));
        }
        // Decodes at no more than about twice the column's width, to keep the grid light.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A first pass with inJustDecodeBounds reads only the image size, and the sample size is
        // its width divided by twice the column width, with a floor of 1; the inner max keeps a
        // zero column width from dividing by zero. With a 1200-pixel-wide work and 200-pixel
        // columns, the sample size requested is 1200 / 400 = 3.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(workPaths.get(position), options);
        options.inSampleSize = Math.max(1, options.outWidth / Math.max(1, columnWidth * 2));
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(workPaths.get(position), options));
        return imageView;
    }
}

/*
 * Backs the promotions list from one mixed list of AdView and PromoItem entries, using
 * AdSlotHolder for ads and a 96 dp tall, full-width, centre-cropped image view for each promotion.
 * Each time a promotion row is bound, an image request for its thumbnail URL goes on the adapter's
 * single Volley queue, and the bitmap is set when the reply arrives. The same bind also installs a
 * click listener that opens the store page for the item's id.
 */
package com.nornelor.hijabstylephotoeditor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdView;
import com.nornelor.hijabstylephotoeditor.model.PromoItem;

import java.util.List;

/**
 * Lists promotions, each a thumbnail loaded from its URL that opens its store page when tapped,
 * with the AdView slots among them.
 */
public class PromoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int PROMO_VIEW_TYPE = 0;

    private final List<Object> items;
    private final Context context;
    private final RequestQueue requestQueue;

    public PromoAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
        this.requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof AdView ? AdSlotHolder.VIEW_TYPE : PROMO_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AdSlotHolder.VIEW_TYPE) {
            return new AdSlotHolder(context);
        }
        ImageView thumbnail = new ImageView(context);
        // applyDimension converts 96 dp to pixels for the screen's density, for example 288 pixels
        // at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                context.getResources().getDisplayMetrics());
        thumbnail.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PromoHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdSlotHolder) {
            ((AdSlotHolder) holder).bind((AdView) items.get(position));
            return;
        }
        final PromoItem item = (PromoItem) items.get(position);
        final ImageView thumbnail = (ImageView) holder.itemView;
        // Passing 0 for both the maximum width and height asks Volley to decode the thumbnail at
        // full size. On error the stack trace is printed and the thumbnail is left unchanged.
        requestQueue.add(new ImageRequest(item.getThumbUrl(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                thumbnail.setImageBitmap(bitmap);
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }));
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's id is appended to the store details link, so an id of a opens
                // details?id=a.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + item.getUrlId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class PromoHolder extends RecyclerView.ViewHolder {

        PromoHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Wraps each ad row in an empty FrameLayout. bind empties that container and moves the given
 * AdView into it, first removing the AdView from any current parent, because a view can belong to
 * only one parent and a recycled row may still hold it.
 */
package com.nornelor.hijabstylephotoeditor.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/**
 * A list row that shows the AdView item bound to it.
 */
class AdSlotHolder extends RecyclerView.ViewHolder {

    static final int VIEW_TYPE = 1;

    AdSlotHolder(Context context) {
        super(new FrameLayout(context));
    }

    void bind(AdView adView) {
        FrameLayout container = (FrameLayout) itemView;
        container.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }
}

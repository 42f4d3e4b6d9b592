/*
 * Holds one welcome-tour page view and loads two bundled fonts from assets once, at construction,
 * for the page's title and message text views.
 */
package com.telvivo.m2.ui.welcome_tour;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;

public final class PagerVH extends RecyclerView.ViewHolder {

    /**
     * Fonts are set here rather than at bind time, so a reused holder keeps them and binding only
     * changes the text.
     */
    public PagerVH(View itemView) {
        super(itemView);
        AssetManager assets = itemView.getContext().getAssets();
        ((TextView) itemView.findViewById(R.id.title)).setTypeface(Typeface.createFromAsset(assets, "fonts/AvenirNext-Bold.ttf"));
        ((TextView) itemView.findViewById(R.id.message)).setTypeface(Typeface.createFromAsset(assets, "fonts/AvenirNext-Medium.ttf"));
    }

}

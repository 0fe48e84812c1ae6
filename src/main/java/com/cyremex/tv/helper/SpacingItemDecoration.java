/*
 * Gives every RecyclerView item the same offset on all four sides.
 */
package com.cyremex.tv.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Resolves a dimension resource to whole pixels before delegating.
     */
    public SpacingItemDecoration(Context context, int spacingId) {
        this(context.getResources().getDimensionPixelSize(spacingId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets add up between neighbours: with a spacing of 8 px, two adjacent items sit 16 px
        // apart, while the outer edges get 8 px.
        outRect.set(spacing,spacing,spacing,spacing);
    }

}

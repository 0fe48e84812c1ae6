/*
 * Text view that swaps whatever typeface it was inflated with for a Phenomena font loaded from the
 * app's assets. It uses the bold file when the inflated typeface reports bold style, and the
 * regular file otherwise.
 */
package com.cyremex.tv.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PhenomenaTextView extends AppCompatTextView {
    private Context context;
    private AttributeSet attributeSet;

    public PhenomenaTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;
        this.attributeSet = attributeSet;

        applyPhenomenaFont();
    }

    private void applyPhenomenaFont() {
        Typeface phenomenaFontRegular = Typeface.createFromAsset(getContext().getAssets(), "fonts/Phenomena-Regular.otf");
        Typeface phenomenaFontBold    = Typeface.createFromAsset(getContext().getAssets(), "fonts/Phenomena-Bold.otf");
        Typeface currentTypeface      = this.getTypeface();

        // Only an exact BOLD style selects the bold font. A null typeface, italic, or bold-italic
        // (style 3) all fall back to regular.
        if(currentTypeface != null && currentTypeface.getStyle() == Typeface.BOLD) {
            setTypeface(phenomenaFontBold);
        } else {
            setTypeface(phenomenaFontRegular);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }

    /**
     * Passes straight to the superclass with no extra handling.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(tf, style);
    }
}

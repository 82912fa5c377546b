/*
 * A size span that also sets the text color.
 */
package com.garnorio.ccpay.utils.span;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

public class ColorSizeSpan extends AbsoluteSizeSpan {

    private final int color;

    public ColorSizeSpan(int color, int sizePx) {
        super(sizePx);
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Size is applied first, then the color.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}

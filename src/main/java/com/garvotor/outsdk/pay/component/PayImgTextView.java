/*
 * Lays out an icon beside a label in a row inside a pay widget. Both child views exist from
 * construction, so the setters work before initView, but nothing appears until initView adds the
 * row.
 */
package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An image beside a text.
 */
public class PayImgTextView extends APayWidget {
    private final ImageView imageView;
    private final TextView textView;

    public PayImgTextView(Context context) {
        super(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
    }

    /**
     * The orientation code is ignored. The row reuses the same two children, so a second initView
     * would try to add views that already have a parent, and Android throws on that.
     */
    @Override
    public void initView(int orient) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(imageView);
        textView.setPadding(10, 0, 0, 0);
        row.addView(textView);
        addView(row);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The size is passed through the widget's text scaling and then applied in the given unit.
     */
    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, scaleTextSize(size));
    }

    /**
     * The size becomes LinearLayout params because the row is the image's parent; each call
     * replaces the earlier size.
     */
    public void setImageDrawable(Drawable drawable, int width, int height) {
        imageView.setImageDrawable(drawable);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}

/*
 * Scales the remind view so its height keeps the proportions of a style image, then makes it
 * visible. It reads the view's measured width, so it has to run after layout. The image comes from
 * the detail view's StyleManager.
 */
package com.qihoo.obfuscate;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.garvotor.outsdk.accountsetting.view.BindCardDetailView;

/**
 * Once the remind view is laid out, sizes its height to its drawable's aspect ratio and shows it.
 */
public final class RemindViewRunnable implements Runnable {
    final BindCardDetailView view;
    final int drawableId;
    final View remindView;

    public RemindViewRunnable(BindCardDetailView view, int drawableId, View remindView) {
        this.view = view;
        this.drawableId = drawableId;
        this.remindView = remindView;
    }

    @Override
    public final void run() {
        Drawable drawable = BindCardDetailView.getStyleManager(view).getDrawable(drawableId);
        ViewGroup.LayoutParams params = remindView.getLayoutParams();
        // The height is width times intrinsic height over intrinsic width, in integer math. For
        // example, a 400 px wide view with a 100 by 10 image gets 400 * 10 / 100 = 40 px.
        params.height = remindView.getWidth() * drawable.getIntrinsicHeight()
                / drawable.getIntrinsicWidth();
        remindView.setLayoutParams(params);
        remindView.setVisibility(View.VISIBLE);
    }
}

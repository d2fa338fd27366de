package com.garvotor.outsdk.pay.component;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qihoo.obfuscate.StyleManager;
import com.qihoo.obfuscate.Utils;

/**
 * Base of the pay views: initView builds the view for a layout code (65282 landscape, 65281
 * portrait); refresh redraws its state.
 */
public abstract class APayWidget extends RelativeLayout {
    protected StyleManager styleManager;

    public APayWidget(Context context) {
        super(context);
        styleManager = StyleManager.getInstance(context);
    }

    public abstract void initView(int orient);

    public void refresh() {
        invalidate();
    }

    public float scaleTextSize(float size) {
        return Utils.scaleTextSize(getContext(), size);
    }
}

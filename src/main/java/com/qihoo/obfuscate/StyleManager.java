/*
 * Loads module images from the classpath, not from Android resources, and turns them into
 * drawables or state-list backgrounds. Each getInstance call makes a new manager bound to the
 * given context, whose Resources set the bitmap density. getDrawable reopens and decodes the image
 * on every call; nothing is cached.
 */
package com.qihoo.obfuscate;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * The module's images by numeric id, shipped as /style/<id>.png.
 */
public final class StyleManager {
    private final Context context;

    private StyleManager(Context context) {
        this.context = context;
    }

    public static StyleManager getInstance(Context context) {
        return new StyleManager(context);
    }

    /** null for an id without image. */
    public Drawable getDrawable(int id) {
        // The leading slash makes the path absolute from the classpath root, so id 12 reads
        // /style/12.png whatever this class's package is.
        InputStream in = StyleManager.class.getResourceAsStream("/style/" + id + ".png");
        if (in == null) {
            return null;
        }
        try {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing was left to read
            }
        }
    }

    public void setBackground(View view, int id) {
        // An id with no image passes null, which removes the view's background.
        view.setBackgroundDrawable(getDrawable(id));
    }

    /** A background of the given drawables by state; a null one is left out. */
    public void setDrawables(View view, Drawable normal, Drawable pressed, Drawable disabled) {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable picks the first state set that matches, so pressed is checked before
        // disabled. The empty state set matches anything and so has to be added last, as the
        // fallback.
        if (pressed != null) {
            states.addState(new int[] { android.R.attr.state_pressed }, pressed);
        }
        if (disabled != null) {
            // A negative attribute matches when the view is not enabled.
            states.addState(new int[] { -android.R.attr.state_enabled }, disabled);
        }
        if (normal != null) {
            states.addState(new int[0], normal);
        }
        view.setBackgroundDrawable(states);
    }
}

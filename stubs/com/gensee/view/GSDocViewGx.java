/*
 * Stand-in for the Gensee live SDK's document view (not served by any registry). It renders
 * nothing: a plain white area where the class documents would be drawn.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class GSDocViewGx extends View {
    public GSDocViewGx(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }
}

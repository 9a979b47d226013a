/*
 * Stand-in for the Gensee live SDK's video view (not served by any registry). It renders nothing:
 * the stand-in player only shows or hides it as the picture is switched on or off.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class GSVideoView extends View {
    public GSVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}

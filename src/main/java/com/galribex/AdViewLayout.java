package com.galribex;

import android.content.Context;
import android.widget.FrameLayout;

/** The banner slot of a mediation key: holds the current network's ad view. */
public class AdViewLayout extends FrameLayout {
    public AdViewLayout(Context context) {
        super(context);
    }
}

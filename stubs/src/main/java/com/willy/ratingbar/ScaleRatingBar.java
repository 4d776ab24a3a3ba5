package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for SimpleRatingBar's ScaleRatingBar (not served here): the rating bar whose stars
 * scale when tapped; here a plain {@link BaseRatingBar}.
 */
public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

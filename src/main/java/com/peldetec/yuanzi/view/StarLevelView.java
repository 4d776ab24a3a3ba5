package com.peldetec.yuanzi.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A review's stars: of five, the level's stars filled ("★★★☆☆" for 3). setLevel fills them gold;
 * setFullMarksLevel is the full-marks style, filled red.
 */
public class StarLevelView extends AppCompatTextView {
    private static final int STARS = 5;

    public StarLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        show(level, 0xFFFFB400);
    }

    public void setFullMarksLevel(int level) {
        show(level, 0xFFD22E1B);
    }

    private void show(int level, int color) {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < STARS; i++) {
            stars.append(i < level ? '★' : '☆');
        }
        setText(stars);
        setTextColor(color);
    }
}

package com.xhb.jxnk25.maillineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for MailLineView (not served here): the airmail border drawn under an address, a
 * row of slanted stripes in red and blue with gaps between them.
 */
public class MailLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MailLineView(Context context) {
        this(context, null);
    }

    public MailLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float stripe = h * 3;
        for (int i = 0; i * stripe < getWidth() + h; i++) {
            float x = i * stripe;
            paint.setColor(i % 2 == 0 ? Color.parseColor("#F0554B") : Color.parseColor("#4B8BF0"));
            path.reset();
            path.moveTo(x, h);
            path.lineTo(x + h, 0);
            path.lineTo(x + h + stripe * 0.7f, 0);
            path.lineTo(x + stripe * 0.7f, h);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}

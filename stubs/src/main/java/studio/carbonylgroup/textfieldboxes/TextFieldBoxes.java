package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Replacement for TextFieldBoxes (not served here): a box around its text field (the child given
 * in the layout) with a line under it, which getBottomLine() gives for styling.
 */
public class TextFieldBoxes extends LinearLayout {
    private final View bottomLine;

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xFFCCCCCC);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
    }

    public View getBottomLine() {
        return bottomLine;
    }
}

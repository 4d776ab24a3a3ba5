package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.yuanzi.module.common.R;

/**
 * A quantity stepper: minus, the number (also typed in), plus. The number stays between 1 and the
 * maximum; each change the user makes is reported to the listener.
 */
public class Num extends LinearLayout {
    private final TextView tvMinus;
    private final EditText etNum;
    private final TextView tvPlus;
    private int num = 1;
    private int maxValue = Integer.MAX_VALUE;
    private OnTextChangedListener listener;
    /** Set while the code itself writes the number, so only the user's changes are reported. */
    private boolean settingText;

    public Num(Context context) {
        this(context, null);
    }

    public Num(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_num, this);
        tvMinus = findViewById(R.id.num_minus);
        etNum = findViewById(R.id.num_value);
        tvPlus = findViewById(R.id.num_plus);
        showNum();
        tvMinus.setOnClickListener(v -> {
            if (num > 1) {
                num--;
                showNum();
                notifyChange();
            }
        });
        tvPlus.setOnClickListener(v -> {
            if (num < maxValue) {
                num++;
                showNum();
                notifyChange();
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field waits for a number; a typed one is held within 1..maxValue.
                if (settingText || TextUtils.isEmpty(s)) {
                    return;
                }
                num = Math.max(1, Math.min(Integer.parseInt(s.toString()), maxValue));
                if (!String.valueOf(num).equals(s.toString())) {
                    showNum();
                }
                notifyChange();
            }
        });
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        showNum();
    }

    /** Shows n without reporting it. */
    public void setNum(int n) {
        num = n;
        showNum();
    }

    public int getNum() {
        return num;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    private void showNum() {
        settingText = true;
        etNum.setText(String.valueOf(num));
        etNum.setSelection(etNum.length());
        settingText = false;
        tvMinus.setEnabled(num > 1);
        tvPlus.setEnabled(num < maxValue);
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onNumChange(num);
            listener.onTextChanged(String.valueOf(num));
        }
    }

    /** Told of each change the user makes: the new number, then its text. */
    public interface OnTextChangedListener {
        void onTextChanged(String num);

        void onNumChange(int newNum);
    }
}

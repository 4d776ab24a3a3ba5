package com.peldetec.yuanzi.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.yuanzi.module.common.R;

/**
 * A settings row: a title on the left, a value on the right with an optional secondary line under
 * it, and an arrow. Layout attributes: sb_title, sb_value, sb_secondary.
 */
public class SettingBar extends LinearLayout {
    private final TextView tvTitle;
    private final TextView tvValue;
    private final TextView tvSecondary;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0, R.style.SettingBar);
        LayoutInflater.from(context).inflate(R.layout.widget_setting_bar, this);
        tvTitle = findViewById(R.id.sb_title_view);
        tvValue = findViewById(R.id.sb_value_view);
        tvSecondary = findViewById(R.id.sb_secondary_view);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        tvTitle.setText(a.getString(R.styleable.SettingBar_sb_title));
        tvValue.setText(a.getString(R.styleable.SettingBar_sb_value));
        String secondary = a.getString(R.styleable.SettingBar_sb_secondary);
        a.recycle();
        tvSecondary.setText(secondary);
        setSecondaryVisibility(!TextUtils.isEmpty(secondary));
    }

    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

    public String getValue() {
        return tvValue.getText().toString();
    }

    /** The view that shows the value. */
    public TextView getRightTextView() {
        return tvValue;
    }

    /** Shows or hides the secondary line under the value. */
    public void setSecondaryVisibility(boolean visible) {
        tvSecondary.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A tap on the row reports its value and title. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnClickListener(v -> listener.onItemClick(getValue(), getTitle()));
    }

    /** Told of a tap on the row. */
    public interface OnItemClickListener {
        void onItemClick(String value, String title);
    }
}

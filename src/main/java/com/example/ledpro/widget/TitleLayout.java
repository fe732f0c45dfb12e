package com.example.ledpro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.example.ledpro.R;

/**
 * Title bar of the unit chooser with a select-all check box.
 */
public class TitleLayout extends LinearLayout {

    private CheckBox cb_all;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this layout itself, so cb_all is found among its own children.
        LayoutInflater.from(context).inflate(R.layout.widget_title, this);
        cb_all = findViewById(R.id.cb_all);
    }

    /**
     * Replaces any earlier listener. Set it before calling the boolean overload if that change
     * should be heard.
     */
    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        cb_all.setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the check state; the listener fires if the state changes.
     */
    public void setCheckListener(boolean isChecked) {
        cb_all.setChecked(isChecked);
    }
}

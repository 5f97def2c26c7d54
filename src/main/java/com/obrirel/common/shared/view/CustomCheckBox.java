/*
 * Extends AppCompatCheckBox with a two-argument setChecked that can skip the state-change
 * animation. The three constructors pass their arguments to the superclass unchanged.
 */
package com.obrirel.common.shared.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The settings checkbox. Beside the usual CompoundButton members it has setChecked(checked,
 * animate): with animate false the box shows the new state at once, without the check animation.
 * The checked-change listener is called as for setChecked(checked).
 */
public class CustomCheckBox extends AppCompatCheckBox {
    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked);
        // This step must come after setChecked: only once the new state is set is there a drawable
        // transition for jumpDrawablesToCurrentState to finish at once.
        if (!animate) {
            jumpDrawablesToCurrentState();
        }
    }
}

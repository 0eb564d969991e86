// Stand-in for the WheelPicker library (not served): a one-column option picker dialog over Android's own
// NumberPicker; items are shown by their toString().
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import java.util.ArrayList;
import java.util.List;

public class OptionPicker extends PickerDialog {

    private final NumberPicker wheel;
    private final List<Object> data = new ArrayList<>();
    private Object defaultValue;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        this(activity, new NumberPicker(activity));
    }

    private OptionPicker(Activity activity, NumberPicker wheel) {
        super(activity, wheel);
        this.wheel = wheel;
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
    }

    public void setData(List<?> items) {
        data.clear();
        data.addAll(items);
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(data.get(i));
        }
        // The shown names must never be fewer than the range, so they are cleared before the range changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        select();
    }

    /** The item the wheel opens at; one not in the data leaves the wheel where it is. */
    public void setDefaultValue(Object item) {
        defaultValue = item;
        select();
    }

    public void setOnOptionPickedListener(OnOptionPickedListener onOptionPickedListener) {
        this.onOptionPickedListener = onOptionPickedListener;
    }

    private void select() {
        int index = data.indexOf(defaultValue);
        if (index >= 0) {
            wheel.setValue(index);
        }
    }

    @Override
    protected void onConfirm() {
        if (onOptionPickedListener != null && !data.isEmpty()) {
            int position = wheel.getValue();
            onOptionPickedListener.onOptionPicked(position, data.get(position));
        }
    }
}

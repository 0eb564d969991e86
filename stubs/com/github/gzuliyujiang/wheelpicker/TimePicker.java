// Stand-in for the WheelPicker library (not served): a time picker dialog over Android's own TimePicker.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class TimePicker extends PickerDialog {

    private final TimeWheelLayout wheelLayout;
    private OnTimePickedListener onTimePickedListener;

    public TimePicker(Activity activity) {
        this(activity, new TimeWheelLayout(activity));
    }

    private TimePicker(Activity activity, TimeWheelLayout wheelLayout) {
        super(activity, wheelLayout);
        this.wheelLayout = wheelLayout;
    }

    public TimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnTimePickedListener(OnTimePickedListener onTimePickedListener) {
        this.onTimePickedListener = onTimePickedListener;
    }

    @Override
    protected void onConfirm() {
        if (onTimePickedListener != null) {
            TimeEntity time = wheelLayout.getSelected();
            // The second is 0 here unless moved to a range bound; the library's own second wheel
            // lets it be picked.
            onTimePickedListener.onTimePicked(time.getHour(), time.getMinute(), time.getSecond());
        }
    }
}

// Stand-in for the WheelPicker library (not served): the time picker's view, Android's own TimePicker with a
// line under it that reads the chosen time with the labels, e.g. 09时05分.
package com.github.gzuliyujiang.wheelpicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class TimeWheelLayout extends LinearLayout {

    private final android.widget.TimePicker timeView;
    private final TextView readout;
    private String hourLabel = ":";
    private String minuteLabel = "";
    private String secondLabel = "";
    private TimeEntity start;
    private TimeEntity end;

    public TimeWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        timeView = new android.widget.TimePicker(context);
        timeView.setIs24HourView(true);
        timeView.setOnTimeChangedListener((view, hour, minute) -> showReadout());
        readout = new TextView(context);
        readout.setGravity(Gravity.CENTER);
        readout.setTextSize(16);
        addView(timeView);
        addView(readout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showReadout();
    }

    /** Mode 0: hours and minutes on the 24-hour clock; any other mode shows the 12-hour clock. */
    public void setTimeMode(int mode) {
        timeView.setIs24HourView(mode == 0);
    }

    /** Labels after hour, minute and second in the readout; an empty second label leaves the second out. */
    public void setTimeLabel(String hour, String minute, String second) {
        hourLabel = hour == null ? "" : hour;
        minuteLabel = minute == null ? "" : minute;
        secondLabel = second == null ? "" : second;
        showReadout();
    }

    /** The pick is kept within start and end (null: no bound); the widget opens at def (null: as it is). */
    public void setRange(TimeEntity start, TimeEntity end, TimeEntity def) {
        this.start = start;
        this.end = end;
        if (def != null) {
            timeView.setHour(def.getHour());
            timeView.setMinute(def.getMinute());
        }
        showReadout();
    }

    /** The time shown (the widget has no seconds: 0), moved into the range when it lies outside. */
    TimeEntity getSelected() {
        TimeEntity picked = TimeEntity.target(timeView.getHour(), timeView.getMinute(), 0);
        if (start != null && secondsOf(picked) < secondsOf(start)) {
            return start;
        }
        if (end != null && secondsOf(picked) > secondsOf(end)) {
            return end;
        }
        return picked;
    }

    private static int secondsOf(TimeEntity time) {
        return time.getHour() * 3600 + time.getMinute() * 60 + time.getSecond();
    }

    private void showReadout() {
        TimeEntity time = getSelected();
        String text = String.format("%02d%s%02d%s", time.getHour(), hourLabel, time.getMinute(), minuteLabel);
        if (!secondLabel.isEmpty()) {
            text += String.format("%02d%s", time.getSecond(), secondLabel);
        }
        readout.setText(text);
    }
}

// Stand-in for the WheelPicker library (not served): the date picker's view, Android's own DatePicker with a
// line under it that reads the chosen date with the labels, e.g. 2024年03月07日.
package com.github.gzuliyujiang.wheelpicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {

    private final android.widget.DatePicker dateView;
    private final TextView readout;
    private String yearLabel = "-";
    private String monthLabel = "-";
    private String dayLabel = "";

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        dateView = new android.widget.DatePicker(context);
        DateEntity today = DateEntity.today();
        dateView.init(today.getYear(), today.getMonth() - 1, today.getDay(), (view, y, m, d) -> showReadout());
        readout = new TextView(context);
        readout.setGravity(Gravity.CENTER);
        readout.setTextSize(16);
        addView(dateView);
        addView(readout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showReadout();
    }

    /** Mode 0 picks year, month and day, the one mode Android's date widget has. */
    public void setDateMode(int mode) {
        // Other modes throw here, unlike the library, whose other DateMode values pick fewer
        // fields.
        if (mode != 0) {
            throw new IllegalArgumentException("only date mode 0 (year, month, day) is available");
        }
    }

    public void setDateLabel(String year, String month, String day) {
        yearLabel = year == null ? "" : year;
        monthLabel = month == null ? "" : month;
        dayLabel = day == null ? "" : day;
        showReadout();
    }

    /** The widget offers only start to end (null: no bound) and opens at def (null: as it is). */
    public void setRange(DateEntity start, DateEntity end, DateEntity def) {
        if (start != null) {
            dateView.setMinDate(millisOf(start, 0, 0, 0));
        }
        if (end != null) {
            dateView.setMaxDate(millisOf(end, 23, 59, 59));
        }
        if (def != null) {
            dateView.updateDate(def.getYear(), def.getMonth() - 1, def.getDay());
        }
        showReadout();
    }

    DateEntity getSelected() {
        return DateEntity.target(dateView.getYear(), dateView.getMonth() + 1, dateView.getDayOfMonth());
    }

    private static long millisOf(DateEntity date, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay(), hour, minute, second);
        return calendar.getTimeInMillis();
    }

    private void showReadout() {
        DateEntity date = getSelected();
        readout.setText(String.format("%d%s%02d%s%02d%s", date.getYear(), yearLabel, date.getMonth(), monthLabel,
                date.getDay(), dayLabel));
    }
}

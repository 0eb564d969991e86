// Stand-in for the WheelPicker library (not served): told the date picked (month 1-12) when the date picker is confirmed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {

    void onDatePicked(int year, int month, int day);
}

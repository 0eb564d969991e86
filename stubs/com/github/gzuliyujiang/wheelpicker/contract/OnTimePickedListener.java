// Stand-in for the WheelPicker library (not served): told the time picked when the time picker is confirmed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimePickedListener {

    void onTimePicked(int hour, int minute, int second);
}

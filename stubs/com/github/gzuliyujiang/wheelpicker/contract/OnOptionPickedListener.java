// Stand-in for the WheelPicker library (not served): told the position and item picked when the option picker is confirmed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {

    void onOptionPicked(int position, Object item);
}

package com.quexin.pickmedialib;

/**
 * What to pick: the mime type, how many (min to max) and the code handed back with the result.
 */
public class PickerMediaParameter {

    /**
     * Defaults: any type, exactly one file, request code 0.
     */
    private String mimeType = "*/*";
    private int min = 1;
    private int max = 1;
    private int requestCode;

    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    /**
     * min is not checked against max; with min above max every pick fails.
     */
    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }
}

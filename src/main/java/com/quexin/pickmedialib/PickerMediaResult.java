package com.quexin.pickmedialib;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a pick: whether files were picked, the request code and the picked files.
 */
public class PickerMediaResult {

    /**
     * True only when the count check passed and every copy succeeded.
     */
    private final boolean picker;
    private final int requestCode;
    private final List<MediaModel> resultData;

    public PickerMediaResult(boolean picker, int requestCode, List<MediaModel> resultData) {
        this.picker = picker;
        this.requestCode = requestCode;
        // Null becomes an empty list, so getResultData never returns null; a failed pick gives an
        // empty list.
        this.resultData = resultData == null ? new ArrayList<>() : resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}

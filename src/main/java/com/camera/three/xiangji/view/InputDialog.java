/*
 * Shows a titled dialog with one text field and cancel and confirm buttons, set up through chained
 * setters whose values initView copies into the views when onCreate runs. Because onCreate runs
 * only once per dialog, the setters must be called before the first show. Later calls change the
 * fields but not the views on screen.
 */
package com.camera.three.xiangji.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 描述：自定义输入框弹框
 */

public class InputDialog extends Dialog {

    private String mTitle;
    private String mHint;
    /**
     * Starts as an empty string, so the field shows empty when no content is set.
     */
    private String mContent = "";
    private OnSureListener onSureListener;

    public InputDialog(Context context) {
        super(context, com.camera.three.xiangji.R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.three.xiangji.R.layout.dialog_input);

        initView();
    }

    public InputDialog setDialogTitle(String title) {
        mTitle = title;
        return this;
    }

    public InputDialog setDialogHint(String hint) {
        mHint = hint;
        return this;
    }

    public InputDialog setDialogContent(String content) {
        mContent = content;
        return this;
    }

    public InputDialog setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
        return this;
    }

    private void initView() {
        TextView tvTitle = findViewById(com.camera.three.xiangji.R.id.tv_dialog_title);
        tvTitle.setText(mTitle);

        EditText etInput = findViewById(com.camera.three.xiangji.R.id.et_dialog);
        etInput.setHint(mHint);
        etInput.setText(mContent);

        findViewById(com.camera.three.xiangji.R.id.qtv_dialog_cancel).setOnClickListener(view -> dismiss());

        // Confirm does not dismiss the dialog. The listener receives this dialog with the current
        // text and decides whether to close it. With no listener set, the button does nothing.
        findViewById(com.camera.three.xiangji.R.id.qtv_dialog_sure).setOnClickListener(view -> {
            if (onSureListener != null) {
                onSureListener.onSureClick(InputDialog.this, etInput.getText().toString());
            }
        });

    }

    public interface OnSureListener {

        void onSureClick(InputDialog dialog, String content);
    }
}

/*
 * Shows a consent dialog on the app's first run and records acceptance in shared preferences.
 * showPrivacy checks the "first" flag in the "LuckyPrivacy" preferences and shows the dialog only
 * while that flag is true. The positive button dismisses the dialog, writes the flag as false and
 * then calls onPositiveClick. The negative button only dismisses and calls onNegtiveClick, so a
 * declined dialog appears again on the next call. Two clickable ranges in the message text open
 * PrivacyActivity with either the user-agreement constant or the policy constant.
 */
package com.camera.three.xiangji.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.three.xiangji.activity.PrivacyActivity;

public class PrivacyDialog extends Dialog {

    private ImageView negtiveBn;
    private ImageView positiveBn;
    private TextView titleTv;
    private TextView messageTv;
    private String message;
    private String title;
    private String positive;
    private String negtive;
    private int imageResId = -1;
    private View columnLineView;
    /**
     * When true, refreshView hides the negative button and the divider line, so only the positive
     * button remains.
     */
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;
    public PrivacyDialog(Context context) {
        super(context, com.camera.three.xiangji.R.style.CustomDialog);
    }


    /**
     * Returns true when the flag was still set and the dialog was shown. Returns false when
     * consent is already stored and nothing is shown, so the caller can go on at once. Because the
     * preference defaults to true, a fresh install shows the dialog.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        SharedPreferences preferences = context.getSharedPreferences("LuckyPrivacy", Activity.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("first", true);
        if (isFirst) {
            new PrivacyDialog(context)
                    .setOnClickBottomListener(onClickBottomListener)
                    .show();
        }
        return isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camera.three.xiangji.R.layout.privacy_dialog_layout);
        // Tapping outside does not close the dialog, but the back key still cancels it because
        // cancelable is left at its default. That path calls neither listener method and leaves
        // the flag true.
        setCanceledOnTouchOutside(false);
        initView();
        refreshView();
        // initView must run first, because refreshView and initEvent use the view fields it looks
        // up; calling them earlier would hit null fields.
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written only here. apply updates the in-memory preferences at once
                // and saves to disk in the background, so a showPrivacy call made right after this
                // sees false.
                PrivacyDialog.this.dismiss();
                SharedPreferences preferences = getContext().getSharedPreferences("LuckyPrivacy", Activity.MODE_PRIVATE);
                preferences.edit().putBoolean("first", false).apply();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.this.dismiss();
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void refreshView() {
        messageTv.setText(message);
        // Builds the same linked text as initView. The offsets assume this exact string: index 8
        // is the first 《, so 9 to 13 covers the four characters of 用户协议, and index 15 is the
        // second 《, so 16 to 20 covers 隐私政策. Rewording the sentence before or inside these titles
        // moves the links onto the wrong characters.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        //点击事件
        ClickableSpan userProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 自定义单击时间
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 自定义单击时间
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. The click
        // span and the colour span share each range, so the linked words are also the coloured
        // ones.
        spannable.setSpan(userProtocol, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyPolicy, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannable);
        //字体颜色
        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan userProtocolColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannable.setSpan(userProtocolColorSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyPolicyColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods; without
        // it the spans are drawn but ignore touches.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannable);
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // On the first show, super.show runs onCreate, which already calls refreshView, so this
        // call repeats it. On later shows it reapplies the text and isSingle; this must come after
        // super.show because the views are only looked up in onCreate.
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn = findViewById(com.camera.three.xiangji.R.id.negtive);
        positiveBn = findViewById(com.camera.three.xiangji.R.id.positive);
        titleTv = findViewById(com.camera.three.xiangji.R.id.title);
        messageTv = findViewById(com.camera.three.xiangji.R.id.message);
        columnLineView = findViewById(com.camera.three.xiangji.R.id.column_line);
        // Sets the linked message right after the views are looked up, using the same offsets as
        // refreshView, so the text is in place before refreshView runs.
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        //点击事件
        ClickableSpan userProtocol = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 自定义单击时间
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 自定义单击时间
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
            }
        };
        spannable.setSpan(userProtocol, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyPolicy, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannable);
        //字体颜色
        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan userProtocolColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannable.setSpan(userProtocolColorSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacyPolicyColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannable);
    }

    public PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public PrivacyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PrivacyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public PrivacyDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public PrivacyDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public PrivacyDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public PrivacyDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public interface OnClickBottomListener {

        void onPositiveClick();

        void onNegtiveClick();

    }
}

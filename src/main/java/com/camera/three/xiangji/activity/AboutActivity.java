/*
 * About screen that titles the top bar, adds a back button that closes the screen, and shows the
 * version name.
 */
package com.camera.three.xiangji.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.camera.three.xiangji.BuildConfig;
import com.camera.three.xiangji.R;
import com.camera.three.xiangji.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void init() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.top_bar_right_image).setOnClickListener(view -> finish());
        // Example: VERSION_NAME "1.2" is shown as "V1.2".
        version.setText("V" +  BuildConfig.VERSION_NAME);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.about_ui;
    }
}

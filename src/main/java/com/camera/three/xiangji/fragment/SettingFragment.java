/*
 * Settings tab with a title bar and three clickable entries. Clicks arrive through viewClick,
 * wired by SettingFragment_ViewBinding. Feedback opens FeedbackActivity, and the other two open
 * PrivacyActivity with a flag selecting which text to show.
 */
package com.camera.three.xiangji.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.camera.three.xiangji.R;
import com.camera.three.xiangji.activity.FeedbackActivity;
import com.camera.three.xiangji.activity.PrivacyActivity;
import com.camera.three.xiangji.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void init() {
        topBar.setTitle("我的");
    }


    /**
     * Only these three ids are wired to viewClick, so the switch below needs no default branch.
     */
    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // The policy entry opens the user agreement and the privacy layout the privacy
                // policy; the two ids differ only in this argument.
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
                break;
        }
    }


}

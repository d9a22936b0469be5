/*
 * Builds a screen with no presenter or injection. initView names the layout, and initData sets the
 * status bar colour and fills the title and the three rows with translated text. A click on the
 * FAQ or privacy row is handed to IntentUtils.
 */
package com.lansaza.active.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.IntentUtils;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

/**
 * About us: the app's version, and the FAQ and privacy pages in the app's web view.
 */
public class AboutUsActivity extends SuperActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.about_version)
    AppCompatTextView aboutVersion;
    @BindView(R.id.about_faq)
    AppCompatTextView aboutFaq;
    @BindView(R.id.about_privacy)
    AppCompatTextView aboutPrivacy;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_about_us;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        toolbarTitle.setText(ViewUtil.getTransText("setting_about_us", this, R.string.setting_about_us));
        // The version row joins the translated label, one space and the installed app's version
        // name.
        aboutVersion.setText(ViewUtil.getTransText("version_key", this, R.string.version_key) + " " + AppUtils.getAppVersionName());
        aboutFaq.setText(ViewUtil.getTransText("FAQ", this, R.string.FAQ));
        aboutPrivacy.setText(ViewUtil.getTransText("privacy_agreement", this, R.string.privacy_agreement));
    }

    @OnClick({R.id.about_faq, R.id.about_privacy})
    public void onViewClicked(View view) {
        // Only the two bound ids are wired to this method. Any other id would match no case and do
        // nothing.
        switch (view.getId()) {
            case R.id.about_faq:
                IntentUtils.toFaq(this);
                break;
            case R.id.about_privacy:
                IntentUtils.toPrivacy(this);
                break;
        }
    }
}

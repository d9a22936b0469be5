/*
 * Shows five feedback categories and opens the submission screen for the one tapped. initData
 * fills the toolbar and row labels through ViewUtil.getTransText, passing each label's key
 * together with its string resource. The binder routes clicks on the rows to onViewClicked. That
 * method puts the chosen category constant under the "type" extra, which QuestionSubmitActivity
 * reads with a default of 0.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import me.jessyan.autosize.internal.CustomAdapt;

public class QuestionFeedbackActivity extends SuperActivity implements CustomAdapt {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_question_email_code)
    AppCompatTextView mTvQuestionEmailCode;
    @BindView(R.id.tv_question_bluetooth)
    AppCompatTextView mTvQuestionBluetooth;
    @BindView(R.id.tv_question_usage)
    AppCompatTextView mTvQuestionUsage;
    @BindView(R.id.tv_user_suggestion)
    AppCompatTextView mTvUserSuggestion;
    @BindView(R.id.tv_question_other)
    AppCompatTextView mTvQuestionOther;

    /**
     * Built on the first click and reused for later ones; each click overwrites the "type" extra,
     * so the category sent is the one just tapped.
     */
    private Intent mIntent;

    /**
     * Together with isBaseOnWidth returning false, this makes AutoSize scale the screen by height;
     * returning 0 lets it fall back to the app-wide design size instead of a per-screen value.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_question_feedback;
    }

    /**
     * Nothing is injected here, since this screen uses no presenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    /**
     * Labels are set here rather than in the layout so that each one goes through getTransText,
     * which receives both a text key and the fallback string resource.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG, "initData");
        toolbarTitle.setText(ViewUtil.getTransText("title_feedback_question", this, R.string.title_feedback_question));
        mTvQuestionEmailCode.setText(ViewUtil.getTransText("question_can_not_get_email_code", this, R.string.question_can_not_get_email_code));
        mTvQuestionBluetooth.setText(ViewUtil.getTransText("question_bluetooth", this, R.string.question_bluetooth));
        mTvQuestionUsage.setText(ViewUtil.getTransText("question_usage", this, R.string.question_usage));
        mTvUserSuggestion.setText(ViewUtil.getTransText("user_suggestion", this, R.string.user_suggestion));
        mTvQuestionOther.setText(ViewUtil.getTransText("other", this, R.string.other));
    }


    /**
     * Each of the five rows maps to exactly one AppConstant question type; for example, the
     * bluetooth row sends QUESTION_BLUETOOTH. The switch needs no default because only these five
     * ids are bound to this method.
     */
    @OnClick({R.id.tv_question_email_code, R.id.tv_question_bluetooth, R.id.tv_question_usage, R.id.tv_user_suggestion, R.id.tv_question_other})
    public void onViewClicked(View view) {
        if (mIntent == null) {
            mIntent = new Intent(QuestionFeedbackActivity.this, QuestionSubmitActivity.class);
        }
        switch (view.getId()) {
            case R.id.tv_question_email_code:
                //验证码问题
                mIntent.putExtra("type", AppConstant.QUESTION_EMAIL_CODE);
                break;
            case R.id.tv_question_bluetooth:
                //蓝牙问题
                mIntent.putExtra("type", AppConstant.QUESTION_BLUETOOTH);
                break;
            case R.id.tv_question_usage:
                //使用问题
                mIntent.putExtra("type", AppConstant.QUESTION_USEAGE);
                break;
            case R.id.tv_user_suggestion:
                //用户建议
                mIntent.putExtra("type", AppConstant.QUESTION_SUGGESTION);
                break;
            case R.id.tv_question_other:
                //其他
                mIntent.putExtra("type", AppConstant.QUESTION_OTHER);
                break;
        }
        // The intent carries only the "type" extra, so the submit screen knows nothing else about
        // this screen.
        ActivityUtils.startActivity(mIntent);
    }
}

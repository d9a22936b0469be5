/*
 * Collects one feedback report: question text, a contact address and up to four images. The report
 * goes through UserPresenter with the question type received in the "type" extra. Each picked
 * image is uploaded as soon as the gallery returns, and the URL in the matching response is stored
 * in that image's cut path. Submitting turns the cut paths present at that moment into a JSON
 * list, then zips and uploads the log folder; the response to that upload triggers the feedback
 * call with the returned path. onUserOperatingResponseSuccess routes every presenter response by
 * request type, and any type it does not handle shows a success toast and closes the screen.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lansaza.active.MainApplication;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.Constants;
import com.lansaza.active.app.utils.GetDateUtil;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.DataUtil;
import com.lansaza.active.calc.GlideEngine;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.adapter.QuestionImgPickAdapter;
import com.lansaza.active.widget.RecycleViewDivider;
import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * 问题反馈
 */
public class QuestionSubmitActivity extends SuperActivity<UserPresenter> implements UserContract.View, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_question_content)
    AppCompatEditText etQuestionContent;
    @BindView(R.id.tips_question_img)
    AppCompatTextView tipsQuestionImg;
    @BindView(R.id.rcy_question_img_pick)
    RecyclerView rcyQuestionImgPick;
    @BindView(R.id.et_feedback_connect)
    AppCompatEditText etFeedbackConnect;
    @BindView(R.id.btn_question_submit)
    AppCompatButton btnQuestionSubmit;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.contact_tips)
    AppCompatTextView contact_tips;
    @BindView(R.id.root_input)
    TextInputLayout rootInput;
    /**
     * Backing list for the picker grid. Picked images come first, followed by one placeholder tile
     * with mime type "76" while there are fewer than four images.
     */
    private List<LocalMedia> urls;
    private QuestionImgPickAdapter pickAdapter;
    /**
     * Question category from the launching intent, passed unchanged to every feedback call.
     */
    private int intentType;
    /**
     * Read from SPUtils with 0 when absent; it identifies the sender in feedback calls and names
     * the file in getOssUploadPath.
     */
    private long uid;
    private boolean hasPermisson = true;
    public static final int TAKE_PHOTO = 1;
    public static final int CROP_PHOTO = 2; // 裁剪
    public static final int CHOOSE_PHOTO = 3;
    private MainApplication application;
    private Uri mImageUri;
    private File photoFile;
    private BottomSheetDialog btsDialog;
    private String photo;
    /**
     * JSON array of uploaded image URLs, built on submit and read later by whichever callback
     * finally sends the feedback.
     */
    private String strEntity;
    /**
     * Kept as fields because the feedback call may run later, from a response callback, after this
     * click handler has returned.
     */
    private String content, contact;
    private String uploadFilePath, uploadPath;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter through a component whose UserModule holds this activity as the view,
        // so presenter responses come back to the callbacks below.
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_question_submit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        //用户问题提交
        toolbarTitle.setText(ViewUtil.getTransText("title_feedback_question_submit", this, R.string.title_feedback_question_submit));
        etQuestionContent.setHint(ViewUtil.getTransText("tips_question_submit_hint", this, R.string.tips_question_submit_hint));
        tipsQuestionImg.setText(ViewUtil.getTransText("tips_question_img", this, R.string.tips_question_img));
        etFeedbackConnect.setHint(ViewUtil.getTransText("enter_email", this, R.string.enter_email));
        btnQuestionSubmit.setText(ViewUtil.getTransText("submit", this, R.string.submit));
        contact_tips.setText(ViewUtil.getTransText("enter_contact", this, R.string.enter_contact));

        photoFile = new File(getExternalCacheDir(), "out_image.jpg");
        if (Build.VERSION.SDK_INT >= 24) {
            mImageUri = FileProvider.getUriForFile(this, "com.lansaza.active.cameraalbum.fileprovider", photoFile);
        } else {
            mImageUri = Uri.fromFile(photoFile);
        }
        urls = new ArrayList<>();
        // Defaults to 0 if the screen was started without the extra.
        intentType = getIntent().getIntExtra("type", 0);
        uid = SPUtils.getInstance().getLong("uid", 0);
        application = (MainApplication) getApplication();
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        // 占位项，点击后打开相册
        LocalMedia temp = new LocalMedia();
        temp.setMimeType("76");
        urls.add(temp);
        pickAdapter = new QuestionImgPickAdapter(urls);
        // Four columns, so the maximum of four tiles fits on one row.
        rcyQuestionImgPick.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rcyQuestionImgPick.setAdapter(pickAdapter);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), getResources().getColor(R.color.white));
        rcyQuestionImgPick.addItemDecoration(divider);
        pickAdapter.setOnItemClickListener(this);
        pickAdapter.setOnItemChildClickListener(this);
        // Prefills the contact field with the stored email, so a user who has one can usually skip
        // the contact check in onViewClicked.
        etFeedbackConnect.setText(SPUtils.getInstance().getString("email"));
        // Submit starts disabled and is switched by the watcher below; both states pair a
        // background with the clickable flag so they stay in step.
        btnQuestionSubmit.setBackgroundResource(R.drawable.shape_25_gray);
        btnQuestionSubmit.setClickable(false);
        etQuestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isTrimEmpty treats whitespace-only text as empty, so typing "   " keeps the
                // button grey and unclickable.
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    btnQuestionSubmit.setBackgroundResource(R.drawable.selector_main_btn_bg);
                    btnQuestionSubmit.setClickable(true);
                } else {
                    btnQuestionSubmit.setBackgroundResource(R.drawable.shape_25_gray);
                    btnQuestionSubmit.setClickable(false);
                }
            }
        });
    }


    @OnClick(R.id.btn_question_submit)
    public void onViewClicked() {
        content = etQuestionContent.getEditableText().toString();
        // The contact is checked before the content, so with both fields empty the user is asked
        // for the email first.
        if (StringUtils.isEmpty(content)) {
            content = "";
        }
        contact = etFeedbackConnect.getEditableText().toString();
        if (StringUtils.isEmpty(contact)) {
            ToastUtils.showShort(ViewUtil.getTransText("enter_email", this, R.string.enter_email));
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort(ViewUtil.getTransText("warn_quest_input", this, R.string.warn_quest_input));
            return;
        }
        // Images whose upload response hasn't arrived yet still have an empty cut path and are
        // left out. For example, three picks with two answered uploads give a JSON list of two
        // URLs.
        List<String> strLists = new ArrayList<>();
        List<LocalMedia> temp = pickAdapter.getData();
        if (temp.size() > 0) {
            for (LocalMedia localMedia : temp) {
                if (!StringUtils.isEmpty(localMedia.getCutPath())) {
                    strLists.add(localMedia.getCutPath());
                }
            }
        }
        strEntity = new Gson().toJson(strLists);

        // When true, the log zip is uploaded first and the feedback waits for its response;
        // otherwise the feedback goes out at once with an empty log path.
        if (hasPermisson) {
            upLoadFile();
        } else {
            mPresenter.feedback(uid, intentType, 0, content, strEntity, "", SPUtils.getInstance().getString("country"), contact);
        }
    }

    /**
     * Deleting the old zip first means a failed zip cannot resend an earlier log. Zip exceptions
     * are swallowed, so the result is decided only by whether the file exists afterwards.
     */
    private void upLoadFile() {
        String marsLog = SPUtils.getInstance().getString("mars_log_Path");
        Timber.e("QuestionSubmitActivity日记文件夹的路径 " + marsLog);
        uploadFilePath = getCacheDir() + "xLog.zip";
        FileUtils.delete(uploadFilePath);
        FileUtils.createOrExistsFile(uploadFilePath);
        if (FileUtils.isFileExists(uploadFilePath)) {
            try {
                ZipUtils.zipFile(marsLog, uploadFilePath);
            } catch (Exception e) {
                //压缩失败
            }
        }
        // The file was created before zipping, so the upload is sent whenever that creation
        // succeeded. Only when creation failed does the code fall back to feedback without a log
        // path.
        if (FileUtils.isFileExists(uploadFilePath)) {
            Log.v("日记路径", uploadFilePath);
            // The response arrives as KoUploadLogSuccess in onUserOperatingResponseSuccess, which
            // deletes the zip and sends the feedback with the returned path.
            mPresenter.uploadLog(FileUtils.getFileByPath(uploadFilePath));
        } else {
            mPresenter.feedback(uid, intentType, 0, content, strEntity, "", SPUtils.getInstance().getString("country"), contact);
        }
    }

    /**
     * The picker is not given the current selection, so each result replaces the whole list. The
     * loop below iterates the returned list, whose objects are the same ones now held by the
     * adapter, so setting their cut paths is visible to onViewClicked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    List<LocalMedia> urls = PictureSelector.obtainMultipleResult(data);
                    this.urls.clear();
                    this.urls.addAll(urls);
                    // Two picks give three tiles, two images plus the placeholder; four picks give
                    // no placeholder, so no further picking is possible until one is removed.
                    if (this.urls.size() < 4) {
                        LocalMedia temp = new LocalMedia();
                        temp.setMimeType("76");
                        this.urls.add(temp);
                    }
                    pickAdapter.setNewData(this.urls);
                    for (LocalMedia e : urls) {
                        if (!e.getMimeType().equals("76")) {
                            // Only the compressed path goes to the upload. The cut path stays
                            // empty until the response for requestType 47 matches that path and
                            // sets its URL.
                            //设置LocalMedia中cutPath
                            e.setCutPath(null);
                            mPresenter.uploadPhoto2(e.getCompressPath()); // 压缩，上传压缩文件
                        }
                    }
                    break;
                }

            }
        }
    }

    /**
     * After removing the tile, a placeholder is appended if the last remaining item is an image.
     * For example, four images with no placeholder become three images plus a placeholder; if the
     * list is empty, nothing is added.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        pickAdapter.remove(position);
        if (!pickAdapter.getData().isEmpty()) {
            LocalMedia item = pickAdapter.getItem(pickAdapter.getData().size() - 1);
            if (item != null) {
                if (!item.getMimeType().equals("76")) {
                    LocalMedia temp = new LocalMedia();
                    temp.setMimeType("76");
                    pickAdapter.addData(temp);
                }
            }
        }
    }

    /**
     * Only the placeholder opens the gallery; tapping an image tile does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LocalMedia item = pickAdapter.getItem(position);
        if (item != null) {
            if (item.getMimeType().equals("76")) {
                // Images only, multiple selection capped at four, no camera and no crop, with
                // compression on. The compressed file is what onActivityResult uploads, and the
                // result returns under CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isWeChatStyle(false)
                        .setLanguage(DataUtil.getImageRes())
                        .isWithVideoImage(false)
                        .isMaxSelectEnabledMask(true)
                        .maxSelectNum(4)
                        .imageSpanCount(4)
                        .isReturnEmpty(true)
                        .closeAndroidQChangeWH(true)
                        .isAndroidQTransform(true)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isSingleDirectReturn(true)
                        .isPreviewImage(true)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .compressQuality(80)
                        .synOrAsy(false)
                        .hideBottomControls(true)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .isOpenClickSound(true)
                        .cutOutQuality(90)
                        .minimumCompressSize(100)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }
    }

    // 拼装上传OSS路径
    public String getOssUploadPath() {
        // The path is "app/", the year-month from GetDateUtil, the millisecond time, then the uid
        // with ".jpg". For uid 42 that ends in "/42.jpg"; a uid of 0 or less uses a random UUID
        // instead.
        long time = System.currentTimeMillis();
        String fileName = UUID.randomUUID().toString();
        if (uid > 0) {
            fileName = String.valueOf(uid);
        }
        return "app/" + GetDateUtil.getYearMonth(time) + "/" + time + "/" + fileName + ".jpg";
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onUploadWeightSuccess(WeightInfo weightInfo, int code) {

    }

    /**
     * The order of the checks matters: each handled type returns, and every other request type
     * falls through to the success toast and finish at the end.
     */
    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse info, int requestType) {
        if (requestType == 2) {
            // For request type 2, uploadPath is copied into photo with no other effect.
            photo = uploadPath;
            return;
        }
        // The zip is removed before feedback is sent with the server path of the log.
        if (requestType == Constants.KoUploadLogSuccess) {
            if (FileUtils.isFileExists(uploadFilePath)) {
                FileUtils.delete(uploadFilePath);
            }
            mPresenter.feedback(uid, intentType, 0, content, strEntity, info.getPath(), SPUtils.getInstance().getString("country"), contact);
            return;
        }
        // Request type 5 sends the feedback with an empty log path.
        if (requestType == 5) {
            mPresenter.feedback(uid, intentType, 0, content, strEntity, "", SPUtils.getInstance().getString("country"), contact);
            return;
        }
        // The response carries the local path it was uploaded from, so the URL is written into the
        // cut path of each tile whose compressed path equals it. This is the value that
        // onViewClicked collects.
        if (requestType == Constants.UploadPhoto2Success) {
            List<LocalMedia> temp = pickAdapter.getData();
            if (temp != null && info != null) {
                String sourceLocalPath = info.getLocalPath();
                String urlPath = info.getPath();
                for (LocalMedia localMedia : temp) {
                    if (!TextUtils.isEmpty(sourceLocalPath) && !TextUtils.isEmpty(localMedia.getCompressPath())
                            && sourceLocalPath.equals(localMedia.getCompressPath())) {
                        localMedia.setCutPath(urlPath);
                    }
                }
            }
            return;
        }
        // Every request type not handled above ends here, closing the screen.
        ToastUtils.showShort(ViewUtil.getTransText("save_success", this, R.string.save_success));
        finish();
    }

    @Override
    public void showLoading() {
        // The presenter drives the loading indicator through these two callbacks, mapped onto
        // SuperActivity's own loading methods.
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void uploadPhotoFailure() {

    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse responses) {

    }

}

/*
 * Collects a sub-user profile (sex, nickname, birthday, height, target weight, athlete flag and
 * avatar) and saves it both locally and through the presenter. initData fills the form from the
 * Intent's "user" parcelable or from female defaults, then builds the birthday, height and weight
 * pickers. Picker callbacks and click handlers write into the shared fields sex, height,
 * tarGetWeight and birthday, and the confirm button sends those fields through addsub or
 * modifysub. The presenter's results come back in onUserOperatingResponseSuccess. Depending on
 * requestType and intentType, it stores the returned user, updates the device manager, uploads a
 * height record, recalculates a pending weight record or closes the screen. initData must finish
 * before any picker or click handler runs, because they all read accountInfo and the pickers it
 * creates.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.constant.Constants;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.GetDateUtil;
import com.lansaza.active.app.utils.ImageLoaderUtil;
import com.lansaza.active.app.utils.MD5Util;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.calc.DataUtil;
import com.lansaza.active.calc.GlideEngine;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity;
import com.lansaza.active.widget.CircleImageView;
import com.lansaza.active.widget.ClearEdittext;
import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Serves as the MVP view for UserPresenter. It also listens for birthday picks from the time
 * picker, for clicks on the photo bottom-sheet rows and for system date-picker results.
 */
public class FillUserInfoActivity extends SuperActivity<UserPresenter> implements UserContract.View, OnTimeSelectListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Read from the "type" extra, with -1 when the extra is absent. It is compared with
     * AppConstant values to choose unit lists, back behaviour and what follows each server
     * response.
     */
    private int intentType;

    /**
     * ButterKnife binds these views once the layout from initView is set, so they are only usable
     * after that.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_user_avatar)
    CircleImageView mIvUserAvatar;
    @BindView(R.id.iv_male)
    AppCompatImageView mIvMale;
    @BindView(R.id.tv_male)
    AppCompatTextView mTvMale;
    @BindView(R.id.iv_female)
    AppCompatImageView mIvFemale;
    @BindView(R.id.tv_female)
    AppCompatTextView mTvFemale;
    @BindView(R.id.edt_register_email)
    ClearEdittext mEdtRegisterEmail;
    @BindView(R.id.edt_data_height)
    AppCompatTextView mEdtDataHeight;
    @BindView(R.id.edt_data_birthday)
    AppCompatTextView mEdtDataBirthday;
    @BindView(R.id.btn_privacy_agreement_next)
    AppCompatButton mBtnPrivacyAgreementNext;
    @BindView(R.id.edt_target_weight)
    AppCompatTextView mEdtTargetWeight;
    @BindView(R.id.sc_switch_compat)
    SwitchCompat mScSwitchCompat;

    @BindView(R.id.tips_keep_secret)
    AppCompatTextView tvSecret;
    @BindView(R.id.tv_athlete_mode)
    AppCompatTextView tvAthleteTitle;
    @BindView(R.id.tv_target_weight)
    AppCompatTextView tvTargetTitle;
    @BindView(R.id.tv_register_by_email)
    AppCompatTextView tvNickTitle;
    @BindView(R.id.tv_data_birthday)
    AppCompatTextView tvBirthdayTitle;
    @BindView(R.id.tv_data_height)
    AppCompatTextView tvHeightTitle;

    /**
     * Non-null when an existing sub-user arrives as the "user" extra. After a save response it is
     * replaced by the user the response carries.
     */
    private User mUser;
    /**
     * Weight record passed as the "weight" extra. saveDataWithCreateUser and onUploadWeightSuccess
     * dereference it, so the flows that reach them must supply it.
     */
    private WeightInfo weightInfo;

    /**
     * The value 0 means male and any other value means female. The start values 1, 165 cm and 56.1
     * kg match the female defaults that onViewClicked reapplies.
     */
    private int sex = 1;
    private int height = 165;
    /**
     * Always held in kilograms. The lb and stone picker results are converted before they are
     * stored here.
     */
    private float tarGetWeight = 56.1f;
    /**
     * Kept as year-month-day text, the form the date pickers parse and produce.
     */
    private String birthday = "1995-01-01";
    /**
     * 1 when the athlete switch is on and 0 otherwise; it is refreshed from the switch at submit
     * time.
     */
    private int peopleType = 0;

    //data picker view
    private TimePickerView mPickerView;

    /**
     * picker view
     */
    private OptionsPickerView<String> heightPv;
    private OptionsPickerView<String> weightPv;

    /**
     * photo is the avatar path sent with the profile; the photo upload responses overwrite it.
     */
    private String nickname, photo;

    /**
     * Athlete-mode explanation dialog; it is built on first use and reused afterwards.
     */
    private Dialog dialog;

    /**
     * Photo-source sheet whose camera, album and cancel rows are all handled by onClick.
     */
    private BottomSheetDialog btsDialog;

    /**
     * Index in cmOptions2Items that matches height, set by setHeightPvDefaultDisplay. It keeps its
     * previous value when no entry matches.
     */
    private int selecPostion = -1;
    /**
     * Last unit column (0 for cm, 1 for inch) seen by the height picker's change listener. The
     * unit lists are swapped only when this value actually changes.
     */
    private int preOption3Index = 0;

    /**
     * Entries for the height picker's third (unit) column.
     */
    private List<String> herghtUnitList;
    /**
     * Suffix appended to the target-weight text; it is refreshed whenever the account's weight
     * unit can change.
     */
    private String unitStr = "kg";
    /**
     * Language code passed to the gallery picker through setLanguage.
     */
    private int LangRes = 2;

    /**
     * Set true for a new user and whenever a height is confirmed. In the edit flows it decides
     * whether a height record is uploaded before the screen closes.
     */
    private boolean needAddHeight;


    /**
     * Pattern used by onTimeSelect to turn the picked Date back into birthday text.
     */
    private SimpleDateFormat dateFormat;

    private AccountInfo accountInfo;

    /**
     * Request codes used by onClick for camera and album intents. onActivityResult only processes
     * the gallery code 188.
     */
    public static final int CROP_PHOTO = 2;
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 3;
    /**
     * Deleted after either photo-upload response, when it is set.
     */
    private File photoFile;
    private Uri mImageUri;
    /**
     * Copied into photo when a requestType 2 response arrives, then cleared.
     */
    private String uploadPath;


    /**
     * Injected by the Dagger user component; the reference is dropped in onDestroy.
     */
    @Inject
    RxPermissions mRxPermissions;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }


    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_fill_user_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Log.i(TAG, "initData");


        // Starts false; the new-user branch below switches it on so that a height record is always
        // uploaded for a new user.
        needAddHeight = false;

        LangRes = DataUtil.getImageRes();

        dateFormat = new SimpleDateFormat("yyy-MM-dd", Locale.getDefault());
        accountInfo = AccountHelper.loadAccount();
        // Without an account there are no units to format with. A token-refresh failure event is
        // posted and the rest of setup is skipped, including creation of the pickers.
        if (accountInfo == null) {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            return;
        }

        // Each label is looked up by key through ViewUtil.getTransText, with the string resource
        // as the fallback.
        mTvMale.setText(ViewUtil.getTransText("male", this, R.string.male));
        mTvFemale.setText(ViewUtil.getTransText("female", this, R.string.female));
        tvBirthdayTitle.setText(ViewUtil.getTransText("your_birthday", this, R.string.your_birthday));
        tvHeightTitle.setText(ViewUtil.getTransText("your_height", this, R.string.your_height));
        tvNickTitle.setText(ViewUtil.getTransText("your_nick", this, R.string.your_nick));
        tvTargetTitle.setText(ViewUtil.getTransText("target_weight", this, R.string.target_weight));
        tvAthleteTitle.setText(ViewUtil.getTransText("athlete_mode", this, R.string.athlete_mode));
        tvSecret.setText(ViewUtil.getTransText("explain_athlete_mode", this, R.string.explain_athlete_mode));
        mBtnPrivacyAgreementNext.setText(ViewUtil.getTransText("confirm", this, R.string.confirm));

        // The weight suffix follows the account's weight unit from the start, so the first
        // target-weight text already uses it.
        unitStr = WeightFormatUtil.getUnitStr(accountInfo.getWeight_unit());
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        mToolbarTitle.setText(R.string.title_null);

        // Defaults to -1, which matches none of the AppConstant cases in the switches further
        // down.
        intentType = getIntent().getIntExtra("type", -1);

        mUser = getIntent().getParcelableExtra("user");
        weightInfo = getIntent().getParcelableExtra("weight");

        Log.i(TAG, "intentType--->" + intentType);
        Log.i(TAG, "accountInfo--->" + accountInfo.toString());

        if (weightInfo != null) {
            Timber.e("添加用户界面  " + weightInfo.toString());
        }


        // Editing flow: every form field comes from the passed user, and the switch is on only for
        // people_type 1.
        if (mUser != null) {

            sex = mUser.getSex();
            nickname = mUser.getNickname();
            birthday = mUser.getBirthday();
            height = mUser.getHeight();
            tarGetWeight = mUser.getTarget_weight();
            peopleType = mUser.getPeople_type();
            photo = mUser.getPhoto();
            mScSwitchCompat.setChecked(mUser.getPeople_type() == 1);

            // A non-blank photo string is loaded as the avatar. Otherwise the add-avatar
            // placeholder is shown, and it is the same image for both sexes.
            if (!StringUtils.isTrimEmpty(photo)) {
                ImageLoaderUtil.loadUserAvatar(this, photo, mIvUserAvatar, 0);
            } else {
                if (mUser.getSex() == 0) {
                    mIvUserAvatar.setImageResource(R.drawable.avatar_add);
                } else {
                    mIvUserAvatar.setImageResource(R.drawable.avatar_add);
                }
            }
            // Shows the target weight with one decimal in the account's weight unit, followed by
            // unitStr.
            mEdtTargetWeight.setText(WeightFormatUtil.getDisplayStrWithValue(tarGetWeight, 1, accountInfo.getWeight_unit(), false).concat(unitStr));

        } else {
            // New user: the field defaults stay in place, and needAddHeight forces a height upload
            // after the add response.
            needAddHeight = true;
            mEdtTargetWeight.setText(WeightFormatUtil.getDisplayStrWithValue(tarGetWeight, 1, accountInfo.getWeight_unit(), false).concat(unitStr));
        }

        // The pickers built below read height, sex, intentType and accountInfo, so the fields
        // above must be filled first.
        mEdtRegisterEmail.setText(nickname);
        ViewUtil.setHeight(mEdtDataHeight, height, accountInfo.getRuler_unit());
        mEdtDataBirthday.setText(CalcAge.dateFormatCnToUs(birthday));
        setSexStatus();
        initBottomSheetDialog();
        initTimePv();
        initHeightPv();
        initWeightPv();
        // Only switching on shows the explanation dialog; the switch state itself is read again
        // when the form is submitted.
        mScSwitchCompat.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showSportManTips();
            }
        });


        // Registration hides the back arrow, and onBackPressedSupport ignores the back key in the
        // same flow.
        if (intentType == AppConstant.FROM_REGIST) {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the athlete-mode explanation dialog on first call and caches it in dialog. Later
     * calls only show the cached instance.
     */
    private void showSportManTips() {
        if (dialog == null) {

            dialog = new Dialog(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_sportman_tips, null);
            AppCompatTextView tvTitle1 = view.findViewById(R.id.title_1);
            AppCompatTextView tvContent1 = view.findViewById(R.id.title_1_content);
            AppCompatTextView tvTitle2 = view.findViewById(R.id.title_2);
            AppCompatTextView tvContent2 = view.findViewById(R.id.title_2_content);
            tvTitle1.setText(ViewUtil.getTransText("key_sport_man_question", this, R.string.key_sport_man_question));
            tvContent1.setText(ViewUtil.getTransText("key_sport_man_answer", this, R.string.key_sport_man_answer));
            tvTitle2.setText(ViewUtil.getTransText("key_sport_man_diff_question", this, R.string.key_sport_man_diff_question));
            tvContent2.setText(ViewUtil.getTransText("key_sport_man_diff_answer", this, R.string.key_sport_man_diff_answer));
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setWindowAnimations(R.style.style_dialog);
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is 70 % of the screen width, e.g. 756 px on a screen 1080 px wide, and
            // wraps its content vertically.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            dialog.show();
        } else {
            dialog.show();
        }
    }


    /**
     * Creates the birthday picker with only year, month and day columns and empty unit labels. The
     * end date is set to now, so a future birthday cannot be picked. Confirmed dates arrive in
     * onTimeSelect.
     */
    private void initTimePv() {
        PickerOptions pickerOptions = new PickerOptions(-1);
        pickerOptions.context = this;
        pickerOptions.textColorConfirm = getResources().getColor(R.color.colorPrimary);
        pickerOptions.textColorCancel = Color.parseColor("#333333");
        pickerOptions.textContentConfirm = ViewUtil.getTransText("confirm", this, R.string.confirm);
        pickerOptions.textContentCancel = ViewUtil.getTransText("cancel", this, R.string.cancel);
        pickerOptions.textSizeSubmitCancel = 15;
        pickerOptions.lineSpacingMultiplier = 2.5f;
        pickerOptions.textSizeTitle = 15;
        pickerOptions.textSizeContent = 18;
        pickerOptions.timeSelectListener = this;
        //显示年月日
        pickerOptions.label_year = "";
        pickerOptions.label_month = "";
        pickerOptions.label_day = "";
        pickerOptions.type = new boolean[]{true, true, true, false, false, false};
        // 设置最大可选范围（当前）
        pickerOptions.endDate = Calendar.getInstance();
        mPickerView = new TimePickerView(pickerOptions);

    }

    /**
     * Builds the photo-source sheet; its three rows all route to onClick, which dismisses the
     * sheet afterwards.
     */
    private void initBottomSheetDialog() {
        btsDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_phone, null);
        AppCompatTextView camera = view.findViewById(R.id.take_phone_by_camera);
        AppCompatTextView album = view.findViewById(R.id.take_phone_by_album);
        AppCompatTextView cancel = view.findViewById(R.id.take_phone_cancel);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        cancel.setOnClickListener(this);
        btsDialog.setContentView(view);
    }

    /**
     * Builds the height picker. It has two number columns and a unit column taken from
     * herghtUnitList, plus listeners for confirming, scrolling and dismissing.
     */
    private void initHeightPv() {
        PickerOptions pickerOptions = new PickerOptions(1);
        pickerOptions.context = this;
        pickerOptions.textColorConfirm = getResources().getColor(R.color.colorPrimary);
        pickerOptions.textColorCancel = getResources().getColor(R.color.black_333333);
        pickerOptions.textContentCancel = ViewUtil.getTransText("cancel", this, R.string.cancel);
        pickerOptions.textContentConfirm = ViewUtil.getTransText("confirm", this, R.string.confirm);
        pickerOptions.textSizeSubmitCancel = 15;
        pickerOptions.lineSpacingMultiplier = 2.5f;
        pickerOptions.textSizeTitle = 15;
        pickerOptions.textSizeContent = 18;
        // On confirm, the height is stored in centimetres. In the cm layout it is read straight
        // from cmOptions2Items. Otherwise CalcUtil.getHeightCmTofeet converts feet (options1 + 1)
        // and inches (options2).
        pickerOptions.optionsSelectListener = (options1, options2, options3, v) -> {
            needAddHeight = true;
            if (options3 == 0) {
                // During registration, picking the cm column also switches the account to ruler
                // unit 0 and weight unit 0 and saves the account.
                if (intentType == AppConstant.FROM_REGIST) {
                    accountInfo.setRuler_unit(0);
                    accountInfo.setWeight_unit(0);
                    height = Integer.parseInt(cmOptions2Items.get(options2));
                    GreenDaoManager.saveOrUpdateAccount(accountInfo);
                } else {
                    if (accountInfo.getRuler_unit() == 0) {
                        height = Integer.parseInt(cmOptions2Items.get(options2));
                    } else {
                        height = CalcUtil.getHeightCmTofeet(options1 + 1, options2);
                    }
                }
            } else {
                // A second unit column exists only in the registration list. So this branch
                // switches the account to ruler unit 1 and weight unit 2 and converts feet plus
                // inches to cm.
                if (intentType == AppConstant.FROM_REGIST) {
                    accountInfo.setRuler_unit(1);
                    accountInfo.setWeight_unit(2);
                    int hh = options1 + 1;
                    height = CalcUtil.getHeightCmTofeet(hh, options2);
                    GreenDaoManager.saveOrUpdateAccount(accountInfo);
                }
            }
            // Any confirmed height resets the target weight to CalcWeight.getNormWeight for the
            // current sex and height, rounded to one decimal. Both displays are then refreshed in
            // the units, which may have just changed.
            unitStr = WeightFormatUtil.getUnitStr(accountInfo.getWeight_unit());
            tarGetWeight = (float) DecimalUtil.formatDouble1(CalcWeight.getNormWeight(sex, height));
            mEdtTargetWeight.setText(WeightFormatUtil.getDisplayStrWithValue(tarGetWeight, 1, accountInfo.getWeight_unit(), false).concat(unitStr));
            ViewUtil.setHeight(mEdtDataHeight, height, accountInfo.getRuler_unit());

        };

        // Runs while the wheels scroll and acts only when the unit column differs from
        // preOption3Index.
        pickerOptions.optionsSelectChangeListener = (options1, options2, options3) -> {
            if (preOption3Index != options3) {
                // Back to cm. In registration the cm lists return and the weight label becomes kg.
                // The current feet/inch position is converted to cm and selected at index cm minus
                // 30, the offset initHeightPv also uses (170 cm gives index 140).
                if (options3 == 0) {
                    preOption3Index = options3;
                    if (intentType == AppConstant.FROM_REGIST) {
                        heightPv.setNPicker(cmOptions1Items, cmOptions2Items, herghtUnitList);
                        weightOptions3Items.set(0, "kg");

                        int hh = options1 + 1;
                        int cmInch = CalcUtil.getHeightCmTofeet(hh, options2);
                        heightPv.setSelectOptions(0, cmInch - 30, options3);
                    } else {
                        // Outside registration, only the weight picker's lists are reset for the
                        // account's weight unit, and height is left as it is.
                        if (accountInfo.getWeight_unit() == 0) {
                            weightPv.setNPicker(weightOptions1Items, weightOptions2Items, weightOptions3Items);
                        } else if (accountInfo.getWeight_unit() == 2) {
                            weightPv.setNPicker(weightLbOptions1Items, weightOptions2Items, weightOptions3Items);
                        } else {
                            weightPv.setNPicker(weightSt1Items, weightSt2Items, null);
                        }
                    }
                } else {
                    // Switching to inch loads the feet/inch lists. In registration the weight
                    // label becomes lb, and the cm entry under options2 is converted to a feet
                    // index and an inch value. A feet value of 5 gives index 4, because confirm
                    // reads feet back as options1 + 1.
                    heightPv.setNPicker(inchOptions1Items, inchOptions2Items, herghtUnitList);
                    if (intentType == AppConstant.FROM_REGIST) {
                        weightOptions3Items.set(0, "lb");
                        String hh = cmOptions2Items.get(options2);
                        int feet = CalcUtil.cmToFt(Integer.parseInt(hh));
                        int inch = CalcUtil.cmToInch(Integer.parseInt(hh));
                        int f = feet == 0 ? 0 : Math.abs(feet - 1);
                        heightPv.setSelectOptions(f, inch, options3);
                        preOption3Index = options3;
                    } else {
                        //选择切换，height未做处理
                        preOption3Index = options3;
                    }
                }
            }

        };

        // The lambdas above run only after user interaction. By then initWeightPv has created
        // weightPv and weightOptions3Items, which they also touch.
        heightPv = new OptionsPickerView<>(pickerOptions);
        herghtUnitList = new ArrayList<>();
        // Registration offers both cm and inch, except when the stored "language" is "ko", where
        // only cm is offered. Other flows offer only the account's current unit, so their unit
        // column always reports 0.
        if (intentType == AppConstant.FROM_REGIST) {
            if ("ko".equals(SPUtils.getInstance().getString("language"))) {
                herghtUnitList.add("cm");
            } else {
                herghtUnitList.add("cm");
                herghtUnitList.add("inch");
            }
            heightPv.setNPicker(cmOptions1Items, cmOptions2Items, herghtUnitList);

        } else {
            if (accountInfo.getRuler_unit() == 0) {
                herghtUnitList.add("cm");
                heightPv.setNPicker(cmOptions1Items, cmOptions2Items, herghtUnitList);
            } else {
                herghtUnitList.add("inch");
                heightPv.setNPicker(inchOptions1Items, inchOptions2Items, herghtUnitList);
            }
        }

        // Initial selection: in cm the index is height minus 30 (165 cm gives 135). For an inch
        // account, the feet column comes from cmToFt(height) + 1 and the inch column from
        // cmToInch(height).
        if (accountInfo.getRuler_unit() == 0) {
            preOption3Index = 0;
            heightPv.setSelectOptions(0, height - 30, 0);
        } else {
            preOption3Index = 1;
            int feet = CalcUtil.cmToFt(height);
            int cmInch = CalcUtil.cmToInch(height);
            heightPv.setSelectOptions(feet + 1, cmInch, 1);
        }

        // On dismiss, the lists for the account's ruler unit are restored, which undoes a unit
        // swap that was scrolled to but not confirmed.
        heightPv.setOnDismissListener(o -> {
            if (accountInfo.getRuler_unit() == 0) {
                heightPv.setNPicker(cmOptions1Items, cmOptions2Items, herghtUnitList);
            } else {
                heightPv.setNPicker(inchOptions1Items, inchOptions2Items, herghtUnitList);
            }
        });
    }

    /**
     * Builds the target-weight picker. Its columns depend on the weight unit: 0 uses kg lists, 2
     * uses lb lists, and 3 uses a stone column and a pound column. Registration always starts with
     * the kg layout.
     */
    private void initWeightPv() {
        String submit = ViewUtil.getTransText("confirm", this, R.string.confirm);
        String cancel = ViewUtil.getTransText("cancel", this, R.string.cancel);

        PickerOptions pickerOptions = new PickerOptions(1);
        pickerOptions.context = this;
        pickerOptions.textColorConfirm = getResources().getColor(R.color.app_color);
        pickerOptions.textColorCancel = getResources().getColor(R.color.black_333333);
        pickerOptions.textContentConfirm = submit;
        pickerOptions.textContentCancel = cancel;
        pickerOptions.textSizeSubmitCancel = 15;
        pickerOptions.textSizeTitle = 15;
        pickerOptions.textSizeContent = 18;
        pickerOptions.lineSpacingMultiplier = 2.5f;
        // The stone and pound column labels are added only outside registration and only for
        // weight unit 3.
        if (intentType != AppConstant.FROM_REGIST && accountInfo.getWeight_unit() == 3) {
            pickerOptions.label1 = "  st";
            pickerOptions.label2 = "  lb";
        }
        // Confirm keeps tarGetWeight in kg. kg text is parsed directly, lb text is divided by
        // 2.2046226 ("150" lb gives about 68.04 kg), and stone/pound pairs go through
        // CalcUtil.stTokg.
        pickerOptions.optionsSelectListener = (options1, options2, options3, v) -> {
            switch (accountInfo.getWeight_unit()) {
                case 0: {
                    // The two column strings are joined and parsed as one float, so together they
                    // must form a number.
                    String str = weightOptions1Items.get(options1) + weightOptions2Items.get(options2);
                    mEdtTargetWeight.setText(str.concat(weightOptions3Items.get(options3)));
                    tarGetWeight = Float.parseFloat(str);
                    break;
                }
                case 2: {
                    String str = weightLbOptions1Items.get(options1) + weightOptions2Items.get(options2);
                    mEdtTargetWeight.setText(str.concat(weightOptions3Items.get(options3)));
                    tarGetWeight = (float) (Float.parseFloat(str) / 2.2046226d);
                    break;
                }

                case 3: {
                    String valueA1 = weightSt1Items.get(options1);
                    String valueA2 = weightSt2Items.get(options2);
                    String displayStr = valueA1;
                    displayStr = displayStr.concat(" : ");
                    displayStr = displayStr.concat(valueA2);
                    displayStr = displayStr.concat("st:lb");
                    mEdtTargetWeight.setText(displayStr);
                    // Commas become points before parsing, for entries written with a decimal
                    // comma. A parse failure is only logged; tarGetWeight then keeps its old value
                    // even though the text was already updated.
                    try {
                        if (valueA1.contains(",")) {
                            valueA1 = valueA1.replace(",", ".");
                        }
                        if (valueA2.contains(",")) {
                            valueA2 = valueA2.replace(",", ".");
                        }
                        tarGetWeight = CalcUtil.stTokg(Integer.parseInt(valueA1), Double.parseDouble(valueA2));
                    } catch (Exception e) {
                        Log.d(TAG, e.getLocalizedMessage());
                    }
                    break;
                }
            }
        };
        weightPv = new OptionsPickerView<>(pickerOptions);
        // A fresh unit list. During registration, the height picker's change listener overwrites
        // its first entry with kg or lb.
        weightOptions3Items = new ArrayList<>();

        if (intentType == AppConstant.FROM_REGIST) {
            weightOptions3Items.add("kg");
            weightPv.setNPicker(weightOptions1Items, weightOptions2Items, weightOptions3Items);
        } else {
            switch (accountInfo.getWeight_unit()) {
                case 0:
                    weightOptions3Items.add("kg");
                    weightPv.setNPicker(weightOptions1Items, weightOptions2Items, weightOptions3Items);
                    break;
                case 2:
                    weightOptions3Items.add("lb");
                    weightPv.setNPicker(weightLbOptions1Items, weightOptions2Items, weightOptions3Items);
                    break;
                // Stone uses two columns and no unit column.
                case 3:
                    weightPv.setNPicker(weightSt1Items, weightSt2Items, null);
                    break;
            }
        }
    }


    /**
     * Routes taps on the bound views. The sex icons reset height and target weight, the three
     * fields open their pickers, and the button submits the form.
     */
    @OnClick({R.id.iv_user_avatar, R.id.iv_male, R.id.iv_female, R.id.edt_data_height, R.id.edt_data_birthday, R.id.btn_privacy_agreement_next, R.id.edt_target_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_male:

                // Tapping the sex that is already selected does nothing, so a height and weight
                // the user has picked are kept.
                if (mIvMale.isSelected()) {
                    return;
                }
                sex = 0;
                setSexStatus();
                // An edited user falls back to its stored values. A new user gets the male
                // defaults of 170 cm and 63.6 kg.
                if (mUser != null) {
                    height = mUser.getHeight();
                    tarGetWeight = mUser.getTarget_weight();
                } else {
                    height = 170;
                    tarGetWeight = 63.6f;
                }

                // The placeholder is reapplied only while no photo path is set.
                if (StringUtils.isEmpty(photo)) {
                    mIvUserAvatar.setImageResource(R.drawable.avatar_add);
                }

                ViewUtil.setHeight(mEdtDataHeight, height, accountInfo.getRuler_unit());
                mEdtTargetWeight.setText(WeightFormatUtil.getDisplayStrWithValue(tarGetWeight, 1, accountInfo.getWeight_unit(), false).concat(unitStr));

                break;
            case R.id.iv_female:

                if (mIvFemale.isSelected()) {
                    return;
                }
                sex = 1;
                setSexStatus();
                // Same fallback as for male, using the female defaults of 165 cm and 56.1 kg.
                if (mUser != null) {
                    height = mUser.getHeight();
                    tarGetWeight = mUser.getTarget_weight();
                } else {
                    height = 165;
                    tarGetWeight = 56.1f;
                }
                if (StringUtils.isEmpty(photo)) {
                    mIvUserAvatar.setImageResource(R.drawable.avatar_add);
                }

                ViewUtil.setHeight(mEdtDataHeight, height, accountInfo.getRuler_unit());
                mEdtTargetWeight.setText(WeightFormatUtil.getDisplayStrWithValue(tarGetWeight, 1, accountInfo.getWeight_unit(), false).concat(unitStr));
                break;
            case R.id.iv_user_avatar:
                // Opens a single-image gallery with circular cropping and compression; the choice
                // comes back to onActivityResult under request code 188.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isWeChatStyle(false)// 是否开启微信图片选择风格
                        .setLanguage(LangRes)// 设置国际化类型
                        .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                        .isMaxSelectEnabledMask(true)// 选择数到了时是否开启蒙层
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .imageSpanCount(4)// 每行显示个数 int
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .closeAndroidQChangeWH(true)//如果图片有旋转角度则需要加此属性
                        .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())//如果视频有旋转角度则需要加此属性
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                        .selectionMode(1)//PictureConfig.SINGLE单选 or PictureConfig.MULTIPLE多选    int
                        .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效 boolean
                        .isPreviewImage(true)// 是否可预览图片 boolean
                        .isCamera(false)// 是否显示拍照按钮 boolean
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true boolean
                        .isEnableCrop(true)// 是否裁剪 boolean
                        .isCompress(true)// 是否压缩 boolean
                        .synOrAsy(false)//同步true或异步false 压缩 默认同步 boolean
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 boolean
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 boolean
                        .circleDimmedLayer(true)// 是否圆形裁剪 boolean
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false boolean
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false boolean
                        .isOpenClickSound(true)// 拍照是否开启声音 boolean
                        .cutOutQuality(90)// 裁剪输出质量 默认100 int
                        .minimumCompressSize(100)// 小于100kb的图片不压缩 int
                        .rotateEnabled(true) // 裁剪是否可旋转图片 boolean
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片 boolean
                        .forResult(188);
                break;

            case R.id.edt_data_height:
                // Each picker is moved to the current value before it is shown, so it opens on
                // what the form displays.
                KeyboardUtils.hideSoftInput(this);
                setHeightPvDefaultDisplay();
                heightPv.show();
                break;
            case R.id.edt_data_birthday:
                KeyboardUtils.hideSoftInput(this);
                setDatePvDefaultDisplay();
                mPickerView.show();
                break;
            case R.id.edt_target_weight:
                KeyboardUtils.hideSoftInput(this);
                setWeightPvDefaultDisplay();
                weightPv.show();
                break;
            case R.id.btn_privacy_agreement_next:
                // The nickname is trimmed. An empty nickname shows a warning and nothing is sent.
                nickname = mEdtRegisterEmail.getEditableText().toString().trim();
                if (StringUtils.isEmpty(nickname)) {
                    ToastUtils.showShort(ViewUtil.getTransText("warn_nick_input", this, R.string.warn_nick_input));
                    return;
                }
                peopleType = mScSwitchCompat.isChecked() ? 1 : 0;
                // A null photo is sent as an empty string.
                if (photo == null) {
                    photo = "";
                }

                String token = SPUtils.getInstance().getString("token");
                // Edit flows update the passed user, store it locally and then call modifysub with
                // its suid. If no user was passed, nothing is sent. Every other intentType creates
                // a sub-user through addsub with the stored token.
                if (intentType == AppConstant.FROM_MINE_FRAG_EDIT_CURRENT_USER || intentType == AppConstant.FROM_MINE_FRAG_EDIT_USER) {
                    if (mUser != null) {
                        mUser.setNickname(nickname);
                        mUser.setSex(sex);
                        mUser.setBirthday(birthday);
                        mUser.setHeight(height);
                        mUser.setTarget_weight(tarGetWeight);
                        mUser.setPeople_type(peopleType);
                        mUser.setPhoto(photo);
                        GreenDaoManager.saveOrUpdateUser(mUser);
                        mPresenter.modifysub(mUser.getSuid(), nickname, sex, birthday, height, tarGetWeight, peopleType, photo);
                    }
                } else {
                    mPresenter.addsub(token, nickname, sex, birthday, height, tarGetWeight, peopleType, photo);
                }


                break;
        }
    }

    /**
     * Opens the system date dialog at the parsed birthday, and the result arrives in onDateSet.
     * The parse result is dereferenced directly, so birthday must be valid year-month-day text.
     */
    private void showDatePickerDialog() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long dateMillis = TimeUtils.string2Date(birthday, format).getTime();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(dateMillis);
        DatePickerDialog dialog = new DatePickerDialog(this, this, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Moves the birthday picker to birthday, falling back to today when parsing returns null.
     */
    private void setDatePvDefaultDisplay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = TimeUtils.string2Date(birthday, format);
        Date date = parse == null ? new Date() : parse;
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        mPickerView.setDate(instance);
    }

    /**
     * Selects the weight entries matching tarGetWeight converted to the account unit. The integer
     * part and the first decimal digit are used directly as column indexes, e.g. 56.1 selects 56
     * and 1.
     */
    private void setWeightPvDefaultDisplay() {
        int unit = accountInfo.getWeight_unit();

        double weight2point = CalcUtil.get2pointWeightValue(tarGetWeight, unit);
        String valueA = String.valueOf(weight2point);
        // Takes only the first character after the point, so "68.04" yields "0".
        String weightDecimal = valueA.substring(valueA.indexOf(".") + 1, valueA.indexOf(".") + 2);

        // In registration the third argument picks the unit column: unit 0 selects column 0, unit
        // 2 selects 1, unit 3 selects 2, and any other unit selects 0.
        if (intentType == AppConstant.FROM_REGIST) {
            switch (unit) {

                case 0:
                    weightPv.setSelectOptions((int) weight2point, Integer.parseInt(weightDecimal), 0);
                    break;
                case 2:
                    weightPv.setSelectOptions((int) weight2point, Integer.parseInt(weightDecimal), 1);
                    break;
                case 3:
                    weightPv.setSelectOptions((int) weight2point, Integer.parseInt(weightDecimal), 2);
                    break;
                default:
                    weightPv.setSelectOptions((int) weight2point, Integer.parseInt(weightDecimal), 0);
                    break;
            }
        } else {
            // Stone accounts search weightSt2Items for the one-decimal pound text and use index 0
            // when nothing matches. A selection is made only when the stone value is 30 or less.
            if (accountInfo.getWeight_unit() == 3) {

                int st = CalcUtil.kgToGetSt1(tarGetWeight);
                double lb = CalcUtil.kgToGetStLb(tarGetWeight);
                double b = DecimalUtil.formatDouble1(lb);
                int st2_index = 0;

                for (int i = 0; i < weightSt2Items.size(); i++) {

                    if (String.valueOf(b).equals(weightSt2Items.get(i))) {
                        st2_index = i;
                        break;
                    }
                }

                if (st <= 30) {
                    weightPv.setSelectOptions(st, st2_index);
                }

                return;

            }

            weightPv.setSelectOptions((int) weight2point, Integer.parseInt(weightDecimal), 0);
        }


    }

    /**
     * For cm, searches cmOptions2Items for the text of height. For inch, the feet column is
     * cmToFt(height) minus 1, kept at 0 when feet is 0, so 5 feet selects index 4; the inch column
     * is cmToInch(height).
     */
    private void setHeightPvDefaultDisplay() {
        if (accountInfo.getRuler_unit() == 0) {
            for (int index = 0; index < cmOptions2Items.size(); index++) {
                if (String.valueOf(height).equals(cmOptions2Items.get(index))) {
                    selecPostion = index;
                    break;
                }
            }
            heightPv.setSelectOptions(0, selecPostion, 0);
        } else {
            int feet = CalcUtil.cmToFt(height);
            int cmInch = CalcUtil.cmToInch(height);
            int hh = feet > 0 ? feet - 1 : feet;
            heightPv.setSelectOptions(hh, cmInch, 1);
        }
    }

    /**
     * 保存选择的生日并显示
     *
     * @param date Date
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        // birthday keeps the numeric pattern used when sending. The field shows it converted
        // through CalcAge.dateFormatCnToUs.
        birthday = TimeUtils.date2String(date, dateFormat);
        mEdtDataBirthday.setText(CalcAge.dateFormatCnToUs(birthday));
    }

    /**
     * Starts camera capture or the system gallery, but only when some app resolves the intent. The
     * sheet is dismissed for every row, cancel included.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_phone_by_camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                    startActivityForResult(intent, TAKE_PHOTO);
                }
                break;

            case R.id.take_phone_by_album:
                Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (albumIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(albumIntent, CHOOSE_PHOTO);
                }
                break;
        }
        btsDialog.dismiss();
    }

    /**
     * 选择上传的图片
     *
     * @param requestCode 请求值
     * @param resultCode  返回值
     * @param data        结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Only the gallery code 188 is processed; TAKE_PHOTO and
        // CHOOSE_PHOTO results fall through the switch.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);

                    // Only image MIME types are used. The compressed file is preferred, then the
                    // cropped file, then the original path.
                    if (!TextUtils.isEmpty(media.getMimeType()) && media.getMimeType().startsWith("image/")) {
                        String localPath;
                        if (!TextUtils.isEmpty(media.getCompressPath())) {
                            localPath = media.getCompressPath();
                        } else if (!TextUtils.isEmpty(media.getCutPath())) {
                            localPath = media.getCutPath();
                        } else {
                            localPath = media.getPath();
                        }
                        // The local file is shown at once while the upload runs.
                        ImageLoaderUtil.loadUserAvatarFromLocal(this, localPath, mIvUserAvatar, 0);

                        // The server path comes only with the photo response.
                        mPresenter.uploadPhoto2(localPath);
                    }
                }
                break;
        }
    }

    /**
     * Dispatches on requestType. Type 3 closes the screen or continues the flow. Types 2 and
     * Constants.UploadPhoto2Success store the photo path. Any other type carries a saved user and
     * is handled by intentType.
     */
    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse userOperatingResponse, int requestType) {
        if (requestType == 3) {
            switch (intentType) {

                // Plain add and edit entries just close. Measurement-related entries re-attach the
                // pending weight record. Registration moves on to email binding or the main
                // screen.
                case AppConstant.ADD_USER_FROM_MAIN:
                case AppConstant.From_Mine:
                case AppConstant.FROM_MINE_FRAG_EDIT_CURRENT_USER:
                case AppConstant.FROM_MINE_FRAG_EDIT_USER:
                    finish();
                    break;
                case AppConstant.From_Measure:
                case AppConstant.From_Baby:
                case AppConstant.From_Aberr:
                    saveDataWithCreateUser();
                    break;
                case AppConstant.FROM_REGIST:

                    // With no stored email, the email binding screen opens with isThirdPartLogin
                    // true and this activity stays open. Otherwise the main screen opens and both
                    // this activity and LauncherScrollActivity close.
                    if (StringUtils.isTrimEmpty(SPUtils.getInstance().getString("email"))) {

                        Intent intent = new Intent(this, AccountBindEmailActivity.class);
                        intent.putExtra("isThirdPartLogin", true);
                        ActivityUtils.startActivity(intent);
                    } else {
                        ActivityUtils.startActivity(MainActivity.class);
                        ActivityUtils.finishActivity(LauncherScrollActivity.class);
                        finish();
                    }


                    break;

            }
        } else if (requestType == 2) {
            photo = uploadPath;
            uploadPath = null;
            if (photoFile != null) {
                photoFile.delete();
            }
        } else if (requestType == Constants.UploadPhoto2Success) {

            String path = userOperatingResponse.getPath();

            // A non-empty server path becomes the photo. Otherwise the photo is kept.
            if (!TextUtils.isEmpty(path)) {
                photo = path;
            }

            // The avatar is reloaded from photo, which is still the previous value when the
            // response path was empty.
            ImageLoaderUtil.loadUserAvatar(this, photo, mIvUserAvatar, 0);
            if (photoFile != null) {
                photoFile.delete();
            }

        } else {

            // The returned user replaces mUser before the branches below read its suid.
            mUser = userOperatingResponse.getUsers();
            switch (intentType) {

                // A new sub-user is inserted locally and given the local row id, then made the
                // active sub-user and pushed to the device manager. A height upload follows.
                case AppConstant.From_Measure:
                case AppConstant.From_Baby:
                case AppConstant.From_Aberr:
                case AppConstant.ADD_USER_FROM_MAIN:
                case AppConstant.From_Mine:
                    //保存用户
                    long userId = GreenDaoManager.insertUser(userOperatingResponse.getUsers());
                    mUser.setId(userId);

                    //保存激活用户id
                    accountInfo.setActive_suid(mUser.getSuid());
                    GreenDaoManager.saveOrUpdateAccount(accountInfo);

                    WLDeviceMgr.shared().updateUserInfo(mUser, accountInfo);
                    uploadHeight();
                    break;

                case AppConstant.FROM_REGIST:
                    //保存用户
                    long userId2 = GreenDaoManager.insertUser(userOperatingResponse.getUsers());
                    mUser.setId(userId2);

                    //保存激活用户id
                    accountInfo.setMsuid(mUser.getSuid());
                    accountInfo.setActive_suid(mUser.getSuid());
                    GreenDaoManager.saveOrUpdateAccount(accountInfo);

                    WLDeviceMgr.shared().updateUserInfo(mUser, accountInfo);
                    uploadHeight();
                    break;

                // Editing the current user reloads it from the database by uid and active suid
                // before handing it to the device manager. A height record is uploaded only when
                // needAddHeight is set.
                case AppConstant.FROM_MINE_FRAG_EDIT_CURRENT_USER:
                    User user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
                    WLDeviceMgr.shared().updateUserInfo(user, accountInfo);
                    if (needAddHeight) {
                        uploadHeight();
                    } else {
                        finish();
                    }
                    break;
                // Editing another user skips the device manager; otherwise it is the same choice
                // between uploading height and closing.
                case AppConstant.FROM_MINE_FRAG_EDIT_USER:
                    if (needAddHeight) {
                        uploadHeight();
                    } else {
                        finish();
                    }
            }
        }
    }


    /**
     * Builds a height record for mUser at the current time, saves it locally, then uploads it with
     * the stored token. It reads mUser's suid, so mUser must be set.
     */
    private void uploadHeight() {

        HeightInfo heightInfo = new HeightInfo();
        heightInfo.setUid(accountInfo.getUid());
        heightInfo.setSuid(mUser.getSuid());
        heightInfo.setDevice_id("123");
        heightInfo.setHeight_cm(height);
        heightInfo.setHeight_inch(0);
        // The height is scaled by 100 (165 cm gives 16500). The long cast binds before the
        // multiplication, so the product is computed as a long.
        heightInfo.setHeight((long) height * 100);
        // The measurement time is stored in whole seconds.
        heightInfo.setMeasured_time(System.currentTimeMillis() / 1000L);
        // Hashing a random UUID with MD5 gives each record a new data id.
        heightInfo.setData_id(MD5Util.getMD5String(UUID.randomUUID().toString()));
        TimeFormatUtil.AddMonthKeyForHeight(heightInfo);

        GreenDaoManager.saveOrUpdateHeightData(heightInfo);

        mPresenter.uploadHeightData(SPUtils.getInstance().getString("token"), heightInfo);

    }

    /**
     * Once the recalculated weight record is uploaded, it is stored with synchronize 0 and the
     * screen closes. Only the From_Aberr caller receives RESULT_OK.
     */
    @Override
    public void onUploadWeightSuccess(WeightInfo info, int num) {
        weightInfo.setSynchronize(0);
        GreenDaoManager.saveOrUpdateWeightInfo(weightInfo);
        if (intentType == AppConstant.From_Aberr) {
            setResult(RESULT_OK);
        }
        finish();
    }


    /**
     * Empty on purpose: this screen does not react to these contract callbacks.
     */
    @Override
    public void getUnknowDataList(RegisterOrLoginResponse registerOrLoginResponse) {
    }

    @Override
    public void uploadPhotoFailure() {
    }


    @Override
    public void showMessage(String message) {
    }

    @Override
    public void launchActivity(Intent intent) {
    }

    @Override
    public void killMyself() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Loading state is delegated to the base activity's setLoading and setLoadingComplete.
     */
    @Override
    public void showLoading() {

        setLoading();
    }


    @Override
    public void hideLoading() {

        setLoadingComplete();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mRxPermissions = null;
    }

    /**
     * Builds a path of the form app/<year-month>/<millis>/<uid>.jpg. The millisecond timestamp
     * makes paths differ between calls made at different moments for the same uid.
     */
    public String getOssUploadPath() {
        long currentTimeMillis = System.currentTimeMillis();
        String ym = GetDateUtil.getYearMonth(currentTimeMillis);
        return "app/" + ym + "/" + currentTimeMillis + "/" + accountInfo.getUid() + ".jpg";
    }


    /**
     * Keeps exactly one of the male or female icon-and-text pairs selected: sex 0 selects male and
     * any other value selects female. The isSelected checks in onViewClicked rely on this.
     */
    private void setSexStatus() {
        if (sex == 0) {
            mIvMale.setSelected(true);
            mTvMale.setSelected(true);
            mIvFemale.setSelected(false);
            mTvFemale.setSelected(false);
        } else {
            mIvFemale.setSelected(true);
            mTvFemale.setSelected(true);
            mIvMale.setSelected(false);
            mTvMale.setSelected(false);
        }
    }


    /**
     * Moves the pending weight record, and its balance record if one is found, to the active
     * sub-user. It recalculates body composition with this user's profile, saves the record with
     * synchronize 1 and uploads it; onUploadWeightSuccess then closes the screen.
     */
    private void saveDataWithCreateUser() {
        Balance balance = null;
        weightInfo.setSuid(accountInfo.getActive_suid());

        ICWeightData originWeightData = new ICWeightData();
        // A balance lookup happens only when the record names a balance data id; a missing balance
        // is passed on as null.
        if (!StringUtils.isEmpty(weightInfo.getBalance_data_id())) {
            balance = GreenDaoManager.getBalanceByDataId(weightInfo.getBalance_data_id());

            if (balance != null) {
                balance.setSuid(accountInfo.getActive_suid());
                GreenDaoManager.getInstance().getDaoSession().getBalanceDao().insertOrReplace(balance);
            }
        }

        originWeightData.imp = weightInfo.getAdc();
        originWeightData.weight_kg = weightInfo.getWeight_kg();
        // An electrode value of 8 is kept, and any other value is treated as 4.
        originWeightData.electrode = weightInfo.getElectrode() == 8 ? 8 : 4;
        originWeightData.bfa_type = ICConstant.ICBFAType.valueOf(accountInfo.getBfa_type());


        ICUserInfo userInfo = new ICUserInfo();
        userInfo.bfaType = ICConstant.ICBFAType.valueOf(accountInfo.getBfa_type());

        // The account's body-fat algorithm type is the default. A positive type stored on the
        // record overrides it for both the user info and the weight data.
        if (weightInfo.getBfa_type() > 0) {
            userInfo.bfaType = ICConstant.ICBFAType.valueOf(weightInfo.getBfa_type());
            originWeightData.bfa_type = ICConstant.ICBFAType.valueOf(weightInfo.getBfa_type());
        }

        // The recalculation uses the user's target weight, height, age derived from birthday,
        // athlete flag and sex. Sex defaults to female unless sex is 0.
        userInfo.weight = mUser.getTarget_weight();
        userInfo.height = mUser.getHeight();
        userInfo.age = CalcAge.getAge(mUser.getBirthday());
        userInfo.peopleType = ICConstant.ICPeopleType.ICPeopleTypeNormal;
        userInfo.sex = ICConstant.ICSexType.ICSexTypeFemal;

        if (mUser.getPeople_type() == 1) {
            userInfo.peopleType = ICConstant.ICPeopleType.ICPeopleTypeSportman;
        }
        if (mUser.getSex() == 0) {
            userInfo.sex = ICConstant.ICSexType.ICSexTypeMale;
        }


        ICWeightData weightData = WLDeviceMgr.shared().getIcDeviceManager().getBodyFatAlgorithmsManager().reCalcBodyFatWithWeightData(originWeightData, userInfo);

        // Fields of the recalculated result are copied onto the record before it is saved and
        // uploaded.
        weightInfo.setBmi(weightData.bmi);
        weightInfo.setBfr(weightData.bodyFatPercent);
        weightInfo.setSfr(weightData.subcutaneousFatPercent);
        weightInfo.setUvi((float) weightData.visceralFat);
        weightInfo.setRom(weightData.musclePercent);
        weightInfo.setSynchronize(1);
        weightInfo.setBmr(weightData.bmr);
        weightInfo.setBm(weightData.boneMass);
        weightInfo.setVwc(weightData.moisturePercent);
        weightInfo.setBodyage((float) weightData.physicalAge);
        weightInfo.setPp(weightData.proteinPercent);
        weightInfo.setRosm(weightData.smPercent);
        CalcUtil.setParamsByBirthday(mUser.getBirthday(), weightInfo);
        GreenDaoManager.saveOrUpdateWeightInfo(weightInfo);
        mPresenter.uploadweightdata(weightInfo, balance);

    }

    @Override
    public void onBackPressedSupport() {
        // During registration the back key does nothing, so the profile must be submitted.
        if (intentType != AppConstant.FROM_REGIST) {
            super.onBackPressedSupport();
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // DatePicker months are 0-based, so 1 is added. Month and day are padded to two digits, so
        // (1995, 0, 5) becomes "1995-01-05".
        String month = String.valueOf(monthOfYear + 1);
        String day = String.valueOf(dayOfMonth);
        month = (monthOfYear + 1) < 10 ? "0".concat(month) : month;
        day = dayOfMonth < 10 ? "0".concat(day) : day;
        birthday = String.valueOf(year).concat("-").concat(month).concat("-").concat(day);
        mEdtDataBirthday.setText(CalcAge.dateFormatCnToUs(birthday));
    }
}

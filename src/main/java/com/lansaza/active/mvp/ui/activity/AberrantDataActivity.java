/*
 * Lists weight records in the account that no user has claimed, lets the user give a record to one
 * of the account's users, and lets them select and delete records. initData shows the locally
 * stored unclaimed records in AberrantAdapter, builds a bottom sheet of account users, and asks
 * the presenter for the server's list; the reply arrives in getUnknowDataList and reloads the rows
 * from the database. Tapping a row's claim button stores that record in selectedWt and opens the
 * sheet. Picking a user recalculates body composition for that user, saves, and uploads;
 * onUploadWeightSuccess then moves the linked rows to that user and removes the record. The
 * add-user button opens FillUserInfoActivity under request code 778 instead.
 */
package com.lansaza.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.icomon.icdevicemanager.ICBodyFatAlgorithmsManager;
import cn.icomon.icdevicemanager.model.data.ICWeightData;
import cn.icomon.icdevicemanager.model.device.ICUserInfo;
import cn.icomon.icdevicemanager.model.other.ICConstant;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.common.health.HealthKitManager;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.Balance;
import com.lansaza.active.mvp.model.entity.ElectrodeInfo;
import com.lansaza.active.mvp.model.entity.GravityIno;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.adapter.AberrantAdapter;
import com.lansaza.active.mvp.ui.adapter.AberrantDataUserAdapter;
import com.lansaza.active.mvp.ui.callback.IViewClickListener;
import com.lansaza.active.widget.RcyLine;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as its own listener for row child clicks, checkbox callbacks, user-sheet item clicks and
 * the add-user button, so all of these handlers share the fields below.
 */
public class AberrantDataActivity extends SuperActivity<UserPresenter> implements UserContract.View, BaseQuickAdapter.OnItemChildClickListener, IViewClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.back)
    AppCompatImageView back;
    @BindView(R.id.title)
    AppCompatTextView title;
    @BindView(R.id.rightTv)
    AppCompatTextView rightTv;
    @BindView(R.id.leftTv)
    AppCompatTextView leftTv;
    @BindView(R.id.ll)
    LinearLayoutCompat ll;
    @BindView(R.id.rcy)
    RecyclerView rcy;

    /**
     * Fetched from WLDeviceMgr the first time a user is picked in onItemClick, then reused for
     * later claims.
     */
    private ICBodyFatAlgorithmsManager Manager;
    private AberrantAdapter mAdapter;
    /**
     * Records first handed to the adapter; later refreshes replace the adapter's data through
     * setNewData.
     */
    private List<WeightInfo> weightInfoList;
    /**
     * Records chosen in the last delete action, kept so onUserOperatingResponseSuccess can drop
     * the same objects from the adapter once the server answers.
     */
    private List<WeightInfo> delList;
    private AccountInfo accountInfo;
    /**
     * Filled only in getUnknowDataList; while it is null, onItemClick skips reassigning the
     * balance row.
     */
    private List<Balance> mBalanceList;
    private List<ElectrodeInfo> mElectrodeInfoList;
    private List<GravityIno> mGravityInoList;
    /**
     * Adapter position of the claim in progress, or -1 when none is pending; onUploadWeightSuccess
     * returns early on -1 and resets it after handling.
     */
    private int uploadPosition = -1;
    private int themeColor;
    /**
     * Record whose claim button was tapped last; onItemClick, onClick and onUploadWeightSuccess
     * all read it, so each of them depends on a prior row tap.
     */
    private WeightInfo selectedWt;
    //用户信息弹窗
    private BottomSheetDialog btsDialog;
    //用户信息列表--目标
    private RecyclerView rcyUserList;
    //用户信息
    private AberrantDataUserAdapter dataUserAdapter;
    private AppCompatImageView addUser;
    /**
     * Starts at 0, so the first initData always sends the request; after that a new request needs
     * more than 3000 ms since the last one.
     */
    private long lastReqTime;
    /**
     * Electrode row of the record being claimed, reset for each claim; while null, the record's
     * adc value is used as impedance.
     */
    ElectrodeInfo en = null;
    /**
     * Balance row of the record being claimed, sent with the upload or passed to
     * FillUserInfoActivity; cleared before each lookup.
     */
    private Balance bl = null;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injects mPresenter with this activity as the view; every server request below goes
        // through it, so injection must come before initData.
        DaggerUserComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.act_aberrant_data;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The account is loaded first because its uid drives every database query below and its
        // weight unit drives the adapter.
        accountInfo = AccountHelper.loadAccount();
        delList = new ArrayList<>();
        title.setText(ViewUtil.getTransText("data_claim", this, R.string.data_claim));
        weightInfoList = GreenDaoManager.loadWeightDataNotCalm(accountInfo.getUid());
        initAdapter();
        String right = ViewUtil.getTransText("choose", this, R.string.choose);
        rightTv.setText(right);
        // The left text stays hidden until switchStatus enters selection mode.
        leftTv.setText("");
        leftTv.setVisibility(View.GONE);
        initBottomView();
        if ((System.currentTimeMillis() - lastReqTime) > 3000) {
            lastReqTime = System.currentTimeMillis();
            // 请求获取无法认领的数据.
            mPresenter.getAberrantData();
        }
    }

    private void initAdapter() {
        // Passing this activity as the IViewClickListener is what lets checkbox changes reach
        // onViewClickCallBack.
        mAdapter = new AberrantAdapter(weightInfoList, accountInfo.getWeight_unit(), this);
        rcy.setLayoutManager(new LinearLayoutManager(this));
        RcyLine line = new RcyLine(getActivity(), 0, SizeUtils.dp2px(0.5f), Color.parseColor("#f4f4f4"));
        rcy.addItemDecoration(line);
        rcy.setAdapter(mAdapter);
        // Only child clicks are wired; onItemChildClick reacts only to the claim button's id.
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Builds the user sheet once; the user list is read only here, so nothing in this class
     * reloads it after users change.
     */
    private void initBottomView() {
        btsDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_sheet_user_list, null);
        rcyUserList = view.findViewById(R.id.rcy_user_list);
        addUser = view.findViewById(R.id.add_user);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Users are laid out in one horizontal row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rcyUserList.setLayoutManager(layoutManager);

        List<User> lu = GreenDaoManager.loadAccountUserList(accountInfo.getUid());
        LinkedList<User> listU = new LinkedList<>();
        listU.addAll(lu);
        //同步首页的展开用户
        switchUser(listU, accountInfo.getActive_suid());
        //设置展开用户
        dataUserAdapter = new AberrantDataUserAdapter(listU);
        rcyUserList.setAdapter(dataUserAdapter);
        btsDialog.setContentView(view);

        dataUserAdapter.setOnItemClickListener(this);
        addUser.setOnClickListener(this);
    }

    /**
     * Moves the user with the matching suid to the head of the list, so the sheet starts with the
     * active user; the list stays unchanged if none matches. Example: suids [3, 7, 9] with suid 7
     * become [7, 3, 9]. The loop stops right after the move because the indices have shifted.
     */
    public void switchUser(LinkedList<User> us, long suid) {
        User user;
        int size = us.size();

        for (int i = 0; i < size; i++) {
            if (suid == us.get(i).getSuid()) {
                user = us.remove(i);//获取展开用户，将其从列表中移除
                us.addFirst(user);//并放到第一位
                break;
            }
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 点击item.
        Timber.e("onItemChildClick  " + position);
        // Keeps the position for onUploadWeightSuccess and the record for onItemClick and onClick.
        if (view.getId() == R.id.btn_data_aberrant) {
            uploadPosition = position;
            selectedWt = mAdapter.getItem(position);
            btsDialog.show();
        }
    }

    @Override
    public void onViewClickCallBack(View v, int p) {
        // Once any row is checked, the right text reads delete, so the next tap in switchStatus
        // deletes; otherwise it goes back to cancel.
        if (mAdapter.isHasChecked()) {
            String right = ViewUtil.getTransText("delete", this, R.string.delete);
            rightTv.setText(right);
        } else {
            String right = ViewUtil.getTransText("cancel", this, R.string.cancel);
            rightTv.setText(right);
        }
    }

    /**
     * Claims selectedWt for the picked user. It takes impedances from the linked electrode row, or
     * the record's adc if there is none. It reassigns the linked balance row and recalculates body
     * composition from the user's profile. It then writes the results into the record, saves it,
     * and uploads it through the presenter. The claim is finished in onUploadWeightSuccess.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        btsDialog.dismiss();
        User user = dataUserAdapter.getItem(position);
        selectedWt.setSuid(user.getSuid());
        ICWeightData wd = new ICWeightData();
        // 清除上一次认领留下的数据
        en = null;
        bl = null;
        if (!StringUtils.isEmpty(selectedWt.getImp_data_id())) {
            ElectrodeInfo el = GreenDaoManager.loadElectrodeInfo(selectedWt.getImp_data_id());
            // 阻抗认领.
            if (el != null) {
                wd.imp = el.getImp();
                wd.imp2 = el.getImp2();
                wd.imp3 = el.getImp3();
                wd.imp4 = el.getImp4();
                wd.imp5 = el.getImp5();
                // A non-null en skips the adc fallback below and makes the electrode row eligible
                // for re-saving.
                en = el;
            }
        }
        // 体检数据进行认领
        if (!StringUtils.isEmpty(selectedWt.getBalance_data_id())) {
            List<Balance> balanceList = mBalanceList;
            if (balanceList != null) {
                for (Balance bd : balanceList) {
                    if (selectedWt.getBalance_data_id().equals(bd.getData_id())) {
                        // Reassigns the balance row to the chosen user before the upload;
                        // onUploadWeightSuccess sets the same suid again.
                        bd.setSuid(user.getSuid());
                        GreenDaoManager.saveOrUpdateBalance(bd);
                        break;
                    }
                }
            }
        }
        wd.weight_kg = selectedWt.getWeight_kg();
        if (en == null) {
            wd.imp = selectedWt.getAdc();
        }
        // Any electrode count other than 8 is treated as 4; for example, 0 or 6 both give 4.
        wd.electrode = selectedWt.getElectrode() == 8 ? 8 : 4;
        // The algorithm type defaults to the account's; a positive type stored on the record
        // overrides it for both the weight data and the user info.
        wd.bfa_type = ICConstant.ICBFAType.valueOf(accountInfo.getBfa_type());
        ICUserInfo info = new ICUserInfo();
        // 默认使用本账号的bfa_type.
        AccountInfo ai = AccountHelper.loadAccount();
        if (selectedWt.getBfa_type() > 0) {
            info.bfaType = ICConstant.ICBFAType.valueOf(selectedWt.getBfa_type());
            wd.bfa_type = ICConstant.ICBFAType.valueOf(selectedWt.getBfa_type());
        } else {
            info.bfaType = ICConstant.ICBFAType.valueOf(ai.getBfa_type());
        }
        // The user's target weight, not the measured weight, is given as the profile weight.
        info.weight = user.getTarget_weight();
        info.height = user.getHeight();
        info.age = CalcAge.getAge(user.getBirthday());
        // A value of 0 maps to normal people type and to male; any other value maps to sportsman
        // and to female.
        info.peopleType = user.getPeople_type() == 0 ? ICConstant.ICPeopleType.ICPeopleTypeNormal : ICConstant.ICPeopleType.ICPeopleTypeSportman;
        info.sex = user.getSex() == 0 ? ICConstant.ICSexType.ICSexTypeMale : ICConstant.ICSexType.ICSexTypeFemal;
        Log.e(TAG, "认领前：" + selectedWt.toString());
        Log.e(TAG, "认领前参数 " + info.toString());
        if (Manager == null)
            Manager = WLDeviceMgr.shared().getIcDeviceManager().getBodyFatAlgorithmsManager();
        // Recomputes every composition value from weight and impedance for this user's profile;
        // the returned object replaces wd.
        wd = Manager.reCalcBodyFatWithWeightData(wd, info);
        selectedWt.setBmi(wd.bmi);
        selectedWt.setBfr(wd.bodyFatPercent);
        selectedWt.setSfr(wd.subcutaneousFatPercent);
        selectedWt.setUvi((float) wd.visceralFat);
        selectedWt.setRom(wd.musclePercent);
        selectedWt.setSynchronize(1);   //更改为未同步状态，计算之后再同步
        selectedWt.setBmr(wd.bmr);
        selectedWt.setBm(wd.boneMass);
        selectedWt.setVwc(wd.moisturePercent);
        selectedWt.setBodyage((float) wd.physicalAge);
        selectedWt.setPp(wd.proteinPercent);
        selectedWt.setRosm(wd.smPercent);
        // The electrode row is saved again only when the recalculation returned extended data.
        if (en != null && wd.extData != null) {
            GreenDaoManager.insertElectrodeInfo(en);
        }

        if (!StringUtils.isEmpty(selectedWt.getBalance_data_id())) {
            // The balance row is read fresh from the database so the upload carries the suid set
            // above.
            bl = GreenDaoManager.getBalanceByDataId(selectedWt.getBalance_data_id());
        }
        TimeFormatUtil.AddAvgKey(selectedWt);
        // Saved locally with synchronize 1 before the upload; onUploadWeightSuccess saves it again
        // with 0.
        GreenDaoManager.saveOrUpdateWeightInfo(selectedWt);
        mPresenter.updateWeightData(selectedWt, bl, en);
    }

    /**
     * Add-user button: instead of an existing user, it opens FillUserInfoActivity with the record
     * and its balance row. It also remembers the record's data id so onActivityResult can remove
     * that row.
     */
    @Override
    public void onClick(View v) {
        btsDialog.dismiss();
        Intent intent = new Intent(getActivity(), FillUserInfoActivity.class);
        intent.putExtra("type", AppConstant.From_Aberr);
        intent.putExtra("weight", selectedWt);
        data_id = selectedWt.getData_id();
        bl = null;
        if (!StringUtils.isEmpty(selectedWt.getBalance_data_id())) {
            bl = GreenDaoManager.getBalanceByDataId(selectedWt.getBalance_data_id());
        }
        Timber.e("去认领 " + selectedWt.toString());
        intent.putExtra("balance", bl);
        // 778 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 778);
    }

    /**
     * Data id of the record passed to FillUserInfoActivity; onActivityResult looks for it to find
     * the row to remove.
     */
    private String data_id;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //当点击 "无法认领的数据"进入的认领页面.
        if (requestCode == 778 && resultCode == RESULT_OK) {
            if (mAdapter != null) {
                // Matching by data id finds the row even if positions have shifted meanwhile; a
                // null data_id removes nothing.
                List<WeightInfo> items = mAdapter.getData();
                for (int i = 0; i < items.size(); i++) {
                    if (data_id != null && items.get(i).getData_id().equals(data_id)) {
                        mAdapter.remove(i);
                        break;
                    }
                }
                // Closes the screen once no unclaimed records remain.
                if (mAdapter.getData().isEmpty()) {
                    finish();
                }
            }
        }
    }

    /**
     * Toggles check-all on the adapter, using the left text as the toggle's state; text matching
     * neither string changes nothing.
     */
    private void onLeftClick() {
        String all_select = ViewUtil.getTransText("all_select_key", this, R.string.all_select_key);
        String re_select = ViewUtil.getTransText("cancel_all", this, R.string.cancel_all);
        if (leftTv.getText().equals(all_select)) {
            leftTv.setText(re_select);
            mAdapter.setAllcheck(true);
        } else if (leftTv.getText().equals(re_select)) {
            leftTv.setText(all_select);
            mAdapter.setAllcheck(false);
        }

    }

    /**
     * Click target for the three header views.
     */
    @OnClick({R.id.back, R.id.rightTv, R.id.leftTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightTv:
                // Mode changes are ignored while the list is empty.
                if (mAdapter.getData().size() > 0) {
                    switchStatus();
                }
                break;
            case R.id.leftTv:
                onLeftClick();
                break;
        }
    }

    /**
     * The right text holds a three-state mode. Choose enters selection mode: checkboxes appear via
     * setVisType(1), select-all is shown and back is hidden. Cancel leaves selection mode. Delete
     * collects the checked rows into delList, deletes them locally, and asks the server to delete
     * them. Rows leave the adapter only in onUserOperatingResponseSuccess.
     */
    private void switchStatus() {
        Timber.e("text " + rightTv.getText().toString());
        String choose = ViewUtil.getTransText("choose", this, R.string.choose);
        String all_select = ViewUtil.getTransText("all_select_key", this, R.string.all_select_key);
        String cancel = ViewUtil.getTransText("cancel", this, R.string.cancel);
        String delete = ViewUtil.getTransText("delete", this, R.string.delete);
        if (rightTv.getText().equals(choose)) {
            mAdapter.setVisType(1);
            leftTv.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            leftTv.setText(all_select);
            rightTv.setText(cancel);
        } else if (rightTv.getText().equals(cancel)) {
            mAdapter.setVisType(0);
            rightTv.setText(choose);
            leftTv.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
        } else if (rightTv.getText().equals(delete)) {
            List<WeightInfo> list = mAdapter.getData();
            // A fresh list each time, so the success callback removes only this batch.
            delList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChoose()) {
                    delList.add(list.get(i));
                }
            }
            //本地数据库也进行删除
            GreenDaoManager.delWtListByDataId(delList);
            mPresenter.delWeightDatas(delList);
        }
    }

    // 获取无法认领的数据列表结果.
    @Override
    public void getUnknowDataList(RegisterOrLoginResponse rr) {
        // Merges the server's unclaimed records into the local database, then reloads the rows
        // from the database rather than showing the reply directly.
        List<WeightInfo> weightInfoList = rr.getWeight_list();
        if (weightInfoList != null) {
            for (WeightInfo wt : weightInfoList) {
                Timber.e("认领数据：" + wt.toString());
                // Skips records the server marks deleted and those weighing 0.01 kg or less; for
                // example, 0.0 kg is dropped and 0.02 kg is kept. Records already stored under the
                // same data id are not overwritten.
                if (wt.getIs_deleted() == 0 && wt.getWeight_kg() > 0.01) {
                    // 本地不存在则存入本地.
                    if (GreenDaoManager.loadWeightByDataId(wt.getData_id()) == null) {
                        GreenDaoManager.insertWeightData(wt);
                    }
                }
            }
        }
        List<WeightInfo> data = GreenDaoManager.loadWeightDataNotCalm(accountInfo.getUid());
        mAdapter.setNewData(data);
        // Also refreshes the balance list that onItemClick reads.
        mBalanceList = GreenDaoManager.getBalanceUid(accountInfo.getUid());
        mElectrodeInfoList = GreenDaoManager.loadEleByUid(accountInfo.getUid());
        Timber.e("000000---");
    }

    //确认认领，返回
    @Override
    public void onUploadWeightSuccess(WeightInfo info, int bfaType) {
        ToastUtils.showShort(ViewUtil.getTransText("claim_success_key", this, R.string.claim_success_key));
        Timber.e("uploadPosition " + uploadPosition);
        // With no pending claim, only the toast is shown.
        if (uploadPosition == -1)
            return;
        // 0 replaces the 1 set before the upload, marking the record synchronized.
        selectedWt.setSynchronize(0);
        GreenDaoManager.saveOrUpdateWeightInfo(selectedWt);
        if (!StringUtils.isEmpty(selectedWt.getBalance_data_id())) {
            Balance balance = GreenDaoManager.getBalanceByDataId(selectedWt.getBalance_data_id());
            if (balance != null) {
                balance.setSuid(selectedWt.getSuid());
                GreenDaoManager.saveOrUpdateBalance(balance);
            }
        }
        if (!StringUtils.isEmpty(selectedWt.getGravity_data_id())) {
            // 在这里目前不支持重力相关操作.
        }
        /**
         * 下面处理是跟阻抗相关处理
         */
        if (!StringUtils.isEmpty(selectedWt.getImp_data_id())) {
            ElectrodeInfo en = GreenDaoManager.loadElectrodeInfo(selectedWt.getImp_data_id());
            // 阻抗认领.
            if (en != null) {
                en.setSuid(selectedWt.getSuid());
                GreenDaoManager.insertElectrodeInfo(en);
            }
        }

        /**
         * 同步到谷歌健康及Fitbit
         */
        try {
            if (selectedWt.getSuid() > 0 && selectedWt.getSuid().equals(accountInfo.getMsuid())) {
                HealthKitManager.shared().insertDataByGoogleFit(getActivity(), selectedWt.getMeasured_time(), (float) selectedWt.getWeight_kg(), selectedWt.getHr());
                long time = selectedWt.getMeasured_time();
                String date = TimeFormatUtil.getYearMonthDayForSave(time);
                String timeOfDay = TimeFormatUtil.getTimeHourMinSecond(time);
                Log.i(TAG, "fitbit 账号" + accountInfo.isFitbitBound());
                if (accountInfo.isFitbitBound()) {
                    String fitbitToken = SPUtils.getInstance().getString("FitBitToken");
                    Log.i(TAG, "fitbitToken present " + !StringUtils.isTrimEmpty(fitbitToken));
                    if (!StringUtils.isTrimEmpty(fitbitToken)) {
                        // Weight and body fat are formatted to two decimals for the weight log;
                        // the body-fat log uses one decimal and is sent only when body fat is
                        // above 0.
                        mPresenter.logWeight(DecimalUtil.formatDouble2(selectedWt.getWeight_kg()), DecimalUtil.formatDouble2(selectedWt.getBfr()), date, timeOfDay, SPUtils.getInstance().getString("token"));
                        if (selectedWt.getBfr() > 0) {
                            mPresenter.logFitbitFat(DecimalUtil.formatDouble1(selectedWt.getBfr()), date, timeOfDay);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        // The row is removed by matching the data id of the claimed record.
        List<WeightInfo> items = mAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getData_id() != null && items.get(i).getData_id().equals(selectedWt.getData_id())) {
                mAdapter.remove(i);
                break;
            }
        }
        // Reset so a later success callback without a new row tap returns early.
        uploadPosition = -1;
    }

    /**
     * Handles the server's confirmation of the delete sent in switchStatus. It removes the delList
     * objects from the adapter. It stays in selection mode if rows remain and restores the normal
     * header once the list is empty.
     */
    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse rr, int type) {
        //更新UI
        mAdapter.getData().removeAll(delList);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getData().size() > 0) {
            String right = ViewUtil.getTransText("cancel", this, R.string.cancel);
            rightTv.setText(right);
            mAdapter.setVisType(1);
        } else {
            String right = ViewUtil.getTransText("choose", this, R.string.choose);
            rightTv.setText(right);
            mAdapter.setVisType(0);
            back.setVisibility(View.VISIBLE);
            leftTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void uploadPhotoFailure() {

    }

    @Override
    public void showLoading() {
        // Shows the loading indicator while the presenter's request runs.
        setLoading();
    }

    @Override
    public void hideLoading() {
        setLoadingComplete();
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public Activity getActivity() {
        // Lets the presenter and the health export use this activity as their context.
        return this;
    }

}

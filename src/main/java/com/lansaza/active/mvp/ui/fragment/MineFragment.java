/*
 * Shows the signed-in account's screen: a header for the active member, a list of every member of
 * the account, and links to device management, adding a member and system settings. Each time the
 * fragment becomes visible, gatherData reloads the account, member list and active member from
 * storage and moves the active member to the front of the list. fillUserInfo and the adapter then
 * redraw from those fields. Tapping the header or a row opens FillUserInfoActivity for that
 * member. A row's delete button sends delsub through the injected UserPresenter, and
 * onUserOperatingResponseSuccess finishes the removal locally using the row saved in delPostion.
 */
package com.lansaza.active.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SurperFragment;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.devicemgr.WLDeviceMgr;
import com.lansaza.active.mvp.contract.UserContract;
import com.lansaza.active.mvp.di.component.DaggerUserComponent;
import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.model.response.RegisterOrLoginResponse;
import com.lansaza.active.mvp.model.response.UserOperatingResponse;
import com.lansaza.active.mvp.presenter.UserPresenter;
import com.lansaza.active.mvp.ui.activity.FillUserInfoActivity;
import com.lansaza.active.mvp.ui.activity.MyDeviceActivity;
import com.lansaza.active.mvp.ui.activity.SystemSettingActivity;
import com.lansaza.active.mvp.ui.adapter.UserListAdapter;
import com.lansaza.active.widget.CircleImageView;
import com.lansaza.active.widget.RcyLine;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MineFragment extends SurperFragment<UserPresenter> implements UserContract.View, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.arrow)
    AppCompatImageView arrow;
    @BindView(R.id.top_root)
    ConstraintLayout topRoot;
    @BindView(R.id.device_manager)
    AppCompatImageView deviceManager;
    @BindView(R.id.add_member)
    AppCompatImageView addMember;


    @BindView(R.id.rcy_user_list)
    RecyclerView rcyUserList;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_name)
    AppCompatTextView userName;
    @BindView(R.id.user_email)
    AppCompatTextView userEmail;
    @BindView(R.id.menu_device)
    AppCompatTextView menu_device;
    @BindView(R.id.menu_add_user)
    AppCompatTextView menu_add_user;
    @BindView(R.id.menu_setting)
    AppCompatTextView menu_setting;


    @BindView(R.id.system_setting)
    AppCompatImageView systemSetting;

    /**
     * Created on the first visible pass that finds an account and reused afterwards;
     * gotoUserInfoAct and the delete handler assume it already exists.
     */
    private UserListAdapter mAdapter;
    /**
     * email, mUser, mUserList and accountInfo are refreshed by gatherData on every visible pass;
     * accountInfo and mUser stay null when storage has no match.
     */
    private String email;
    private User mUser;
    private boolean isFirsShow;
    private List<User> mUserList;
    private AccountInfo accountInfo;
    private LinearLayoutManager llManager;
    /**
     * Row picked by the last header or list click. It starts at -1 until a click sets it.
     */
    private int currentPostion = -1;
    /**
     * Row whose delete request was last sent. onUserOperatingResponseSuccess reads it later to
     * know which row was deleted.
     */
    private int delPostion = -1;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerUserComponent
                .builder()
                .appComponent(appComponent)
                .userModule(new UserModule(this))
                .build()
                .inject(this);
    }

    public static MineFragment newInstance() {
        // The arguments bundle is left empty because everything shown is read from storage on each
        // visible pass.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);

    }

    @Override
    public void onSupportVisible() {
        // Runs on every return to this fragment, so members, names and the weight unit changed in
        // other screens show up without a manual refresh.
        super.onSupportVisible();
        Timber.e("onSupportVisible");
        gatherData();
        // With no account, gatherData has already posted REFRESH_TOKEN_FAIL, so nothing is drawn.
        if (null == accountInfo) {
            return;
        }
        fillUserInfo();
        // The first pass builds and attaches the adapter; later passes only push the latest weight
        // unit and list into it.
        if(null==mAdapter){
            initAdapter();
        }else{
            mAdapter.setUnit(accountInfo.getWeight_unit());
            mAdapter.setNewData(mUserList);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        Timber.e("initData");
        isFirsShow=true;


    }

    @Override
    public void setData(Object data) {


    }

    private void fillUserInfo() {
        ViewUtil.fillUserNameAndAvatar(userName, userAvatar, mUser, getContext());
        // With no stored email, the active member's suid is shown instead, for example "ID:
        // 12345".
        if (StringUtils.isEmpty(email)) {
            userEmail.setText("ID: "+accountInfo.getActive_suid());
        } else {
            userEmail.setText(email);
        }
        // Menu labels are looked up by key through ViewUtil.getTransText on every fill, together
        // with the matching string resource.
        menu_device.setText(ViewUtil.getTransText("device_manager", getContext(), R.string.device_manager));
        menu_add_user.setText(ViewUtil.getTransText("add_member", getContext(), R.string.add_member));
        menu_setting.setText(ViewUtil.getTransText("system_setting", getContext(), R.string.system_setting));

    }

    private void gatherData() {
        accountInfo = AccountHelper.loadAccount();
        if (null != accountInfo) {
            mUserList = GreenDaoManager.loadAccountUserList(accountInfo.getUid());
            email = SPUtils.getInstance().getString("email");
            // Putting the active member at index 0 makes row 0 mean "current member" in the header
            // click, in gotoUserInfoAct and in the delete handler.
            if (mUserList.size() > 1) {
                turnToFirst(accountInfo.getActive_suid());
            }
            mUser = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
            if (null == mUser) {
                // An account whose active member is not stored gets the same REFRESH_TOKEN_FAIL
                // event as a missing account.
                EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
            }

        } else {
            EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
        }

    }

    /**
     * Moves the member with the given suid to index 0 and keeps the order of the rest; for suids
     * [5, 7, 9] and suid 9, location is 2 and the list becomes [9, 5, 7].
     */
    private void turnToFirst(long suid) {
        int location = -1;
        for (int i = 0; i < mUserList.size(); i++) {
            if (mUserList.get(i).getSuid().longValue() == suid) {
                location = i;
                break;

            }

        }
        // If no member has that suid, the list order is left unchanged.
        if (location != -1) {
            User user = mUserList.remove(location);
            mUserList.add(0, user);

        }

    }

    @OnClick({R.id.top_root, R.id.device_manager, R.id.add_member, R.id.system_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_root:
                // The header stands for row 0, which is the active member after gatherData's
                // reordering.
                currentPostion = 0;
                // Here and in the other cases, the action runs only when
                // ViewUtil.isFastDoubleClick returns true.
                if (ViewUtil.isFastDoubleClick()) {
                    gotoUserInfoAct(currentPostion);
                }
                break;
            case R.id.device_manager:
                if (ViewUtil.isFastDoubleClick()) {
                    ActivityUtils.startActivity(MyDeviceActivity.class);
                }
                break;
            case R.id.add_member:
                // Caps the account at 24 members: with 24 listed the warning toast shows, and with
                // 23 the add form opens. A null list skips the check.
                if (null != mUserList && mUserList.size() >= 24) {
                    ToastUtils.showShort(ViewUtil.getTransText("warn_24_users_tips", getContext(), R.string.warn_24_users_tips));
                } else {
                    Intent intent = new Intent(getActivity(), FillUserInfoActivity.class);
                    intent.putExtra("type", AppConstant.From_Mine);
                    if (ViewUtil.isFastDoubleClick()) {
                        startActivity(intent);
                    }
                }

                break;
            case R.id.system_setting:
                if (ViewUtil.isFastDoubleClick()) {
                    ActivityUtils.startActivity(SystemSettingActivity.class);
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void onUploadWeightSuccess(WeightInfo o, int type) {

    }

    @Override
    public void onUserOperatingResponseSuccess(UserOperatingResponse o, int type) {
        // Relies on delPostion holding the row chosen in onItemChildClick when delsub
        // was sent.
        User u = mAdapter.getItem(delPostion);
        if (null != u) {
            GreenDaoManager.delUseByKey(u.getId());
            mAdapter.remove(delPostion);
            // Deleting row 0 removes the active member, so a replacement becomes active: the main
            // member (msuid) if it is still stored, otherwise the first stored member of the uid
            // saved in SPUtils. It is saved, shown in the header and moved to the front of the
            // list.
            if (delPostion == 0) {
                User user = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getMsuid());
                if (null == user) {
                    List<User> userList = GreenDaoManager.loadAccountUserList(SPUtils.getInstance().getLong("uid"));
                    user = userList.get(0);
                }
                accountInfo.setActive_suid(user.getSuid());
                GreenDaoManager.saveOrUpdateAccount(accountInfo);
                ViewUtil.fillUserNameAndAvatar(userName, userAvatar, user, getContext());
                turnToFirst(user.getSuid());
                mAdapter.setNewData(mUserList);
            }
            try {
                // After any delete, member numbers are re-sorted and saved, and the device
                // manager's SDK cache list is cleared; any exception from these two calls is
                // caught and ignored.
                AccountHelper.sortAndSaveUserNo(accountInfo.getUid());
                WLDeviceMgr.shared().setmSdkCacheList(null);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void uploadPhotoFailure() {

    }

    @Override
    public void showLoading() {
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
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Recorded for every child click, including delete taps that are refused below.
        currentPostion = position;
        switch (view.getId()) {
            case R.id.root_view:
                if (ViewUtil.isFastDoubleClick()) {
                    gotoUserInfoAct(currentPostion);
                }
                break;
            case R.id.btnDelete:
                User u = mAdapter.getData().get(position);
                // The main member, whose suid equals the account's msuid, cannot be deleted; a
                // toast explains this and no request is sent.
                if (accountInfo.getMsuid().equals(u.getSuid())) {
                    ToastUtils.showShort(ViewUtil.getTransText("warn_cant_delete_main_user", getContext(), R.string.warn_cant_delete_main_user));
                    return;
                }
                if (ViewUtil.isFastDoubleClick()) {
                    // Saved before the request so that the success callback knows which row to
                    // remove.
                    delPostion = position;
                    // Sends the stored login token along with the member's suid.
                    mPresenter.delsub(SPUtils.getInstance().getString("token"), u.getSuid());
                }
                break;
            default:
                break;
        }

    }


    private void gotoUserInfoAct(int position) {
        Intent intent = new Intent(getActivity(), FillUserInfoActivity.class);
        // Passes the row's User itself as the "user" extra.
        intent.putExtra("user", mAdapter.getItem(position));
        // Row 0 is the active member, so it opens in edit-current mode; any other row opens in
        // edit-member mode.
        if (position == 0) {
            intent.putExtra("type", AppConstant.FROM_MINE_FRAG_EDIT_CURRENT_USER);
        } else {
            intent.putExtra("type", AppConstant.FROM_MINE_FRAG_EDIT_USER);
        }
        ActivityUtils.startActivity(intent);
    }

    private void initAdapter() {
        mAdapter = new UserListAdapter(mUserList);
        mAdapter.setUnit(accountInfo.getWeight_unit());
        llManager = new LinearLayoutManager(getContext());
        //设置布局管理器
        rcyUserList.setLayoutManager(llManager);
        RcyLine line = new RcyLine(getContext(), LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), Color.WHITE);
        rcyUserList.addItemDecoration(line);
        //设置适配器
        rcyUserList.setAdapter(mAdapter);
        // Only clicks on child views reach this fragment, and onItemChildClick handles root_view
        // and btnDelete.
        mAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void getUnknowDataList(RegisterOrLoginResponse o) {

    }

    /**
     * Does nothing; the menu labels are translated again in fillUserInfo each time the fragment
     * becomes visible.
     */
    public void refreshLanguage() {
    }
}

/*
 * Generic base for the app's screens, plugged into the MVP framework by exposing a lazily built
 * cache and a lifecycle subject. onCreate runs a fixed order: permission helper, layout id from
 * initView, view binding, the shared picker lists, then initData. Subclasses read the prebuilt
 * height and weight label lists for their pickers. They wrap work in
 * setLoading/setLoadingComplete, which keep at most one loading dialog referenced. onDestroy
 * releases view bindings, then the injected presenter, then any dialog still open. Locale wrapping
 * on attach and analytics reports on pause/resume apply to every subclass that doesn't override
 * them.
 */
package com.lansaza.active.app.base;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.common.WLLocale;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.BindInfo;
import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ThirdViewUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @Description: Activity基类
 */
public abstract class SuperActivity<P extends IPresenter> extends RequestPermissionActivity implements IActivity, ActivityLifecycleable {

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Injected by the framework; onDestroy calls its onDestroy and then nulls the field, so it is
     * null after destruction.
     */
    @Inject
    protected P mPresenter;
    private Unbinder mUnbinder;
    private Cache<String, Object> mCache;
    /**
     * Created once per activity and handed out unchanged by provideLifecycleSubject; as a
     * BehaviorSubject it replays the latest ActivityEvent to each new subscriber.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();


    protected RxPermissions rxPermissions;
    protected int intentType;

    protected AccountInfo mAccount;

    protected AccountInfo mCurrentUser;

    protected ArrayList<String> cmOptions1Items;
    protected ArrayList<String> cmOptions2Items;
    protected ArrayList<String> heightOptions3Items;
    protected ArrayList<String> heightCm3Items;
    protected ArrayList<String> heightInch3Items;

    protected ArrayList<String> inchOptions1Items;
    protected ArrayList<String> inchOptions2Items;

    protected ArrayList<String> weightOptions1Items;
    protected ArrayList<String> weightOptions2Items;
    protected ArrayList<String> weightOptions3Items;

    protected ArrayList<String> weightSt1Items;
    protected ArrayList<String> weightSt2Items;
    protected ArrayList<String> weightLbOptions1Items;

    private DecimalFormat onePointFormat;

    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (mCache == null) {
            mCache = ArmsUtils.obtainAppComponentFromContext(this).cacheFactory().build(CacheType.ACTIVITY_CACHE);
        }
        return mCache;
    }

    @Override
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // When convertAutoView yields no view, the platform's normal inflation result is used
        // instead.
        View view = ThirdViewUtil.convertAutoView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    // Set language
    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context becomes whatever WLLocale returns, before any resource is read, so the
        // activity resolves resources through that wrapped context.
        super.attachBaseContext(WLLocale.attachBaseContext(newBase));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created only when absent, so a subclass that assigned its own instance earlier keeps it.
        if (rxPermissions == null)
            rxPermissions = new RxPermissions(this);

        // Any exception from initView, setContentView or binding is printed and swallowed, and
        // onCreate still goes on to initList and initData, so a subclass may reach initData with
        // no layout bound.
        try {
            int layoutId = initView(bundle);
            //如果initView返回0,框架则不会调用setContentView(),当然也不会 Bind ButterKnife
            if (layoutId != 0) {
                setContentView(layoutId);
                // Binding must follow setContentView, since ButterKnife finds the annotated views
                // in the layout just set; the Unbinder is kept for onDestroy.
                mUnbinder = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initList runs before initData so subclasses can use the picker lists during their own
        // setup.
        initList();
        initData(bundle);
    }


    /**
     * Builds each label list only while it is still null, so a subclass that presets one keeps its
     * own values.
     */
    private void initList() {
        if (cmOptions1Items == null) {
            cmOptions1Items = new ArrayList<>();
            cmOptions1Items.add("");
        }

        if (cmOptions2Items == null) {
            cmOptions2Items = new ArrayList<>();
            // Labels "30" through "250" inclusive, 221 entries, so index i stands for i + 30.
            for (int i = 30; i < 251; i++) {
                cmOptions2Items.add(String.valueOf(i));
            }
        }


        if (heightOptions3Items == null) {
            heightOptions3Items = new ArrayList();
            heightOptions3Items.add("cm");
            heightOptions3Items.add("inch");
        }

        if (heightCm3Items == null) {
            heightCm3Items = new ArrayList();
            heightCm3Items.add("cm");
        }

        if (heightInch3Items == null) {
            heightInch3Items = new ArrayList();
            heightInch3Items.add("inch");
        }

        // Eight entries, 1′ to 8′, so index i stands for i + 1.
        if (inchOptions1Items == null) {
            inchOptions1Items = new ArrayList();
            inchOptions1Items.add("1′");
            inchOptions1Items.add("2′");
            inchOptions1Items.add("3′");
            inchOptions1Items.add("4′");
            inchOptions1Items.add("5′");
            inchOptions1Items.add("6′");
            inchOptions1Items.add("7′");
            inchOptions1Items.add("8′");
        }

        // Twelve entries, 0" to 11", where index equals value; paired with the previous list,
        // picks (4, 7) read as 5′7".
        if (inchOptions2Items == null) {
            inchOptions2Items = new ArrayList();
            inchOptions2Items.add("0\"");
            inchOptions2Items.add("1\"");
            inchOptions2Items.add("2\"");
            inchOptions2Items.add("3\"");
            inchOptions2Items.add("4\"");
            inchOptions2Items.add("5\"");
            inchOptions2Items.add("6\"");
            inchOptions2Items.add("7\"");
            inchOptions2Items.add("8\"");
            inchOptions2Items.add("9\"");
            inchOptions2Items.add("10\"");
            inchOptions2Items.add("11\"");
        }

        // 181 labels "0" to "180"; index equals value.
        if (weightOptions1Items == null) {
            weightOptions1Items = new ArrayList();
            for (int i = 0; i < 181; i++) {
                weightOptions1Items.add(String.valueOf(i));
            }
        }

        // Tenths column for the previous list: picks (62, 5) read as "62" + ".5", i.e. 62.5.
        if (weightOptions2Items == null) {
            weightOptions2Items = new ArrayList();
            weightOptions2Items.add(".0");
            weightOptions2Items.add(".1");
            weightOptions2Items.add(".2");
            weightOptions2Items.add(".3");
            weightOptions2Items.add(".4");
            weightOptions2Items.add(".5");
            weightOptions2Items.add(".6");
            weightOptions2Items.add(".7");
            weightOptions2Items.add(".8");
            weightOptions2Items.add(".9");
        }

        if (weightSt1Items == null) {
            weightSt1Items = new ArrayList();
            for (int i = 0; i < 31; i++) {
                weightSt1Items.add(String.valueOf(i));
            }
        }

        // 401 labels "0" to "400"; index equals value.
        if (weightLbOptions1Items == null){
            weightLbOptions1Items = new ArrayList<>();
            for (int i = 0; i < 401; i++) {
                weightLbOptions1Items.add(String.valueOf(i));
            }
        }

        // Rebuilt on every call, unlike the lists; a DecimalFormat made from a pattern uses the
        // default locale's symbols, so its separator can be a comma, while weightOptions2Items
        // always use a dot.
        onePointFormat = new DecimalFormat( "0.0");

        if (weightSt2Items == null) {
            weightSt2Items = new ArrayList();
            // 140 labels stepping by a tenth; 0.1f widened to double is slightly above 0.1, so p
            // drifts a little, but rounding to one decimal still gives "0.0", "0.1" … "13.9", so
            // index i reads as i / 10.
            double p = 0;
            for (int i = 0; i < 140; i++) {
                weightSt2Items.add(onePointFormat.format(p));
                p = p + 0.1f;
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY stands for "nothing was bound", so only a real binding is released.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        this.mUnbinder = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
        // Closes any loading dialog still open so none outlives the activity.
        if (loadBar != null){
            loadBar.hide();
            loadBar = null;
        }
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }


    public List<BindInfo> getBindedList() {
        // Reads the user id stored under AppConstant.UID in the default SPUtils preferences and
        // loads that account's bound devices through GreenDaoManager.
        return GreenDaoManager.loadAccountBindDevices(SPUtils.getInstance().getLong(AppConstant.UID));
    }

    protected void setLoading() {
        // Skipped while finishing so no dialog opens on a closing activity; this dialog can't be
        // cancelled by the user.
        if (!isFinishing()) {
            this.show(this, false);
        }
    }

    protected void setLoadingComplete() {
        if (!isFinishing()) {
            this.dismiss();
        }
    }

    protected void showBLEDialog(int pending) {
        // Shows the system prompt to turn Bluetooth on; pending is the request code the answer
        // returns with in onActivityResult.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, pending);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isBleEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter ba = bluetoothManager.getAdapter();
        // A device with no Bluetooth adapter counts as disabled.
        if (ba == null || !ba.isEnabled()) return false;
        else return true;
    }


    /**
     * description: 通用弹框
     */
    private AVLoadingIndicatorView loadBar;
    /**
     * pd and loadBar go together: loadBar is the indicator inside the most recent dialog built by
     * getLoadingDialog.
     */
    private Dialog pd;

    public void show(Context context) {
        this.show(context, true);
    }

    public void show(Context context, boolean cancelable) {
        // Closing the previous dialog first keeps at most one dialog referenced in pd.
        dismiss();
        pd = getLoadingDialog(context);
        pd.setCancelable(cancelable);
        // Exceptions while showing are ignored; pd still holds the new dialog, and a later dismiss
        // just clears it.
        try {
            loadBar.show();
            pd.show();
        } catch (Exception err) {
        }
    }

    public Dialog getLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        // Side effect: loadBar is replaced with this dialog's indicator, which show and dismiss
        // then drive.
        loadBar = view.findViewById(R.id.loading_bar);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // Non-cancelable by default; show overrides this with its own flag.
        dialog.setCancelable(false);
        return dialog;
    }

    public void dismiss() {
        // Hide and dismiss run only for a dialog on screen; pd is cleared either way, so calling
        // dismiss twice does nothing more.
        if ((pd != null) && pd.isShowing()) {
            try {
                loadBar.hide();
                pd.dismiss();
            } catch (Exception err) {
            }
        }
        pd = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reported to MobclickAgent together with the matching onResume call so its per-activity
        // calls stay paired.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}

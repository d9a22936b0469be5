/*
 * Full-screen help page that asks the user to enable either device location or the app's location
 * permission. The boolean "isGps" extra chooses which one. The open button leads to the system
 * location settings or to this app's details page, and the link opens an external page. When the
 * user comes back, onRestart checks the condition again and closes the screen once it holds. On
 * start it also posts a MessageEvent with code 69 to the EventBus.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.GpsUtils;
import com.lansaza.active.app.utils.PermissionUtil;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.jess.arms.di.component.AppComponent;

import org.greenrobot.eventbus.EventBus;

public class GpsHelpActivity extends SuperActivity {
    @BindView(R.id.gpsHelpOpenBtn)
    AppCompatButton gpsHelpOpenBtn;
    @BindView(R.id.gpsHelpText1)
    AppCompatTextView gpsHelpText1;
    @BindView(R.id.gpsHelpText2)
    AppCompatTextView gpsHelpText2;
    @BindView(R.id.gpsHelpGoogleUrl)
    AppCompatTextView gpsHelpGoogleUrl;
    @BindView(R.id.gpsHelpClose)
    AppCompatImageView close;

    /**
     * Read from the "isGps" extra. When the extra is absent it is false, which selects the
     * permission path.
     */
    private boolean isGps = false;
    /**
     * Event code posted once when initData runs.
     */
    int DisposableFromGpsHelp = 69;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The status bar is coloured here, before the layout id is handed back.
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        return R.layout.dialog_fragment_gps_helper;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().post(new MessageEvent(DisposableFromGpsHelp, -1L));
        isGps = getIntent().getBooleanExtra("isGps", false);
        gpsHelpOpenBtn.setText(ViewUtil.getTransText("key_open", this, R.string.key_open));
        // Rounded solid background in the primary colour. For example, 25dp on a 2.0-density
        // screen becomes a 50px corner radius.
        gpsHelpOpenBtn.setBackgroundDrawable(getShape(
                ContextCompat.getColor(this, R.color.colorPrimary),
                SizeUtils.dp2px(25)));
        // ORs in the underline flag so the existing paint flags are kept.
        gpsHelpGoogleUrl.setPaintFlags(gpsHelpGoogleUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        gpsHelpText1.setText(ViewUtil.getTransText("google_gps_help_text1",this,R.string.google_gps_help_text1));
        gpsHelpText2.setText(ViewUtil.getTransText("google_gps_help_text2",this,R.string.google_gps_help_text2));
    }

    /**
     * Creates a plain fill with the same radius, in pixels, on every corner.
     */
    private GradientDrawable getShape(int color, int corner) {
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(color);
        myGrad.setCornerRadius(corner);
        return myGrad;
    }

    @OnClick({R.id.gpsHelpClose, R.id.gpsHelpOpenBtn, R.id.gpsHelpGoogleUrl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gpsHelpClose:
                finish();
                break;
            case R.id.gpsHelpOpenBtn:
                if (isGps) {
                    openGpsSetting();
                } else {
                    openAppSetting();
                }
                break;
            case R.id.gpsHelpGoogleUrl:
                // Opens the help page in whichever app handles ACTION_VIEW for web links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://source.android.com/devices/bluetooth/ble")));
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // close once the user has enabled what this screen asked for
        if (isGps) {
            if (GpsUtils.isOPen(this)) {
                finish();
            }
        } else {
            if (PermissionUtil.checkLocationPermisson(this)) {
                finish();
            }
        }
    }

    private void openAppSetting() {
        // The package URI opens this app's own details page. NEW_TASK starts settings in a
        // separate task.
        Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(localIntent);
    }

    private void openGpsSetting() {
        try {
            Intent intent = new Intent();
            // Tries the location settings screen first. If no activity resolves for it, general
            // settings opens instead, and any exception from the launch is swallowed so the help
            // screen stays open.
            intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                intent.setAction(Settings.ACTION_SETTINGS);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
        }
    }
}

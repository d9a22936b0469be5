/*
 * Lists the supported languages with the current one checked, and on a tap stores the chosen
 * language and country codes in SPUtils preferences, switches WLLocale and restarts MainActivity.
 * initData builds one LanguageInfo per supported language that has a display name below, in the
 * order WLLocale returns them, and hands the list to LanguageListAdapter. onItemClick maps the
 * tapped position back to a language by fixed index, so positions 0 to 5 are read as English,
 * Italian, Spanish, German, French and Dutch in that order.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.common.WLLocale;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.LanguageInfo;
import com.lansaza.active.mvp.ui.adapter.LanguageListAdapter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

//设置-语种
public class LanguageSettingActivity extends SuperActivity implements BaseQuickAdapter.OnItemClickListener
{
    @BindView(R.id.rcy_language_setting)
    RecyclerView rcyLanguageSetting;

    @BindView(R.id.toolbar_title)
    TextView    toolbarTitle;

    private LanguageListAdapter    mAdapter;
    /**
     * Rows built in initData; the adapter is created over this list, and onItemClick reads rows
     * back through mAdapter.getData().
     */
    private ArrayList<LanguageInfo> mData;
    @Override
    public int initView(@Nullable Bundle savedInstanceState)
    {
        return R.layout.act_language_setting;
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState)
    {
        StatuBarUtil.setStatuBarColor(this, R.color.white);
        Log.i(TAG,"initData");
        toolbarTitle.setText(ViewUtil.getTransText("language", this, R.string.language));

        mData = new ArrayList<>();

        // Read once before the loop, so every row is compared against the same current language.
        WLLocale.WLLocaleLanguage curLang = WLLocale.getCurLanguage();
        for (WLLocale.WLLocaleLanguage local : WLLocale.getAllSupportLanguage())
        {
            LanguageInfo item = new LanguageInfo();
            // Stays null for any supported language not matched below, and such a language gets no
            // row, so the list can be shorter than getAllSupportLanguage().
            String name = null;
            if (local == WLLocale.WLLocaleLanguage.EN){
                name = "English";
            }else if (local == WLLocale.WLLocaleLanguage.ITALY){
                name = "Italiano (Italian)";
            }else if (local == WLLocale.WLLocaleLanguage.ES){
                name = "Español (Spanish)";
            }else if (local == WLLocale.WLLocaleLanguage.DE){
                name = "Deutsch (German)";
            }else if (local == WLLocale.WLLocaleLanguage.FR){
                name = "Francais (French)";
            }
            else if (local == WLLocale.WLLocaleLanguage.NL){
                name = "Nederlands (Dutch)";
            }

            if (name != null){
                item.setName(name);
                // Only the row whose language equals curLang is marked; if curLang has no named
                // row, none is.
                item.setChoose(local == curLang);
                mData.add(item);
            }
        }



        rcyLanguageSetting.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LanguageListAdapter(mData);
        rcyLanguageSetting.setAdapter(mAdapter);
        // Taps on rows are delivered to onItemClick below.
        mAdapter.setOnItemClickListener(this);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent)
    {

    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        //判断是否选中状态
        LanguageInfo item = mAdapter.getData().get(position);
        // Tapping the row that is already chosen returns at once, so it neither rewrites
        // preferences nor restarts MainActivity.
        if (item.isChoose())
        {
            return;
        }

        //更改选择状态
        mAdapter.getData().get(position).setChoose(true);
        // The adapter reports which row was chosen before; clearing its flag leaves only the
        // tapped row marked, and both rows are redrawn below.
        int preChoosePostion = mAdapter.getPreChoosePostion();
        mAdapter.getData().get(preChoosePostion).setChoose(false);
        mAdapter.notifyItemChanged(position);
        mAdapter.notifyItemChanged(preChoosePostion);

        //将WLLocaleLanguage保存到本地
        WLLocale.WLLocaleLanguage lang = WLLocale.WLLocaleLanguage.EN;
        // For example, tapping the third row (position 2) stores "es"/"ES" and sets ES; position 0
        // stores "en"/"US" and keeps the EN default; any other position stores the item's code
        // under both keys and lang stays EN.
        if (position == 1) {
            lang = WLLocale.WLLocaleLanguage.ITALY;
            SPUtils.getInstance().put("language", "it");
            SPUtils.getInstance().put("country", "IT");
        }
        else if (position == 2){
            SPUtils.getInstance().put("language", "es");
            SPUtils.getInstance().put("country", "ES");

            lang = WLLocale.WLLocaleLanguage.ES;
        }
        else if (position == 3){
            SPUtils.getInstance().put("language", "de");
            SPUtils.getInstance().put("country", "DE");

            lang = WLLocale.WLLocaleLanguage.DE;
        }else if (position == 4){
            SPUtils.getInstance().put("language", "fr");
            SPUtils.getInstance().put("country", "FR");

            lang = WLLocale.WLLocaleLanguage.FR;
        }else if (position == 5)
        {
            SPUtils.getInstance().put("language", "nl");
            SPUtils.getInstance().put("country", "NL");

            lang = WLLocale.WLLocaleLanguage.NL;
        }else if (position == 0)
        {
            SPUtils.getInstance().put("language", "en");
            SPUtils.getInstance().put("country", "US");
        }
        else {
            SPUtils.getInstance().put("language", item.getCode());
            SPUtils.getInstance().put("country", item.getCode());
        }

        // The GreenDaoManager trans map is reset before the locale changes.
        GreenDaoManager.resetTransMap();

        // The locale switches here, before MainActivity is restarted below.
        WLLocale.setLang(lang);

        //重启MainActivity
        MainActivity.refreshLanguage();
        Intent intent = new Intent(this, MainActivity.class);
        // These flags clear the current task and start MainActivity as the root of a new one, so
        // this screen and the earlier ones leave the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);// 重启应用
    }
}

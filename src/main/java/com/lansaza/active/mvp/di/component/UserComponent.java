/*
 * Dagger component that builds UserModule's bindings on top of those AppComponent exposes. It
 * injects four fragments and thirteen activities through one overload per class. Each caller
 * builds the component and passes itself to the matching overload, which Dagger resolves by static
 * type at compile time.
 */
package com.lansaza.active.mvp.di.component;

import com.lansaza.active.mvp.di.module.UserModule;
import com.lansaza.active.mvp.ui.activity.AberrantDataActivity;
import com.lansaza.active.mvp.ui.activity.AddHeightByCmActivity;
import com.lansaza.active.mvp.ui.activity.AddHeightByInchActivity;
import com.lansaza.active.mvp.ui.activity.FillUserInfoActivity;
import com.lansaza.active.mvp.ui.activity.FitBitActivity;
import com.lansaza.active.mvp.ui.activity.HistoryComparisonActivity;
import com.lansaza.active.mvp.ui.activity.KeepBabyMeasureModeActivity;
import com.lansaza.active.mvp.ui.activity.ManualRecordActivity;
import com.lansaza.active.mvp.ui.activity.QuestionSubmitActivity;
import com.lansaza.active.mvp.ui.activity.RulerHistoryActivity;
import com.lansaza.active.mvp.ui.activity.RulerMeasureActivity;
import com.lansaza.active.mvp.ui.activity.TargetWeightSettingActivity;
import com.lansaza.active.mvp.ui.activity.UnitSettingActivity;
import com.lansaza.active.mvp.ui.fragment.AddWeightFragment;
import com.lansaza.active.mvp.ui.fragment.ChartFragment;
import com.lansaza.active.mvp.ui.fragment.MeasureFragment;
import com.lansaza.active.mvp.ui.fragment.MineFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * The scope annotation ties scoped bindings to the lifetime of the built component, not to an
 * Activity, which is why fragments can be injected here too.
 */
@ActivityScope
@Component(modules = UserModule.class, dependencies = AppComponent.class)
public interface UserComponent {
    /**
     * Fragments are injected the same way as activities; only the argument type differs.
     */
    void inject(MeasureFragment fragment);
    void inject(ChartFragment fragment);
    void inject(MineFragment fragment);
    void inject(AddWeightFragment fragment);
    /**
     * The order of these overloads has no effect on Dagger; each one stands alone.
     */
    void inject(TargetWeightSettingActivity activity);
    void inject(UnitSettingActivity activity);
    void inject(AberrantDataActivity activity);
    void inject(AddHeightByCmActivity activity);
    void inject(AddHeightByInchActivity activity);
    void inject(HistoryComparisonActivity activity);
    void inject(FitBitActivity activity);
    void inject(KeepBabyMeasureModeActivity activity);
    void inject(RulerMeasureActivity activity);
    void inject(RulerHistoryActivity activity);
    void inject(FillUserInfoActivity activity);
    void inject(ManualRecordActivity activity);
    void inject(QuestionSubmitActivity activity);

}

/*
 * Dagger component that combines LoginModule with the bindings AppComponent exposes and injects
 * fourteen activities, one overload each. A screen builds this component and calls the inject
 * overload that matches its own class. Dagger then fills that class's @Inject fields from the
 * graph. The overload is chosen by static type at compile time, so a subclass passed through a
 * parent's overload gets only the parent's fields.
 */
package com.lansaza.active.mvp.di.component;

import com.lansaza.active.mvp.di.module.LoginModule;
import com.lansaza.active.mvp.ui.activity.ForgetPswActivity;
import com.lansaza.active.mvp.ui.activity.LoginActivity;
import com.lansaza.active.mvp.ui.activity.ModifyPswActivity;
import com.lansaza.active.mvp.ui.activity.RegisterStepOneActivity;
import com.lansaza.active.mvp.ui.activity.SystemSettingActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountBindEmailActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountDelActivity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep1Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep2Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep3Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountFindBackStep4Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep1Activity;
import com.lansaza.active.mvp.ui.activity.account.AccountModifyEmailStep2Activity;
import com.lansaza.active.mvp.ui.activity.account.ForgetPswStep2Activity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.Component;

/**
 * Any LoginModule binding annotated ActivityScope lives as long as one built component, so each
 * screen that builds its own component gets fresh instances.
 */
@ActivityScope
@Component(modules = LoginModule.class, dependencies = AppComponent.class)
public interface LoginComponent {
    void inject(RegisterStepOneActivity activity);
    void inject(LoginActivity activity);
    void inject(ForgetPswActivity activity);
    void inject(ForgetPswStep2Activity activity);
    void inject(SystemSettingActivity activity);
    void inject(AccountModifyEmailStep1Activity activity);
    void inject(AccountModifyEmailStep2Activity activity);
    void inject(AccountFindBackStep1Activity activity);
    void inject(AccountFindBackStep2Activity activity);
    void inject(AccountFindBackStep3Activity activity);
    void inject(AccountFindBackStep4Activity activity);
    void inject(AccountBindEmailActivity activity);
    void inject(AccountDelActivity activity);
    void inject(ModifyPswActivity activity);
}

/*
 * Supplies the activity's UserPresenter: create wraps a Provider, and each injectMembers call
 * takes one presenter from it and hands it to SuperActivity_MembersInjector.injectMPresenter.
 */
package com.lansaza.active.mvp.ui.activity;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TargetWeightSettingActivity_MembersInjector implements MembersInjector<TargetWeightSettingActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  public TargetWeightSettingActivity_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TargetWeightSettingActivity> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new TargetWeightSettingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TargetWeightSettingActivity instance) {
    // A new get per injection, so reinjecting may deliver a different presenter instance.
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

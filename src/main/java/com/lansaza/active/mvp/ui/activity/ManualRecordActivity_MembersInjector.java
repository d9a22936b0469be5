/*
 * Dagger members injector that puts a UserPresenter from the provider into the activity's
 * mPresenter field through SuperActivity_MembersInjector.
 */
package com.lansaza.active.mvp.ui.activity;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualRecordActivity_MembersInjector implements MembersInjector<ManualRecordActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  public ManualRecordActivity_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ManualRecordActivity> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new ManualRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ManualRecordActivity instance) {
    // A fresh get() call is made on each injection, so whether the presenter is shared depends on
    // the provider's scope.
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for KeepBabyMeasureModeActivity: create wraps a UserPresenter provider,
 * and injectMembers sets the activity's presenter through SuperActivity's injection helper.
 */
package com.lansaza.active.mvp.ui.activity;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeepBabyMeasureModeActivity_MembersInjector implements MembersInjector<KeepBabyMeasureModeActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  public KeepBabyMeasureModeActivity_MembersInjector(
      Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<KeepBabyMeasureModeActivity> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new KeepBabyMeasureModeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(KeepBabyMeasureModeActivity instance) {
    // One provider lookup per injection; the presenter is stored before the activity can use it.
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Dagger members injector for InstagramAuthorizeActivity: create wraps a DevicePresenter provider,
 * and injectMembers stores a presenter from it through SuperActivity's presenter injection.
 */
package com.lansaza.active.mvp.ui.activity;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.DevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InstagramAuthorizeActivity_MembersInjector implements MembersInjector<InstagramAuthorizeActivity> {
  private final Provider<DevicePresenter> mPresenterProvider;

  public InstagramAuthorizeActivity_MembersInjector(Provider<DevicePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InstagramAuthorizeActivity> create(
      Provider<DevicePresenter> mPresenterProvider) {
    return new InstagramAuthorizeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InstagramAuthorizeActivity instance) {
    // Takes a fresh get() on each injection, so whether instances are shared depends on the
    // provider's scope.
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

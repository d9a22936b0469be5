/*
 * Gives AberrantDataActivity its presenter: create wraps a Provider of UserPresenter, and
 * injectMembers takes a value from it and sets it as mPresenter through SuperActivity's injector,
 * before the activity sends any request.
 */
package com.lansaza.active.mvp.ui.activity;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AberrantDataActivity_MembersInjector implements MembersInjector<AberrantDataActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  public AberrantDataActivity_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AberrantDataActivity> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new AberrantDataActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AberrantDataActivity instance) {
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Sets MineFragment's presenter by taking a UserPresenter from the stored provider and passing it
 * to SurperFragment_MembersInjector.injectMPresenter. create and the constructor only keep the
 * provider.
 */
package com.lansaza.active.mvp.ui.fragment;

import com.lansaza.active.app.base.SurperFragment_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<UserPresenter> mPresenterProvider;

  public MineFragment_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<UserPresenter> mPresenterProvider) {
    return new MineFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    // get() is called on each injection, so whether fragments share one presenter depends on how
    // that provider is scoped.
    SurperFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

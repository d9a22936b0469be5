/*
 * Supplies ChartFragment with its UserPresenter: each injectMembers call pulls one presenter from
 * the provider and passes it, with the fragment, to
 * SurperFragment_MembersInjector.injectMPresenter, so the presenter arrives through the base
 * fragment's injection point.
 */
package com.lansaza.active.mvp.ui.fragment;

import com.lansaza.active.app.base.SurperFragment_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
  /**
   * Queried once per injectMembers call, so injecting two fragments makes two get calls.
   */
  private final Provider<UserPresenter> mPresenterProvider;

  public ChartFragment_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChartFragment> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new ChartFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    SurperFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

/*
 * Injects a UserPresenter into a HistoryComparisonActivity through SuperActivity's injector,
 * taking the presenter from the provider at each injectMembers call. The static create method
 * wraps a provider in a new injector, so the provider's own scope decides whether each activity
 * gets a shared presenter or its own.
 */
package com.lansaza.active.mvp.ui.activity;

import com.lansaza.active.app.base.SuperActivity_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryComparisonActivity_MembersInjector implements MembersInjector<HistoryComparisonActivity> {
  private final Provider<UserPresenter> mPresenterProvider;

  public HistoryComparisonActivity_MembersInjector(
      Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HistoryComparisonActivity> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new HistoryComparisonActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HistoryComparisonActivity instance) {
    SuperActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}

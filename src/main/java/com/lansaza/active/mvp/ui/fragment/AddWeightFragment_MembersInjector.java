/*
 * Supplies the fragment's presenter: it keeps a Provider of UserPresenter, and injectMembers takes
 * one instance from it and passes it to SurperFragment_MembersInjector.injectMPresenter, which
 * sets it on the given fragment.
 */
package com.lansaza.active.mvp.ui.fragment;

import com.lansaza.active.app.base.SurperFragment_MembersInjector;
import com.lansaza.active.mvp.presenter.UserPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddWeightFragment_MembersInjector implements MembersInjector<AddWeightFragment> {
  private final Provider<UserPresenter> mPresenterProvider;

  public AddWeightFragment_MembersInjector(Provider<UserPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddWeightFragment> create(
      Provider<UserPresenter> mPresenterProvider) {
    return new AddWeightFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddWeightFragment instance) {
    SurperFragment_MembersInjector.injectMPresenter(instance, (UserPresenter) mPresenterProvider.get());
  }
}

/*
 * Fills SuperActivity's presenter field from a provider. The static injectMPresenter writes the
 * field directly, so other injectors can set it without an instance of this class.
 */
package com.lansaza.active.app.base;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects SuperActivity's presenter; the screens' injectors call injectMPresenter.
 */
public final class SuperActivity_MembersInjector<P extends IPresenter> implements MembersInjector<SuperActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public SuperActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<SuperActivity<P>> create(Provider<P> mPresenterProvider) {
    return new SuperActivity_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(SuperActivity<P> instance) {
    // Each injection makes a fresh get() call; whether the presenter is shared depends on the
    // provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(SuperActivity<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}

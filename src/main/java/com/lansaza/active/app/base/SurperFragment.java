/*
 * Fragment base that holds three resources of its own: the lifecycle subject that Rx requests bind
 * to, the ButterKnife binding of the view, and the injected presenter. The binding lasts from
 * onCreateView to onDestroyView and the presenter until onDestroy.
 */
package com.lansaza.active.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jess.arms.base.delegate.IFragment;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment base, the mirror of SuperActivity: the framework injects mPresenter (setupFragmentComponent) after
 * onCreate; initView gives the view, which is bound, and initData runs once the activity is created.
 */
public abstract class SurperFragment<P extends IPresenter> extends SupportFragment implements IFragment, FragmentLifecycleable {

    protected final String TAG = this.getClass().getSimpleName();

    @Inject
    protected P mPresenter;
    private Unbinder mUnbinder;
    /**
     * A BehaviorSubject replays the latest event to each new subscriber.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();

    @Override
    public final Subject<FragmentEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        // initView may return null for a fragment with no UI; then nothing is bound and mUnbinder
        // stays null.
        if (view != null) {
            mUnbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the activity's onCreate, and again each time the view is recreated.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is skipped. The field is cleared so that a recreated view binds afresh.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter ends with the fragment, not with its view, so it survives view
            // recreation.
            mPresenter.onDestroy();
        }
        mPresenter = null;
    }

    /**
     * The loading dialog is the host activity's (MainActivity, ManualRecordActivity).
     */
    protected void setLoading() {
        // While the fragment is detached, getActivity() is null, so the instanceof test fails and
        // the call does nothing.
        if (getActivity() instanceof SuperActivity) {
            ((SuperActivity<?>) getActivity()).setLoading();
        }
    }

    protected void setLoadingComplete() {
        if (getActivity() instanceof SuperActivity) {
            ((SuperActivity<?>) getActivity()).setLoadingComplete();
        }
    }
}

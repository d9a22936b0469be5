// Stand-in for MVPArms (com.jess.arms) FragmentLifecycleable: a fragment whose lifecycle events feed an RxLifecycle subject.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.Subject;

public interface FragmentLifecycleable {
    Subject<FragmentEvent> provideLifecycleSubject();
}

// Stand-in for MVPArms (com.jess.arms) ActivityLifecycleable: an activity whose lifecycle events feed an RxLifecycle subject.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.Subject;

public interface ActivityLifecycleable {
    Subject<ActivityEvent> provideLifecycleSubject();
}

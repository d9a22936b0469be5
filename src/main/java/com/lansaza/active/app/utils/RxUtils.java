package com.lansaza.active.app.utils;

import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;
import com.lansaza.active.app.base.ApiException;
import com.lansaza.active.app.base.BaseResponse;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * Works on the io thread and answers on the main thread, with the view's loading shown meanwhile; ends with the view.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }

    /**
     * Unwraps the envelope: data on code 0, else an ApiException(code, msg) for the error handler.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> errorDispatch(final IView view) {
        return observable -> observable.map(response -> {
            if (response.getCode() != 0) {
                throw new ApiException(response.getCode(), response.getMsg());
            }
            return response.getData();
        });
    }

    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return flowable -> flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

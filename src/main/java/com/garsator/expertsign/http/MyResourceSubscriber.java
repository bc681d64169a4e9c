package com.garsator.expertsign.http;

import io.reactivex.subscribers.a_2;

public abstract class MyResourceSubscriber<T> extends a_2<T> {

    @Override
    public void onComplete() {

    }

    /**
     * Errors are dropped silently unless a subclass overrides onError.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public abstract void onNext(T t);

}

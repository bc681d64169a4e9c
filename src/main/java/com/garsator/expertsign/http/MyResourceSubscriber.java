/*
 * Base subscriber whose empty onComplete and onError let subclasses implement only onNext; errors
 * are dropped unless overridden.
 */
package com.garsator.expertsign.http;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class MyResourceSubscriber<T> extends ResourceSubscriber<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public abstract void onNext(T t);

}

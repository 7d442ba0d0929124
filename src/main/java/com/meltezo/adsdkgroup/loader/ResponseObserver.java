/*
 * Adapts an RxJava Observer to a pair of callbacks. onNext forwards each item to onSuccess, and
 * onError forwards to onFailure. Subclasses implement only onSuccess.
 */
package com.meltezo.adsdkgroup.loader;

import common.AdLogger;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/** Takes an ad server call's one reply: onSuccess, or onFailure (logged). The call joins the given disposables, if any. */
public abstract class ResponseObserver<T> implements Observer<T> {
    private final CompositeDisposable disposables;

    public ResponseObserver(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null set means the subscription is not tracked, so nothing disposes of it when a
        // screen goes away.
        if (disposables != null) {
            disposables.add(d);
        }
    }

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    /**
     * Completion needs no action, because a one-reply call has already delivered its item through
     * onNext.
     */
    @Override
    public void onComplete() {
    }

    /**
     * Subclasses override this to react to a failure; calling super keeps the log line.
     */
    public void onFailure(Throwable e) {
        AdLogger.log("adSdk **** " + e);
    }

    public abstract void onSuccess(T response);
}

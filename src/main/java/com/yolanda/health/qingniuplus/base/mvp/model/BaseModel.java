package com.yolanda.health.qingniuplus.base.mvp.model;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A model does the requests of its contact (the presenter) and reports back through it.
 */
public class BaseModel<C> {

    private final C baseContact;

    /** The requests still running, so destroy() can stop them. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseModel(C contact) {
        baseContact = contact;
    }

    /** Runs the request on the io scheduler and delivers its results on the main thread. */
    protected <T> void subc(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(observer);
    }

    protected <T> void subc(Single<T> single, SingleObserver<? super T> observer) {
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposables::add)
                .subscribe(observer);
    }

    /** Stops the running requests, so no later result reaches the contact. */
    public void destroy() {
        disposables.clear();
    }
}

package com.yolanda.health.qingniuplus.base.mvp.model;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A model does the requests of its contact (the presenter) and reports back through it.
 */
public class BaseModel<C> {

    private final C baseContact;

    public BaseModel(C contact) {
        baseContact = contact;
    }

    /** Runs the request on the io scheduler and delivers its results on the main thread. */
    protected <T> void subc(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    protected <T> void subc(Single<T> single, SingleObserver<? super T> observer) {
        single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}

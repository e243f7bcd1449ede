/*
 * Loads the file paths of the device's pictures off the main thread and passes them to the
 * attached gallery view. The constructor first injects its dependencies from the app-wide
 * component. The single query result travels from an io thread to the main thread. Its
 * subscription is handed to addRxSubscription.
 */
package com.michael.jiayoule.presenter;

import android.database.Cursor;
import android.provider.MediaStore;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.ui.gallery.IGalleryView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the pictures on the device for the gallery grid. It needs no server calls.
 */
public class GalleryPresenter extends BasePresenter<IGalleryView> {

    public GalleryPresenter(IGalleryView view) {
        super(view);
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected ApiManager getApiManager() {
        return null;
    }

    /**
     * Queries MediaStore for the file paths of all images, newest first, on an io thread, and
     * hands them to showPictures on the main thread.
     */
    public void getPicturePaths() {
        // fromCallable runs the MediaStore query only once subscribe is called, and
        // subscribeOn(Schedulers.io()) moves that work onto an io thread.
        Subscription subscription = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> paths = new ArrayList<>();
                // With no selection, every image row is returned. The projection has only the DATA
                // column, which is why getString(0) reads the path.
                Cursor cursor = JiaYouLeApplication.get().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA},
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor leaves the list empty, so the view then receives an empty list
                // instead of an error.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            paths.add(cursor.getString(0));
                        }
                    } finally {
                        // Closing in finally releases the cursor even when reading a row throws.
                        cursor.close();
                    }
                }
                return paths;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> paths) {
                        // The view may have detached while the query ran; in that case the paths
                        // are dropped.
                        if (isViewAttached()) {
                            getView().showPictures(paths);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed query is shown as a snack message containing the throwable's
                        // text.
                        showSnackError(throwable.getMessage());
                    }
                });
        addRxSubscription(subscription);
    }
}

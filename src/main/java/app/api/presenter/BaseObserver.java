/*
 * Routes an RxJava stream of ApiResponse values to a ResultView. Each subscription is handed to
 * the view for later disposal. Each emission hides progress, then reaches the subclass's onData on
 * success, shows the server message on failure, or shows the empty state for null. Errors hide
 * progress and show the throwable's message.
 */
package app.api.presenter;

import android.util.Log;

import app.api.model.ApiResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T extends ApiResponse> implements Observer<T> {

    private ResultView view;

    protected BaseObserver(ResultView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        Log.e("onCom", "");
    }

    @Override
    public void onNext(T response) {
        view.hideProgress();
        if (response != null) {
            if (response.isSuccess()) {
                onData(response);
            } else {
                // getMessage never returns null, so the view always receives a string here,
                // possibly empty.
                view.showMessage(response.getMessage());
            }
        } else {
            view.showEmpty();
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        view.addDisposable(d);
    }

    @Override
    public void onError(Throwable e) {
        view.hideProgress();
        view.showMessage(e.getMessage());
    }

    public abstract void onData(T t);
}

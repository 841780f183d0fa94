/*
 * Lists the callbacks a screen gives BaseObserver for disposals, messages, the empty state and
 * hiding progress.
 */
package app.api.presenter;

import io.reactivex.disposables.Disposable;

public interface ResultView {
    void addDisposable(Disposable d);

    void showMessage(String message);

    void showEmpty();

    void hideProgress();

}

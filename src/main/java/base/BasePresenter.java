package base;

import android.app.Activity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every presenter: holds the screen and its view, and the requests it started, which are
 * disposed when the screen is destroyed.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected Activity activity;
    protected Activity context;
    protected Activity mContext;
    protected V view;
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Activity activity, V view) {
        this.activity = this.context = this.mContext = activity;
        this.view = this.mView = view;
    }

    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void start() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Cancels the running requests and lets go of the screen. */
    public void onDestroy() {
        disposables.clear();
        view = mView = null;
        activity = context = mContext = null;
    }
}

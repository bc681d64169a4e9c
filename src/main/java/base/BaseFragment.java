package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates the layout, runs the init hooks once the view exists and
 * calls onLazyLoad the first time the fragment is shown.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    protected Activity mActivity;
    protected LayoutInflater inflater;
    protected View rootView;
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = this.mContext = context;
        this.activity = this.mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        initRootView();
        initData();
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchLazyLoad();
    }

    /** Calls onLazyLoad if this is the first time the fragment is shown with its view built. */
    protected void dispatchLazyLoad() {
        if (!lazyLoaded && isShown() && rootView != null) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected boolean isShown() {
        return isResumed() && !isHidden();
    }

    protected void initRootView() {
        rootView = inflater.inflate(getLayoutId(), null);
    }

    /** The layout; a fragment names it here or in getLayoutResId. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /** Runs once, the first time the fragment is shown. */
    protected void onLazyLoad() {
    }

    protected void onEmpty() {
    }
}

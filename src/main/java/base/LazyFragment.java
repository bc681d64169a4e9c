package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment of a pager or tab: builds its views in initViews and follows whether the user can see
 * it (onVisibleLazy / onInvisibleLazy).
 */
public abstract class LazyFragment extends BaseFragment {
    protected Context hostContext;
    protected boolean visibleToUser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        initRootView();
        initViews(rootView);
        return rootView;
    }

    protected void initViews(View rootView) {
    }

    @Override
    protected boolean isShown() {
        return super.isShown() && getUserVisibleHint();
    }

    /** The user can see the fragment now: the first time, its data is loaded. */
    protected void onVisibleLazy() {
        dispatchLazyLoad();
    }

    protected void onInvisibleLazy() {
    }
}

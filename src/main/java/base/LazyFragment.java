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
        View root = rootView;
        initViews(root);
        // initViews may inflate rootView anew; the view it set up is the one shown
        rootView = root;
        return root;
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

/*
 * Shows a paged list of policies of one type. newInstance stores the type in the arguments, and
 * initPresenter reads it back before making the presenter. Each onLoadMore asks the presenter for
 * the page at pageIndex. The presenter answers through showPolicies or showLoadError, which pass
 * the rows or the failure to the base list.
 */
package fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.PolicyAdapter;
import app.contract.cert.PolicyListView;
import app.presenter.PolicyStatutePresenter;
import app.ui.base.BaseListFragment;

import com.garsator.expertsign.app.bean.PolicyBean;

import java.util.List;

import v4.BaseAdapter;

/**
 * One tab of PolicyStatuteActivity: the paged policy list of one type ("" = all). A row opens
 * PolicyActivity (PolicyAdapter).
 */
public class PolicyStatuteFragment extends BaseListFragment<PolicyStatutePresenter, PolicyBean> implements PolicyListView {
    private String type;

    public static PolicyStatuteFragment newInstance(String type) {
        PolicyStatuteFragment fragment = new PolicyStatuteFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        // A fragment built without newInstance has no arguments, so type falls back to "" and the
        // request never sends null.
        type = getArguments() == null ? "" : getArguments().getString("type", "");
        presenter = new PolicyStatutePresenter(getActivity(), this);
    }

    @Override
    protected BaseAdapter<PolicyBean> createAdapter() {
        return new PolicyAdapter(hostContext);
    }

    @Override
    protected void initListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
    }

    @Override
    protected void onLoadMore() {
        // The second filter is always empty; pageIndex and pageSize come from the base list.
        presenter.getTsPolicyStatuteList(type, "", pageIndex, pageSize);
    }

    @Override
    public void showPolicies(List<PolicyBean> list) {
        onDataLoaded(list);
    }

    public void showLoadError() {
        handleError(null);
    }
}

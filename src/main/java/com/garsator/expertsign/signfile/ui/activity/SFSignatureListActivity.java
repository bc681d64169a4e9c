/*
 * Shows the saved signature images for single selection and hands the chosen image back to whoever
 * is listening. The presenter loads the list in onPageLoad and delivers it to showSignatures. Row
 * taps move selectedIndex and each item's isSelected flag. The next button posts the chosen
 * SignImageBean on EventBus, where SFFileDetailActivity.onSignSelected receives it, and then
 * finishes. A SignatureUpdateEvent reloads the list.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.base.activity.BaseListActivity;
import com.garsator.expertsign.view.activity.PersonSealHomeActivity;

import contract.SignatureListPresenter;
import contract.SignatureListView;

import app.pdf.presenter.SignImagePresenter;

import app.ui.adapter.SignImageAdapter;

import app.util.WebNavigator;

import event.SignatureUpdateEvent;

import v4.BaseAdapter;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SFSignatureListActivity extends BaseListActivity<SignatureListPresenter, SignImageBean> implements SignatureListView {

    /**
     * -1 means nothing is selected. It is reset in showSignatures because a new list makes old
     * positions meaningless.
     */
    private int selectedIndex = -1;

    @Override
    public void initData() {
        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.initData();
        recyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The old row's flag is cleared before the new one is set. For example, going from
                // row 2 to row 0 leaves only item 0 flagged and selectedIndex at 0. Tapping the
                // current row keeps it selected.
                if (selectedIndex >=0)
                adapter.getItems().get(selectedIndex).isSelected = false;
                adapter.getItems().get(position).isSelected = true;
                selectedIndex = position;
                // The whole list is redrawn so that both the old row and the new row refresh.
                wrapperAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        presenter.loadSignImages();
    }

    @Override
    public void showSignatures(List<SignImageBean> signList) {
        selectedIndex = -1;
        items = signList;
        onDataLoaded(signList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sf_sign_list;
    }

    @Override
    protected BaseAdapter<SignImageBean> createAdapter() {
        return new SignImageAdapter(context);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initPresenter() {
        presenter = new SignImagePresenter(activity, this);
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.sf_btn_person_seal:
                Bundle bundle = new Bundle();
                bundle.putString("bundle_type", "2");
                WebNavigator.getInstance().launchActivityNewTask(context, PersonSealHomeActivity.class, bundle);
                break;
            case R.id.btn_next:
                if (selectedIndex >= 0) {
                    // The bean itself is posted as the event, and the activity finishes right
                    // after posting it.
                    EventBus.getDefault().post(adapter.getItems().get(selectedIndex));
                    finish();
                } else {
                    // Without a selection, the screen stays open and shows a toast.
                    showToastMessage("请选择印章");
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSignature(SignatureUpdateEvent event) {
        // Any update event reloads the list through the presenter, and showSignatures then clears
        // the selection.
        onPageLoad();
    }
}

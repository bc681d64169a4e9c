/*
 * Shows the user's messages in a paged vertical list, loading 15 per page for the stored user id.
 * Tapping a message reports it to the presenter. For applyType "07" the tap also routes to
 * identity setup. The message is then marked read locally and only its row is redrawn.
 */
package com.garsator.expertsign.view.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MessageAdapter;
import app.presenter.MessagePresenter;
import app.util.PrefsUtil;
import app.util.WebNavigator;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.UserAllMessageBean;
import com.garsator.expertsign.base.activity.BaseListActivity;

import java.util.List;

import v4.BaseAdapter;

public class MessageActivity extends BaseListActivity<MessagePresenter, UserAllMessageBean> implements MessageAdapter.MessageClickListener {
    private MessageAdapter messageAdapter;

    /**
     * After the base class handles the page, a pageIn of exactly 100 also replaces items with the
     * list and passes it to onDataLoaded. Any other value is left to the superclass alone.
     */
    @Override
    public void onListLoaded(int pageIn, List list) {
        super.onListLoaded(pageIn, list);
        if (pageIn == 100) {
            items = list;
            onDataLoaded(list);
        }
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setTitle("消息");
        // Context.getColor(int) exists from API 23. Older versions fall back to Resources.getColor
        // for the same color.
        if (Build.VERSION.SDK_INT >= 23) {
            bottomView.setBackgroundColor(getColor(R.color.color_f0f0f0));
        } else {
            bottomView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        }
    }

    @Override
    protected BaseAdapter createAdapter() {
        messageAdapter = new MessageAdapter(context);
        messageAdapter.setListener(this);
        return messageAdapter;
    }

    @Override
    public void onMessageClick(UserAllMessageBean userAllMessageBean, int position) {
        presenter.setMessageType(userAllMessageBean.msgId,userAllMessageBean.msgType);
        if ("07".equals(userAllMessageBean.applyType)) {
            //个人认证
            if (TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_idnumber")) || TextUtils.isEmpty(PrefsUtil.getString(context, "sp_user_real_name"))) {
                context.startActivity(new Intent(context, StatusAuthenticationActivity.class));
            } else {
                if (!"01".equals(PrefsUtil.getString(context, "sp_user_uploadIdCard"))) {
                    WebNavigator.getInstance().openIdentityAuth(context);
                }
            }
        }
        // The read state changes only in memory and on screen: readType becomes "01" and
        // notifyItemChanged rebinds just that row.
        userAllMessageBean.readType = "01";
        messageAdapter.notifyItemChanged(position);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initPresenter() {
        presenter = new MessagePresenter(activity, this);
    }

    @Override
    protected void onPageLoad() {
        // pageIndex comes from the base list class, and each page asks for 15 messages.
        presenter.loadUserMessages(pageIndex, 15, PrefsUtil.getString(context, "sp_user_id"));
    }
}

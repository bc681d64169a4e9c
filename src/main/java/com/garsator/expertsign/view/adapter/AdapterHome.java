/*
 * Lists policy notices with a title, a normalized release date and the content, and opens
 * PolicyActivity for the notice that was tapped.
 */
package com.garsator.expertsign.view.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PolicyBean;
import com.garsator.expertsign.view.activity.PolicyActivity;

import java.util.List;

import app.util.DateUtil;

public class AdapterHome extends BaseQuickAdapter<PolicyBean, BaseViewHolder> {
    public AdapterHome(List<PolicyBean> list) {
        super(R.layout.item_home, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final PolicyBean policis) {
        // Only the displayed content drops its first " \r\n". The date is prefixed with the
        // "发布日期:" label.
        holder.setText(R.id.title, policis.title)
                .setText(R.id.date, "发布日期:" + DateUtil.normalizeDateTime(policis.relDate))
                .setText(R.id.content, policis.content.replaceFirst(" \r\n", ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives the title and the unmodified content under the "title" and
                // "content" keys.
                Intent intent = new Intent(mContext, PolicyActivity.class);
                intent.putExtra("title", policis.title);
                intent.putExtra("content", policis.content);
                mContext.startActivity(intent);
            }
        });
    }


}

/*
 * Shows certificate authorities as rows with name, logo and a check box, and keeps each row's
 * checked flag in a list parallel to the data so the flags outlive view recycling. Both the check
 * box and the logo write the flag at the row's current adapter position and then push it back to
 * the box, and binding restores the box from the same list.
 */
package com.garsator.expertsign.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.GetOrgCertBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

/***
 * 申请证书选择adapter
 */

public class AdapterApplyCert extends BaseQuickAdapter<GetOrgCertBean, BaseViewHolder> {


    /**
     * Holds one flag per data item, indexed by adapter position. The constructor fills it with
     * false for each item, so it starts with the same length as the list.
     */
    public List<Boolean> checkedStates = new ArrayList<>();

    public AdapterApplyCert(List<GetOrgCertBean> list) {
        super(R.layout.item_apply_cert, list);

        for (int i = 0; i < list.size(); i++) {
            checkedStates.add(false);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, GetOrgCertBean item) {

        holder.setText(R.id.item_applyCert_name, item.caOrgName);
        final ImageView logo = holder.getView(R.id.item_applyCert_logo);
        final CheckBox checkBox = holder.getView(R.id.item_check);
        ImageLoader.loadResized(mContext, item.caLogoDownUrl, R.mipmap.ic_image_mine, logo, 100, 100);

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box has already toggled itself when this runs, so its new state is
                // stored and then reapplied.
                checkedStates.set(holder.getAdapterPosition(), checkBox.isChecked());
                checkBox.setChecked(checkedStates.get(holder.getAdapterPosition()));
            }
        });

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the logo stores the opposite of the box's current state, so a tap on an
                // unchecked row records true and checks it.
                checkedStates.set(holder.getAdapterPosition(), !checkBox.isChecked());
                checkBox.setChecked(checkedStates.get(holder.getAdapterPosition()));
            }
        });

        //"01"正常    其他禁用
        if (item.caEffective.equals("01")) {
            checkBox.setBackgroundResource(R.drawable.sel_radio_button);
        } else {
            checkBox.setBackgroundResource(R.drawable.sel_radio_button_forbid);
        }
        //这里记录checkbox的状态，防止快速滑动的时候checkbox的状态丢失
        checkBox.setChecked(checkedStates.get(holder.getAdapterPosition()));
    }
}

/*
 * Shows personal seals as an image with the seal type name, and sends taps on each row's delete
 * button to the adapter's child click listener.
 */
package com.garsator.expertsign.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SignImageBean;

import app.util.ImageLoader;

public class PersonSealAdapter extends BaseQuickAdapter<SignImageBean, BaseViewHolder> {
    public PersonSealAdapter() {
        super(R.layout.item_seal4);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignImageBean item) {
        ImageLoader.load(mContext, item.signUrl, helper.getView(R.id.item_seal_iv));
        helper.setText(R.id.item_seal_name, item.signTypeValue);
        // Registering the button here makes its clicks reach that listener together with the row's
        // position.
        helper.addOnClickListener(R.id.item_btn_delete);
    }
}

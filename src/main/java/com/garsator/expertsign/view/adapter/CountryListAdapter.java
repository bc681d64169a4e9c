/*
 * Shows each region's name with its area code prefixed by "+", so an area code of 1 is shown as
 * "+1".
 */
package com.garsator.expertsign.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CountryListBean;

public class CountryListAdapter extends BaseQuickAdapter<CountryListBean, BaseViewHolder> {
    /**
     * No list is given here, so the rows come from data set on the adapter later.
     */
    public CountryListAdapter() {
        super(R.layout.item_country);
    }


    @Override
    protected void convert(BaseViewHolder helper, CountryListBean item) {
        helper
                .setText(R.id.tv_region, item.getRegionName())
                .setText(R.id.tv_countryCode, "+" + item.getAreaCode());
    }
}

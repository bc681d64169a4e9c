/*
 * Lists certificates for the user to pick one, marking a row as present on the device when its
 * serial number matches one of the local certificates passed to the constructor. A tap stores the
 * row's position in selectedPosition and redraws all rows, so only that row gets the chosen
 * background. The getters then read the bean at that position.
 */
package com.garsator.expertsign.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cfca.mobile.scap.CFCACertificate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CertParamBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.StringUtils;

public class AdapterChoseCertificate extends BaseQuickAdapter<CaBean, BaseViewHolder> {


    private String certType;

    /**
     * Index of the chosen row in the data list, set by the constructor and by taps. Every getter
     * below reads mData at this index, so it must be a valid position when they are called.
     */
    public int selectedPosition;
    public List<CFCACertificate> certificates;

    /**
     * Serial numbers copied from certificates once, at construction, so later changes to that list
     * do not show up here.
     */
    public List<String> serialNumbers = new ArrayList<>();

    public AdapterChoseCertificate(List<CaBean> list, List<CFCACertificate> certificates, int position, String certType) {
        super(R.layout.item_home_chose_certificate, list);
        this.selectedPosition = position;
        this.certificates = certificates;
        this.certType = certType;

        for (CFCACertificate cfcaCertificate : certificates) {
            serialNumbers.add(cfcaCertificate.getSerialNumber());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CaBean item) {

        holder.setText(R.id.item_applyCert_name, item.caOrgName);
        final ImageView ivLogo = holder.getView(R.id.item_logo);
        final ImageView ivChecked = holder.getView(R.id.item_home_certificate_checked);
        final ImageView ivAlgorithm = holder.getView(R.id.item_chose_ca_item_algorithm);
        final TextView tvUnLogin = holder.getView(R.id.item_home_certificate_unLogin);
        final View backgroundView = holder.getView(R.id.item_home_certificate_backgroundView);

        ImageLoader.loadWithPlaceholder(mContext, item.caLogoDownUrl, R.mipmap.ic_image_mine, ivLogo);
        // A row shows the logged-in icon and hides the not-logged-in text when its certSn is on
        // the device. Every row gets this when certType is "16" or "17".
        if (serialNumbers.contains(item.certSn) || "16".equals(certType) || "17".equals(certType)) {
            ivChecked.setImageResource(R.mipmap.ic_login);
            tvUnLogin.setVisibility(View.GONE);
        } else {
            ivChecked.setImageResource(R.mipmap.ic_un_login);
            tvUnLogin.setVisibility(View.VISIBLE);
        }

        // Here "00" selects the guomi icon, and every other value selects sm2.
        ivAlgorithm.setImageResource(StringUtils.isEqual(item.algorithmType, "00") ? R.mipmap.ic_certificate_guomi : R.mipmap.ic_certificate_sm2);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                // A full refresh makes the previously chosen row rebind too, so it drops its
                // highlighted background.
                notifyDataSetChanged();
            }
        });

        backgroundView.setBackground(mContext.getResources().getDrawable(holder.getAdapterPosition() == selectedPosition ? R.drawable.sel_chose_certificate : R.drawable.sel_un_chose_certificate));

    }

    public CertParamBean getCertParam() {
        CaBean caBean = getSelectedBean();
        return new CertParamBean(caBean.caOrgType, caBean.certSn, caBean.caEffectiveDate, caBean.algorithmType);
    }


    /**
     * Builds a fresh list from certificates on each call, unlike the serialNumbers snapshot.
     */
    public ArrayList<String> getSerialNumbers() {
        ArrayList<String> list = new ArrayList<>();
        for (CFCACertificate cfcaCertificate : certificates) {
            list.add(cfcaCertificate.getSerialNumber());
        }
        return list;
    }

    public CaBean getSelectedBean() {
        return mData.get(selectedPosition);
    }


    public String getSelectedOrgType() {
        return mData.get(selectedPosition).caOrgType;
    }

    /**
     * Checks only the serial numbers copied in the constructor; unlike convert, it does not look
     * at certType.
     */
    public boolean isSelectedSigned() {//选中证书是否在本机证书列表中
        if (serialNumbers.contains(mData.get(selectedPosition).certSn)) {
            return true;
        }
        return false;
    }


}

/*
 * Binds CaBean rows for picking a certificate authority: logo, organization name with an algorithm
 * tip icon, a hint text, the validity period and a check mark. The constructor turns the given
 * certificates into serial numbers, and bindItem checks each bean's certSn against them to decide
 * whether the hint text shows.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v4.BaseAdapter;
import v4.ItemViewHolder;

import cfca.mobile.scap.CFCACertificate;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CaBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;
import app.util.StringUtils;

public class CaSelectAdapter extends BaseAdapter<CaBean> {
    // Serial numbers of the given certificates; a CA whose certificate is among them hides its hint view
    public List<String> serialNumbers = new ArrayList<>();

    /**
     * The certificates list must be non-null, since the for-each loop throws NullPointerException
     * otherwise. Serial numbers are read only here, so later changes to the certificates list do
     * not reach the rows.
     */
    public CaSelectAdapter(Context context,List<CFCACertificate> certificates) {
        super(context);
        for (CFCACertificate certificate : certificates) {
            serialNumbers.add(certificate.getSerialNumber());
        }
    }

    @Override
    public void bindItem(ItemViewHolder holder, int i){
        CaBean bean = dataList.get(i);
        ImageLoader.load(context,bean.caLogoDownUrl,
                R.drawable.ic_universal_verify_cahome,(ImageView) holder.getView(R.id.mVFullItemCASelectAvatarIv));
        TextView mVFullItemCASelectNameTt = holder.getView(R.id.mVFullItemCASelectNameTt);
        mVFullItemCASelectNameTt.setText(bean.caOrgName);
        // Algorithm type "00" puts the SM2 tip icon at the end of the name; any other value gets
        // the RSA tip.
        mVFullItemCASelectNameTt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                StringUtils.isEqual(bean.algorithmType, "00") ? R.drawable.ic_sm2_ca_tip : R.drawable.ic_rsa_ca_tip, 0);
        TextView signedTv = holder.getView(R.id.mVFullItemCASelectSignedTt);
        // Matching uses String equality through List.contains, so a null certSn only matches a
        // null serial number.
        boolean contains = serialNumbers.contains(bean.certSn);
        if (contains){
            signedTv.setVisibility(View.GONE);
        } else {
            signedTv.setVisibility(View.VISIBLE);
        }
        TextView caValidity = holder.getView(R.id.mVFullItemCASelectItemValidityTt);
        // Visibility depends only on endTime; the text is still formatted, and a null startTime
        // would print as "null".
        caValidity.setVisibility(TextUtils.isEmpty(bean.endTime)?View.GONE:View.VISIBLE);
        caValidity.setText(String.format("有效期:%s ~ %s",bean.startTime,bean.endTime));

        ((ImageView) holder.getView(R.id.iv_is_selected)).setImageResource(bean.isSelected?R.drawable.ic_check_on:R.drawable.ic_check_off);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_full_ca_select_item;
    }
}

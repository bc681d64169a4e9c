/*
 * Shows one row per signature verification result. bindItem maps the seal state to an icon, a
 * description and a hint, then fills in sign time, signer, reason, location and contact, with
 * textOrUnknown putting "未知" in place of missing values. The date line and the detailed time field
 * read the same sign time, but only the date line trims the text after " +".
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import v4.BaseAdapter;
import v4.ItemViewHolder;

import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.garsator.expertsign.R;

import app.util.StringUtils;

public class VerifyResultAdapter extends BaseAdapter<VerifySignatureResult> {

    public VerifyResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_full_verify_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        ImageView mVFullVerifyStateIV = holder.getView(R.id.mVFullVerifyStateIV);
        TextView mVFullVerifyDescTV = holder.getView(R.id.mVFullVerifyDescTV);
        TextView mVFullVerifySignDateTV = holder.getView(R.id.mVFullVerifySignDateTV);
        holder.getView(R.id.verify_item_line);
        TextView mVFullVerifyHintTV = holder.getView(R.id.mVFullVerifyHintTV);
        TextView mVFullVerifySignerTV = holder.getView(R.id.mVFullVerifySignerTV);
        TextView mVFullVerifySignReasonTV = holder.getView(R.id.mVFullVerifySignReasonTV);
        TextView mVFullVerifySignTimeTV = holder.getView(R.id.mVFullVerifySignTimeTV);
        TextView mVFullVerifySignLocationTV = holder.getView(R.id.mVFullVerifySignLocationTV);
        TextView mVFullVerifySignMobileTV = holder.getView(R.id.mVFullVerifySignMobileTV);
        VerifySignatureResult verifySignatureResult = dataList.get(position);
        int sealState = verifySignatureResult.getSealState();
        // State 0 shows the valid icon and texts, state 1 the invalid ones; every other value,
        // including negatives and 6, falls to the abnormal branch.
        switch (sealState) {
            case 0:
                mVFullVerifyStateIV.setImageResource(R.mipmap.list_icon_valid);
                mVFullVerifyDescTV.setText(R.string.verify_desc_valid);
                mVFullVerifyHintTV.setText(R.string.verify_hint_valid);
                break;
            case 1:
                mVFullVerifyStateIV.setImageResource(R.mipmap.list_icon_invalid);
                mVFullVerifyDescTV.setText(R.string.verify_desc_invalid);
                mVFullVerifyHintTV.setText(R.string.verify_hint_invalid);
                break;
            default:
                // every other state shares icon and description; only the hint differs
                int i;
                // States 2, 3, 4, 5 and 7 each have their own hint; 6 and any unlisted state use
                // verify_hint_other.
                switch (sealState) {
                    case 2:
                        i = R.string.verify_hint_state2;
                        break;
                    case 3:
                        i = R.string.verify_hint_state3;
                        break;
                    case 4:
                        i = R.string.verify_hint_state4;
                        break;
                    case 5:
                        i = R.string.verify_hint_state5;
                        break;
                    case 7:
                        i = R.string.verify_hint_state7;
                        break;
                    default:
                        i = R.string.verify_hint_other;
                        break;
                }
                mVFullVerifyStateIV.setImageResource(R.mipmap.list_icon_abnormal);
                mVFullVerifyDescTV.setText(R.string.verify_desc_abnormal);
                mVFullVerifyHintTV.setText(i);
                break;
        }
        // textOrUnknown runs first, so a missing time becomes "未知", which has no " +" and is shown
        // as is.
        String signTime = textOrUnknown(verifySignatureResult.getSignTime());
        if(signTime.contains(" +")){
             // Replacing " +" with a comma and splitting on commas keeps the text before the first
             // comma. For "12:30:00 +0800" the result is "12:30:00"; a comma earlier in the text
             // would cut there instead.
             signTime = signTime.replace(" +",",").split(",")[0];
        }
        mVFullVerifySignDateTV.setText(String.format("签章时间：%s", signTime));

        // The certificate's subject CN is preferred as the signer name, and getSignAuther is used
        // only when no certificate is attached. A certificate whose CN is empty still shows "未知"
        // rather than falling back.
        if (verifySignatureResult.getCertificate() != null) {
            mVFullVerifySignerTV.setText(textOrUnknown(verifySignatureResult.getCertificate().getSubjectCN()));
        } else {
            mVFullVerifySignerTV.setText(textOrUnknown(verifySignatureResult.getSignAuther()));
        }
        // This field shows the full sign time, including any " +" suffix that the date line drops.
        mVFullVerifySignTimeTV.setText(textOrUnknown(verifySignatureResult.getSignTime()));
        mVFullVerifySignLocationTV.setText(textOrUnknown(verifySignatureResult.getLocation()));
        mVFullVerifySignReasonTV.setText(textOrUnknown(verifySignatureResult.getReason()));
        mVFullVerifySignMobileTV.setText(textOrUnknown(verifySignatureResult.getAutherContact()));
    }

    /**
     * Returns "未知" for any value StringUtils.isEmpty reports as empty; otherwise returns the value
     * unchanged.
     */
    String textOrUnknown(String s) {
        return StringUtils.isEmpty(s) ? "未知" : s;
    }


}

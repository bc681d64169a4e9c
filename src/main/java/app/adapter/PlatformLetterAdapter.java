/*
 * Backs an alphabetically grouped platform list built on BGARecyclerViewAdapter. fillData shows
 * each platform's name and logo, marks bought ones, and draws a check on the selected entry.
 * getPositionForLetter and isFirstOfLetter serve a letter index and section headers, and they rely
 * on the items being grouped by belongLetter.
 */
package app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PlatformByUserIdBean;

import app.util.ImageLoader;
import app.util.StringUtils;

public class PlatformLetterAdapter extends BGARecyclerViewAdapter<PlatformByUserIdBean> {

    /**
     * Set through setSelected. It is compared by reference in fillData, so it has to be the same
     * object instance held in the list.
     */
    private PlatformByUserIdBean selectedPlatform;

    public PlatformLetterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_platform_letter);
    }

    /**
     * An isPay of "01" shows the bought label and a darker title color. Otherwise the label is
     * cleared and the title uses a lighter color.
     */
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PlatformByUserIdBean model) {

        TextView tvStatus = helper.getView(R.id.tv_pay_status);
        TextView tvTitle = helper.getView(R.id.platform_logo_name);
        ImageView ivPlatformLogo = helper.getView(R.id.iv_platform_logo);

        tvTitle.setText(model.platformName);
        ImageLoader.loadWithPlaceholder(mContext, model.platformDownUrl, R.drawable.pic_default_circle, ivPlatformLogo);

        if (StringUtils.isEqual(model.isPay, "01")) {
            tvStatus.setText("已购买");
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            tvStatus.setText("");
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

        // The check drawable is set only after something has been selected. After that, every row
        // is redrawn with either the check or no end drawable.
        if (selectedPlatform != null)
            tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, selectedPlatform == model ? R.drawable.ic_address_selected : 0, 0);
    }

    /**
     * Scans every item in order and returns the first index whose belongLetter, upper-cased,
     * starts with the given character code. For example, 'B' (66) matches "b". It returns -1 when
     * nothing matches. Each belongLetter must be non-null and non-empty.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            String l = getItem(i).belongLetter;
            char firstChar = l.toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A row starts a section when its letter differs from the row before it. For letters A, A, B,
     * the results are true, false, true.
     */
    public boolean isFirstOfLetter(int position) {
        if (position == 0) {
            return true;
        }
        String curr = getItem(position).belongLetter;
        String prev = getItem(position - 1).belongLetter;
        return !TextUtils.equals(curr, prev);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old check is cleared and the new one is
     * drawn.
     */
    public void setSelected(PlatformByUserIdBean selected) {
        selectedPlatform = selected;
        notifyDataSetChanged();
    }
}

/*
 * Shows a full-width list of SheetItem rows anchored to the bottom of the screen, and reports the
 * tapped item to an ItemSelectListener before closing. init() inflates the layout, binds rvSheet
 * with ButterKnife and sizes the window. It then installs a SheetAdapter whose click handler looks
 * the item up by position. setItems replaces the rows and setItemListener stores the callback;
 * both return this, so a caller can chain them before show().
 */
package com.garsator.expertsign.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsator.expertsign.R;

import java.util.Arrays;

public class BottomSheet extends Dialog {
    @BindView(R.id.rv_sheet)
    RecyclerView rvSheet;
    private SheetAdapter adapter;
    private ItemSelectListener itemListener;

    public BottomSheet(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        init();
    }

    private void init() {
        // Inflated without a parent, so layout_ attributes on the root are ignored; the window
        // sizing below sets the width instead.
        View sheet = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_sheet, null);
        // Binding has to come before the rvSheet calls below, which would otherwise dereference a
        // null field.
        ButterKnife.bind(this, sheet);
        setContentView(sheet);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        Point point = new Point();
        WindowManager windowManager = window.getWindowManager();
        windowManager.getDefaultDisplay().getSize(point);
        // The default display's width in pixels makes the sheet span the whole screen width.
        lp.width = point.x;
        window.setAttributes(lp);

        rvSheet.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SheetAdapter();
        rvSheet.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemListener != null) {
                    // Goes through BottomSheet.this.adapter because the callback's own adapter
                    // parameter shadows the field.
                    itemListener.onItemSelected(BottomSheet.this.adapter.getItem(position));
                }
                // Dismisses after every tap, even when no listener is set.
                dismiss();
            }
        });
    }

    public BottomSheet setItems(SheetItem... items) {
        // Each call replaces the earlier rows; calling with no arguments leaves the sheet empty.
        adapter.setNewData(Arrays.asList(items));
        return this;
    }

    public BottomSheet setItemListener(ItemSelectListener listener) {
        this.itemListener = listener;
        return this;
    }

    public interface ItemSelectListener {
        void onItemSelected(SheetItem item);
    }

    /**
     * The adapter displays only iconRes, title and subtitle; code travels with the item, so the
     * listener can tell items apart.
     */
    public static class SheetItem {
        public int iconRes;
        public String title;
        public int code;
        public String subtitle;

        public SheetItem(@DrawableRes int iconRes, String title, int code, String subtitle) {
            this.iconRes = iconRes;
            this.title = title;
            this.code = code;
            this.subtitle = subtitle;
        }
    }

    static class SheetAdapter extends BaseQuickAdapter<SheetItem, BaseViewHolder> {

        public SheetAdapter() {
            super(R.layout.item_bottom_sheet);
        }

        @Override
        protected void convert(BaseViewHolder helper, SheetItem item) {
            ImageView ivImage = helper.getView(R.id.iv_img);
            ivImage.setImageResource(item.iconRes);
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_subtitle, item.subtitle);
        }
    }
}

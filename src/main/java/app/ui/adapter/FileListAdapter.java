/*
 * Lists files as swipeable rows showing name, modified time and size. Tapping a row opens
 * SFFileDetailActivity with the file's absolute path under "bundle_file_path"; swiping reveals a
 * delete button handled by FileDeleteListener and DeleteConfirmDialog. The adapter remembers the
 * last opened row in openedLayout, so opening a new row closes the previous one.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import v4.BaseAdapter;
import v4.ItemViewHolder;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.garsator.expertsign.R;
import com.garsator.expertsign.signfile.ui.activity.SFFileDetailActivity;

import java.io.File;

import app.util.BitmapUtils;
import app.util.WebNavigator;

public class FileListAdapter extends BaseAdapter<File> {
    private final com.chauthai.swipereveallayout.ViewBinderHelper viewBinderHelper = new com.chauthai.swipereveallayout.ViewBinderHelper();
    /**
     * Shared by all rows. Holds the layout last passed to the swipe listener's onOpened callback, or null
     * before any.
     */
    private SwipeRevealLayout openedLayout;

    public FileListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.v_full_file_list_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture it.
        final File file = dataList.get(position);
        TextView mVFullFileListItemNameTt = holder.getView(R.id.tv_title);
        TextView mVFullFileListItemFileSizeTt = holder.getView(R.id.tv_size);
        TextView time = holder.getView(R.id.tv_time);
        ImageView mVFullFileListItemFileLogoIv = holder.getView(R.id.iv_image);
        mVFullFileListItemNameTt.setText(file.getName());
        time.setText(BitmapUtils.formatModifiedTime(file));
        mVFullFileListItemFileSizeTt.setText("大小：" + BitmapUtils.formatFileSize(file));

        holder.getView(R.id.mVFullFileListItemContainerLy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_file_path", file.getAbsolutePath());
                WebNavigator.getInstance().startActivityWithFlags(context, SFFileDetailActivity.class, bundle, 0);
            }
        });

        SwipeRevealLayout swipeRevealLayout = holder.getView(R.id.mVFullFileListItemSl);
        // Rows are recycled, so each bind closes the layout first; otherwise a reused row could
        // appear already swiped open for a different file.
        swipeRevealLayout.close(true);
        // A new listener replaces the old one on each bind, and all of them share openedLayout
        // through the adapter.
        swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onSlide(SwipeRevealLayout layout, float slideOffset) {
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                // keep only one row swiped open at a time
                if (openedLayout != null && openedLayout.isOpened()) {
                    openedLayout.close(true);
                }
                openedLayout = view;

            }

            @Override
            public void onClosed(SwipeRevealLayout view) {
            }
        });
        // The file is captured at bind time; the confirmation dialog removes and notifies at the
        // file's current index in the list.
        holder.getView(R.id.mVFullFileListItemDeleteBt).setOnClickListener(new FileDeleteListener(this,swipeRevealLayout,file,position));
    }



}

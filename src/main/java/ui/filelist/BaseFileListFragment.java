/*
 * Shows PDF files found under a root path in a list that can be filtered by name and sorted by
 * time or by the pinyin of the first letter. A PdfScanPresenter scans getRootPath on onLoadMore,
 * when the fragment is shown again, or when a FileRefreshEvent arrives, and hands the results to
 * setFiles. setFiles replaces the full list and reapplies the current filter. The filter step then
 * sorts with the current mode and passes the list to onDataLoaded. Subclasses supply only the root
 * path.
 */
package ui.filelist;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import event.FileRefreshEvent;
import app.filelist.FileListCallback;
import app.filelist.FileListPresenter;
import app.pdf.presenter.PdfScanPresenter;
import app.pinyin.PinyinHelper;
import app.ui.adapter.FileListAdapter;
import app.ui.base.BaseListFragment;
import v4.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFileListFragment extends BaseListFragment<FileListPresenter, File>
        implements FileListCallback {
    /**
     * Full result of the last scan. When the filter is empty, dataList is this same list, so
     * sorting reorders it in place.
     */
    private List<File> allFiles = new ArrayList<>();
    /**
     * 2 selects newest-first order in sortFiles.
     */
    private int sortMode = 2;
    /**
     * Kept so that setFiles can reapply the filter after each rescan.
     */
    private String filterText = "";

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        LinearLayout titleBar = this.titleBar;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }

        // Paging and pull-to-refresh are off, so onLoadMore serves only to start a rescan.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLScrollListener(null);
        errorLayout.setOnLayoutClickListener(null);
    }

    @Override
    protected BaseAdapter<File> createAdapter() {
        return new FileListAdapter(context);
    }

    @Override
    protected void initListeners() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setSortMode(int mode) {
        this.sortMode = mode;
        sortFiles(mode);
    }

    public void setFilter(String text) {
        this.filterText = text;
        if (TextUtils.isEmpty(text)) {
            dataList = allFiles;
        } else {
            // Matching is a case-sensitive substring test on the file name, and each call builds a
            // new list.
            dataList = filterByName(allFiles, text);
        }
        sortFiles(sortMode);
    }

    @Override
    public void setFiles(List<File> files) {
        allFiles.clear();
        allFiles.addAll(files);
        setFilter(filterText);
    }

    // 1/2: modification time ascending/descending, 5/6: first letter (pinyin) ascending/descending
    private void sortFiles(final int mode) {
        // Modes other than 1, 2, 5 and 6 compare every pair as equal; because Collections.sort is
        // stable, the order then stays as it was.
        Collections.sort(dataList, (f1, f2) -> {
            switch (mode) {
                case 1: return compareByTimeAsc(f1, f2);
                case 2: return compareByTimeDesc(f1, f2);
                case 5: return compareByNameAsc(f1, f2);
                case 6: return compareByNameDesc(f1, f2);
                default: return 0;
            }
        });
        onDataLoaded(dataList);
    }

    private List<File> filterByName(List<File> files, String filter) {
        List<File> result = new ArrayList<>();
        for (File file : files) {
            if (file.getName().contains(filter)) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Paired with registerBus, so events stop reaching this fragment once its view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, it rescans.
        if (!hidden) onLoadMore();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        presenter.scanPdfFiles(getRootPath());
    }

    @Override
    protected void initPresenter() {
        presenter = new PdfScanPresenter(activity, this);
    }

    abstract String getRootPath();

    /**
     * The isRegistered check avoids registering twice, which EventBus rejects with an exception.
     */
    @Override
    protected void registerBus() {
        super.registerBus();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFileList(FileRefreshEvent event) {
        onLoadMore();
    }

    private int compareByTimeDesc(File f1, File f2) {
        // Uses the sign of the long difference rather than casting it to int, which could
        // overflow; a newer f1 returns -1 and sorts first.
        long diff = f1.lastModified() - f2.lastModified();
        return diff < 0 ? 1 : (diff == 0 ? 0 : -1);
    }

    private int compareByTimeAsc(File f1, File f2) {
        long diff = f1.lastModified() - f2.lastModified();
        return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
    }

    private int compareByNameDesc(File f1, File f2) {
        // The arguments are swapped relative to compareByNameAsc, which reverses the order.
        String name2 = PinyinHelper.toPinyin(f2.getName().charAt(0)).toLowerCase();
        String name1 = PinyinHelper.toPinyin(f1.getName().charAt(0)).toLowerCase();
        return name2.compareTo(name1);
    }

    private int compareByNameAsc(File f1, File f2) {
        // Only the first character's pinyin is compared, so names with the same first letter
        // compare equal and keep their order.
        String name1 = PinyinHelper.toPinyin(f1.getName().charAt(0)).toLowerCase();
        String name2 = PinyinHelper.toPinyin(f2.getName().charAt(0)).toLowerCase();
        return name1.compareTo(name2);
    }

    public int getSortMode() {
        return sortMode;
    }
}

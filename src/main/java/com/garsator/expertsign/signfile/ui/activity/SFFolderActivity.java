/*
 * Lists PDF files from the presenter for multi-selection import and also offers the system
 * document picker. onPageLoad asks the presenter for the list, which arrives in showFiles. Row
 * taps toggle membership in selectedFiles, and the import button hands that list to
 * presenter.saveFiles, which reports back through onImportSuccess. A picked document goes to
 * presenter.loadFromUri and comes back through onSaveComplete. Both success paths post
 * FileRefreshEvent, can open SFFileDetailActivity with the "bundle_file_path" extra, and finish
 * this activity.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseListActivity;

import contract.FolderPresenter;
import contract.FolderView;

import event.FileRefreshEvent;

import app.pdf.presenter.PdfFilePresenter;

import app.ui.adapter.KeyValueAdapter;

import app.util.WebNavigator;

import model.FileItem;

import v4.BaseAdapter;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SFFolderActivity extends BaseListActivity<FolderPresenter, FileItem> implements FolderView {

    /**
     * Holds the same FileItem objects as the adapter. Removal uses List.remove, so it depends on
     * FileItem equality.
     */
    private List<FileItem> selectedFiles = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        // Pull-to-refresh and load-more are turned off, so the list is only loaded through
        // onPageLoad.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // This button opens the system picker, while the import button is bound separately to
        // onViewClicked.
        findViewById(R.id.btn_file_fun_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilePicker();
            }
        });
    }

    @OnClick
    public void onViewClicked() {
        // With nothing selected, only a toast is shown and the presenter is not called.
        if (selectedFiles.size() == 0) {
            showToastMessage("请选择需要导入的文件");
            return;
        }
        importSelectedFiles();
    }

    private void importSelectedFiles() {
        showDialog("正在导入文件", false);
        presenter.saveFiles(selectedFiles);
    }

    @Override
    protected void initListener() {
        super.initListener();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FileItem item = adapter.getItems().get(position);
                // The list is updated from the old flag value before the flag is flipped, so the
                // list and the flags stay in step. For example, tapping a selected row removes it
                // and then clears its flag.
                if (item.isSelected()) {
                    selectedFiles.remove(item);
                } else {
                    selectedFiles.add(item);
                }
                item.setSelected(!item.isSelected());
                // Only the tapped row is redrawn, through the inner adapter.
                wrapperAdapter.getInnerAdapter().notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        presenter.loadPdfList();
    }

    @Override
    public void onSaveComplete(File file) {
        showToastMessage("导入文件成功");
        EventBus.getDefault().post(new FileRefreshEvent());
        // The detail screen opens the saved copy returned by the presenter, not the picked URI.
        openFileDetail(file.getAbsolutePath());
        finish();
    }

    @Override
    public void onImportSuccess() {
        showToastMessage("导入文件成功");
        EventBus.getDefault().post(new FileRefreshEvent());
        // The detail screen opens only when exactly one file was imported, using that item's own
        // path. With several files, only the refresh event is posted.
        if (selectedFiles.size() == 1) {
            openFileDetail(selectedFiles.get(0).getPath());
        }
        finish();
    }

    private void openFileDetail(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_file_path", path);
        // "bundle_file_path" is the key that SFFileDetailActivity.initData reads.
        WebNavigator.getInstance().launchActivityNewTask(context, SFFileDetailActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sf_folder;
    }

    @Override
    protected BaseAdapter<FileItem> createAdapter() {
        return (BaseAdapter) new KeyValueAdapter(context);
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initPresenter() {
        presenter = new PdfFilePresenter(activity, this);
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        }
        intent.setDataAndType(uri, "application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or a null URI is ignored without any message.
        if (Activity.RESULT_OK == resultCode && requestCode == 0) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    showDialog("正在导入文件...", false);
                    presenter.loadFromUri(uri);
                }
            }
        }
    }

    @Override
    public void showFiles(List<FileItem> list) {
        // items is replaced before onDataLoaded hands the list to the base list handling.
        items = list;
        onDataLoaded(list);
    }
}

/*
 * Hosts a three-tab file list in which each tab owns a BaseFileListFragment, and all of them share
 * one container where they are shown or hidden rather than replaced. initData runs in a fixed
 * order: it takes the fragment manager, builds the tabs and then routes the launch intent to the
 * PdfUriPresenter. The intent is only read when the user is logged in. Search text and the page
 * selector's sort mode fan out to every tab's fragment at once, so switching tabs keeps the same
 * filter and order. A PDF picked in the system picker comes back through onActivityResult to the
 * same presenter, and onFileSelected opens the detail screen for a loaded file.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.widget.tablayout.TabLayout;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.activity.LoginActivity;

import filecontract.FileListView;
import event.FileRefreshEvent;
import ui.filelist.BaseFileListFragment;
import ui.filelist.PrimaryFileListFragment;
import ui.filelist.SecondFileListFragment;
import ui.filelist.ThirdFileListFragment;
import pageselector.PageSelector;
import app.pdf.presenter.PdfUriPresenter;
import permission.request.PermissionCallback;
import permission.request.PermissionRequest;
import theme.ThemeManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SFTabActivity extends BaseActivity<PdfUriPresenter> implements FileListView {

  @BindView(R.id.fl_fragment_container)
  FrameLayout flFragmentContainer;
  @BindView(R.id.tab_file_list)
  TabLayout tabFileList;
  @BindView(R.id.et_search)
  EditText etSearch;
  @BindView(R.id.btn_clear)
  ImageView btnClear;

  /**
   * Set in initData before setupTabs, which needs it to pre-add the fragments.
   */
  private FragmentManager fragmentManager;
  /**
   * List order is tab position order, because the tab listener looks tabs up with
   * tabs.get(tab.getPosition()).
   */
  private List<TabItem> tabs = new ArrayList<>();
  /**
   * Null until the first showTab call; after that it is the tab whose fragment is visible.
   */
  private TabItem currentTab = null;
  /**
   * Created on the first showPageSelector call and reused afterwards.
   */
  private PageSelector pageSelector;

  /**
   * Switches the visible fragment in one transaction: it hides the current fragment, then shows
   * the target, or adds it if it was never added. Selecting the tab that is already current
   * returns early with no transaction.
   */
  private void showTab(TabItem tabItem) {
    if (currentTab == tabItem) {
      return;
    }

    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    if (currentTab != null && currentTab.fragment.isAdded()) {
      fragmentTransaction.hide(currentTab.fragment);
    }

    // Fragments pre-added in setupTabs take this branch. Only a fragment not yet added goes into
    // the container through add.
    if (tabItem.fragment.isAdded()) {
      fragmentTransaction.show(tabItem.fragment);
    } else {
      fragmentTransaction.add(R.id.fl_fragment_container, tabItem.fragment);
    }

    currentTab = tabItem;
    // Commits synchronously and still runs after state has been saved, so currentTab and fragment
    // visibility agree as soon as this method returns.
    fragmentTransaction.commitNowAllowingStateLoss();
  }

  private void showPageSelector() {
    if (pageSelector == null) {
      pageSelector = new PageSelector(context);
      // The listener applies the chosen sort mode to every tab, not only the visible one.
      pageSelector.setListener(new PageSelector.Listener() {
        @Override
        public void onPageSelected(int sortMode) {
          for (TabItem tabItem : tabs) {
            tabItem.fragment.setSortMode(sortMode);
          }
        }
      });
    }

    // Primes the selector with the visible tab's sort mode; this reads currentTab.fragment, so a
    // tab must have been shown first.
    pageSelector.setSortMode(currentTab.fragment.getSortMode());
  }

  /**
   * Routes an incoming intent. A logged-out user is sent to LoginActivity and this activity
   * finishes before the intent is read. A null argument means the launch intent from getIntent,
   * which is what initData passes. An intent without data does nothing; otherwise its URI goes to
   * presenter.loadFromUri.
   */
  private void handleIntent(Intent intent) {
    if (!App.getInstance().isLoggedIn()) {
      openActivity(LoginActivity.class);
      finish();
      return;
    }

    if (intent == null) {
      intent = getIntent();
    }
    Uri uri = intent.getData();
    if (uri == null) {
      return;
    }
    presenter.loadFromUri(uri);
  }

  /**
   * Builds the three tabs and registers the selection listener, then pre-adds every fragment
   * hidden, so showTab normally only toggles show and hide.
   */
  private void setupTabs() {
    tabs.add(new TabItem("所有文档", new PrimaryFileListFragment()));
    tabs.add(new TabItem("已签章", new SecondFileListFragment()));
    tabs.add(new TabItem("未签章", new ThirdFileListFragment()));

    // Registered before any addTab call, so a selection raised while tabs are being added also
    // reaches showTab.
    tabFileList.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        showTab(tabs.get(tab.getPosition()));
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });

    for (final TabItem tabItem : tabs) {
      // The isAdded check skips fragments the manager already holds.
      if (!tabItem.fragment.isAdded()) {
        fragmentManager.beginTransaction()
            .add(R.id.fl_fragment_container, tabItem.fragment)
            .hide(tabItem.fragment)
            .commitNowAllowingStateLoss();
      }

      tabFileList.addTab(tabFileList.newTab().setText(tabItem.title));
    }
  }

  /**
   * Starts the system content picker for PDFs, pointed at the public Downloads directory, with
   * request code 0, which onActivityResult checks for.
   */
  private void openFilePicker() {
    // 打开文件选择器
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    Uri uri;
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",
          Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) );
    }else{
      uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
    }
    intent.setDataAndType(uri, "application/pdf");
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    startActivityForResult(intent, 0);
  }

  /**
   * Pushes the same filter string to every tab, so the search stays applied when the user switches
   * tabs.
   */
  private void filterFiles(String filter) {
    for (TabItem tabItem : tabs) {
      tabItem.fragment.setFilter(filter);
    }
  }

  @Override
  protected void initListener() {
    super.initListener();
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Runs on every edit, including the clear button's setText(""), which resets the filter to
      // empty and hides the clear button.
      @Override
      public void afterTextChanged(Editable s) {
        filterFiles(etSearch.getText().toString());
        btnClear.setVisibility(TextUtils.isEmpty(etSearch.getText().toString()) ? View.GONE : View.VISIBLE);
      }
    });

    // The keyboard's search action filters again and hides the keyboard; returning false leaves
    // the event to the default handling.
    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){
      @Override
      public boolean onEditorAction(TextView v,int actionId,KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          filterFiles(etSearch.getText().toString());
          ((InputMethodManager) App.getContext().getSystemService(INPUT_METHOD_SERVICE))
              .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        return false;
      }
    });
  }

  @Override
  protected void initData() {
    super.initData();
    // Must come before setupTabs, which uses the manager; handleIntent runs last so the tabs exist
    // when loading starts.
    fragmentManager = getSupportFragmentManager();
    setupTabs();
    handleIntent(null);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the result of openFilePicker (request code 0) that carries data is handled; a cancelled
    // pick does nothing.
    if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
      Uri uri = data.getData();
      if(uri != null) {
        showProgressDialogWithMessage("正在导入文件...", false);
        presenter.loadFromUri(uri);
      }
    }
  }

  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    // The theme is set before super.onCreate so it is in place before the base class runs its
    // setup.
    ThemeManager.getInstance().setTheme(1);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Passes the new intent directly, since getIntent would still return the launch intent here.
    handleIntent(intent);
  }

  @OnClick({R.id.btn_clear, R.id.btn_open, R.id.btn_page_selector})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_page_selector:
        showPageSelector();
        break;
      case R.id.btn_open:
        // The picker opens only after the storage permission is granted; a denial does nothing.
        new PermissionRequest(this).setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .setTitle("存储")
            .setMessage("该权限用于加载和保存文档签章文件")
            .request(new PermissionCallback() {
              @Override
              public void onGranted() {
                openFilePicker();
              }

              @Override
              public void onDenied() {
              }
            });
        break;
      case R.id.btn_clear:
        // Clearing the text also fires afterTextChanged, which resets every tab's filter; focus is
        // then dropped and the keyboard hidden.
        etSearch.setText("");
        etSearch.clearFocus();
        ((InputMethodManager) App.getContext().getSystemService(INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(view.getWindowToken(), 0);
        break;
    }
  }

  @Override
  public void onFileSelected(File file) {
    // 加载文件，打开文件详情页面
    EventBus.getDefault().post(new FileRefreshEvent());
    Bundle bundle = new Bundle();
    bundle.putString("bundle_file_path", file.getAbsolutePath());
    openActivityWithBundle(SFFileDetailActivity.class, bundle);
  }

  @Override
  public void onResume() {
    super.onResume();
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_sf_tabs;
  }

  @Override
  protected void initPresenter() {
    // The presenter receives this activity as its FileListView.
    presenter = new PdfUriPresenter(activity, this);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Pairs a tab title with its fragment; the item's index in tabs decides which tab shows which
   * fragment.
   */
  private static class TabItem {
    String title;
    BaseFileListFragment fragment;

    TabItem(String title, BaseFileListFragment fragment) {
      this.title = title;
      this.fragment = fragment;
    }
  }
}

/*
 * Shows the platforms the user has already opened, grouped under index letters with sticky headers
 * and a side letter index, and lets the user pick one to post back over EventBus. initView reads a
 * preselected platform code from the intent and asks the presenter for the list. The answer
 * arrives in showPlatformList, which tags each item with a letter, sorts, fills allPlatforms and
 * the adapter, and restores the selection. Search text goes through filterPlatforms into
 * filteredPlatforms, and cancelling the search puts allPlatforms back. Both paths re-mark
 * selectedPlatform when it is still shown. The adapter built in initData is read by the header
 * delegate, the index handler and the item click handler.
 */
package com.garsator.expertsign.view.activity;

import app.adapter.PlatformLetterAdapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGADivider;
import cn.bingoogolapple.baseadapter.BGARVVerticalScrollHelper;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PlatformByUserIdBean;
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.app.widget.SearchView;
import com.garsator.expertsign.app.widget.SupportPlatformIndexView;
import com.garsator.expertsign.base.activity.BaseActivity;

import app.contract.cert.PlatformListView;
import app.contract.cert.PlatformView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.presenter.PlatformPresenter2;

import app.util.IndexLetterUtils;
import app.util.PrefsUtil;
import app.util.StringUtils;

//已经开通的平台列表
public class PlatformUserListActivity extends BaseActivity<PlatformView> implements PlatformListView {
    /**
     * Created in initData; the sticky delegate, the index handler and the item clicks all read it,
     * so they must not run before initData.
     */
    private PlatformLetterAdapter adapter;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.errorLayout)
    ErrorLayout mErrorLayout;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.index_view)
    SupportPlatformIndexView mIndexView;
    @BindView(R.id.tip_tv)
    TextView mTipTv;
    /**
     * Assigned at the end of initDecorations, after the sticky delegate that reads it. This works
     * because the delegate only reads it while drawing, not when it is built.
     */
    private BGARVVerticalScrollHelper scrollHelper;
    @BindView(R.id.completion)
    AppCompatButton completion;
    /**
     * Set from the intent code by findSelectedPlatform or by tapping an item whose payState is
     * "00". While null, the completion button posts nothing.
     */
    private PlatformByUserIdBean selectedPlatform; //当前选中值
    /**
     * The full sorted list from showPlatformList. Search filters from it, and onCancel shows it
     * again.
     */
    private List<PlatformByUserIdBean> allPlatforms = new ArrayList<>(); //所有平台集合
    /**
     * Replaced by the received list in showPlatformList; filterPlatforms clears and refills it for
     * each non-empty keyword.
     */
    List<PlatformByUserIdBean> filteredPlatforms = new ArrayList<>(); //筛选集合
    /**
     * Comes from the "PlatformCode" extra and stays null without extras. It is only compared
     * against item codes, and equals(null) is false, so then no item is preselected.
     */
    private String platformCode; //平台编码



///////////////////////////////////具体业务方法///////////////////////////////////////

    //找到当前选中项
    private PlatformByUserIdBean findSelectedPlatform() {
       // Scans every item without breaking, so the last item with a matching code wins. When
       // nothing matches, selectedPlatform keeps whatever value it already had.
       for (int i=0;i<allPlatforms.size(); i++){
           if (allPlatforms.get(i).platformCode.equals(platformCode)){
             selectedPlatform= allPlatforms.get(i);
           }
       }
        return selectedPlatform;
    }
    private void initDecorations() {
        // 设置分割线
        BGADivider.StickyDelegate stickyDelegate = new BGADivider.StickyDelegate() {
            @Override
            public void initCategoryAttr() {

            }

            @Override
            protected String getCategoryName(int position) {
                // The header text is the item's belongLetter, so items marked paid show under a
                // "*" header.
                return adapter.getItem(position).belongLetter;
            }

            @Override
            protected boolean isCategoryFistItem(int position) {
                // A header is drawn only where the adapter reports the first item of a letter
                // group.
                return adapter.isFirstOfLetter(position);
            }

            @Override
            protected int getFirstVisibleItemPosition() {
                // Read at draw time, so this still works although scrollHelper is created after
                // this delegate.
                return scrollHelper.findFirstVisibleItemPosition();
            }
        };
        recycle.addItemDecoration(BGADivider.newDrawableDivider(R.drawable.divider_platform_user)
                .setStartSkipCount(0)
                .setMarginLeftResource(R.dimen.size_level18)
                .setMarginRightResource(R.dimen.divider_margin_right)
                .setDelegate(stickyDelegate));

        // 吸顶
        scrollHelper = BGARVVerticalScrollHelper.newInstance(recycle, new BGARVVerticalScrollHelper.SimpleDelegate() {
            @Override
            public int getCategoryHeight() {
                // Gives the scroll helper the header height, so a smooth scroll to a letter leaves
                // the target item below the pinned header.
                return stickyDelegate.getCategoryHeight();
            }
        });
    }

    //点击了列表项
    private void onPlatformItemClick(ViewGroup parent, View itemView, int position) {
        // Only payState "00" can be selected. Any other item shows the limit message and leaves
        // the earlier selection and button state as they were.
        if (StringUtils.isEqual(adapter.getItem(position).payState,"00")) {   //可继续购买 续费上限状态
            selectedPlatform = adapter.getItem(position);
            adapter.setSelected(selectedPlatform);
            completion.setEnabled(true);
        } else {
            showMessage("您的续费已达上限，暂不支持购买该平台！");
        }
    }

    //索引滑动事件
    private void onIndexTouched(SupportPlatformIndexView indexView, String text) {
        // Only the first character of the touched index text is used. -1 means no item has that
        // letter, so the list does not move.
        int position = adapter.getPositionForLetter(text.charAt(0));
        if (position != -1) {
            scrollHelper.smoothScrollToPosition(position);
        }
    }
    //搜索
    private void filterPlatforms(String keyword) {
        //为空时不进行筛选
        if (keyword.isEmpty()) {
            // Clearing the text returns here without touching the adapter, so the last results
            // stay on screen until onCancel restores the full list.
            return;
        }
        //过滤数据
        filteredPlatforms.clear();
        for (PlatformByUserIdBean platform : allPlatforms) {
            // Case-sensitive substring match on platformName. For example, keyword "交易" keeps
            // "XX交易平台" and drops names without it.
            if (platform.platformName.contains(keyword)) {
                filteredPlatforms.add(platform);
            }
        }
        //过滤结果显示
        if (filteredPlatforms.isEmpty()) {
            mErrorLayout.setNoDataContent("没有搜索到\"" + keyword + "\"相关内容");
            // Type 3 is the same type used for an empty platform list, and type 4 the one used
            // when data is shown.
            mErrorLayout.setErrorType(3);
            hideKeyboard();
        } else {
            mErrorLayout.setErrorType(4);
        }
        //更新结果
        adapter.setData(filteredPlatforms);

        //回显选中状态
        for (int i = 0; i < filteredPlatforms.size(); i++) {
            // The button is only ever enabled here, never disabled. A selection the filter hides
            // leaves completion enabled, and onViewClicked can still post it.
            if (filteredPlatforms.get(i).equals(selectedPlatform)){
                adapter.setSelected(selectedPlatform);
                completion.setEnabled(true);
            }
        }
    }
    ///////////////////////////////////网络请求////////////////////////////////////////////////////
    //已经开通的的平台列表
    @Override
    public void showPlatformList(List<PlatformByUserIdBean> data) {

        // A null or empty response only sets type 3. The lists, the adapter and the click listener
        // stay untouched.
        if (data == null || data.size() == 0) {
            mErrorLayout.setErrorType(3);
        } else {
            filteredPlatforms=data;

            mErrorLayout.setErrorType(4);
            //添加索引字母
            for (PlatformByUserIdBean userPlatform : data) {
                // The letter comes from the upper-cased name. Items with isPay "01" then get "*"
                // instead, so the comparator puts them first in their own group.
                userPlatform.belongLetter = IndexLetterUtils.getIndexLetter(userPlatform.platformName.toUpperCase());
                if ("01".equals(userPlatform.isPay)) {  //已经购买了标记为支持列表的第一项   *
                    userPlatform.belongLetter = "*";
                }
            }
            // Sorted before being stored, so allPlatforms, the adapter and the sticky headers all
            // see the same letter order.
            Collections.sort(data, new PlatformComparator());
            //更新UI
            allPlatforms.addAll(data);
            adapter.setData(data);
            //设置选中状态
            adapter.setSelected(findSelectedPlatform());
            completion.setEnabled(findSelectedPlatform() != null);

            //RecyclerView -Item 点击事件
            adapter.setOnRVItemClickListener((ViewGroup parent, View itemView, int position) -> {
                onPlatformItemClick(parent, itemView, position);
            });
        }
    }



    @Override
    public void initView() {
        Bundle extras = getIntent().getExtras();
        // Without extras, platformCode stays null.
        if(extras!=null){
            platformCode=extras.getString("PlatformCode");
        }
        // Stays disabled until a selection is restored or tapped.
        completion.setEnabled(false);
        initDecorations();

        // 设置索引字母
        mIndexView.setTipTv(mTipTv);
        // Dragging over the letter index scrolls the list to that letter's group through
        // onIndexTouched.
        mIndexView.setDelegate((SupportPlatformIndexView indexView, String text) -> {
            onIndexTouched(indexView, text);
        });


        // Uses the user id stored under "sp_user_id". The presenter delivers the result to
        // showPlatformList.
        presenter.getPlatformByUserId(PrefsUtil.getString(this,"sp_user_id"), "", "01");
    }

    @Override
    protected void initListener() {
        super.initListener();
        searchView.setOnSearchStatusChangedListener(new SearchView.SearchStatusListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                //取消搜索
                mErrorLayout.setErrorType(4);
                hideKeyboard();
                // Restores the full list and re-marks the selection if it is among those items.
                adapter.setData(allPlatforms);
                for (int i = 0; i < allPlatforms.size(); i++) {
                    if (allPlatforms.get(i).equals(selectedPlatform)){
                        adapter.setSelected(selectedPlatform);
                        completion.setEnabled(true);
                    }
                }
            }

            @Override
            public void onTextChanged(String keyword) {
                //搜索
                filterPlatforms(keyword);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        searchView.getEditView().setHint("请输入交易平台名称");
        adapter = new PlatformLetterAdapter(recycle);
        recycle.setAdapter(adapter);

        // Any change in scroll state hides the soft keyboard.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                hideKeyboard();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @OnClick(R.id.completion)
    public void onViewClicked() {
        // With no selection the screen just closes. Otherwise a PlatformSelectedEvent carrying
        // null and the selected item is posted first.
        if (selectedPlatform != null) {
            EventBus.getDefault().post(new event.PlatformSelectedEvent(null, selectedPlatform));
        }
        finish();
    }



    /**
     * Orders "*" first, "#" last and all other letters alphabetically. For example, letters B, *,
     * #, A sort to *, A, B, #. Null items compare as equal, and two "*" items fall through to
     * compareTo and give 0.
     */
    public static class PlatformComparator implements Comparator<PlatformByUserIdBean> {
        @Override
        public int compare(PlatformByUserIdBean o1, PlatformByUserIdBean o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            if ("*".equals(o1.belongLetter) && !"*".equals(o2.belongLetter)) {
                return -1;
            } else if (!"*".equals(o1.belongLetter) && "*".equals(o2.belongLetter)) {
                return 1;
            }
            if ("#".equals(o1.belongLetter) && !"#".equals(o2.belongLetter)) {
                return 1;
            } else if (!"#".equals(o1.belongLetter) && "#".equals(o2.belongLetter)) {
                return -1;
            }
            // Upper-casing both sides makes "a" and "A" land in the same place.
            return o1.belongLetter.toUpperCase().compareTo(o2.belongLetter.toUpperCase());
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_user_list;
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity as its PlatformListView callback.
        presenter = new PlatformPresenter2(activity, this);
    }

}

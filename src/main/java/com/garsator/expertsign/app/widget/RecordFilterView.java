/*
 * A filter panel holding a list of condition groups and a start and end date, with two flags on
 * each item: isSelected holds the committed choice and isSelectedPreview the choice being edited.
 * setFilterData copies committed flags into preview flags and shows the given dates. Reset clears
 * the preview flags and the dates. Confirm copies preview flags back into committed flags, checks
 * the date order and reports the dates and a date type to the listener. Both date fields share one
 * date picker, whose callback is swapped each time it opens.
 */
package com.garsator.expertsign.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.widget.tiemselect.DatePickerBuilder;
import com.garsator.expertsign.app.widget.tiemselect.DatePickerView;
import com.garsator.expertsign.view.adapter.SealFilterAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util.DateUtil;

import listener.OnTimeSelectListener;

import helper.ActivityHelper;

public class RecordFilterView extends LinearLayout implements View.OnClickListener {
    TextView startDateView,endDateView;
    RecyclerView filterRecycler;
    private DatePickerView datePicker;
    private String startDate,endDate;
    private SealFilterAdapter filterAdapter;
    /**
     * The listener is optional; without it, confirming still commits the selections but reports
     * nothing. dateType is "" when neither date is set and "01" when either one is.
     */
    private RecordFilterView.OnFilterConfirmListener confirmListener;    private String dateType;

    public RecordFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void confirmFilter() {
        // Commits the edited selection by turning each item's preview flag into its committed
        // flag.
        List<FilterConditionBean> data = filterAdapter.getData();
        for (FilterConditionBean bean : data) {
            List<FilterConditionBean.ListBean> listBeans = bean.list;
            for (FilterConditionBean.ListBean listBean : listBeans) {
                listBean.isSelected = listBean.isSelectedPreview;
            }
        }
        // The type depends only on whether any date is set, so a single date on its own still
        // gives "01".
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            dateType = "";
        } else {
            dateType="01";
        }

        // Order is checked only when both dates exist. An end equal to the start passes, while an
        // end one day before the start shows a toast and returns without notifying the listener. A
        // date that fails to parse is only logged, and the listener is still called.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date startTime = sdf.parse(startDate);
                Date endTime = sdf.parse(endDate);
                if (endTime.getTime() < startTime.getTime()) {
                    Toast.makeText(getContext(), "结束时间需要大于开始时间！", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (confirmListener != null) {
            confirmListener.onConfirm(startDate, endDate,dateType);
        }
    }

    private void initView() {
        // Inflated without a parent, then added with -1, -1 (match parent in both directions) as
        // its layout parameters.
        View root = View.inflate(getContext(), R.layout.fragment_seal_classify_filter, null);
        filterRecycler = root.findViewById(R.id.recycle_filter);
        startDateView   = root.findViewById(R.id.txt_startdate);
        endDateView = root.findViewById(R.id.txt_enddate);
        addView(root, new LinearLayout.LayoutParams(-1, -1));

        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        filterAdapter = new SealFilterAdapter();
        filterRecycler.setAdapter(filterAdapter);
        View confirmLayout = root.findViewById(R.id.layout_confirm);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) confirmLayout.getLayoutParams();
        // Pushes the confirm area below the status bar; the cast needs that area's parent in the
        // layout to be a LinearLayout.
        params.topMargin = ActivityHelper.getStatusBarHeight(getContext());

        initDatePicker();

        setFocusable(true);

        // Listener binding is queued on the view's message queue rather than done during
        // construction.
        post(() -> bindClickListeners(root));
    }

    private void initDatePicker() {
        // Built once and reused by both date fields; only the first three of the six type flags
        // are on, and touching outside the picker cancels it.
        datePicker = new DatePickerBuilder(getContext())
                .setLineSpacing(2.3f)
                .setOutsideCancelable(true)
                .setDividerColor(0)
                .setTextColor(getResources().getColor(R.color.colorPrimaryIndigo))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDialog(true)
                .build();
        Dialog dialog = datePicker.getDialog();
        if (dialog != null) {
            // The window is styled only when the picker has a dialog with a window: aligned to the
            // bottom, with the bottom-bar animation and a light 0.1 dim.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.Animation_Bottombar);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.1f);
            }
        }
    }

    private void bindClickListeners(View root) {
        root.findViewById(R.id.txt_reset).setOnClickListener(this);
        root.findViewById(R.id.btn_confirm).setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
    }

    private void resetFilter() {
        // Empty strings make a later confirm report dateType "" and skip the order check.
        startDate = "";
        endDate ="";
        startDateView.setText("开始时间");
        endDateView.setText("结束时间");
        dateType = "";
        List<FilterConditionBean> data = filterAdapter.getData();
        for (FilterConditionBean bean : data) {
            List<FilterConditionBean.ListBean> listBeans = bean.list;
            for (FilterConditionBean.ListBean listBean : listBeans) {
                // Only preview flags are cleared, and committed selections stay until confirm, so
                // calling setFilterData again with the same list restores them.
                if (listBean.isSelectedPreview) {
                    listBean.isSelectedPreview = false;
                }
            }
        }
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * 结束日期选择点击
     */
    private void showEndDatePicker() {
        // Replaces any listener left by the start-date field, so the picked date goes only to the
        // end field.
        datePicker.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stored in the same yyyy-MM-dd pattern that confirmFilter parses.
                endDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                endDateView.setText(endDate);
            }
        });
        datePicker.show();
    }

    /**
     * 开始日期选择点击
     */
    private void showStartDatePicker() {
        datePicker.setOnTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                startDate = DateUtil.formatDate(date, "yyyy-MM-dd");
                startDateView.setText(startDate);
            }
        });
        datePicker.show();
    }

    public void setFilterData(List<FilterConditionBean> dataList,String startDate,String endDate) {
        // Seeds the editable preview from the committed state, which discards unconfirmed edits
        // from earlier uses.
        for (FilterConditionBean bean : dataList) {
            List<FilterConditionBean.ListBean> listBeans = bean.list;
            for (FilterConditionBean.ListBean listBean : listBeans) {
                listBean.isSelectedPreview = listBean.isSelected;
            }
        }
        // A null or empty date shows the placeholder label, and confirmFilter treats both as unset
        // through TextUtils.isEmpty.
        filterAdapter.setNewData(dataList);
        this.startDate =startDate;
        this.endDate =endDate;
        startDateView.setText(TextUtils.isEmpty(startDate) ? "开始时间" :startDate);
        endDateView.setText(TextUtils.isEmpty(endDate) ? "结束时间" : endDate);
    }

    @Override
    public void onClick(View v) {
        // Clicks on ids other than these four are ignored.
        switch (v.getId()) {
            case R.id.txt_reset:    //查询重置按钮
                resetFilter();
                break;
            case R.id.btn_confirm:  //查询筛选的确定按钮
                confirmFilter();
                break;
            case R.id.txt_startdate:  //查询筛选的开始日期
                showStartDatePicker();
                break;
            case R.id.txt_enddate: //查询筛选的结束日期
                showEndDatePicker();
                break;
        }
    }

    public RecordFilterView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All inflation and setup happen here, so setFilterData can be called as soon as the view
        // exists.
        initView();
    }

    public void setOnFilterConfirmListener(OnFilterConfirmListener listener) {
        confirmListener = listener;
    }

    /**
     * Receives the start and end date strings as picked or as passed to setFilterData, plus the
     * date type.
     */
    public interface OnFilterConfirmListener {
        void onConfirm(String strartDate, String endDate,String dateType);
    }
}

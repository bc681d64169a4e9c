/*
 * Builds the picker UI in code from a DatePickerBuilder: a root layer tinted with the outside
 * colour and, at its bottom, a white panel holding a cancel/confirm row, a divider and one
 * NumberPicker per shown field. Changing the year or month column re-limits the day column to that
 * month's length. Confirm turns the column values into a Calendar through selected(), passes its
 * Date to the listener, then calls dismiss(). show() and dismiss() either drive the Dialog or add
 * and remove the root in the activity's content view.
 */
package com.garsator.expertsign.app.widget.tiemselect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import listener.OnTimeSelectListener;

/**
 * Date/time picker: a cancel/confirm row above one NumberPicker column per shown field (year,
 * month, day, hour, minute, second). In dialog mode it lives in a Dialog, else it is laid over
 * the activity content. Confirm hands the picked date to the OnTimeSelectListener.
 */
public class DatePickerView {

    /**
     * Calendar field and value range for each column, in the same index order as the builder's
     * type flags.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context context;
    private final FrameLayout root;
    private final LinearLayout container;
    /**
     * A hidden field leaves a null slot, which clampDay and selected() check before use.
     */
    private final NumberPicker[] columns = new NumberPicker[6];
    private final boolean[] type;
    private Dialog dialog;
    private OnTimeSelectListener listener;

    DatePickerView(DatePickerBuilder b) {
        context = b.context;
        listener = b.listener;
        type = b.type;
        root = new FrameLayout(context);
        root.setBackgroundColor(b.outsideColor);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the panel are consumed there and do not reach the root, whose click
        // listener dismisses when outside-cancel is on.
        container.setClickable(true);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = button("取消", b.cancelColor);
        TextView confirm = button("确定", b.textColor);
        View gap = new View(context);
        buttons.addView(cancel);
        // The weighted gap takes the spare width and pushes confirm to the right edge.
        buttons.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        buttons.addView(confirm);
        container.addView(buttons);
        View divider = new View(context);
        divider.setBackgroundColor(b.dividerColor);
        container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        // Three rows of 20 dp scaled by the spacing; at density 2 with the default 1.6 that is 3 ×
        // 40 × 1.6 = 192 px.
        int height = (int) (3 * dp(20) * b.lineSpacing);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker column = new NumberPicker(context);
            column.setMinValue(RANGES[i][0]);
            column.setMaxValue(RANGES[i][1]);
            // Calendar months run from 0 and the column from 1, so March (2) shows as 3;
            // selected() subtracts the 1 again.
            column.setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            column.setTextColor(b.textColor);
            // Keeps the picker's text field from taking focus, so tapping a wheel does not bring
            // up the keyboard.
            column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            columns[i] = column;
            wheels.addView(column, new LinearLayout.LayoutParams(0, height, 1));
        }
        if (columns[0] != null || columns[1] != null) {
            NumberPicker.OnValueChangeListener clampDays = (p, o, n) -> clampDay();
            if (columns[0] != null) columns[0].setOnValueChangedListener(clampDays);
            if (columns[1] != null) columns[1].setOnValueChangedListener(clampDays);
        }
        // The listeners were attached after setValue, so this call sets the day limit for the
        // starting month.
        clampDay();
        container.addView(wheels);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelect(selected().getTime(), v);
            }
            dismiss();
        });
        if (b.outsideCancelable) {
            root.setOnClickListener(v -> dismiss());
        }
        if (b.dialog) {
            // In dialog mode the same root becomes the dialog content; a transparent window
            // background and full width make the panel look as it does in overlay mode.
            dialog = new Dialog(context);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(b.outsideCancelable);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private Calendar selected() {
        // Starts from the current time, so any field whose column is hidden keeps its current
        // value; only milliseconds are zeroed.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (columns[i] != null) {
                c.set(FIELDS[i], columns[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        return c;
    }

    /** Keeps the day column within the length of the chosen month. */
    private void clampDay() {
        if (columns[2] == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        // clear() and day 1 make getActualMaximum depend on year and month alone; for example,
        // year 2024 with month column 2 gives February with 29 days.
        c.clear();
        // A hidden year or month column falls back to the current year or month.
        c.set(columns[0] != null ? columns[0].getValue() : Calendar.getInstance().get(Calendar.YEAR),
                columns[1] != null ? columns[1].getValue() - 1 : Calendar.getInstance().get(Calendar.MONTH), 1);
        columns[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        // Without a dialog, the root is added to the activity content only when it is not yet
        // attached and the context is an Activity; otherwise the call does nothing.
        if (dialog != null) {
            dialog.show();
        } else if (root.getParent() == null && context instanceof Activity) {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(root);
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}

// Stand-in for the face-verification SDK's WheelDatePicker: a year/month/day wheel built from three
// NumberPickers. With setNeedCheckEndDate(true) no day after today can be picked.
package com.veldavan.face.nfc.ui.widget.wheelpiker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class WheelDatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker year, month, day;
    private boolean needCheckEndDate;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        year = wheel(context, 1900, 2100);
        month = wheel(context, 1, 12);
        day = wheel(context, 1, 31);
        Calendar now = Calendar.getInstance();
        year.setValue(now.get(Calendar.YEAR));
        month.setValue(now.get(Calendar.MONTH) + 1);
        day.setValue(now.get(Calendar.DATE));
        update();
    }

    private NumberPicker wheel(Context context, int min, int max) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setOnValueChangedListener(this);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** Keeps the month and day ranges valid for the chosen year and month (and today, if checked). */
    private void update() {
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1;
        year.setMaxValue(needCheckEndDate ? y : 2100);
        month.setMaxValue(needCheckEndDate && year.getValue() == y ? m : 12);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (needCheckEndDate && year.getValue() == y && month.getValue() == m) days = now.get(Calendar.DATE);
        day.setMaxValue(days);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        update();
    }

    public void setNeedCheckEndDate(boolean needCheckEndDate) {
        this.needCheckEndDate = needCheckEndDate;
        update();
    }

    public void setSelectedYear(int value) {
        year.setValue(value);
        update();
    }

    public void setSelectedMonth(int value) {
        month.setValue(value);
        update();
    }

    public void setSelectedDay(int value) {
        day.setValue(value);
    }

    public int getCurrentYear() {
        return year.getValue();
    }

    public int getCurrentMonth() {
        return month.getValue();
    }

    public int getCurrentDay() {
        return day.getValue();
    }
}

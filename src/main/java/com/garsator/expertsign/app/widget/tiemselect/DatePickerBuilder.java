/*
 * Holds the options of a date/time picker, with defaults, and hands itself to DatePickerView,
 * whose constructor reads every field once. Setters return the builder for chaining. The paired
 * spellings (setLineSpacing, setDialog, setOutsideCancelable) only forward to their counterparts.
 */
package com.garsator.expertsign.app.widget.tiemselect;

import android.content.Context;
import android.graphics.Color;

import listener.OnTimeSelectListener;

/** Collects the options of a DatePickerView; build() makes the picker. */
public class DatePickerBuilder {

    final Context context;
    OnTimeSelectListener listener;
    /**
     * Flags in the order year, month, day, hour, minute, second; the default shows the date only.
     */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Scales the wheel height: DatePickerView uses three rows of 20 dp times this value.
     */
    float lineSpacing = 1.6f;
    boolean dialog;
    boolean outsideCancelable;
    int outsideColor = 0x80000000;
    int cancelColor = Color.DKGRAY;
    int textColor = Color.BLACK;
    int dividerColor = Color.LTGRAY;

    public DatePickerBuilder(Context context) {
        this.context = context;
    }

    public DatePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public DatePickerBuilder setType(boolean[] type) {
        // The array is kept as passed, not copied; DatePickerView indexes it 0 to 5, so it needs
        // at least six entries.
        this.type = type;
        return this;
    }

    public DatePickerBuilder setLineSpacingMultiplier(float multiplier) {
        this.lineSpacing = multiplier;
        return this;
    }

    public DatePickerBuilder setLineSpacing(float multiplier) {
        return setLineSpacingMultiplier(multiplier);
    }

    public DatePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public DatePickerBuilder setDialog(boolean dialog) {
        return isDialog(dialog);
    }

    public DatePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    public DatePickerBuilder setOutsideCancelable(boolean cancelable) {
        return setOutSideCancelable(cancelable);
    }

    public DatePickerBuilder setOutSideColor(int color) {
        this.outsideColor = color;
        return this;
    }

    public DatePickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DatePickerBuilder setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public DatePickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /**
     * Options set after build() do not reach that view, because its constructor reads them all at
     * once.
     */
    public DatePickerView build() {
        return new DatePickerView(this);
    }
}

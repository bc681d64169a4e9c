/*
 * Shows a wheel date picker in a bottom dialog and turns the user's choice into a "yyyy-MM-dd"
 * string. Before showing, the picker is set to today's date or to a string passed to
 * setSelectedDate. Confirm writes the formatted date into a shared buffer and cancel empties it;
 * getResult reads that buffer. When end-date checking is on, a date later than the current moment
 * is rejected and the buffer is left empty. setSelectedDate must be called before the dialog is
 * first shown, because onCreate positions the picker.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.veldavan.face.nfc.R;
import com.veldavan.face.nfc.ui.widget.wheelpiker.WheelDatePicker;

import app.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WheelDatePickerDialog extends BottomDialog {

    /**
     * The flag drives the future-date check in confirmDate and is also passed to the picker
     * through applyDate.
     */
    public WheelDatePickerDialog(Context context, boolean checkEndDate) {
        super(context, R.layout.dtf_dialog_date_picker);
        this.context = context;
        this.needCheckEndDate = checkEndDate;
    }

    /**
     * Holds the last confirmed date; it is empty after cancel, after a rejected date, or before
     * any confirm.
     */
    private final StringBuilder result = new StringBuilder();
    public WheelDatePicker picker;
    private final boolean needCheckEndDate;
    /**
     * An empty string means "use today"; otherwise it must split on "-" into at least three
     * integer parts, or Integer.parseInt throws.
     */
    private String selectedDate = "";

    /**
     * Reads the picker field directly, so applyDate (run from onCreate) must have looked it up
     * first. A parse failure skips the check and the date is accepted.
     */
    public boolean confirmDate() {
        if (needCheckEndDate) {
            try {
                Date currentDate = new Date(System.currentTimeMillis());
                String selectedValue = picker.getCurrentYear() + "-" + picker.getCurrentMonth() + "-" + picker.getCurrentDay();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = simpleDateFormat.parse(selectedValue);
                // The parsed date is midnight of the chosen day and is compared with the current
                // time of day, so today's date passes and tomorrow's fails.
                if (date.compareTo(currentDate) > 0) {
                    this.result.setLength(0);
                    return false;
                }
            } catch (ParseException e) {
            }
        }
        String month = formatTwoDigits(getPicker().getCurrentMonth());
        String day = formatTwoDigits(getPicker().getCurrentDay());
        this.result.setLength(0);
        this.result.append(picker.getCurrentYear()).append("-").append(month).append("-").append(day);
        return true;
    }


    /**
     * Pads single digits, e.g. 3 becomes "03" and 12 stays "12", so the month and day always fill
     * two places.
     */
    public String formatTwoDigits(int num) {
        return num < 10 ? "0" + num : Integer.toString(num);
    }


    /**
     * Looks the picker up once and caches it; before setContentView runs in onCreate, the lookup
     * returns null.
     */
    public WheelDatePicker getPicker() {
        if (picker == null) {
            picker = findViewById(R.id.date_picker);
        }
        return picker;
    }

    /**
     * applyDate only moves the picker back to the preset or today's date. The returned text is
     * whatever the last confirm or cancel left in the buffer.
     */
    public String getResult() {
        applyDate(needCheckEndDate);
        return result.toString();
    }


    public void applyDate(boolean isLongTerm) {
        picker = getPicker();
        Calendar calendar = Calendar.getInstance();
        if (picker != null) {
            picker.setNeedCheckEndDate(isLongTerm);
            if (StringUtils.isEmpty(selectedDate)) {
                picker.setSelectedYear(calendar.get(Calendar.YEAR));
                // Calendar.MONTH counts from zero (January is 0), so 1 is added to match the
                // picker's one-based months.
                picker.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
                picker.setSelectedDay(calendar.get(Calendar.DATE));
            } else {
                String[] allDate = selectedDate.split("-");
                // With fewer than three parts, the picker keeps whatever date it already shows.
                if (allDate != null && allDate.length > 2) {
                    picker.setSelectedYear(Integer.parseInt(allDate[0]));
                    picker.setSelectedMonth(Integer.parseInt(allDate[1]));
                    picker.setSelectedDay(Integer.parseInt(allDate[2]));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDate(needCheckEndDate);
        View confirm = this.findViewById(R.id.fl_sure);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes even when confirmDate rejects the date; in that case the
                    // buffer is empty.
                    confirmDate();
                    dismiss();
                }
            });
        }
        View cancel = this.findViewById(R.id.fl_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the buffer makes getResult return "" after a cancel.
                    result.setLength(0);
                    dismiss();
                }
            });
        }
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }
}

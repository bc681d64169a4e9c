package listener;

import android.view.View;

import java.util.Date;

/** Called by the date picker when the user confirms a date; v is the confirm button. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

package spinner;

import android.view.View;

import com.garsator.expertsign.app.widget.spinner.NiceSpinner;

/**
 * Selection callback of NiceSpinner. Screens implement it as onSpinnerItemSelected or as
 * onItemSelected; the spinner calls onSpinnerItemSelected, which hands on to onItemSelected.
 */
public interface SpinnerItemSelectedListener {
    default void onSpinnerItemSelected(NiceSpinner parent, View view, int position, long id) {
        onItemSelected(parent, view, position, id);
    }

    default void onItemSelected(NiceSpinner parent, View view, int position, long id) {}
}

/*
 * A text view that opens a modal ListPopupWindow anchored to itself when tapped, listing the items
 * given to attachDataSource. Each row is drawn with spinnerTextFormatter. When a row is picked,
 * this view's text is set with selectedTextFormatter, or with spinnerTextFormatter when that is
 * unset; then the popup closes and the listener gets the position.
 */
package com.garsator.expertsign.app.widget.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

import spinner.SpinnerItemSelectedListener;
import spinner.SpinnerTextFormatter;

/**
 * Drop-down picker: shows the selected item and, when tapped, a popup list of all items. Texts come
 * from the formatters (toString when none is set).
 */
public class NiceSpinner extends AppCompatTextView {

    /**
     * The caller's items are copied into this list and held as Object, so formatters can take
     * items of any type.
     */
    private final List<Object> items = new ArrayList<>();
    private SpinnerTextFormatter spinnerTextFormatter;
    private SpinnerTextFormatter selectedTextFormatter;
    private SpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showDropDown());
    }

    public void setSpinnerTextFormatter(SpinnerTextFormatter formatter) {
        this.spinnerTextFormatter = formatter;
    }

    public void setSelectedTextFormatter(SpinnerTextFormatter formatter) {
        this.selectedTextFormatter = formatter;
    }

    public void setOnSpinnerItemSelectedListener(SpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        // The text is cleared on new data, so nothing shows as selected until the user picks a
        // row.
        setText("");
    }

    public <T> void setItems(List<T> list) {
        attachDataSource(list);
    }

    @SuppressWarnings("unchecked")
    private CharSequence format(SpinnerTextFormatter formatter, Object item) {
        // With no formatter the item's toString is used, and a null item shows as "null".
        return formatter != null ? formatter.format(item) : String.valueOf(item);
    }

    private void showDropDown() {
        // No popup opens on an empty list, so the listener is never called when there are no
        // items.
        if (items.isEmpty()) {
            return;
        }
        // A new popup is built on each tap, so it reflects the items and formatters current at
        // that moment.
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(format(spinnerTextFormatter, items.get(position)));
                return view;
            }
        });
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setText(format(selectedTextFormatter != null ? selectedTextFormatter : spinnerTextFormatter, items.get(position)));
            popup.dismiss();
            if (listener != null) {
                listener.onSpinnerItemSelected(this, view, position, id);
            }
        });
        popup.show();
    }
}

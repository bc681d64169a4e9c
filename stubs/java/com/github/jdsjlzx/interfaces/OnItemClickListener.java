// Stand-in for LRecyclerView's OnItemClickListener: a tap on a row of the wrapped adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /** position is the row's index in the inner (wrapped) adapter. */
    void onItemClick(View view, int position);
}

// Stand-in for BGABaseAdapter's BGAViewHolderHelper: cached view lookup inside one row.
package cn.bingoogolapple.baseadapter;

import android.util.SparseArray;
import android.view.View;

public class BGAViewHolderHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public BGAViewHolderHelper(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}

/*
 * Holds a dialog's window settings, texts and button callbacks, and binds them into the dialog's
 * view. Builder Params copy values in through apply. The hosting fragment later calls bindView
 * with the view it created, which finds the title, message and two button views by id and fills
 * them. Clicks on those buttons reach the positive or negative ShowCallback along with the host,
 * which is held weakly.
 */
package com.garsator.expertsign.view.dialog;

import android.app.FragmentManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsator.expertsign.R;

import java.lang.ref.WeakReference;

public class DialogController {
    /**
     * Params.apply always overwrites dimAmount and gravity, so these defaults matter only for a
     * controller that Params never filled.
     */
    private float dimAmount = 0.2f;
    private int gravity = Gravity.CENTER;
    private boolean cancelable = true;
    private boolean cancelableOutside;
    private int animStyle;
    private Dismissable.ShowCallback positiveListener;
    private Dismissable.ShowCallback negativeListener;
    private String title;
    private String message;
    private int width;
    private int height;

    private String positiveText;
    private String negativeText;
    private boolean showNegative;
    private boolean showPositive;

    private View view;
    private int layoutId;

    private Button positiveButton;
    private Button negativeButton;

    /**
     * Held weakly so the click listener does not keep a destroyed dialog reachable; a click that
     * arrives after the host is collected does nothing.
     */
    private WeakReference<Dismissable> hostRef;


    DialogController(Dismissable dismissable) {
        this.hostRef = new WeakReference<>(dismissable);
    }

    /**
     * Replaces any view that came from Params with the view actually created, then binds again
     * from the stored fields.
     */
    public void bindView(View view) {
        setView(view);
        bindContent(
                positiveListener,
                negativeListener,
                title,
                message,
                showNegative,
                negativeText,
                showPositive,
                positiveText);
    }

    void bindContent(Dismissable.ShowCallback positiveListener,
                     Dismissable.ShowCallback negativeListener,
                     String title,
                     String message,
                     boolean showNegative,
                     String negativeText,
                     boolean showPositive,
                     String positiveText) {

        // Nothing can be bound until a view exists; the fields passed in are not stored in that
        // case either.
        if (view == null) return;

//        set info into view
        this.negativeListener = negativeListener;
        this.positiveListener = positiveListener;
        positiveButton = view.findViewById(R.id.tvCommit);
        negativeButton = view.findViewById(R.id.tvCancel);

        // The positive button is configured only when positiveText is non-empty; otherwise its
        // visibility, text and click handling stay as the layout defines them.
        if (positiveButton != null && !TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(showPositive ? View.VISIBLE : View.GONE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(clickListener);
        }
        // The negative button is always set up, so a null or empty negativeText gives it an empty
        // label.
        if (negativeButton != null) {
            negativeButton.setVisibility(showNegative ? View.VISIBLE : View.GONE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(clickListener);
        }


        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        // The title and message views hide themselves when their text is null or empty.
        if (tvTitle != null) {
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            tvTitle.setText(title);
        }
        if (tvContent != null) {
            tvContent.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            tvContent.setText(message);
        }

    }

    /**
     * Builder-side copy of the settings; fields without an initializer start at 0, false or null.
     */
    public static class Params {
        float dimAmount = 0.2f;
        public int gravity = Gravity.CENTER;
        boolean cancelable = true;
        boolean cancelableOutside = false;
        int width;
        int height;
        int animStyle;
        Context context;
        View view;
        int layoutId;
        Dismissable.ShowCallback positiveListener;
        Dismissable.ShowCallback negativeListener;
        String title, message, positiveText, negativeText;
        boolean showNegative, showPositive;
        FragmentManager fragmentManager;

        void apply(DialogController controller) {
            controller.dimAmount = dimAmount;
            controller.gravity = gravity;
            controller.cancelable = cancelable;
            controller.cancelableOutside = cancelableOutside;
            controller.animStyle = animStyle;
            controller.title = title;
            controller.message = message;
            controller.positiveText = positiveText;
            controller.negativeText = negativeText;
            controller.showNegative = showNegative;
            controller.showPositive = showPositive;
            controller.positiveListener = positiveListener;
            controller.negativeListener = negativeListener;
            // A positive layout id takes priority over a view; with neither, the dialog cannot be
            // built and this throws.
            if (layoutId > 0) {
                controller.setLayoutId(layoutId);
            } else {
                if (view != null) {
                    controller.setView(view);
                } else {
                    throw new IllegalArgumentException("Dialog View can't be null");
                }
            }
            // Sizes of zero or less, including the negative WRAP_CONTENT and MATCH_PARENT values,
            // are not copied, so the controller keeps 0.
            if (width > 0) {
                controller.width = width;
            }
            if (height > 0) {
                controller.height = height;
            }
        }
    }


    /**
     * Matches the clicked view by identity against the buttons found in bindContent, so it reacts
     * to those two views only.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == negativeButton) {
                if (hostRef.get() == null) return;
                if (negativeListener != null) {
                    negativeListener.onShow(hostRef.get());
                }

            } else if (v == positiveButton) {
                if (hostRef.get() == null) return;
                if (positiveListener != null) {
                    positiveListener.onShow(hostRef.get());
                }
            }
        }
    };

    float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    int getLayoutId() {
        return layoutId;
    }

    boolean isCancelableOutside() {
        return cancelableOutside;
    }

    boolean isCancelable() {
        return cancelable;
    }

    public void setView(View view) {
        this.view = view;
    }

    void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    int getAnimStyle() {
        return animStyle;
    }

    int getHeight() {
        return height;
    }

    View getView() {
        return view;
    }

    int getWidth() {
        return width;
    }

}

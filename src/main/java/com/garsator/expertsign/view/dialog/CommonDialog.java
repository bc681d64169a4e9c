/*
 * Shows a dialog as a platform DialogFragment whose window settings come from a DialogController.
 * Callers configure a Builder, then call show or showOnlyOne. Either call applies defaults when no
 * layout or view was given, copies the Params into a new dialog's controller through build, and
 * commits the fragment. Once the view exists, onViewCreated binds it to the controller and passes
 * the content view to an optional ChildViewBuilder. The getter overrides feed the controller's
 * values to the base class, and pause, resume and destroy are forwarded to optional listeners.
 */
package com.garsator.expertsign.view.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garsator.expertsign.R;

import java.lang.reflect.Field;

import app.util.ScreenUtil;

import ui.dialog.BaseDialogFragment;

/**
 * Dialog fragment that takes all window configuration from its controller; the child-view and
 * destroy callbacks are set only by Builder.build, while the pause listener has a public setter.
 */
public class CommonDialog extends BaseDialogFragment implements Dismissable {
    /**
     * Created together with the fragment so that Builder.build can apply Params into it before the
     * fragment is shown.
     */
    private DialogController controller = new DialogController(this);
    private ChildViewBuilder childViewListener;
    private DismissCallback destroyListener;
    private DialogLifecycleListener pauseListener;


    @Override
    public void onDestroy() {
        // Reported from onDestroy, so the callback fires whenever the fragment is destroyed, not
        // only when a button is tapped.
        if (destroyListener != null) {
            destroyListener.onDismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is dropped together with the view; onViewCreated creates a new one if the
        // view is built again.
        if (controller != null) {
            controller = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (pauseListener != null) {
            pauseListener.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pauseListener != null) {
            pauseListener.onResume();
        }
    }

    public interface DialogLifecycleListener {
        void onPause();

        void onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A controller created here starts from DialogController's own field defaults, because
        // Params are applied only in Builder.build.
        if (controller == null) {
            controller = new DialogController(this);
        }
        controller.bindView(view);
        // Runs only when a layout resource is set and a content view exists; a dialog built from a
        // plain View keeps layout id 0 and so never reaches the child builder.
        if (childViewListener != null && getLayoutRes() != 0 && getContentView() != null) {
            childViewListener.onBuildChildView(this, getContentView(), getLayoutRes());
        }
    }

    public void setPauseListener(DialogLifecycleListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets the same two private DialogFragment flags that the platform show sets, clearing the
        // dismissed flag and marking the dialog as shown by this fragment, through reflection. It
        // then commits with commitAllowingStateLoss, so showing after the activity has saved its
        // state does not throw IllegalStateException.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            Class<?> dialog = Class.forName("android.app.DialogFragment");
            Field mDismissed = dialog.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.setBoolean(this, false);
            Field mShownByMe = dialog.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.setBoolean(this, true);
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // If any reflective step throws, for example because a field is not found, this falls
            // back to the standard show, which commits normally.
            super.show(manager, tag);
        }

    }

    @Override
    protected int getAnimationRes() {
        // These overrides return what Params.apply copied in; for width and height that were not
        // positive they return the controller's 0.
        return controller.getAnimStyle();
    }

    @Override
    protected int getHeight() {
        return controller.getHeight();
    }

    @Override
    protected View getCustomView() {
        return controller.getView();
    }


    @Override
    protected int getWidth() {
        return controller.getWidth();
    }

    @Override
    public float getDimAmount() {
        return controller.getDimAmount();
    }

    @Override
    protected int getGravity() {
        return controller.getGravity();
    }

    @Override
    protected int getLayoutRes() {
        return controller.getLayoutId();
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return controller.isCancelableOutside();
    }

    @Override
    public boolean isCancelable() {
        return controller.isCancelable();
    }

    /**
     * Collects settings into one Params object and creates a new CommonDialog on each show call,
     * so one builder can produce several dialogs with the same settings.
     */
    public static class Builder {
        private DialogController.Params params;
        private DismissCallback destroyListener;
        private ChildViewBuilder childViewListener;

        public Builder(Context context) {
            // Only an Activity provides the FragmentManager used for showing and the screen sizes
            // read by the ratio setters, which cast params.context.
            if (!(context instanceof Activity)) {
                throw new IllegalArgumentException("Context must be Activity");
            }
            params = new DialogController.Params();
            params.fragmentManager = ((Activity) context).getFragmentManager();
            params.context = context;
        }

        private boolean isDialogShowing() {
            params.fragmentManager.beginTransaction();
            // True while a fragment tagged "only_Tag" is attached, which is the tag showOnlyOne
            // uses; dialogs opened with show use "dialogTag" and are not detected here.
            return params.fragmentManager.findFragmentByTag("only_Tag") != null;
        }

        private CommonDialog build() {
            CommonDialog mDialog = new CommonDialog();
            // Params.apply throws IllegalArgumentException when neither a positive layout id nor a
            // view is set; both show methods apply defaults first to avoid that.
            params.apply(mDialog.controller);
            mDialog.childViewListener = childViewListener;
            mDialog.destroyListener = destroyListener;
            return mDialog;
        }

        /**
         * 使用默认配置
         */
        private void applyDefaults() {
            params.cancelableOutside = true;
            params.cancelable = true;
            params.gravity = Gravity.BOTTOM;
            params.layoutId = R.layout.view_common_dialog;
            params.dimAmount = 0.5f;
            // Full screen width, since the factor is 1.0; the WRAP_CONTENT height on the next line
            // is negative, so Params.apply skips it and the controller's height stays 0.
            params.width = (int) (ScreenUtil.getScreenWidth((Activity) params.context) * 1.0f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }


        public CommonDialog show() {
            // applyDefaults overwrites gravity, dim amount, cancel flags and size already set on
            // the builder, but it runs only when no layout and no view were given.
            if (params.layoutId <= 0 && params.view == null) {
                applyDefaults();
            }
            CommonDialog mDialog = build();
            if (params.context == null) {
                return mDialog;
            }
            // While the Activity is finishing, the dialog is built but not shown, and the caller
            // still receives the instance.
            if (params.context instanceof Activity) {
                if (((Activity) params.context).isFinishing()) {

                    return mDialog;
                }
            }

            mDialog.show(params.fragmentManager, "dialogTag");
            return mDialog;
        }

        public CommonDialog showOnlyOne() {
            if (params.layoutId <= 0 && params.view == null) {
                applyDefaults();
            }
            CommonDialog mDialog = build();
            if (params.context == null) {
                return mDialog;
            }
            if (params.context instanceof Activity) {
                if (((Activity) params.context).isFinishing()) {
                    return mDialog;
                }
            }
            // Returns null instead of a dialog while one shown by showOnlyOne is still attached,
            // so callers must check the result for null.
            if (isDialogShowing()) {
                return null;
            } else {
                mDialog.show(params.fragmentManager, "only_Tag");
                return mDialog;
            }
        }


        public Builder setAnimStyle(int animStyle) {
            params.animStyle = animStyle;
            return this;
        }


        public Builder setChildViewListener(ChildViewBuilder childViewListener) {
            this.childViewListener = childViewListener;
            return this;
        }


        public Builder setCancelableOutside(boolean cancelableOutside) {
            params.cancelableOutside = cancelableOutside;
            return this;
        }


        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            params.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }


        public Builder setHeightRatio(float ratio) {
            // Fraction of the content height; for example, 0.5 with a 1600 px content area gives a
            // height of 800. A later size setter overrides it.
            params.height = (int) (ScreenUtil.getContentHeight((Activity) params.context) * ratio);
            return this;
        }

        public Builder setWidthRatio(float ratio) {
            // Fraction of the screen width; for example, 0.8 on a 1080 px screen gives 864.
            params.width = (int) (ScreenUtil.getScreenWidth((Activity) params.context) * ratio);
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            params.dimAmount = dimAmount;
            return this;
        }

        /** Width in px. */
        public Builder setWidth(float width) {
            // Truncates toward zero, so 360.9f becomes 360; a zero or negative width is not copied
            // by Params.apply.
            params.width = (int) width;
            return this;
        }

        // Names some callers use for the setters above.
        public Builder setStyle(int animStyle) { return setAnimStyle(animStyle); }
        public Builder setLayoutRes(int layoutId) { return setLayoutId(layoutId); }
        public Builder setLayout(int layoutId) { return setLayoutId(layoutId); }
        public Builder setChildViewBuilder(ChildViewBuilder builder) { return setChildViewListener(builder); }
        public Builder setViewListener(ChildViewBuilder builder) { return setChildViewListener(builder); }
        public Builder setWidthScale(float ratio) { return setWidthRatio(ratio); }
        /**
         * This alias sets cancelableOutside, not cancelable, whatever its parameter is named.
         */
        public Builder setCanceledOnTouchOutside(boolean cancelable) { return setCancelableOutside(cancelable); }

    }
}

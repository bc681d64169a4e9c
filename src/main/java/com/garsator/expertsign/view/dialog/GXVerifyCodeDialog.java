/*
 * Runs a slide-to-fit puzzle: a SeekBar drags a block image across a cover image, and on release
 * the block's offset as a fraction of the cover width goes to VerifyListener.onVerified.
 * setBitmaps must run first. It stores the three bitmaps and posts layoutViews, so the puzzle area
 * and block are sized after flContent has been measured. onStartTrackingTouch records a timestamp
 * that onStopTrackingTouch turns into elapsedSeconds for the success text. showSuccess and
 * showFailure are public for the caller to report the outcome. After a failure, resetRunnable
 * animates the bar back to zero, while resetState also restores every view to the unsolved look.
 */
package com.garsator.expertsign.view.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;

import base.BaseDialog;

public class GXVerifyCodeDialog extends BaseDialog implements SeekBar.OnSeekBarChangeListener {


    /**
     * 背景图、拼图
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;  // 拼图区（FrameLayout）
    @BindView(R.id.image_background)
    ImageView ivCover;      // 背景图
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * 滑块
     */
    @BindView(R.id.image_puzzle)
    ImageView ivBlock;      // 拼图滑块
    @BindView(R.id.seekBar)
    SeekBar seekBar;

    /**
     * 提示
     */
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.tv_fail)
    TextView tvFail;

    /**
     * 扫光
     */
    @BindView(R.id.v_flash)
    View vFlash;

    /**
     * 消失动画
     */
    private final int fadeDuration = 1000 / 3;
    /**
     * 扫光动画
     */
    private final int slideDuration = 1000 * 4 / 5;
    private Bitmap successBitmap;
    private Bitmap coverBitmap;
    private Bitmap blockBitmap;

    private long dragStartTime; // 开始拖动的时间戳(毫秒)
    /**
     * Seconds between touch-down and release; a 1530 ms drag gives 1.53, which showSuccess puts in
     * the message.
     */
    private float elapsedSeconds;

    private Handler handler = new Handler();
    private VerifyListener verifyListener;

    /**
     * Re-enables the bar and scales its progress from the current value down to 0 over
     * fadeDuration (1000 / 3, i.e. 333 ms in integer arithmetic); at factor 0.5 a progress of 600
     * becomes 300. Each change moves the block back through onProgressChanged.
     */
    private final Runnable resetRunnable = new Runnable() {
        private void applyResetProgress(int progress, ValueAnimator animation) {
            float factor = (float) animation.getAnimatedValue();
            int newProgress = (int) (progress * factor);
            seekBar.setProgress(newProgress);
        }

        @Override
        public void run() {
            seekBar.setEnabled(true);
            int progress = seekBar.getProgress();
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(fadeDuration).start();
            animator.addUpdateListener(animation -> applyResetProgress(progress, animation));
        }

    };

    /**
     * init() dereferences seekBar and the other bound views, so they must already be assigned when
     * the superclass constructor returns.
     */
    public GXVerifyCodeDialog(Context context) {
        super(context, R.layout.dialog_verify_code);
        init();
    }

    // 滑块渐隐动画
    private void fadeOutBlock() {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(fadeDuration);
        ivBlock.setAnimation(anim);
        ivBlock.setVisibility(View.GONE);
    }

    // 扫光动画
    private void playFlashAnimation() {
        // Moves the flash view from one own-width right of its position to one own-width left, a
        // horizontal sweep with no vertical offset, over slideDuration (1000 * 4 / 5 = 800 ms).
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, -1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(slideDuration);
        vFlash.setAnimation(translateAnimation);
        vFlash.setVisibility(View.VISIBLE);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the flash again once the sweep is over.
                vFlash.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void init() {

        // 设置进度范围为0到屏幕宽度
        seekBar.setMax(getContext().getResources().getDisplayMetrics().widthPixels);
        seekBar.setOnSeekBarChangeListener(this);
        // Starts from the unsolved look; progress is 0 here, so no reset animation runs.
        resetState();
    }

    private void applyResetProgress(int progress, ValueAnimator animation) {
        float factor = (float) animation.getAnimatedValue();
        int newProgress = (int) (progress * factor);
        seekBar.setProgress(newProgress);
    }

    // 布局调整
    private void layoutViews(float ratio, float blockScale, float topScale) {
        // Measured width is only valid after a layout pass, which is why this runs through
        // postLayout. Height follows the cover ratio: a 900-pixel width with ratio 2 gives 450.
        int contentWidth = flContent.getMeasuredWidth();
        int contentHeight = (int) (contentWidth / ratio);

        ViewGroup.LayoutParams contentParams = flContent.getLayoutParams();
        contentParams.width = contentWidth;
        contentParams.height = contentHeight;
        flContent.setLayoutParams(contentParams);

        ViewGroup.MarginLayoutParams blockParams = (ViewGroup.MarginLayoutParams) ivBlock.getLayoutParams();
        // The block height is a share of the content height, and its width then keeps the bitmap's
        // aspect. With blockScale 0.25 the height is 112, and a 100x120 block bitmap gives a width
        // of 112 * 100 / 120 = 93.
        blockParams.width = blockParams.height = (int) (contentHeight * blockScale);
        blockParams.width = blockParams.width * blockBitmap.getWidth() / blockBitmap.getHeight();
        // topScale is a fraction of the content height; 0.3 of 450 gives a top margin of 135.
        blockParams.topMargin = (int) (contentHeight * topScale);
        ivBlock.setLayoutParams(blockParams);
    }

    // 显示验证失败
    public void showFailure() {
        tvFail.setVisibility(View.VISIBLE);
        // The bar is disabled at once and resetRunnable re-enables it after fadeDuration. tvFail
        // stays visible until resetState() hides it.
        handler.postDelayed(resetRunnable, fadeDuration);
        seekBar.setEnabled(false);
    }

    // 显示验证通过
    public void showSuccess() {
        // Swaps in the completed picture and hides the block. The bar stays disabled until
        // resetState().
        ivCover.setImageBitmap(successBitmap);
        fadeOutBlock();
        llSuccess.setVisibility(View.VISIBLE);
        tvSuccess.setText("只用了" + elapsedSeconds + "s，这速度简直完美");
        playFlashAnimation();
        seekBar.setEnabled(false);
    }


    public void resetState() {
        int progress = seekBar.getProgress();
        // A bar already at 0 needs no return animation; the view resets below apply either way.
        if (progress != 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(fadeDuration).start();
            animator.addUpdateListener(animation -> applyResetProgress(progress, animation));
        }
        seekBar.setEnabled(true);
        ivBlock.setVisibility(View.VISIBLE);
        tvFail.setVisibility(View.INVISIBLE);
        llSuccess.setVisibility(View.GONE);
        vFlash.setVisibility(View.GONE);
        // Before setBitmaps has run, coverBitmap is null and the cover stays empty.
        ivCover.setImageBitmap(coverBitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int coverWidth = ivCover.getMeasuredWidth();
        int blockWidth = ivBlock.getMeasuredWidth();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivBlock.getLayoutParams();
        // 根据SeekBar的进度和最大值调整ImageView的左边距
        int leftMargin = (coverWidth - blockWidth) * progress / seekBar.getMax();
        params.leftMargin = leftMargin;
        ivBlock.setLayoutParams(params);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A new drag restores the unsolved block and cover, even if the success state was showing.
        ivBlock.setVisibility(View.VISIBLE);
        ivCover.setImageBitmap(coverBitmap);
        dragStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        elapsedSeconds = (System.currentTimeMillis() - dragStartTime) / 1000f;
        if (verifyListener != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivBlock.getLayoutParams();
            // Divides the block's start margin by the cover width. The 403-pixel margin from the
            // example above on a 900-pixel cover reports about 0.448. Nothing is reported when no
            // listener is set.
            verifyListener.onVerified(layoutParams.getMarginStart() * 1f / ivCover.getMeasuredWidth());
        }
    }


    @OnClick
    public void onViewClick(View view) {
        // Refresh only notifies the listener; this class does nothing else on refresh, and new
        // images arrive through setBitmaps.
        if (view.getId() == R.id.iv_close) {
            dismiss();
        } else if (view.getId() == R.id.iv_refresh) {
            if (verifyListener != null) {
                verifyListener.onRefresh();
            }
        }
    }

    // 外部触发
    public void setBitmaps(Bitmap coverBitmap, Bitmap blockBitmap, Bitmap successBitmap, float topMargin) {
        this.coverBitmap = coverBitmap;
        this.blockBitmap = blockBitmap;
        this.successBitmap = successBitmap;
        ivCover.setImageBitmap(coverBitmap);
        ivBlock.setImageBitmap(blockBitmap);
        // A 600x300 cover gives ratio 2, and a 75-pixel-high block then gives blockScale 0.25.
        // topMargin is passed on as the fraction of content height used in layoutViews.
        float ratio = 1f * coverBitmap.getWidth() / coverBitmap.getHeight();
        float blockScale = 1f * blockBitmap.getHeight() / coverBitmap.getHeight();
        postLayout(ratio, blockScale, topMargin);
    }

    private void postLayout(float ratio, float blockScale, float topScale) {
        // Posting defers layoutViews until flContent has been measured.
        flContent.post(() -> layoutViews(ratio, blockScale, topScale));
    }

    public void setVerifyListener(VerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public interface VerifyListener {
        /**
         * progress is the block offset as a fraction of the cover width, computed in
         * onStopTrackingTouch.
         */
        void onVerified(float progress);

        void onRefresh();
    }
}

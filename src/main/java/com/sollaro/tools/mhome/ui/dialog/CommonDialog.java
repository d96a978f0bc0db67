/*
 * Builds a Dialog around one inflated content view, with size, gravity, window animation, cancel
 * behaviour and an optional timed auto-dismiss fixed at build time. Builder collects the settings,
 * build copies them into the dialog through applyParams, and onCreate applies them to the window.
 * show starts a ValueAnimator that dismisses the dialog when it ends, and dismiss cancels that
 * animator. findViewCached keeps looked-up child views in a SparseArray, so repeated lookups by
 * the same id skip findViewById.
 */
package com.sollaro.tools.mhome.ui.dialog;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.LayoutRes;

public final class CommonDialog extends Dialog {
    /**
     * Created lazily by findViewCached; maps a view id to the matching child of contentView.
     */
    private SparseArray<View> viewCache;
    private View contentView;

    /**
     * 宽度
     */
    private int width;

    /**
     * 高度
     */
    private int height;

    /**
     * 动画样式
     */
    private int windowAnimations;

    /**
     * 弹窗显示位置
     */
    private int gravity;

    /**
     * 是否可取消
     */
    private boolean cancelable;

    /**
     * 是否支持点击外部返回
     */
    private boolean canceledOnTouchOutside;

    /**
     * 是否支持自动消失
     */
    private boolean autoDismiss;

    /**
     * 自动消失的时长
     */
    private long autoDismissDuration;

    /**
     * 自动关闭弹窗的计时动画
     */
    private ValueAnimator autoDismissAnimator;

    private CommonDialog(Builder builder) {
        super(builder.context);
        applyParams(builder);
    }

    private CommonDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        applyParams(builder);
    }

    /**
     * Dismisses only while the dialog is showing and swallows any exception, so the animator's end
     * callback can run after the window is already gone without failing.
     */
    private void dismissSafely() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {

        }
    }


    /**
     * 应用builder中的属性到弹窗中
     *
     * @param builder 对应的builder类
     */
    private void applyParams(Builder builder) {
        this.contentView = builder.contentView;

        this.width = builder.width;
        this.height = builder.height;

        this.windowAnimations = builder.windowAnimations;
        this.gravity = builder.gravity;

        this.cancelable = builder.cancelable;
        this.canceledOnTouchOutside = builder.canceledOnTouchOutside;

        this.autoDismiss = builder.autoDismiss;
        this.autoDismissDuration = builder.autoDismissDuration;
    }

    /**
     * 开始自动消失的动画
     */
    private void startAutoDismiss(long duration) {
        // A zero or negative duration starts no timer, so the dialog stays open until it is
        // dismissed some other way.
        if (duration <= 0) {
            return;
        }

        // No update listener reads the animated values; only the end of the animation matters, and
        // setDuration below sets the timing on each start.
        if (autoDismissAnimator == null) {
            autoDismissAnimator = ValueAnimator.ofObject(new CommonDialog.LongEvaluator(), 0L, duration);
        }

        autoDismissAnimator.setInterpolator(new LinearInterpolator());
        autoDismissAnimator.setDuration(duration);
        autoDismissAnimator.setRepeatCount(0);
        // Clearing old listeners first keeps a reused animator from collecting a second dismiss
        // callback on every show.
        autoDismissAnimator.removeAllListeners();
        autoDismissAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on normal completion and also after cancel; the isShowing check in
                // dismissSafely makes the second case do nothing once the dialog is closed.
                dismissSafely();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        autoDismissAnimator.start();
    }

    /**
     * 取消关闭弹窗的动画
     */
    private void cancelAutoDismiss() {
        // Nulling the field makes the next startAutoDismiss create a fresh animator.
        if (null != autoDismissAnimator) {
            autoDismissAnimator.cancel();
            autoDismissAnimator = null;
        }
    }


    /**
     * Returns this for chaining; an id with no matching view is ignored.
     */
    public CommonDialog setViewClickListener(int viewId, View.OnClickListener listener) {
        View view = findViewCached(viewId);
        if (null != view)
            view.setOnClickListener(listener);
        return this;
    }

    /**
     * Looks up the child of contentView on first use. A miss stores null, which SparseArray.get
     * cannot tell apart from an absent key, so such ids are searched again on every call. The cast
     * is unchecked: asking for the wrong view type fails with ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewCached(int id) {
        if (null == viewCache) {
            viewCache = new SparseArray<>();
        }

        View result = viewCache.get(id);
        if (null == result) {
            result = contentView.findViewById(id);
            viewCache.put(id, result);
        }
        return (T) result;
    }

    @Override
    public void dismiss() {
        // The timer is cancelled only after the window is dismissed; exceptions are swallowed.
        try {
            super.dismiss();
            cancelAutoDismiss();
        } catch (Exception e) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // All window setup is skipped when there is no window. requestFeature must run before
        // setContentView, because Android rejects feature requests once content has been added.
        if (window != null) {
            // 去除标题栏
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // 背景变透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置标志，点击空白处是否取消
            setCancelable(cancelable);
            setCanceledOnTouchOutside(canceledOnTouchOutside);
            // 添加view
            setContentView(contentView);

            // Removes the decor view's background and padding so only contentView is drawn, with
            // no inset around it.
            View root = window.getDecorView();
            if (root != null) {
                root.setBackground(new ColorDrawable(Color.TRANSPARENT));
                root.setPadding(0, 0, 0, 0);
            }

            // 设置宽高和位置
            WindowManager.LayoutParams params = window.getAttributes();
            // Builder defaults are full width, wrapped height and centred.
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);

            // 设置动画
            if (this.windowAnimations != -1) {
                // -1 is the Builder default and leaves the theme's window animation in place.
                window.setWindowAnimations(windowAnimations);
            }
        }
    }

    @Override
    public void show() {
        try {
            // The timer starts only after super.show succeeds; any exception from showing is
            // swallowed, so this call never throws.
            super.show();
            // 开始计时关闭的任务
            if (autoDismiss) {
                startAutoDismiss(autoDismissDuration);
            }
        } catch (Exception e) {}
    }

    public static final class Builder {
        private final Context context;
        private View contentView;

        private int width;
        private int height;
        private int themeResId;
        private int windowAnimations;
        private int gravity;

        private boolean cancelable;
        private boolean canceledOnTouchOutside;
        private boolean autoDismiss;
        private long autoDismissDuration;

        /**
         * Defaults are MATCH_PARENT width, WRAP_CONTENT height, centred gravity, -1 for theme and
         * window animation (no override) and a 2000 ms auto-dismiss duration; the booleans start
         * false.
         */
        public Builder(Context context) {
            this.context = context;
            width = ViewGroup.LayoutParams.MATCH_PARENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            themeResId = -1;
            windowAnimations = -1;
            gravity = Gravity.CENTER;

            autoDismissDuration = 2000L;
        }

        /**
         * Throws RuntimeException unless setContentView was called; a themeResId of -1 selects the
         * Dialog constructor without a theme.
         */
        public CommonDialog build() {
            if (null == contentView) {
                throw new RuntimeException("The root view is not initialized!");
            }

            if (-1 == themeResId) {
                return new CommonDialog(this);
            }
            return new CommonDialog(this, themeResId);
        }

        public CommonDialog.Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public CommonDialog.Builder setContentView(@LayoutRes int layoutResID) {
            // With a null parent, the layout_ attributes on the layout's root are not turned into
            // LayoutParams; the window size comes from width and height instead.
            this.contentView = LayoutInflater.from(context).inflate(layoutResID, null);
            return this;
        }
    }

    /**
     * Long 类型数值的线性估值器
     */
    private static class LongEvaluator implements TypeEvaluator<Long> {

        @Override
        public Long evaluate(float fraction, Long startValue, Long endValue) {
            // Interpolates linearly between two longs: fraction 0.5 from 0 to 2000 gives 0 + 0.5 *
            // 2000 = 1000. The arithmetic runs in float and the result is truncated to long.
            return (long) (startValue + fraction * (endValue - startValue));
        }
    }
}

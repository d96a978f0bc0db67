/*
 * A dialog fragment that sizes its window to the screen and shows a title, a message and up to two
 * buttons, all set through an arguments bundle. newInstance, or Builder, writes the bundle.
 * onCreateView inflates the layout and finds the ad container and close view, then initView finds
 * the text views and calls the private initData, which reads the bundle and wires the listeners.
 * Each button reports to ClickCallBack, if one is set, before dismissing. A positive showTime
 * disables the ok button and counts down on it until it is enabled again, and onDestroy cancels
 * that timer.
 */
package com.zalmevo.module.login.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleRes;

import cn.veldara.and.libapp.base.CloudBaseDialogFragment;

import app.util2.StatusBarUtil;

/**
 * 回退提示
 */
public class DialogBackAction extends CloudBaseDialogFragment {
    public TextView cancelView;
    public TextView okView;
    public TextView titleView;
    public TextView msgView;
    public View rootView;
    public View action_add_close;
    /**
     * Copied from the bundle in initData and decides whether the close view gets a click listener
     * or is hidden.
     */
    boolean showCloseView;
    /**
     * May be null; both button handlers check for null before calling it.
     */
    public ClickCallBack callBack;

    private RelativeLayout dialog_ad_container;
    /**
     * At most one live timer; startCountDown cancels the previous one before creating another.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Must run after the four text views and action_add_close are looked up, because it writes to
     * them directly; if there is no bundle, the views stay as the layout defines them.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            String okBtnMsg = bundle.getString("okBtnMsg");
            String cancelBtnMsg = bundle.getString("cancelBtnMsg");
            CharSequence message = bundle.getCharSequence("message");
            // A missing showTime reads as 0, which starts no countdown.
            long showTime = bundle.getLong("showTime", 0);
            titleView.setText(title);
            msgView.setText(message);

            showCloseView = bundle.getBoolean("showCloseView", false);
            // The close view is active only if the flag is set and the layout has that view;
            // clicking it hides the ad container and then the close view itself.
            if (showCloseView && action_add_close != null) {
                action_add_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdContainer() != null) {
                            getAdContainer().setVisibility(View.GONE);
                        }
                        action_add_close.setVisibility(View.GONE);
                    }
                });
            } else {
                if (action_add_close != null) {
                    action_add_close.setVisibility(View.GONE);
                }
            }

            // A null or empty okBtnMsg hides the ok button altogether.
            if (!TextUtils.isEmpty(okBtnMsg)) {
                okView.setVisibility(View.VISIBLE);
                okView.setText(okBtnMsg);
                okView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onOkClick(okView);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                okView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(cancelBtnMsg)) {
                cancelView.setVisibility(View.VISIBLE);
                cancelView.setText(cancelBtnMsg);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onCancelClick(cancelView);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                cancelView.setVisibility(View.GONE);
            }

            // The countdown reuses okBtnMsg as the base text, e.g. "OK" with 3000 ms shows "OK(2)"
            // once 2999 ms remain.
            if (showTime > 0) {
                startCountDown(showTime, okBtnMsg);
            }
        }
    }

    /**
     * Passes showTime 0, so dialogs made by this overload, including every Builder dialog, have no
     * countdown.
     */
    public static DialogBackAction newInstance(String title, CharSequence message, String cancelBtnMsg, String okBtnMsg,
                                               boolean needInitImageAdManager, boolean showCloseView) {
        return newInstance(title, message, cancelBtnMsg, okBtnMsg, 0, needInitImageAdManager, showCloseView);
    }

    /**
     * The ok button stays disabled until onFinish; ticks come every 1000 ms, and integer division
     * truncates the seconds left, so 4999 ms shows as 4.
     */
    private void startCountDown(long milliTime, final String buttonMessage) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        okView.setEnabled(false);
        mCountDownTimer = new CountDownTimer(milliTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String messageFormat = String.format("%s(%s)", buttonMessage, String.valueOf(millisUntilFinished / 1000));
                okView.setText(messageFormat);
            }

            @Override
            public void onFinish() {
                okView.setEnabled(true);
                okView.setText(buttonMessage);
            }
        }.start();
    }

    /**
     * Null until onCreateView has run; the close-view click checks for that.
     */
    protected ViewGroup getAdContainer() {
        return dialog_ad_container;
    }

    /**
     * Left empty; the bundle is read by the no-argument initData that initView calls.
     */
    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            //去掉dialog默认的padding
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Gravity and the MATCH_PARENT size are set on the attributes object and take effect
            // only when written back with setAttributes.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;

            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // 设置窗口动画
            window.setWindowAnimations(StyleRes.CenterInDialogAnimation);
        }
    }

    /**
     * Called from onCreateView with the inflated root, before the view is returned.
     */
    protected void initView(View root) {
        cancelView = root.findViewById(IdRes.tv_common_disagree_view);
        okView = root.findViewById(IdRes.tv_common_agree_view);
        titleView = root.findViewById(IdRes.dialog_common_title);
        msgView = root.findViewById(IdRes.tv_common_msg);
        initData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets the window to the screen width and height from StatusBarUtil; dimAmount 0 turns off
        // the dimming behind the dialog.
        Window window = getMDialog().getWindow();
        if (null != window) {
            window.setLayout(StatusBarUtil.getScreenWidth(requireContext()), StatusBarUtil.getScreenHeight(requireContext()));
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.dimAmount = 0;
            window.setAttributes(wl);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad container and close view are looked up before initView, because initData reads
        // action_add_close.
        rootView = inflater.inflate(LayoutRes.dialog_go_back_action, container);
        dialog_ad_container = rootView.findViewById(IdRes.dialog_ad_container);
        action_add_close = rootView.findViewById(IdRes.action_add_close);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops ticks from writing to okView after the fragment is destroyed.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Collects settings, then build creates the dialog from them. The callback is kept in a field
     * rather than in the arguments bundle, so a dialog recreated by the fragment manager has none
     * and its buttons only dismiss.
     */
    public static class Builder {
        DialogBackAction dialog;
        String title;
        String okBtnMsg;
        ClickCallBack callBack;
        CharSequence message;
        String cancelBtnMsg;
        boolean showCloseView = false;
        boolean needInitImageAdManager = false;

        public Builder setShowCloseView(boolean showCloseView) {
            this.showCloseView = showCloseView;
            return this;
        }

        public Builder setCancelBtnMsg(String cancelBtnMsg) {
            this.cancelBtnMsg = cancelBtnMsg;
            return this;
        }

        public Builder setMessage(CharSequence msg) {
            this.message = msg;
            return this;
        }

        public Builder setOkBtnMsg(String okBtnMsg) {
            this.okBtnMsg = okBtnMsg;
            return this;
        }

        public Builder setCallBack(ClickCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNeedInitImageAdManager(boolean needInitImageAdManager) {
            this.needInitImageAdManager = needInitImageAdManager;
            return this;
        }

        /**
         * Each call creates a new dialog from the current fields; setters used after build reach
         * the dialog only if build is called again.
         */
        public Builder build() {
            dialog = newInstance(title, message, cancelBtnMsg, okBtnMsg, needInitImageAdManager, showCloseView);
            return this;
        }

        /**
         * Builds only if build was never called, and applies the callback here rather than in
         * build.
         */
        public void show(FragmentManager fragmentManager) {
            if (dialog == null) {
                build();
            }
            if (callBack != null) {
                dialog.setOnClickCallBack(callBack);
            }
            dialog.show(fragmentManager, "commonDialog");
        }
    }

    /**
     * A public no-argument constructor lets the fragment manager recreate the dialog, with its
     * settings restored from the arguments bundle.
     */
    public DialogBackAction() {
    }

    public void setOnClickCallBack(ClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    public interface ClickCallBack {
        void onCancelClick(View view);

        void onOkClick(View view);
    }

    /**
     * If the normal show throws, for example after the host's state has been saved, the dialog is
     * added with commitAllowingStateLoss instead.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Every setting goes into the arguments bundle, so it survives recreation of the fragment.
     */
    public static DialogBackAction newInstance(String title, CharSequence message,
                                               String cancelBtnMsg, String okBtnMsg, long showTime, boolean needInitImageAdManager,
                                               boolean showCloseView) {
        DialogBackAction dialog = new DialogBackAction();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putCharSequence("message", message);
        args.putString("cancelBtnMsg", cancelBtnMsg);
        args.putString("okBtnMsg", okBtnMsg);
        args.putLong("showTime", showTime);
        args.putBoolean("needInitImageAdManager", needInitImageAdManager);
        args.putBoolean("showCloseView", showCloseView);
        dialog.setArguments(args);
        return dialog;
    }
}

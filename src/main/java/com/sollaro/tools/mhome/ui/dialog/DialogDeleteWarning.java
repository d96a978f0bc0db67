/*
 * Shows a full-screen, centred warning dialog about deleting a VIP account, as a fragment built on
 * CloudBaseDialogFragment. onCreateView inflates the layout and finds the ad container and close
 * button; initView then finds the title and buttons, and the private initData fills them from the
 * arguments bundle. The OK and cancel buttons report to the DialogCallBack and then dismiss. An
 * optional showTime keeps OK disabled, with a seconds countdown in its label, until the time runs
 * out. newInstance packs settings into the arguments, and Builder wraps that with a callback and a
 * reusable instance.
 */
package com.sollaro.tools.mhome.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.veldara.and.libapp.base.CloudBaseDialogFragment;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.StyleIds;
import app.res.ViewIds;
import app.url.ScreenUtils;

public class DialogDeleteWarning extends CloudBaseDialogFragment {
    public TextView cancelView;
    public TextView okView;
    public TextView titleView;
    public DialogCallBack callBack;
    public View action_add_close;
    public View rootView;
    /**
     * Read from the arguments in initData; decides whether the close button is wired up or hidden.
     */
    boolean showCloseView;
    /**
     * The running OK-button countdown; startCountDown replaces it and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;
    private RelativeLayout dialog_ad_container;

    /**
     * Left empty; this dialog's setup runs from onCreateView through initView(View).
     */
    @Override
    public void initData(Bundle savedInstanceState) {


    }

    /**
     * Needs titleView, okView and cancelView to be found already, so it runs only from initView.
     * Without arguments, nothing is set and the buttons get no listeners.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            long showTime = bundle.getLong("showTime", 0);
            showCloseView = bundle.getBoolean("showCloseView", false);

            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
            mSpannableStringBuilder.append("您目前");
            // Red and bold cover this whole middle part only, so the lead-in and the closing
            // sentence keep the TextView's own style.
            SpannableString warning = new SpannableString("正在执行注销的账号为vip账号，继续注销vip特权将失效并删除您账户的全部个人信息及历史信息，且注销后不可恢复，请谨慎操作！");
            warning.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), ColorIds.color_ff0000)),
                    0, warning.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            warning.setSpan(new StyleSpan(Typeface.BOLD),
                    0, warning.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableStringBuilder.append(warning);
            mSpannableStringBuilder.append("有任何疑问请在工作时间内通过APP首页联系在线客服进行咨询。");

            titleView.setText(mSpannableStringBuilder);

            // The close button hides itself and the ad container when tapped; when showCloseView
            // is false, it is hidden at once.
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

            // The callback runs before dismissal; dismissAllowingStateLoss lets the dismiss go
            // through even after the host's state has been saved.
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onOk(okView);
                    }
                    dismissAllowingStateLoss();
                }
            });

            // Cancel is made visible regardless of the layout's default visibility.
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onCancel(cancelView);
                    }
                    dismissAllowingStateLoss();
                }
            });

            // A countdown runs only for a positive showTime, and it keeps the OK label as read
            // here, before any countdown text is added.
            if (showTime > 0) {
                startCountDown(showTime, okView.getText().toString());
            }
        }
    }

    /**
     * Returns the ad container found in onCreateView, or null if the layout has none.
     */
    protected ViewGroup getAdContainer() {
        return dialog_ad_container;
    }

    public void setOnClickCallBack(DialogCallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    public void initDialog() {
        // Assumes getDialog is not null; sets a centred, full-screen window with a transparent
        // background and the centre-in animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(StyleIds.MHomeCenterInDialogAnimation);
        }
    }

    /**
     * Must run after the ad container and close button are found, because initData uses
     * action_add_close.
     */
    protected void initView(View rootView) {
        cancelView = rootView.findViewById(ViewIds.dialog_common_btn_cancel);
        okView = rootView.findViewById(ViewIds.dialog_common_btn_ok);

        titleView = rootView.findViewById(ViewIds.dialog_common_title);
        initData();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mDialog = super.onCreateDialog(savedInstanceState);

        // Sizes the window to the screen size from ScreenUtils and turns off the dim behind it
        // with dimAmount 0.
        Window window = getMDialog().getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth(requireContext()), ScreenUtils.getScreenHeight(requireContext()));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0f;
            window.setAttributes(lp);
        }

        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a non-null container, this two-argument inflate attaches the layout to it and
        // returns the container, so the lookups below search from there.
        rootView = inflater.inflate(LayoutIds.dialog_delete_warning_layout, container);
        dialog_ad_container = rootView.findViewById(ViewIds.dialog_ad_container);
        action_add_close = rootView.findViewById(ViewIds.action_add_close);

        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the timer so onTick cannot update okView after the fragment is destroyed.
        super.onDestroy();
        if (mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    /**
     * Left empty; views are bound through initView(View) from onCreateView.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }


    /**
     * Delegates to the full overload with showTime 0.
     */
    public static DialogDeleteWarning newInstance(String title,CharSequence message,
                                          String cancelBtnMsg, String okBtnMsg,
                                          boolean needInitImageAdManager,boolean showCloseView) {

        return newInstance( title, message,
                cancelBtnMsg, okBtnMsg,0,needInitImageAdManager,showCloseView);
    }


    /**
     * Stores every value in the arguments bundle, which survives fragment recreation; initData
     * reads showTime and showCloseView back from it.
     */
    public static DialogDeleteWarning newInstance(String title,CharSequence message,
                                          String cancelBtnMsg, String okBtnMsg,
                                          long showTime, boolean needInitImageAdManager,boolean showCloseView) {
        DialogDeleteWarning dialog = new DialogDeleteWarning();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putCharSequence("message", message);
        bundle.putString("cancelBtnMsg", cancelBtnMsg);
        bundle.putString("okBtnMsg", okBtnMsg);
        bundle.putLong("showTime", showTime);
        bundle.putBoolean("needInitImageAdManager", needInitImageAdManager);
        bundle.putBoolean("showCloseView", showCloseView);
        dialog.setArguments(bundle);
        return dialog;
    }


    /**
     * Cancels any earlier timer, disables OK, and adds the whole seconds left after the label,
     * truncated: with okMsg "OK" and 4300 ms left, the label reads OK(4). onFinish re-enables the
     * button and restores the plain label.
     */
    private void startCountDown(long showTime, final String okMsg) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        int interval = 1000;

        okView.setEnabled(false);

        mCountDownTimer = new CountDownTimer(showTime, interval) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                String countdownText = String.format("%s(%s)", okMsg, String.valueOf(millisUntilFinished / 1000));
                okView.setText(countdownText);
            }

            @Override
            public void onFinish() {
                okView.setEnabled(true);
                okView.setText(okMsg);
            }
        }.start();

    }

    /**
     * Each method receives the tapped button view and is called before the dialog dismisses.
     */
    public interface DialogCallBack {
        void onCancel(View view);

        void onOk(View view);
    }

    /**
     * build() always goes through the overload without showTime, so no countdown runs. show
     * builds on first use and reuses the same dialog instance afterwards.
     */
    public static class Builder {
        String title, cancelBtnMsg, okBtnMsg;
        CharSequence message;
        DialogDeleteWarning dialog;
        DialogCallBack callBack;
        boolean needInitImageAdManager = false;
        boolean showCloseView = false;
        public Builder() {
        }

        /**
         * Every call makes a new dialog, replacing any earlier one this builder held.
         */
        public Builder build() {
            dialog = DialogDeleteWarning.newInstance(title, message, cancelBtnMsg, okBtnMsg, needInitImageAdManager,showCloseView);
            return this;
        }


        public Builder setNeedInitImageAdManager(boolean needInitImageAdManager) {
            this.needInitImageAdManager = needInitImageAdManager;
            return this;
        }

        public Builder setCallBack(DialogCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setShowCloseView(boolean showCloseView) {
            this.showCloseView = showCloseView;
            return this;
        }


        /**
         * The callback is set again on every show, so one set after build still reaches the reused
         * dialog; a null callback leaves the dialog's earlier one in place.
         */
        public void show(FragmentManager fragmentManager) {
            if (dialog == null) {
                build();
            }

            if (callBack != null) {
                dialog.setOnClickCallBack(callBack);
            }
            dialog.show(fragmentManager, "warningDialog");
        }
    }

    /**
     * If the normal show throws, for example once the host's state has been saved, the fragment is
     * added through a transaction committed with commitAllowingStateLoss instead.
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

}

/*
 * A full-screen dialog fragment shows an image loaded by Glide from a URL, an OK button and an
 * optional close view, all configured through argument keys written by newInstance. onCreateView
 * inflates the layout and finds the close view, then initView finds the remaining views and calls
 * initData. initData reads the arguments, loads the image and wires the listeners. When showTime
 * is positive, it also starts a countdown that keeps OK disabled until the time is up.
 * CommonDialogBuilder collects settings, creates the fragment lazily on show and attaches the
 * callback, and onDestroy cancels any running timer.
 */
package com.sollaro.tools.mpayment.repository.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.veldara.and.libapp.base.CloudBaseDialogFragment;

import com.bumptech.glide.Glide;

import res.R;
import app.url.ScreenUtils;

public class DialogVIPCommon extends CloudBaseDialogFragment {

    //okBtn
    public TextView okView;
    public ImageView iv_online_bg;
    public CommonDialogCallBack callBack;
    public View rootView;
    public View action_add_close;
    /**
     * Overwritten from the arguments in initData. The close view gets a listener only when this is
     * true and the view exists; otherwise it is hidden.
     */
    boolean showCloseView;

    /**
     * Kept so that a restarted countdown or onDestroy can cancel the running timer.
     */
    private CountDownTimer mCountDownTimer;
    private RelativeLayout dialog_ad_container;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Passes showTime 0 to the full newInstance, so OK is enabled at once.
     */
    public static DialogVIPCommon newInstance(
            String url,
            CharSequence message,
            String cancelBtnMsg,
            String okBtnMsg,
            boolean needInitImageAdManager,
            boolean showCloseView) {
        return newInstance(url, message, cancelBtnMsg, okBtnMsg, 0, needInitImageAdManager, showCloseView);
    }


    /**
     * Only url, showCloseView and callBack have setters here. Every other field keeps its default
     * (null or false) and is passed to newInstance as such.
     */
    public static class CommonDialogBuilder {

        boolean needInitImageAdManager = false;
        DialogVIPCommon dialog;
        String url;
        CharSequence message;
        String cancelBtnMsg; //关闭按钮
        String okBtnMsg; //确认按钮
        CommonDialogCallBack callBack;
        boolean showCloseView = false;


        /**
         * Creates a new fragment from the current fields on each call and keeps it in dialog. It
         * returns the builder, not the fragment.
         */
        public CommonDialogBuilder build() {
            dialog = DialogVIPCommon.newInstance(url, message, cancelBtnMsg, okBtnMsg, needInitImageAdManager, showCloseView);
            return this;
        }

        public CommonDialogBuilder setCallBack(CommonDialogCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public CommonDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public CommonDialogBuilder setShowCloseView(boolean showCloseView) {
            this.showCloseView = showCloseView;
            return this;
        }

        /**
         * Builds only when no fragment exists yet, so setters called after an earlier build or
         * show do not change the fragment shown. The callback, however, is attached again on each
         * show.
         */
        public void show(FragmentManager supportFragmentManager) {
            if (dialog == null) {
                build();
            }
            if (callBack != null) {
                dialog.setOnClickCallBack(this.callBack);
            }
            dialog.show(supportFragmentManager, "commonDialog");
        }


    }

    /**
     * @param showTime 定时多少毫秒后启用确认按钮
     */
    public static DialogVIPCommon newInstance(String url,
                                              CharSequence message,
                                              String cancelBtnMsg,
                                              String okBtnMsg,
                                              long showTime,
                                              boolean needInitImageAdManager,
                                              boolean showCloseView) {

        DialogVIPCommon dialog = new DialogVIPCommon();
        // These key strings must match the ones initData reads.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putCharSequence("message", message);
        bundle.putString("cancelBtnMsg", cancelBtnMsg);
        bundle.putString("okBtnMsg", okBtnMsg);
        bundle.putLong("showTime", showTime);
        bundle.putBoolean("needInitImageAdManager", needInitImageAdManager);
        bundle.putBoolean("showCloseView", showCloseView);
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface CommonDialogCallBack {
        void onOkClick(View okBtn);

        void onCloseClick(View closeBtn);
    }


    public void setOnClickCallBack(CommonDialogCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Runs from initView during onCreateView, so the views it uses are already found. Without
     * arguments, nothing is loaded and OK keeps its layout state with no listener.
     */
    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            String url = args.getString("url");
            String okBtnMsg = args.getString("okBtnMsg");
            long showTime = args.getLong("showTime", 0);
            Glide.with(this)
                    .load(url)
                    .into(iv_online_bg);
            showCloseView = args.getBoolean("showCloseView", false);
            if (showCloseView && action_add_close != null) {
                //点击关闭
                action_add_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close view dismisses first and then reports, while OK reports first
                        // and then dismisses.
                        dismissAllowingStateLoss();
                        if (callBack != null) {
                            callBack.onCloseClick(action_add_close);
                        }
                    }
                });
            } else if (action_add_close != null) {
                action_add_close.setVisibility(View.GONE);
            }
            okView.setVisibility(View.VISIBLE);
            okView.setText(okBtnMsg);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // The callback receives okView while the dialog is still showing.
                        callBack.onOkClick(okView);
                    }
                    dismissAllowingStateLoss();
                }
            });
            // With showTime 0 or less, the button stays enabled from the start.
            if (showTime > 0) {
                startCountDown(showTime, okBtnMsg);
            }
        }
    }

    /**
     * 开启定时
     *
     * @param showTime 定时多少毫秒后启用确认按钮
     */
    private void startCountDown(long showTime, String okBtnMsg) {
        // Any earlier timer is cancelled so that only one countdown updates the button.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        okView.setEnabled(false);
        mCountDownTimer = new CountDownTimer(showTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds come from integer division. For example, okBtnMsg "OK" with 4500 ms left
                // shows "OK(4)".
                String countdownText = String.format("%s(%s)", okBtnMsg, String.valueOf(millisUntilFinished / 1000));
                okView.setText(countdownText);
            }

            @Override
            public void onFinish() {
                // Once the time is up, the button is enabled again and shows its plain label.
                okView.setEnabled(true);
                okView.setText(okBtnMsg);
            }
        }.start();

    }


    @Override
    public void initDialog() {
        // Makes the background transparent, centres the window, gives it full width and height,
        // and applies the CenterInDialogAnimation transitions.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            //设置dialog进入、退出的动画
            window.setWindowAnimations(R.style.CenterInDialogAnimation);
        }

    }

    /**
     * Must run after inflation. initData needs okView and iv_online_bg found here, and
     * action_add_close already found in onCreateView.
     */
    protected void initView(View rootView) {
        okView = rootView.findViewById(R.id.dialog_common_btn_ok);
        iv_online_bg = rootView.findViewById(R.id.iv_online_bg);
        //数据初始化
        initData();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Takes the window from getMDialog, sizes it to the full screen, and sets dimAmount 0 so
        // nothing behind it is darkened.
        Window window = super.getMDialog().getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth(requireContext()), ScreenUtils.getScreenHeight(requireContext()));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_vip_common, container);
        dialog_ad_container = rootView.findViewById(R.id.dialog_ad_container);
        action_add_close = rootView.findViewById(R.id.action_add_close);
        initView(rootView);
        return rootView;
    }


    /**
     * If the normal show throws any Exception, the stack trace is printed. The fragment is then
     * added in a transaction committed with commitAllowingStateLoss instead.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(DialogVIPCommon.this, tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so that its ticks no longer update okView after the fragment is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }


}

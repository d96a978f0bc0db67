/*
 * A dialog fragment offers up to three choices (VIP, ad, comment) under a title and a hint,
 * configured through a nested Builder that travels in the fragment's arguments. Builder.build
 * calls newInstance, which stores the builder under "builder" and copies its callback onto the
 * fragment. onCreate reads the builder back into mBuilder, and onCreateView fills in the texts and
 * hides each button whose text is empty. Clicking a choice sets isClicked, notifies the builder's
 * callback or else the fragment's own, then dismisses. onDismiss reports onCancel only when no
 * choice was clicked.
 */
package com.sollaro.tools.mpayment.repository.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cn.veldara.and.libapp.base.CloudBaseDialogFragment;

import java.io.Serializable;

import res.R;
import app.url.ScreenUtils;

public class DialogVIP extends CloudBaseDialogFragment implements View.OnClickListener {

    /**
     * Set by a choice click so that onDismiss can tell a chosen dismissal from a cancel. It is
     * reset to false after every dismissal.
     */
    private boolean isClicked;
    private TextView btn_vip, btn_ad, btn_comment;
    private TextView dialog_watch_video_tv_title;
    private TextView dialog_watch_video_tv_hint;

    /**
     * Fallback for click events when mBuilder has no callback, and the only callback onDismiss
     * notifies.
     */
    private VipDialogCallBack mOnCallBack;
    /**
     * Read from the arguments in onCreate. If it is null, onCreateView leaves every text and
     * visibility as the layout defines them.
     */
    public Builder mBuilder;
    private View rootView;
    private RelativeLayout dialog_ad_container;
    private TextView tv_mark;
    public View action_add_close;


    /**
     * Implements both Serializable and Parcelable. newInstance stores it with putParcelable, so
     * the Parcelable side is the one used for the arguments.
     */
    public static class Builder implements Serializable, Parcelable {
        String msg_title; //标题
        String msg_hint; //内容
        String msg_vip; //升级会员
        String msg_ad; //观看广告
        String msg_comment; //五星好评
        boolean show_ad = false;

        /**
         * transient keeps the callback out of Java serialization, and writeToParcel omits it too.
         * A Builder rebuilt through the Parcel constructor therefore has a null callback, and
         * show_ad is false.
         */
        public transient VipDialogCallBack mOnCallBack;

        public Builder() {
        }

        public Builder msg_title(String msg_title) {
            this.msg_title = msg_title;
            return this;
        }

        public Builder msg_hint(String msg_hint) {
            this.msg_hint = msg_hint;
            return this;
        }

        public Builder msg_vip(String msg_vip) {
            this.msg_vip = msg_vip;
            return this;
        }

        public Builder msg_ad(String msg_ad) {
            this.msg_ad = msg_ad;
            return this;
        }

        public Builder show_ad(boolean show_ad) {
            this.show_ad = show_ad;
            return this;
        }

        public Builder OnCallBack(VipDialogCallBack onCallBack) {
            this.mOnCallBack = onCallBack;
            return this;
        }

        public Builder msg_comment(String msg_comment) {
            this.msg_comment = msg_comment;
            return this;
        }

        /**
         * The callback goes directly onto the new fragment, while the texts travel inside the
         * arguments Bundle.
         */
        public DialogVIP build() {
            return DialogVIP.newInstance(this);
        }

        /**
         * Creates a new fragment on every call and shows it under the tag "wk_box_vip".
         */
        public void showVipDialog(FragmentManager manager) {
            build().show(manager, "wk_box_vip");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The five strings are written in a fixed order that the Parcel constructor reads back in
         * the same order. Changing one side without the other shifts every field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msg_title);
            dest.writeString(this.msg_hint);
            dest.writeString(this.msg_vip);
            dest.writeString(this.msg_ad);
            dest.writeString(this.msg_comment);
        }

        protected Builder(Parcel in) {
            this.msg_title = in.readString();
            this.msg_hint = in.readString();
            this.msg_vip = in.readString();
            this.msg_ad = in.readString();
            this.msg_comment = in.readString();
        }

        /**
         * Parcelable requires this creator to rebuild Builder instances from a Parcel. It
         * delegates to the protected constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    public void setOnCallBack(VipDialogCallBack onCallBack) {
        this.mOnCallBack = onCallBack;
    }

    /**
     * The callback is copied only when it is non-null. A builder without one leaves the fragment
     * with a null mOnCallBack, so onDismiss then reports nothing.
     */
    private static DialogVIP newInstance(final Builder builder) {
        Bundle args = new Bundle();
        args.putParcelable("builder", builder);
        DialogVIP fragment = new DialogVIP();
        if (builder.mOnCallBack != null) {
            fragment.setOnCallBack(builder.mOnCallBack);
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mBuilder = args.getParcelable("builder");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Takes the window from getMDialog rather than from the dialog just created. It sizes that
        // window to the full screen width and height from ScreenUtils, and dimAmount 0 leaves
        // whatever is behind undimmed.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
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
        rootView = inflater.inflate(R.layout.dialog_watch_video_layout, container);
        btn_vip = rootView.findViewById(R.id.btn_vip);
        btn_ad = rootView.findViewById(R.id.btn_ad);
        btn_comment = rootView.findViewById(R.id.btn_comment);
        dialog_watch_video_tv_hint = rootView.findViewById(R.id.dialog_watch_video_tv_hint);
        dialog_watch_video_tv_title = rootView.findViewById(R.id.dialog_watch_video_tv_title);
        dialog_ad_container = rootView.findViewById(R.id.dialog_ad_container);
        tv_mark = rootView.findViewById(R.id.tv_mark);
        action_add_close = rootView.findViewById(R.id.action_add_close);
        // Title and hint keep the layout's text when their strings are empty. Each of the three
        // buttons, however, is shown only with a non-empty text and set to GONE otherwise.
        if (mBuilder != null) {
            if (!TextUtils.isEmpty(mBuilder.msg_title)) {
                dialog_watch_video_tv_title.setText(mBuilder.msg_title);
            }
            if (!TextUtils.isEmpty(mBuilder.msg_hint)) {
                dialog_watch_video_tv_hint.setText(mBuilder.msg_hint);
            }

            if (!TextUtils.isEmpty(mBuilder.msg_vip)) {
                btn_vip.setText(mBuilder.msg_vip);
                btn_vip.setVisibility(View.VISIBLE);
            } else {
                btn_vip.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBuilder.msg_ad)) {
                btn_ad.setText(mBuilder.msg_ad);
                btn_ad.setVisibility(View.VISIBLE);
            } else {
                btn_ad.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mBuilder.msg_comment)) {
                btn_comment.setText(mBuilder.msg_comment);
                btn_comment.setVisibility(View.VISIBLE);
            } else {
                btn_comment.setVisibility(View.GONE);
            }
        }

        String mark = "";
        if (!TextUtils.isEmpty(mark)) {
            tv_mark.setText(mark);
            tv_mark.setVisibility(View.VISIBLE);
        } else {
            tv_mark.setVisibility(View.GONE);
        }

        // All four views share onClick, which dispatches on the view id.
        btn_vip.setOnClickListener(this::onClick);
        btn_ad.setOnClickListener(this::onClick);
        btn_comment.setOnClickListener(this::onClick);
        action_add_close.setOnClickListener(this::onClick);
        return rootView;
    }


    /**
     * Runs for every dismissal, including those onClick triggers. Resetting isClicked makes a
     * later dismissal of the same instance count as a cancel again unless a choice is clicked
     * first.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!isClicked && mOnCallBack != null) {
            mOnCallBack.onCancel();
        }
        isClicked = false;
    }

    @Override
    public void onClick(View view) {
        // For each choice the builder's callback takes priority. The fragment's mOnCallBack is
        // used only when mBuilder or its callback is null, so at most one of them is called per
        // click.
        if (view.getId() == R.id.btn_vip) {
            // isClicked is set before dismissAllowingStateLoss so that onDismiss, running
            // afterwards, skips onCancel.
            isClicked = true;
            if (mBuilder != null && mBuilder.mOnCallBack != null) {
                mBuilder.mOnCallBack.onVipClick();
            } else if (mOnCallBack != null) {
                mOnCallBack.onVipClick();
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btn_ad) {
            isClicked = true;
            if (mBuilder != null && mBuilder.mOnCallBack != null) {
                mBuilder.mOnCallBack.onAdClick();
            } else if (mOnCallBack != null) {
                mOnCallBack.onAdClick();
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btn_comment) {
            isClicked = true;
            if (mBuilder != null && mBuilder.mOnCallBack != null) {
                mBuilder.mOnCallBack.onCommentClick();
            } else if (mOnCallBack != null) {
                mOnCallBack.onCommentClick();
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.action_add_close) {
            // The close view only hides itself; it neither dismisses the dialog nor calls any
            // callback.
            action_add_close.setVisibility(View.GONE);
        }
    }

    /**
     * onCancel comes from onDismiss when the dialog closes without a choice. The other three
     * methods come from their matching buttons.
     */
    public interface VipDialogCallBack {
        void onVipClick();

        void onCommentClick();

        void onAdClick();

        void onCancel();
    }
}

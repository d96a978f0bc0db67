/*
 * Binds the inflated frag_home_mine layout, whose root is a ConstraintLayout, to typed references
 * for its child views. Callers either use one of the two inflate overloads, which both end in
 * bind, or call bind directly on a view tree they already hold. bind checks sixteen child IDs in a
 * fixed order and, if all resolve, passes them to the private constructor, which keeps the root
 * and nine of them as final public fields. Because the fields are final, a binding stays tied to
 * the one view tree it was built from.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Instances come only from bind, since the constructor is private, so every instance has passed
 * the missing-view check.
 */
public final class HomeMineBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appSettingLayout;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final LinearLayout systemLayout;

  @NonNull
  public final ConstraintLayout vipLockLayout;

  @NonNull
  public final TextView myVipStatusText;

  @NonNull
  public final AppCompatTextView nickText;

  @NonNull
  public final AppCompatTextView vipNowText;

  /**
   * Receives the views in the same order bind resolves them and does no null checks, because bind
   * throws before any null could reach this call.
   */
  private HomeMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addDeskIcon, @NonNull AppCompatImageView cacheClearIcon,
      @NonNull LinearLayout appSettingLayout, @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout commentLayout, @NonNull LinearLayout settingLayout,
      @NonNull LinearLayout systemLayout, @NonNull LinearLayoutCompat vipDoneLayout,
      @NonNull ConstraintLayout vipLockLayout, @NonNull TextView cacheStatusText,
      @NonNull ImageView myVipIcon, @NonNull TextView myVipStatusText,
      @NonNull AppCompatTextView nickText, @NonNull TextView vipBuyStatusText,
      @NonNull TextView vipDescText, @NonNull AppCompatTextView vipNowText) {
    this.rootView = rootView;
    this.appSettingLayout = appSettingLayout;
    this.aboutLayout = aboutLayout;
    this.commentLayout = commentLayout;
    this.settingLayout = settingLayout;
    this.systemLayout = systemLayout;
    this.vipLockLayout = vipLockLayout;
    this.myVipStatusText = myVipStatusText;
    this.nickText = nickText;
    this.vipNowText = vipNowText;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_* attributes on the root element have no
   * parent LayoutParams to resolve against.
   */
  @NonNull
  public static HomeMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false so that the inflated root, not the
   * parent, is returned, while parent still supplies LayoutParams. When attachToParent is true,
   * parent must be non-null or addView fails with a NullPointerException.
   */
  @NonNull
  public static HomeMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frag_home_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a view is missing the exception is thrown after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all sixteen IDs; the root itself must be a
   * ConstraintLayout, or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static HomeMineBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // id is assigned before each lookup, so when a break leaves the block it still holds the ID
    // that failed. For example, if label_add_desk resolves but label_cache_clear does not, id
    // equals label_cache_clear and the later lookups never run.
    missingId: {
      id = ViewIds.label_add_desk;
      AppCompatImageView addDeskIcon = ViewBindings.findChildViewById(rootView, id);
      if (addDeskIcon == null) {
        break missingId;
      }

      id = ViewIds.label_cache_clear;
      AppCompatImageView cacheClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (cacheClearIcon == null) {
        break missingId;
      }

      id = ViewIds.ly_home_app_setting;
      LinearLayout appSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (appSettingLayout == null) {
        break missingId;
      }

      id = ViewIds.ly_home_user_about;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = ViewIds.ly_home_user_comment;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = ViewIds.ly_home_user_setting;
      LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = ViewIds.ly_home_user_system;
      LinearLayout systemLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemLayout == null) {
        break missingId;
      }

      id = ViewIds.ly_home_user_vip_done;
      LinearLayoutCompat vipDoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipDoneLayout == null) {
        break missingId;
      }

      id = ViewIds.ly_home_user_vip_lock;
      ConstraintLayout vipLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLockLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_cache_status;
      TextView cacheStatusText = ViewBindings.findChildViewById(rootView, id);
      if (cacheStatusText == null) {
        break missingId;
      }

      id = ViewIds.tv_home_user_my_vip;
      ImageView myVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (myVipIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_home_user_my_vip_status;
      TextView myVipStatusText = ViewBindings.findChildViewById(rootView, id);
      if (myVipStatusText == null) {
        break missingId;
      }

      id = ViewIds.tv_home_user_nick;
      AppCompatTextView nickText = ViewBindings.findChildViewById(rootView, id);
      if (nickText == null) {
        break missingId;
      }

      id = ViewIds.tv_home_user_vip_buy_status;
      TextView vipBuyStatusText = ViewBindings.findChildViewById(rootView, id);
      if (vipBuyStatusText == null) {
        break missingId;
      }

      id = ViewIds.tv_home_user_vip_desc;
      TextView vipDescText = ViewBindings.findChildViewById(rootView, id);
      if (vipDescText == null) {
        break missingId;
      }

      id = ViewIds.tv_home_user_vip_now;
      AppCompatTextView vipNowText = ViewBindings.findChildViewById(rootView, id);
      if (vipNowText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views.
      return new HomeMineBinding((ConstraintLayout) rootView, addDeskIcon, cacheClearIcon,
          appSettingLayout, aboutLayout, commentLayout, settingLayout, systemLayout, vipDoneLayout,
          vipLockLayout, cacheStatusText, myVipIcon, myVipStatusText, nickText, vipBuyStatusText,
          vipDescText, vipNowText);
    }
    // Converts the numeric ID into its resource name, in the package:type/entry form, so the
    // message is readable instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract of bind, both inflate
    // overloads and every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Bottom sheet dialog that wraps any content view in a CoordinatorLayout containing a FrameLayout
 * driven by BottomSheetBehavior. Cancelability is mirrored into the behavior's hideable flag.
 * Hiding the sheet is routed through BottomSheetStateForwarder, which dismisses the dialog. A tap
 * on the outside area goes through TouchOutsideClickListener, which calls
 * shouldCancelOnTouchOutside. That flag comes from an explicit setCanceledOnTouchOutside call, or
 * else is read once from the theme.
 */
package com.branevex.dialogs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatDialog;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;

public class BottomSheetDialog2 extends AppCompatDialog {
  /**
   * Package-visible so the forwarder can relay sheet events to it; this class never assigns it,
   * and null means no relay.
   */
  BottomSheetBehavior.BottomSheetCallback userCallback;
  boolean cancelable = true;
  private boolean cancelOnTouchOutside = true;
  private boolean cancelFlagResolved;
  private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
  /**
   * Created when the field is initialized, so it exists before wrapContentView first attaches it
   * to a behavior.
   */
  private BottomSheetBehavior.BottomSheetCallback internalCallback = new BottomSheetStateForwarder(this);

  public BottomSheetDialog2(Context context) {
    this(context, 0);
  }

  /**
   * A theme of 0 is replaced by the context's bottomSheetDialogTheme attribute, or by the design
   * library's light bottom sheet style if that attribute is absent; any non-zero theme passes
   * through unchanged.
   */
  private static int resolveTheme(Context context, int theme) {
    if (theme == 0) {
      TypedValue outValue = new TypedValue();
      if (context.getTheme().resolveAttribute(android.support.design.R.attr.bottomSheetDialogTheme, outValue, true)) {
        theme = outValue.resourceId;
      } else {
        theme = android.support.design.R.style.Theme_Design_Light_BottomSheetDialog;
      }
    }

    return theme;
  }

  public BottomSheetDialog2(Context context, int theme) {
    super(context, resolveTheme(context, theme));
    // The window feature is requested in the constructor because window features must be requested
    // before any content is set.
    this.supportRequestWindowFeature(1);
  }

  /**
   * All three setContentView overloads route through wrapContentView, so the content always ends
   * up inside the bottom sheet container.
   */
  public void setContentView(int layoutResId) {
    super.setContentView(this.wrapContentView(layoutResId, (View) null, (ViewGroup.LayoutParams) null));
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the screen and the
    // coordinator layout positions the sheet inside it.
    window.setLayout(-1, -1);
  }

  public void setContentView(View view) {
    super.setContentView(this.wrapContentView(0, view, null));
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(this.wrapContentView(0, view, params));
  }

  /**
   * Before any content is set the behavior is still null; wrapContentView then applies the stored
   * flag when it creates the behavior.
   */
  public void setCancelable(boolean cancelable) {
    super.setCancelable(cancelable);
    if (this.cancelable != cancelable) {
      this.cancelable = cancelable;
      if (this.bottomSheetBehavior != null) {
        this.bottomSheetBehavior.setHideable(cancelable);
      }
    }

  }

  /**
   * Allowing outside-touch cancel also forces cancelable on. Marking the flag resolved stops
   * shouldCancelOnTouchOutside from overwriting it with the theme value.
   */
  public void setCanceledOnTouchOutside(boolean cancel) {
    super.setCanceledOnTouchOutside(cancel);
    if (cancel && !this.cancelable) {
      this.cancelable = true;
    }

    this.cancelOnTouchOutside = cancel;
    this.cancelFlagResolved = true;
  }

  /**
   * Each call inflates a fresh container and replaces the stored behavior. A non-null view takes
   * priority, and layoutResId is inflated only when no view is given.
   */
  private View wrapContentView(int layoutResId, View view, ViewGroup.LayoutParams params) {
    CoordinatorLayout container = (CoordinatorLayout) View.inflate(this.getContext(), LayoutRes.cstm_design_bottom_sheet_dialog, null);
    if (layoutResId != 0 && view == null) {
      view = this.getLayoutInflater().inflate(layoutResId, container, false);
    }

    FrameLayout bottomSheet = (FrameLayout) container.findViewById(ViewIds.design_bottom_sheet);
    this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    this.bottomSheetBehavior.setBottomSheetCallback(this.internalCallback);
    this.bottomSheetBehavior.setHideable(this.cancelable);
    if (params == null) {
      bottomSheet.addView(view);
    } else {
      bottomSheet.addView(view, params);
    }

    container.findViewById(ViewIds.touch_outside).setOnClickListener(new TouchOutsideClickListener(this));
    return container;
  }

  /**
   * The theme's windowCloseOnTouchOutside value is read lazily on first use, with true on API
   * levels below 11 and as the attribute default; the result is cached from then on.
   */
  boolean shouldCancelOnTouchOutside() {
    if (!this.cancelFlagResolved) {
      TypedArray attributes;
      if (Build.VERSION.SDK_INT < 11) {
        this.cancelOnTouchOutside = true;
      } else {
        attributes = this.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
        this.cancelOnTouchOutside = attributes.getBoolean(0, true);
        attributes.recycle();
      }

      this.cancelFlagResolved = true;
    }

    return this.cancelOnTouchOutside;
  }


}

/*
 * Landing dialog for filing income tax returns, built from a layout with a close image, a
 * start-filing button and a terms text that contains links. The close button and a cancel (such as
 * the back key) each log the same close event and finish the host activity. The start-filing
 * button only logs an event, shows a toast and dismisses the dialog. getFragmentTag supplies a
 * fixed tag for callers.
 */
package com.branevex.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branevex.AppUtils;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ResourceIds;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;

public class MyItReturnsDialogFragment extends BaseHelperDialogFragment {

  public static MyItReturnsDialogFragment newInstance() {
    MyItReturnsDialogFragment fragment = new MyItReturnsDialogFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle must run in onCreate, before the dialog is created, for the theme to take effect.
    setStyle(DialogFragment.STYLE_NORMAL, ResourceIds.Theme_Simple);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogView = View.inflate(getActivity(), LayoutRes.dialog_my_it_returns, null);
    ImageView closeButton = (ImageView) dialogView.findViewById(ViewIds.imv_close);
    closeButton.setOnClickListener(new MyItReturnsCloseListener(this));
    Button startFiling = (Button) dialogView.findViewById(ViewIds.startFiling);
    startFiling.setOnClickListener(new StartFilingClickListener(this));
    TextView termsText = (TextView) dialogView.findViewById(ViewIds.termsText);
    // Html.fromHtml turns the markup into spans, and LinkMovementMethod makes its links respond to
    // taps.
    termsText.setText(Html.fromHtml(getString(StringIds.by_proceeding)));
    termsText.setMovementMethod(LinkMovementMethod.getInstance());
    return dialogView;
  }

  public static String getFragmentTag() {
    return "MyITReturnsDialogFragment";
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    Bundle bundle = new Bundle();
    AppUtils.logBundleEvent(getActivity(), "IT Return landing close", bundle);
    dismiss();
    getActivity().finish();
  }


}

/*
 * Dialog that shows a web page with a title bar, a close icon and a progress bar. newInstance puts
 * the title and URL into the arguments and sets a frameless style. onCreate reads them back, so
 * the fragment must be made through newInstance or otherwise given both arguments. The view loads
 * the URL, or dismisses at once when it is empty. WebBrowserViewClient hides the progress bar when
 * a page finishes.
 */
package com.branevex.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branevex.AppResources;
import com.branevex.utils.StringUtils;

public class WebBrowserDialog extends DialogFragment {
    private String title;
    private String url;
    private ImageView closeButton;
    private TextView titleView;
    private WebView webView;
    /**
     * Package-visible so WebBrowserViewClient can hide it.
     */
    ProgressBar progressBar;

    public static WebBrowserDialog newInstance(final String title, final String url) {
        WebBrowserDialog fragment = new WebBrowserDialog();
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, AppResources.ResourceIds.Theme_Simple);

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(AppResources.LayoutRes.dialog_web_browser, container, false);

        closeButton = (ImageView) root.findViewById(AppResources.ViewIds.imv_close);
        titleView = (TextView) root.findViewById(AppResources.ViewIds.txv_title);
        progressBar = (ProgressBar) root.findViewById(AppResources.ViewIds.pb_webview);
        closeButton.setOnClickListener(new WebBrowserCloseListener(this));
        webView = (WebView) root.findViewById(AppResources.ViewIds.dialog_webview);

        if(StringUtils.isEmpty(url)) {
            dismiss();
        } else {
            webView.loadUrl(url);
        }
        // An empty title leaves whatever text the layout provides.
        if(StringUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }

        // Set right after loadUrl. Loading runs asynchronously, so the client is in place before
        // its callbacks fire. Having a client also keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebBrowserViewClient(this));
        return root;
    }

    public static String getFragmentTag() {
        return "WebDialogFragment";
    }

}

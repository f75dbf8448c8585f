package com.renrilin.stepaward.business.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrilin.stepaward.base.fragment.BaseFragment;

import unnamed.JsBridge;
import unnamed.StringDecoder;
import wendu.dsbridge.DWebView;

/** A web tab: its page (URL from the arguments) talks to the app through JsBridge. */
public class SceneSdkWebFragment extends BaseFragment {
    @Nullable
    private DWebView webView;
    @Nullable
    private JsBridge jsBridge;

    @Nullable
    public DWebView getWebView() {
        return webView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new DWebView(requireActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        jsBridge = new JsBridge(requireActivity(), webView);
        webView.addJavascriptObject(jsBridge, null);
        String url = getArguments() == null ? null : getArguments().getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (jsBridge != null) {
            jsBridge.releaseVolumeReceiver();
            jsBridge = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}

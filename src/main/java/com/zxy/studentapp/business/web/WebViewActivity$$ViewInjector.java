/*
 * Binds WebViewActivity's web view and title bar fields to the views with ids common_webview and
 * title, found in source through the Finder. reset sets both fields back to null. The last
 * argument of findRequiredView names the field for the error raised when a view is absent.
 */
package com.zxy.studentapp.business.web;

import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;
import com.zxy.studentapp.R;
import com.zxy.studentapp.common.view.TitleView;

public class WebViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
        target.commonWebview = (WebView) finder.findRequiredView(source, R.id.common_webview, "field 'commonWebview'");
        target.titleView = (TitleView) finder.findRequiredView(source, R.id.title, "field 'titleView'");
    }

    public static void reset(WebViewActivity target) {
        target.commonWebview = null;
        target.titleView = null;
    }
}

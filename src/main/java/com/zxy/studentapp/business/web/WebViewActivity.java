/*
 * Shows a page named by intent extras in an embedded web view under a title bar. Navigation is
 * intercepted: a URL containing one of several study or exam paths is handed back to the starting
 * activity as a result and this screen closes, and a URL containing sectionType=3 is forwarded to
 * JavaScript through the utilities plugin. The back key steps back through web history before
 * closing. onDestroy detaches and destroys the web view.
 */
package com.zxy.studentapp.business.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.utils.AndroidUtilsController;
import com.zxy.studentapp.common.view.TitleView;

public class WebViewActivity extends Activity{

    @InjectView(R.id.common_webview)
    WebView commonWebview;
    @InjectView(R.id.title)
    TitleView titleView;

    /**
     * Starts empty and is replaced by the webUrl extra, which is null when that extra is absent.
     */
    String url = "";
    String title="";

    private long exitTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_webview_layout);
        // Injection has to follow setContentView because the fields are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        titleView.getMoreView().setVisibility(View.INVISIBLE);
        // The title bar's back arrow closes the screen at once, without stepping through web
        // history as the back key does.
        titleView.getBackView().setOnClickListener(v -> {
            finish();
        });
        try {
            Intent intent=getIntent();
            url = intent.getStringExtra("webUrl");
            title=intent.getStringExtra("webTitle");
        }catch (Exception e){
            e.printStackTrace();
        }
        commonWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A matching URL is returned under "special_url" with result code 0, and the
                // activity finishes.
                if(isJumpUrl(url)){
                    Intent intent = new Intent();
                    intent.putExtra("special_url",url);
                    setResult(0,intent);
                    finish();
                }else if (url.contains("sectionType=3")){
                    // Goes through the static plugin reference held by AndroidUtilsController.
                    AndroidUtilsController.andUtilPlugin.sendMessageToJS(url);
                }
                // Every URL, including the ones handled above, still falls through to the default
                // client decision.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        commonWebview.setWebChromeClient(new WebChromeClient());
        commonWebview.getSettings().setJavaScriptEnabled(true);
        commonWebview.getSettings().setDomStorageEnabled(true);
        commonWebview.loadUrl(url);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the web view's history first and closes the screen only from the
        // first page; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && commonWebview.canGoBack()) {
            commonWebview.goBack();
            return true;
        } if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Plain substring tests, so a URL matches when one of these paths appears anywhere in it,
     * including in the query.
     */
    private boolean isJumpUrl(String url) {
        return url.contains("/study/subject/detail")|| url.contains("/study/course/detail") || url.contains("/exam/exam-detail/")
                || url.contains("/study/task/") || url.contains("/exam/research-activity/") || url.contains("/activity/gensee/detail/")|| url.contains("/exam/paper/");
    }


    @Override
    protected void onDestroy() {
        //安全退出Webview
        if (commonWebview != null) {
            // The web view is detached from its parent before loading is stopped and it is
            // destroyed.
            ViewParent parent = commonWebview.getParent();
            if (parent != null){
                ((ViewGroup) parent).removeView(commonWebview);
            }
            commonWebview.stopLoading();
            commonWebview.getSettings().setJavaScriptEnabled(false);
            commonWebview.clearHistory();
            commonWebview.clearView();
            commonWebview.removeAllViews();
            commonWebview.destroy();
        }
        super.onDestroy();
        // Clears the injected view references once the activity is torn down.
        ButterKnife.reset(this);
    }
}

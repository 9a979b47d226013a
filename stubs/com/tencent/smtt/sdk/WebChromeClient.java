/* Stand-in for Tencent's X5 web view SDK, which no registry serves: it hands on to Android's own WebView, as X5 does where its core is missing. */
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}

/*
 * Reads the EPUB file named by the "path" intent extra and converts each spine document, in
 * reading order, to styled text. The result is shown in a scroll view, and the window title is set
 * to the book title. Any failure while reading shows a toast and closes the activity before any
 * view is set.
 */
package com.zxy.studentapp.business.epub.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhixueyun.commonlib.utils.ToastUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.epub.EpubReader;

/**
 * EPUB阅读：按阅读顺序显示"path"所指文档的各章节
 */
public class EpubMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        // A missing extra yields null, and the stream constructor then throws, which the catch
        // below handles.
        try (InputStream in = new FileInputStream(getIntent().getStringExtra("path"))) {
            Book book = new EpubReader().readEpub(in);
            setTitle(book.getTitle());
            for (SpineReference reference : book.getSpine().getSpineReferences()) {
                // Each resource is decoded as UTF-8 whatever encoding it declares.
                String html = new String(reference.getResource().getData(), StandardCharsets.UTF_8);
                // (?s) lets the pattern cross lines, and the greedy match removes everything up to
                // the last </head>, so head text such as titles is not shown. A blank line
                // separates chapters.
                text.append(Html.fromHtml(html.replaceAll("(?s)<head.*</head>", ""), Html.FROM_HTML_MODE_LEGACY)).append("\n\n");
            }
        } catch (Exception e) {
            ToastUtils.show(this, "文档打开失败");
            finish();
            return;
        }
        TextView textView = new TextView(this);
        // The 16 dp padding is converted to pixels.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}

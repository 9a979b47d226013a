/*
 * Opens the PDF named by the intent's "path" extra with PdfBox and shows its pages as a scrolling
 * list of bitmaps under a TitleView titled with the "title" extra. onCreate loads the document and
 * builds the shared renderer before creating any view, and shows a toast and finishes if loading
 * fails. The list adapter renders each page on demand from that renderer. onDestroy closes the
 * document.
 */
package com.zxy.studentapp.business.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.zhixueyun.commonlib.utils.ToastUtils;
import com.zxy.studentapp.common.view.TitleView;

import java.io.File;
import java.io.IOException;

/**
 * PDF阅读：逐页显示"path"所指文档，标题栏显示"title"
 */
public class SimplePDFActivity extends Activity {
    private PDDocument document;
    private PDFRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Initialises PdfBox's Android resources before load, which depends on them.
        PDFBoxResourceLoader.init(getApplicationContext());
        try {
            // Any failure lands in the catch below, including a missing "path" extra, since new
            // File(null) throws a NullPointerException.
            document = PDDocument.load(new File(getIntent().getStringExtra("path")));
            renderer = new PDFRenderer(document);
        } catch (Exception e) {
            ToastUtils.show(this, "文件不存在或已损坏");
            finish();
            // Returning here skips view setup, which would otherwise touch the null document.
            return;
        }
        TitleView titleView = new TitleView(this, null);
        titleView.getTitleTv().setText(getIntent().getStringExtra("title"));
        titleView.getMoreView().setVisibility(View.INVISIBLE);
        titleView.getBackView().setOnClickListener(v -> finish());
        ListView pages = new ListView(this);
        // The array holds only nulls and serves to size the adapter: there is one row per page,
        // and a row's position is its page index.
        Integer[] numbers = new Integer[document.getNumberOfPages()];
        // Layout resource 0 is never inflated because getView is overridden and never calls super.
        pages.setAdapter(new ArrayAdapter<Integer>(this, 0, numbers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView page = convertView == null ? new ImageView(SimplePDFActivity.this) : (ImageView) convertView;
                page.setAdjustViewBounds(true);
                try {
                    // Scale 2 renders at twice the 72-DPI base size, on the UI thread, each time a
                    // row is bound.
                    page.setImageBitmap(renderer.renderImage(position, 2f));
                } catch (IOException e) {
                    // Clears a recycled view so it does not keep showing a different page's
                    // bitmap.
                    page.setImageBitmap(null);
                }
                return page;
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(titleView);
        // Height 0 with weight 1 makes the list fill the space left under the title bar.
        layout.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The document is null when loading failed and the activity finished early.
            if (document != null) {
                document.close();
            }
        } catch (IOException ignored) {
        }
    }
}

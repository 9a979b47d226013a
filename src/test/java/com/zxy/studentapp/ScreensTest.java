/*
 * Covers plugin calls that open another screen for a result: a web page, the EPUB and PDF readers
 * and the code scanner. Each test calls a plugin action, builds the started activity from the
 * recorded intent with open(), drives it, then close() finishes it and feeds its result code and
 * intent back to the main activity; only after that does the Page from the first call hold the
 * answers. open() merely peeks at the request, so close() can still take that same request
 * afterwards.
 */
package com.zxy.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.smtt.sdk.WebView;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.zbar.lib.CaptureActivity;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.business.epub.activity.EpubMainActivity;
import com.zxy.studentapp.business.pdf.SimplePDFActivity;
import com.zxy.studentapp.business.web.WebViewActivity;
import com.zxy.studentapp.common.view.TitleView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Resource;
import nl.siegmann.epublib.epub.EpubWriter;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {
    /** Starts the activity that the last call started for a result. */
    private <T extends Activity> T open(Class<T> type) {
        // Peeks rather than takes, leaving the request queued for close().
        return Robolectric.buildActivity(type, shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the screen's result back to MainActivity, as Android does when it closes. */
    private void close(Activity screen) {
        screen.finish();
        // Takes the request off the queue, so a later open() sees the next one.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The answers checked after close() arrive only through this hand-back of code and intent.
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private ViewGroup content(Activity screen) {
        // The screen's root layout; tests index its children, such as the title at 0 and the page
        // list at 1 in the PDF screen.
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void webUrlOpensPageAndReturnsDetailLinks() throws Exception {
        Page page = call("AndUtil", "webUrl", "https://example.com/home", "首页");
        WebViewActivity screen = open(WebViewActivity.class);
        WebView web = screen.findViewById(R.id.common_webview);
        assertEquals("https://example.com/home", shadowOf(web).getLastLoadedUrl());
        // Both links go through the page's WebViewClient and come back in this order once the
        // screen closes.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/s?sectionType=3");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/study/course/detail/7");
        close(screen);
        assertEquals(List.of("https://example.com/s?sectionType=3", "https://example.com/study/course/detail/7"), page.messages());
    }

    @Test
    public void webBackWalksHistoryThenAnswersEmpty() throws Exception {
        Page page = call("AndUtil", "webUrl", "https://example.com/a", "");
        WebViewActivity screen = open(WebViewActivity.class);
        WebView web = screen.findViewById(R.id.common_webview);
        shadowOf(web).pushEntryToHistory("https://example.com/a");
        shadowOf(web).pushEntryToHistory("https://example.com/b");
        // With two history entries, back steps within the page, so the screen stays open.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(screen.isFinishing());
        ((TitleView) screen.findViewById(R.id.title)).getBackView().performClick();
        close(screen);
        // Leaving by the title's back button answers one empty string.
        assertEquals(List.of(""), page.messages());
    }

    @Test
    public void docTurnToShowsChaptersInOrderAndCloses() throws Exception {
        Book book = new Book();
        book.addSection("一", new Resource("<p>first chapter</p>".getBytes(), "c1.html"));
        book.addSection("二", new Resource("<p>second chapter</p>".getBytes(), "c2.html"));
        File file = new File(activity.getCacheDir(), "book.epub");
        // A two-chapter book written to the cache directory for the reader to open.
        new EpubWriter().write(book, new FileOutputStream(file));
        call("AndUtil", "docTurnTo", file.getPath());
        EpubMainActivity screen = open(EpubMainActivity.class);
        // Both chapters land in one TextView in order; the pattern allows any whitespace around
        // and between them.
        assertTrue(((TextView) content(screen).getChildAt(0)).getText().toString().matches("\\s*first chapter\\s+second chapter\\s*"));
        // closeActivity's answer, 0, only shows up once the reader's result is handed back.
        Page closing = call("AndUtil", "closeActivity");
        close(screen);
        assertEquals(List.of("0"), closing.messages());
        // With no reader open, a second closeActivity must not finish the main activity.
        call("AndUtil", "closeActivity");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfTurnToShowsPagesOrToastsWhenMissing() throws Exception {
        // PdfBox-Android needs its resources loaded before documents are built or saved.
        PDFBoxResourceLoader.init(activity);
        PDDocument document = new PDDocument();
        document.addPage(new PDPage());
        document.addPage(new PDPage());
        // The file is saved in the download path under the name the URL below ends with, and the
        // screen then lists its two pages.
        document.save(new File(PhoneUtils.getDownloadPath(activity), "doc.pdf"));
        call("AndUtil", "pdfTurnTo", "http://127.0.0.1/files/doc.pdf", "我的文档");
        SimplePDFActivity screen = open(SimplePDFActivity.class);
        assertEquals("我的文档", ((TitleView) content(screen).getChildAt(0)).getTitleTv().getText().toString());
        // One list row per page, so two.
        assertEquals(2, ((ListView) content(screen).getChildAt(1)).getAdapter().getCount());
        call("AndUtil", "closeActivity");
        assertTrue(screen.isFinishing());
        // Drops the finished PDF request so the next open() peeks at the new one.
        shadowOf(activity).getNextStartedActivityForResult();
        call("AndUtil", "pdfTurnTo", "http://127.0.0.1/files/none.pdf", "无");
        // For a URL whose file was never saved, the screen finishes straight away and toasts the
        // missing-file text.
        assertTrue(open(SimplePDFActivity.class).isFinishing());
        assertEquals("文件不存在或已损坏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerReturnsDecodedTextOrNothing() throws Exception {
        Page page = call("AndUtil", "scanner");
        CaptureActivity screen = open(CaptureActivity.class);
        // The scanner's camera is a private field, read by reflection to drive its preview
        // callback.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(screen);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame: a full-size luminance plane plus half as many bytes of chroma, so width ×
        // height × 3 / 2 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // An all-zero frame holds no code, so the scanner keeps running.
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(screen.isFinishing());
        BitMatrix code = new QRCodeWriter().encode("zxy-course-42", BarcodeFormat.QR_CODE, size.width, size.height);
        // Writes the QR modules into the luminance plane only, black as 0 and white as 255; index
        // i maps to x = i % width, y = i / width, so i = width + 3 is (3, 1).
        for (int i = 0; i < size.width * size.height; i++) {
            frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
        }
        shadowOf(camera).invokePreviewCallback(frame);
        close(screen);
        // A decoded scan answers code -1 with the text.
        assertEquals(List.of("{\"code\":\"-1\",\"text\":\"zxy-course-42\"}"), page.messages());
        Page backedOut = call("AndUtil", "scanner");
        screen = open(CaptureActivity.class);
        screen.onBackPressed();
        close(screen);
        // Backing out of the scanner answers nothing at all.
        assertEquals(List.of(), backedOut.messages());
    }
}

/*
 * Downloads the PDF named by the "url" extra and shows it in a PDFView. initData creates the
 * loading dialog and starts a worker thread. The thread shows the dialog, fetches the file with
 * OkHttp, writes it to a fixed file in the cache directory and then calls previewPDF on the UI
 * thread. The dialog and downloadCall are shared between the worker and the UI thread. The dialog
 * is dismissed on a failed response, an IOException, or whichever of load, error or page error the
 * viewer reports first. onDestroy cancels the call and recycles the viewer.
 */
package com.brirolio.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.widget.CommonDialog;
import com.jaeger.library.StatusBarUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PdfActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.pdfView)
    PDFView mPdfView;

    private Context mContext = this;

    private String url = "";

    private Dialog dialog;
    /**
     * Assigned on the worker thread once the request is built, so it stays null until then.
     */
    private Call downloadCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // BaseActivity.onCreate has run initData (and with it the download) already.
        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);

        mCenterText.setText(getString(R.string.common_label_electronicManual));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        downloadAndRenderPdf(url);
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    private void downloadAndRenderPdf(String pdfUrl) {
        new Thread(() -> {
            try {
                // Dialog calls are posted to the UI thread because this code runs on the worker.
                runOnUiThread(() -> dialog.show());

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(pdfUrl)
                        .build();
                downloadCall = client.newCall(request);
                // try-with-resources closes the response, and with it the body stream, however
                // this block exits.
                try (Response response = downloadCall.execute()) {

                // A failed status or missing body only dismisses the dialog and renders nothing.
                // The cache file name is fixed, so each download overwrites the previous one.
                if (response.isSuccessful() && response.body() != null) {
                    // 取得文件数据流
                    InputStream responseStream = response.body().byteStream();

                    // 存取数据成暂存文件
                    File pdfFile = new File(getCacheDir(), "downloaded_pdf.pdf");

                    // 写入数据流到暂存文件
                    try (FileOutputStream fileOutputStream = new FileOutputStream(pdfFile)) {

                        // Copies in 1024-byte chunks and writes only the bytes read: a 2500-byte
                        // file goes out as 1024, 1024 and 452 bytes, and read returning -1 ends
                        // the loop.
                        byte[] buffer = new byte[1024];
                        int bytesRead;

                        while ((bytesRead = responseStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                        }
                    }

                    // 使用 mPdfView 渲染 PDF 文件
                    runOnUiThread(() -> previewPDF(pdfFile)); // Update UI in the main thread
                } else {
                    runOnUiThread(() -> dialog.dismiss());
                }
                }
            } catch (IOException e) {
                // Dismissal is skipped when the thread has been interrupted or the call cancelled.
                if (!Thread.currentThread().isInterrupted() && !downloadCall.isCanceled()) {
                    runOnUiThread(() -> dialog.dismiss());
                }
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Whichever of load, file error or page error arrives first dismisses the dialog; the catch
     * handles exceptions thrown while the load is being set up.
     */
    private void previewPDF(File file) {
        try {
            mPdfView.fromFile(file)
                    .defaultPage(0)
                    .onError(t -> this.dialog.dismiss())
                    .onPageError((page, t) -> dialog.dismiss())
                    .onLoad(nbPages -> dialog.dismiss())
                    .load();
        } catch (Exception e) {
            this.dialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes a running execute throw IOException on the worker, and the catch there
        // then skips dismissing the dialog.
        super.onDestroy();

        // Cancels the request whether or not execute() has started.
        if (downloadCall != null) {
            downloadCall.cancel();
        }

        if (mPdfView != null) {
            mPdfView.destroyDrawingCache();
            mPdfView.recycle();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pdf;
    }
}

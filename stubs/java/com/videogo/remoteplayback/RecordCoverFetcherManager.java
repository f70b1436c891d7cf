// Stand-in for the EZVIZ camera SDK (not rebuilt): fetches cover pictures of device recordings, written for this project from its callers.
package com.videogo.remoteplayback;

import android.content.Context;

import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.List;

/** No camera can be reached in this build, so the fetcher cannot start and no cover is fetched. */
public class RecordCoverFetcherManager {
    public interface RecordCoverFetcherInitCallBack {
        void onFetcherInitSuccess();

        void onFetcherInitFailed();
    }

    public interface RecordCoverFetcherCallBack {
        /** seq is the file's getSeq(); data is the encoded picture. */
        void onGetCoverSuccess(int seq, byte[] data);

        void onGetCoverFailed(int seq);
    }

    private static final RecordCoverFetcherManager INSTANCE = new RecordCoverFetcherManager();

    public static RecordCoverFetcherManager getInstance() {
        return INSTANCE;
    }

    public void initFetcher(Context context, String deviceSerial, int cameraNo, RecordCoverFetcherInitCallBack callBack) {
        callBack.onFetcherInitFailed();
    }

    public void requestRecordCover(List<EZDeviceRecordFile> files, RecordCoverFetcherCallBack callBack) {
        for (EZDeviceRecordFile file : files) {
            callBack.onGetCoverFailed(file.getSeq());
        }
    }

    /** The fetcher never starts, so there is nothing to stop. */
    public void stopFetcher() {
    }
}

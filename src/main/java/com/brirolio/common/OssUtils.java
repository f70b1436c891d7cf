package com.brirolio.common;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * File uploads to object storage, with the temporary credentials commonAliOSSToken returns.
 */
public class OssUtils {

    public static OSSClient init(String endpoint, String accessKeyId, String accessKeySecret, String securityToken) {
        return new OSSClient(MyApplication.applicationContext, endpoint,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    /**
     * Uploads the file at filePath as objectKey in bucket and waits for the answer. The upload
     * itself runs on the SDK's own thread, so this may also be called on the main thread.
     */
    public static boolean uploadPic(OSSClient oss, String bucket, String objectKey, String filePath) {
        if (oss == null) {
            return false;
        }
        try {
            oss.asyncPutObject(new PutObjectRequest(bucket, objectKey, filePath), null).getResult();
            return true;
        } catch (Exception e) {
            Common.saveLogToFile("upload of " + objectKey + " failed: " + e.getMessage());
            return false;
        }
    }
}

/*
 * Reports the total and app-available bytes of the data partition and, when mounted, of primary
 * external storage via StatFs, and formats byte counts in 1024-based units.
 */
package com.brirolio.common;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 手机存储信息获取工具类（内部存储 + 外部存储）
 */
public class StorageInfoUtils {

    // 存储信息实体类
    public static class StorageInfo {
        public final String name;      // 存储名称（内部/外部）
        public final String path;      // 存储路径
        public final long totalSize;   // 总空间（字节）
        public final long freeSize;    // 可用空间（字节）

        public StorageInfo(String name, String path, long totalSize, long freeSize) {
            this.name = name;
            this.path = path;
            this.totalSize = totalSize;
            this.freeSize = freeSize;
        }
    }

    /**
     * 获取内部存储信息
     * @return StorageInfo对象
     */
    public static StorageInfo getInternalStorageInfo() {
        File internalDir = Environment.getDataDirectory();
        String path = internalDir.getPath();

        StatFs statFs = new StatFs(path);
        long totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        // Available blocks count only space usable by apps, which can be less than the free
        // blocks; the long multiply keeps large volumes from overflowing.
        long freeSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();

        return new StorageInfo("内部存储", internalDir.getAbsolutePath(), totalSize, freeSize);
    }

    /**
     * 获取外部存储信息
     * @return StorageInfo对象 或 null
     */
    public static StorageInfo getExternalStorageInfo() {
        // Any state other than mounted, read-only included, returns null, so callers must check.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return null;  // 外部存储不可用
        }

        File externalDir = Environment.getExternalStorageDirectory();
        String path = externalDir.getPath();

        StatFs statFs = new StatFs(path);
        long totalSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
        long freeSize = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();

        return new StorageInfo("外部存储", externalDir.getAbsolutePath(), totalSize, freeSize);
    }

    /**
     * 字节大小格式化工具（456789012 → 435.6 MB）
     * @param sizeBytes 存储空间大小（字节）
     * @return 格式化后的字符串（如 "1.2 GB"）
     */
    public static String formatSize(long sizeBytes) {
        if (sizeBytes <= 0) return "0 B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Picks the largest power of 1024 not above the size: 1536 gives log1024 ≈ 1.06, index 1,
        // printed as "1.5 KB"; 1023 stays at index 0 and prints "1,023 B".
        int unitIndex = (int) (Math.log10(sizeBytes) / Math.log10(1024));
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(sizeBytes / Math.pow(1024, unitIndex)) + " " + units[unitIndex];
    }
}

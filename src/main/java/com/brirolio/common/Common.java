package com.brirolio.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log: one file a day, "log_yyyyMMdd.txt" in the app's files directory. The problem
 * report uploads the latest one and TestListActivity lists them.
 */
public class Common {

    private static final String PREFIX = "log_";
    private static final String SUFFIX = ".txt";

    /** Writes happen one after another, off the caller's thread. */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    /** Appends a time-stamped line to today's log file. */
    public static void saveLogToFile(String msg) {
        Context context = MyApplication.applicationContext;
        if (context == null) {
            return;
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " " + msg + "\n";
        String name = PREFIX + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + SUFFIX;
        WRITER.execute(() -> {
            try (FileOutputStream out = context.openFileOutput(name, Context.MODE_APPEND)) {
                out.write(line.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /** Names of the log files, newest first. */
    public static List<String> getLogFileList(Context context) {
        List<String> list = new ArrayList<>();
        String[] names = context.getFilesDir().list();
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(PREFIX) && name.endsWith(SUFFIX)) {
                    list.add(name);
                }
            }
        }
        // The date in the name sorts like the date itself.
        Collections.sort(list, Collections.reverseOrder());
        return list;
    }

    /** The newest log file, or null when there is none. */
    public static File getLatestLogFile(Context context) {
        List<String> list = getLogFileList(context);
        return list.isEmpty() ? null : new File(context.getFilesDir(), list.get(0));
    }

    /** Deletes every log file. */
    public static void clearLogFiles(Context context) {
        for (String name : getLogFileList(context)) {
            new File(context.getFilesDir(), name).delete();
        }
    }
}

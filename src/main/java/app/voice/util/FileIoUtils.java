/*
 * Small file helpers. readFileToString loads a whole file into a String. writeStringToFile creates
 * the file and any parent directories if needed, then writes or appends text. Both close their
 * streams through closeQuietly, so close errors never escape.
 */
package app.voice.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 *
 * File 读、写相关操作
 * 
 */

@SuppressWarnings({"unused", "WeakerAccess"})
public class FileIoUtils {


    /**
     * 将 file 中全部内容读出并转为 String
     * */
    public static String readFileToString(File file) {
        // Stays null when the file is missing or a read fails, so the method returns null in those
        // cases.
        byte[] data = null;
        if (file.exists()) {
            try {
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file), 512 * 1024);
                ByteArrayOutputStream buffer = null;
                try {
                    buffer = new ByteArrayOutputStream();
                    int nRead;
                    byte[] temp = new byte[512 * 1024];
                    // Reads in 512 KB chunks until read returns -1; only nRead bytes of each chunk
                    // are copied, so a short last chunk adds no stale bytes.
                    while ((nRead = inputStream.read(temp, 0, temp.length)) != -1) {
                        buffer.write(temp, 0, nRead);
                    }
                    data = buffer.toByteArray();
                } catch (IOException e) {
                } finally {
                    FileIoUtils.closeQuietly(inputStream);
                    FileIoUtils.closeQuietly(buffer);
                }
            } catch (FileNotFoundException e) {
                // 若抛出此异常，则依然返回null
            }
        }
        String result = null;
        if (data != null) {
            // Decodes with the platform default charset.
            result = new String(data);
        }
        return result;
    }

    /**
     * 将 content 写入 file.
     * */
    @SuppressWarnings("SameParameterValue")
    public static boolean writeStringToFile(File file, String content, boolean append) {
        if (file == null || content == null) {
            return false;
        }

        boolean ret;
        // An existing path counts only if it is a regular file, so a directory of that name gives
        // false.
        if (file.exists()) {
            ret = file.isFile();
        } else {
            File parent = file.getParentFile();
            // The parent must already be a directory or be creatable; a bare relative name with no
            // parent fails here.
            if (parent != null && (parent.exists() ? parent.isDirectory() : parent.mkdirs())) {
                try {
                    ret = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    ret = false;
                }
            } else {
                ret = false;
            }
        }
        if (!ret) {
            Log.e("FileIOUtils", "create file <" + file + "> failed.");
            return false;
        }

        BufferedWriter bw = null;

        try {
            // With append false the file is truncated first; with true the text is added to its
            // end.
            bw = new BufferedWriter(new FileWriter(file, append));

            bw.write(content);

        } catch (IOException e) {
            ret = false;
        } finally {
            // Closing flushes the buffered writer, and the finally block runs on both the success
            // and the failure path.
            FileIoUtils.closeQuietly(bw);
        }

        return ret;
    }

    /**
     * 关闭Closeable，忽略异常
     * */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}

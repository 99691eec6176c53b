/*
 * Stores one string as a file named .o_a in the app's internal files directory and, when write
 * permission is granted, also under .xlx in external storage. The two read methods return either
 * copy, or null when it is missing. Two helpers join and split comma-separated lists.
 */
package app.voice.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * App存储管理类
 * 
 */
public class StorageUtils {

    /**
     * 写入 .o_a 文件，有存储权限时同时写入外部存储
     * */
    public static void saveToStorage(Context context, String string) {
        // Without permission the external copy is skipped, while the internal copy below is
        // written either way, replacing any earlier content.
        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File externalFile = new File(root + File.separator + ".xlx", ".o_a");
            FileIoUtils.writeStringToFile(externalFile, string, false);
        }

        FileIoUtils.writeStringToFile(new File(context.getFilesDir(), ".o_a"), string, false);

    }

    public static String readExternalCache() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File externalFile = new File(root + File.separator + ".xlx", ".o_a");
        return FileIoUtils.readFileToString(externalFile);
    }

    public static String readInternalCache(Context context) {
        File internalFile = new File(context.getFilesDir(), ".o_a");
        return FileIoUtils.readFileToString(internalFile);
    }

    public static String joinWithComma(List<String> list) {
        StringBuilder builder = new StringBuilder();
        // No separator goes before the first item: ["a","b"] gives "a,b", and an empty list gives
        // "".
        for (int i = 0; i < list.size(); i ++) {
            String separator = (i == 0 ? "" : ",");
            builder.append(separator).append(list.get(i));
        }
        return builder.toString();
    }

    public static List<String> splitByComma(String str) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            // String.split drops trailing empty items, so "a,b," gives [a, b] while ",a" gives
            // ["", "a"]; items that hold commas do not survive a join and split.
            String[] split = str.split(",");
            list.addAll(Arrays.asList(split));
        }
        return list;
    }

}

/*
 * Derives a local file name from a download URL, or returns null when the URL is empty.
 */
package com.download;

import java.util.UUID;

/**
 * des:文件名称处理类，用于外部处理文件名称。
 */
public class FileNames {

    public static String getFileNameFromUrl(String url) {
        String fileName = null;
        if (StringUtils.isEmpty(url)) {
            fileName = null;
        } else {
            // 从下载链接中取得文件名
            int queryStart = url.lastIndexOf('?');
            int lastSlash = url.lastIndexOf("/");
            // When the last slash falls inside the query, as in "h/x?p=a/b", a random UUID name is
            // used instead.
            if (queryStart > 0 && lastSlash >= queryStart) {
                fileName = UUID.randomUUID().toString();
            } else {
                // Takes the text after the last slash up to any '?', so "h/a/f.apk?v=2" gives
                // "f.apk".
                fileName = url.substring(url.lastIndexOf("/") + 1,
                        queryStart < 0 ? url.length() : queryStart);
            }
        }
        return fileName;
    }

}

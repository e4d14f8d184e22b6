/*
 * Builds the storage paths as static strings once, when the class is first loaded.
 */
package com.download;

import android.os.Environment;

import java.io.File;

/**
 * description: 下载资源需要保存的地方
 */
public class DownloadPaths {

    /**
     * The LCAPPSDK folder directly under the external storage root; defaultDownloadDir is its
     * Download subfolder.
     */
    public static String rootDir = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "LCAPPSDK";

    public static String defaultDownloadDir = rootDir + File.separator + "Download";

}

/*
 * Builds the path of the shared Downloads folder with a trailing separator, for example
 * /storage/emulated/0/Download/, so a file name can be appended directly.
 */
package com.bh.llp.llpflutter.k;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static String getDownloadDir() {
        return String.valueOf(Environment.getExternalStorageDirectory())
                + File.separator
                + Environment.DIRECTORY_DOWNLOADS
                + File.separator;
    }
}

/*
 * Turns a byte count into a short, human-readable size string, using the platform's choice of
 * unit.
 */
package com.bh.llp.llpflutter.k;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizeUtils {

    public static String formatFileSize(Context context, long fileSize) {
        return Formatter.formatFileSize(context,fileSize);
    }
}

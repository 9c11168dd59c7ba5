/*
 * Reports whether external storage is mounted, its root path (null when it is not mounted), and
 * the free bytes on it.
 */
package com.elvavan.cnmeach.newpack.android;

import android.os.Environment;
import android.os.StatFs;

public class ALSdcardUtils {

    private static final String TAG = "ALSdcardUtils";

    public static boolean isExtStorageAvailable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }



    public static String getExtStoragePath()
    {
        if (isExtStorageAvailable())
        {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return null;
    }

    public static long getAvailableStorage()
    {
        long availableCount = 0;
        try
        {
            StatFs stat = new StatFs(getExtStoragePath());
            // Free bytes are the available blocks times the block size, with the product taken as
            // a long. Any RuntimeException from StatFs leaves the result at 0.
            availableCount = (long) stat.getAvailableBlocks() * stat.getBlockSize();
        }
        catch (RuntimeException ex)
        {
            ;
        }
        return availableCount;
    }
}

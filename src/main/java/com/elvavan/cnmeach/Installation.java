package com.elvavan.cnmeach;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id made on the first start and kept in the app's files, so it stays the same until the
 * app is reinstalled.
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public synchronized String id(Context context) {
        // Cached in a static field, so after one success the file is not read again in this
        // process.
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                // Written only when absent; every later start reads back the same UUID.
                if (!installation.exists()) {
                    FileOutputStream out = new FileOutputStream(installation);
                    out.write(UUID.randomUUID().toString().getBytes());
                    out.close();
                }
                RandomAccessFile f = new RandomAccessFile(installation, "r");
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                // UUID text is ASCII, so the default-charset bytes decode back unchanged.
                sID = new String(bytes);
            } catch (IOException e) {
                // A storage failure surfaces as an unchecked exception, never as a null id.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
}

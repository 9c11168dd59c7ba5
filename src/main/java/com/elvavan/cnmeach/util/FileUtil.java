/*
 * Static helpers for files under the app's external-storage folder: path lookup, MIME guessing,
 * copying, sizing, deleting and size formatting, plus avatar fallbacks picked from the current
 * user's sex in App.myVcard. Cache clearing runs on a worker thread in a fixed order. First, the
 * user's own photo files are copied from the icon folder into the temp folder. Then the target
 * folder is deleted, the temp copies are copied back into the icon folder, and the temp folder is
 * removed. The registered listener is told once the temp folder measures zero bytes. getFilesSize
 * subtracts the size of those same photo files from its total.
 */
package com.elvavan.cnmeach.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.dalrira.Photo;

public class FileUtil {
    /**
     * Built once at class load from the external storage root; the icon, image and temp folders
     * are all subfolders of it.
     */
    public static final String MOLOVE_PATH = Environment.getExternalStorageDirectory() + "/Meach";
    public static final String ICON_PATH = MOLOVE_PATH + "/Icons";
    public static final String IMAGE_PATH = MOLOVE_PATH + "/Images";
    public static final String TEMP_PATH = MOLOVE_PATH + "/temp";
    /**
     * Shared by every isDeleteFileCacheNew call; a call made while an earlier clear is still
     * running replaces the listener that the earlier thread will notify.
     */
    private static OnFileRefreshListener mOnFileRefreshListener = null;

    /**
     * Returns null both when nothing exists at path and when the file has zero length, so callers
     * only get a file that has content.
     */
    public static File getFileByPath(String path) {
        File f = new File(path);
        return f.exists() && f.length() > 0 ? f : null;
    }

    /**
     * Resolves a content Uri to a filesystem path by reading the MediaStore DATA column of the
     * first row; returns null when the query gives no cursor or no rows.
     */
    public static String getFilePathByUri(Uri uri) {
        String picPath = null;
        ContentResolver resolver = App.ctx.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            picPath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            cursor.close();
        }

        return picPath;
    }

    public static String getMIMEType(File f) {
        // Takes the text after the last dot, lowercased; with no dot lastIndexOf gives -1, so the
        // whole name is used, e.g. 'README' becomes 'readme' and falls to the wildcard.
        String end = f.getName().substring(f.getName().lastIndexOf(".") + 1, f.getName().length()).toLowerCase();
        String type = "";
        if (end.equals("mp3") || end.equals("aac") || end.equals("aac") || end.equals("amr") || end.equals("mpeg") || end.equals("mp4")) {
            type = "audio";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg")) {
            type = "image";
        } else {
            type = "*";
        }
        type += "/*";
        return type;
    }

    /**
     * Sets the background of the ImageView whose numeric id is given as a string to the bitmap
     * decoded from path, or to getToHeadIcon() when the path is empty, the file is absent or
     * decoding returns null.
     */
    public static void showDownloadImageView(View rootview, String viewid, String path) {
        if (rootview != null && viewid != null) {
            try {
                // A non-numeric viewid throws NumberFormatException here and a non-ImageView
                // throws ClassCastException; both end in the catch below with the view unchanged.
                ImageView icon = (ImageView) rootview.findViewById(Integer.parseInt(viewid));
                if (icon != null) {
                    icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    if (path != null && path.length() > 0) {
                        File file = new File(path);
                        if (file.exists()) {
                            Bitmap bitmap = BitmapUtil.decodeFile(path, 1);
                            if (bitmap != null) {
                                icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            } else {
                                icon.setBackgroundResource(getToHeadIcon());
                            }
                        } else {
                            icon.setBackgroundResource(getToHeadIcon());
                        }
                    } else {
                        icon.setBackgroundResource(getToHeadIcon());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the avatar for the user's own sex: 'female' gives avatar_female, any other value gives
     * avatar__, and null, empty or the literal text 'null' give 0, meaning no resource.
     */
    public static int getMyHeadIcon() {
        String sex = App.myVcard.getSex();
        int imgbg = 0;
        if (sex == null || "".equals(sex) || "null".equals(sex)) {
        } else if (sex.equals("female")) {
            imgbg = R.drawable.avatar_female;
        } else {
            imgbg = R.drawable.avatar__;
        }
        return imgbg;
    }

    /**
     * Mirror of getMyHeadIcon: a 'female' user gets avatar__ and any other set value gets
     * avatar_female, with 0 when sex is unset.
     */
    public static int getToHeadIcon() {
        String sex = App.myVcard.getSex();
        int imgbg = 0;
        if (sex == null || "".equals(sex) || "null".equals(sex)) {
        } else if (sex.equals("female")) {
            imgbg = R.drawable.avatar__;
        } else {
            imgbg = R.drawable.avatar_female;
        }
        return imgbg;
    }

    /**
     * Copies fromFile to toFile in 1 KB chunks, creating missing parent folders; a missing,
     * non-regular or unreadable source makes it return silently, and I/O errors are only printed,
     * so callers can't tell whether the copy happened.
     */
    public static void copyfile(File fromFile, File toFile, Boolean rewrite) {

        if (!fromFile.exists() || !fromFile.isFile() || !fromFile.canRead()) {
            return;
        }

        // getParentFile() is null for a bare name with no folder, so toFile must carry a parent
        // path.
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing target anyway, so rewrite only adds an explicit
        // delete first; passing false still replaces the target's contents.
        if (toFile.exists() && rewrite) {
            toFile.delete();
        }

        try {
            FileInputStream fosfrom = new FileInputStream(fromFile);
            FileOutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);

            }
            fosfrom.close();
            fosto.close();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    /**
     * Same copy as copyfile but reports the outcome: false when the source is missing, not a
     * regular file or unreadable, or when any exception is thrown; true once all bytes are written
     * and both streams are closed.
     */
    public static boolean copyFile(File filefrom, File fileto, boolean rewrite) {
        if (!filefrom.exists() || !filefrom.isFile() || !filefrom.canRead()) {
            return false;
        }
        if (!fileto.getParentFile().exists()) {
            fileto.getParentFile().mkdirs();
        }
        if (fileto.exists() && rewrite) {
            fileto.delete();
        }
        try {
            FileInputStream fosfrom = new FileInputStream(filefrom);
            FileOutputStream fosto = new FileOutputStream(fileto);
            byte bt[] = new byte[1024];
            int c;
            int size = 0;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
                size++;
            }
            fosfrom.close();
            fosto.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Adds the recursive size of each path, skipping any that throws, then subtracts
     * getMyIconFilesSize(); e.g. paths totalling 10,240 bytes with 2,048 bytes of own photos give
     * 8,192.
     */
    public static long getFilesSize(String[] paths) {
        long size = 0;
        for (String path : paths) {
            try {
                size = size + getFileSize(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        size = size - getMyIconFilesSize();
        return size;
    }

    //递归
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f != null) {
            if (f.isFile()) {
                size = f.length();
            } else {
                File flist[] = f.listFiles();
                if (flist == null) {
                    return size;
                }
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getFileSize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                    flist[i] = null;
                }
            }
        }

        return size;
    }


    /**
     * Sums the lengths of each photo's full image and thumbnail in ICON_PATH, named by the text
     * after 'fileid=' in their ids; a missing file adds 0, and an exception stops the loop and
     * keeps the partial sum.
     */
    public static long getMyIconFilesSize() {
        long size = 0;
        ArrayList<Photo> photos = App.myVcard.getPhotos();
        if (photos != null && photos.size() > 0) {
            try {
                for (Photo p : photos) {
                    String pFileid = getSubFileId(p.getPicFileid(), "fileid=");
                    File sourceFile1 = new File(ICON_PATH + "/" + pFileid);
                    size = size + sourceFile1.length();
                    String Tfileid = getSubFileId(p.getThumbnailFileid(), "fileid=");
                    File sourceFile2 = new File(ICON_PATH + "/" + Tfileid);
                    size = size + sourceFile2.length();
                }
            } catch (Exception exception) {
            }
        }
        return size;
    }

    /**
     * Uses the largest unit the size reaches, with two decimals: 500 gives '500.00B', 1536/1024
     * gives '1.50K', 3,145,728/1,048,576 gives '3.00M'; 0 has its own branch and gives '0.00B'.
     * The decimal separator follows the default locale.
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString;
        if (fileS != 0) {
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + "K";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + "M";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "G";
            }
        } else {
            fileSizeString = df.format((double) 0) + "B";
        }
        return fileSizeString;
    }

    /**
     * True only for the MEDIA_MOUNTED state; a read-only mount reports a different state and gives
     * false.
     */
    public static boolean Sdcard_Exsit() {
        boolean ret = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Deletes every regular file below baseFile but leaves the folders, baseFile included, in
     * place.
     */
    public static void delete_file(File baseFile) {
        if (baseFile.exists()) {
            if (baseFile.isFile()) {
                baseFile.delete();
            } else if (baseFile.isDirectory()) {
                File[] files = baseFile.listFiles();
                for (File f : files) {
                    delete_file(f);
                }
            }
        }
    }

    /**
     * Deletes baseFile and everything under it depth-first; each folder is emptied before its own
     * delete() because File.delete() fails on a non-empty folder.
     */
    public static void delete_file_new(File baseFile) {
        if (baseFile.exists()) {
            if (baseFile.isFile()) {
                baseFile.delete();
            } else if (baseFile.isDirectory()) {
                File[] files = baseFile.listFiles();
                if (files == null || files.length == 0) {
                    baseFile.delete();
                } else {
                    for (File f : files) {
                        delete_file_new(f);
                    }
                    baseFile.delete();
                }
            }
        }
    }

    /**
     * Starts a background thread and returns at once; FileRefresh() is called on that thread, not
     * the caller's, so UI work in the listener must be posted to the main thread.
     */
    public static void isDeleteFileCacheNew(final String path, OnFileRefreshListener onFileRefreshListener) {
        mOnFileRefreshListener = onFileRefreshListener;
        Thread mThread = new Thread() {
            @Override
            public void run() {
                // The photos are saved before the delete below, so they survive when path covers
                // the icon folder.
                copyMyHeadIconToTemp();
                try {
                    File file = new File(path);
                    delete_file_new(file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Puts the saved files back into ICON_PATH; copyFile's mkdirs recreates the folder
                // if the delete removed it.
                copyTempToIcon();
                File tempfile = new File(TEMP_PATH);
                delete_file_new(tempfile);
                try {
                    // Once the temp folder is gone, listFiles() returns null and getFileSize
                    // reports 0, which fires the callback; anything left behind there skips it.
                    long size1 = getFileSize(tempfile);
                    if (size1 == 0 && mOnFileRefreshListener != null) {
                        mOnFileRefreshListener.FileRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }

    /**
     * Copies each photo's full image and thumbnail from ICON_PATH into TEMP_PATH under the same
     * names, creating TEMP_PATH first; a missing source just makes copyFile return false, and any
     * exception ends the loop silently.
     */
    public static void copyMyHeadIconToTemp() {//把头像从iconfile复制temp
        ArrayList<Photo> photos = App.myVcard.getPhotos();
        if (photos != null) {
            try {
                if (photos.size() > 0) {
                    File baseFile = new File(TEMP_PATH);
                    if (!baseFile.exists()) {
                        baseFile.mkdirs();
                    }
                    for (Photo p : photos) {
                        String PicFileid = p.getPicFileid();
                        String ThumFileid = p.getThumbnailFileid();
                        String pFileid = getSubFileId(PicFileid, "fileid=");
                        String Tfileid = getSubFileId(ThumFileid, "fileid=");
                        File sourceFile1 = new File(ICON_PATH + "/" + pFileid);
                        File sourceFile2 = new File(ICON_PATH + "/" + Tfileid);
                        copyFile(sourceFile1, new File(TEMP_PATH + "/" + pFileid), false);
                        copyFile(sourceFile2, new File(TEMP_PATH + "/" + Tfileid), false);
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Copies each entry directly inside TEMP_PATH back to ICON_PATH by name; copyFile returns
     * false for subfolders, so they are not copied.
     */
    public static void copyTempToIcon() {//把临时文件复制到iconfile文件夹
        File[] files = new File(TEMP_PATH).listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                String fname = f.getName();
                copyFile(f, new File(ICON_PATH + "/" + fname), false);
            }
        }
    }

    /**
     * Returns the text after the first occurrence of key, e.g. 'a?fileid=abc' with 'fileid=' gives
     * 2 + 7 = 9, so 'abc'; when key is absent indexOf gives -1 and the cut starts at key.length()
     * - 1.
     */
    public static String getSubFileId(String filePath, String key) {
        return filePath.substring(filePath.indexOf(key) + key.length(), filePath.length());
    }

    public interface OnFileRefreshListener {
        void FileRefresh();
    }
}

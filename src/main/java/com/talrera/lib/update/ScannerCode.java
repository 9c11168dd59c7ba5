/*
 * Finds .jpg and .png images under a project's res/drawable* folders that no .xml or .java file
 * under res or src mentions by name. main reads the project root from standard input and fills the
 * static lists mDrawables and yinFiles. Then it starts twelve MRunnable threads, each taking one
 * slice of mDrawables. A thread reads every file in yinFiles as text and searches it for the
 * image's base name. Images found nowhere go into findUnUseDrable and are printed.
 */
package com.talrera.lib.update;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ScannerCode {

    public static List<File> yinFiles = new ArrayList<File>();

    public static void main(String[] args) {
        Scanner s = new Scanner(System.in);
        System.out.println("-----------------欢迎使用CBY资源清理工具-------------");
        System.out.println("输入工程的根目录");
        String pro = s.nextLine();
        // Paths are joined with a backslash, so "C:\app" gives "C:\app\res".
        File resdir = new File(pro + "\\res");
        File resChilds[] = resdir.listFiles();

        ArrayList<File> drawabledir = new ArrayList<File>();
        mDrawables = new ArrayList<File>();
        // Only children whose names start with "drawable" are kept, such as drawable or
        // drawable-hdpi.
        for (int i = 0; i < resChilds.length; i++) {
            if (resChilds[i].getName().startsWith("drawable")) {
                drawabledir.add(resChilds[i]);
            }
        }
        for (File drawablediritem : drawabledir) {
            File[] drawables = drawablediritem.listFiles();
            for (int i = 0; i < drawables.length; i++) {
                // Only these two extensions count, so .gif, .webp or .xml drawables are never
                // checked.
                if (drawables[i].getName().endsWith(".jpg") || drawables[i].getName().endsWith(".png")) {
                    mDrawables.add(drawables[i]);
                }
            }
        }
        System.out.println("______需要匹配的资源");
        for (File dra : mDrawables) {
            System.out.println(dra.getAbsolutePath());
        }
        System.out.println("______");

        System.out.println("______在这些地方查找引用");
        List<File> res = getFileList(pro + "\\res");
        // addAll copies the current entries of fileas, which is the same list getFileList
        // returned.
        yinFiles.addAll(res);
        // getFileList appends to the shared fileas list. Without this clear, the src scan would
        // return the res files again and they would be added to yinFiles twice.
        fileas.clear();
        List<File> src = getFileList(pro + "\\src");
        yinFiles.addAll(src);
        System.out.println("______");

        System.out.println("______没有使用的图片");
        // Twelve workers take indices 0 to 11, which MRunnable uses to pick its slice of
        // mDrawables.
        Thread th = new Thread(new MRunnable(0));
        th.start();

        Thread th1 = new Thread(new MRunnable(1));
        th1.start();

        Thread th2 = new Thread(new MRunnable(2));
        th2.start();

        Thread th3 = new Thread(new MRunnable(3));
        th3.start();

        Thread th4 = new Thread(new MRunnable(4));
        th4.start();

        Thread th5 = new Thread(new MRunnable(5));
        th5.start();

        Thread th6 = new Thread(new MRunnable(6));
        th6.start();

        Thread th7 = new Thread(new MRunnable(7));
        th7.start();

        Thread th8 = new Thread(new MRunnable(8));
        th8.start();

        Thread th9 = new Thread(new MRunnable(9));
        th9.start();

        Thread th10 = new Thread(new MRunnable(10));
        th10.start();

        Thread th11 = new Thread(new MRunnable(11));
        th11.start();

        System.out.println("______");
    }

    public static ArrayList<File> findUnUseDrable = new ArrayList<File>();
    public static ArrayList<File> mDrawables;

    static ArrayList<File> fileas = new ArrayList<File>();

    /**
     * Walks strPath recursively and adds each .xml or .java file to the static fileas list. The
     * recursive call's return value is ignored because every level appends to that same list, and
     * the list itself is returned, not a copy.
     */
    public static List<File> getFileList(String strPath) {

        File dir = new File(strPath);

        File[] files = dir.listFiles();

        // listFiles gives null for a missing path or a non-directory, and then nothing is added.
        if (files != null) {

            for (int i = 0; i < files.length; i++) {

                String fileName = files[i].getName();

                if (files[i].isDirectory()) { // 判断是文件还是文件夹

                    getFileList(files[i].getAbsolutePath()); // 获取文件绝对路径

                } else if (fileName.endsWith(".xml") || fileName.endsWith(".java")) { // 判断文件名是否以.xml或.java结尾

                    String strFileName = files[i].getAbsolutePath();

                    System.out.println("---" + strFileName);

                    fileas.add(files[i]);

                } else {

                    continue;

                }

            }

        }

        return fileas;

    }

    /**
     * Reads the stream with the platform default charset and joins its lines with no separator, so
     * "ab" and "cd" on two lines become "abcd".
     */
    public static String inputStream2String(InputStream is) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = in.readLine()) != null) {
            buffer.append(line);
        }
        return buffer.toString();
    }

    public static class MRunnable implements Runnable {
        static int thread = 0;
        private final int index;

        public MRunnable(int i) {
            this.index = i;
        }

        @Override
        public void run() {
            String name = "";
            // 每个线程处理 1/12 的图片，最后一个线程处理剩余的全部
            for (int i = mDrawables.size() / 12 * index; (index == 11 ? mDrawables.size() : mDrawables.size() / 12 * (index + 1)) > i; i++) {
                name = mDrawables.get(i).getName();
                // Drops the four-character extension, so "icon.png" becomes "icon".
                name = name.substring(0, name.length() - 4);
                // For a nine-patch such as "btn.9.png", the first cut leaves "btn.9" and this cut
                // leaves "btn".
                if (name.indexOf(".9") != -1) {
                    name = name.substring(0, name.length() - 2);
                }
                // isFind is reset for each image and stays -1 only if no file contains the name.
                int isFind = -1;
                for (File f : yinFiles) {
                    String content = null;
                    try {
                        FileInputStream fis = new FileInputStream(f);
                        try {
                            content = inputStream2String(fis);
                        } finally {
                            fis.close();
                        }
                        // This is a plain substring test, so "icon" also counts as used when a
                        // file contains "icon_big".
                        isFind = content.indexOf(name);
                        if (isFind != -1) {
                            // The first file that contains the name ends the search for this
                            // image.
                            break;
                        }
                    } catch (IOException exception) {
                        // A file that can't be read is skipped and the search goes on with the
                        // next file.
                        exception.printStackTrace();
                    }
                }
                if (isFind == -1) {
                    findUnUseDrable.add(mDrawables.get(i));
                    System.out.println(mDrawables.get(i).getAbsolutePath());
                }
            }
        }
    }
}

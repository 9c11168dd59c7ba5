/*
 * Downloads one URL to a file on a worker thread and reports progress and the outcome to an
 * ALHttpDownloadListener. doInBackground runs startDownload, which sends a GET, finds the total
 * size and target file, checks free storage, then streams the body through copy into a
 * RandomAccessFile whose write publishes the running byte count. onProgressUpdate turns those
 * counts into percent, speed and elapsed time on the UI thread, and onPostExecute reports either a
 * failure carrying httpErrorStausCode or a finish. The interrupt flag and httpErrorStausCode are
 * shared by these steps; setting interrupt stops the copy loop and makes the result a failure.
 */
package com.elvavan.cnmeach.newpack.android.net.download;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.android.AndroidUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Http下载任务
 * 
 */
public class ALHttpDownloadTask extends AsyncTask<Void, Integer, Long> {

    private final String TAG = "ALHttpDownloadTask";

    /**
     * Created in startDownload. It is closed there before a normal return, or by doInBackground
     * when an exception escapes. Some paths set it to null after closing it.
     */
    private AndroidHttpClient mHttpClient = null;
    /**
     * Set by startDownload and copy when they give up, after they record the reason in
     * httpErrorStausCode. copy's loop checks it before each read.
     */
    private boolean interrupt = false;
    private File file;
    private RandomAccessFile outputStream;
    private URL URL;
    private String url;
    private String fileName;
    private String filePath;
    private String token;
    private String fileId;
    
    private long totalTime;
    private long totalSize;
    
    private int downloadPercent;
    /**
     * Bytes written in the current run, taken from the last single-value progress update;
     * getDownloadSize and the percentage add previousFileSize to it.
     */
    private long downloadSize;
    
    private Throwable exception;
    private long networkSpeed;
    private long previousFileSize;
    /**
     * Set in onPreExecute; totalTime is measured from it.
     */
    private long previousTime;
    /**
     * Starts as the unknown code, so a failure that records no specific cause, such as an
     * exception caught in doInBackground, is reported as unknown.
     */
    private ALHttpDownloadErrorCode httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_UNKONW;

    /**
     * Milliseconds. copy flags a stall when networkSpeed stays 0 for longer than this.
     */
    private final int AL_HTTP_TIME_OUT = 30 * 1000;
    /**
     * Used both as the BufferedInputStream size and as the most bytes read per loop pass in copy.
     */
    private final int BUFFER_SIZE = 8 * 1024;
    private final String USER_AGENT = "ALHttpDownloadManager";
    /**
     * Read only when the caller supplied no file name.
     */
    private final String HTTP_CONTENT_DISPOSITION = "Content-Disposition";

    /** 下载回调 */
    private ALHttpDownloadListener mListener;
    /** 下载路径 */
    private String path;
    /** 上下文 */
    private Context mContext;

    /**
     * 初始化
     * 
     * @param context 上下文
     * @param url 下载地址
     * @param path 保存路径
     */
    public ALHttpDownloadTask(Context context, String url, String path,
            ALHttpDownloadListener listener) {
        // This constructor leaves fileName null, so startDownload takes the name from the
        // response.
        this.path = path;
        this.mContext = context;
        this.url = url;
        mListener = listener;
    }

    /**
     * 初始化
     * 
     * @param context 上下文
     * @param url 下载地址
     * @param path 下载路径
     * @param fileName 文件名
     */
    public ALHttpDownloadTask(Context context, String url, String path, String fileName,
            ALHttpDownloadListener listener) {
        this.path = path;
        this.mContext = context;
        this.url = url;
        mListener = listener;
        this.fileName = fileName;
    }

    /**
     * 设置下载回调
     * 
     * @param listener 下载回调
     */
    public void setDownloadStateListener(ALHttpDownloadListener listener) {
        mListener = listener;
    }

    /**
     * 获取下载回调
     * 
     * @return 下载回调
     */
    public ALHttpDownloadListener getDownloadStateListener() {
        return mListener;
    }

    /**
     * 设置下载认证凭证
     * 
     * @param token 下载认证凭证
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * 获取下载认证凭证
     * 
     * @return 下载认证凭证
     */
    public String getToken() {
        return token;
    }

    /**
     * 设置fileId
     * 
     * @param fileId 服务器端记录文件的唯一标识
     */
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /**
     * 获取fileId
     * 
     * @return 服务器端记录文件的唯一标识
     */
    public String getFileId() {
        return fileId;
    }    

    /**
     * 获取下载url
     * 
     * @return 下载url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取下载百分比
     * 
     * @return 下载百分比
     */
    public int getDownloadPercent() {
        return downloadPercent;
    }

    /**
     * 获取已下载大小
     * 
     * @return 已下载大小
     */
    public long getDownloadSize() {
        // Same sum as the numerator of downloadPercent.
        return downloadSize + previousFileSize;
    }

    /**
     * 获取文件总大小
     * 
     * @return 文件总大小
     */
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 获取当前下载速度
     * 
     * @return 下载速度
     */
    public long getDownloadSpeed() {
        return networkSpeed;
    }

    /**
     * 获取下载总时长
     * 
     * @return 下载总时长
     */
    public long getTotalTime() {
        return totalTime;
    }

    /**
     * 返回文件保存路径
     * 
     * @return 文件保存路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 返回文件名
     * 
     * @return 文件名
     */
    public String getFileName() {
        return fileName;
    }

    @Override
    protected void onPreExecute() {
        // totalTime is measured from here, so it also counts the time spent connecting and reading
        // headers, not only the body transfer.
        previousTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onPreDownload(fileName);
        }

    }

    @Override
    protected Long doInBackground(Void... params) {
        // Stays null when startDownload throws; onPostExecute then sees exception set and reports
        // a failure.
        Long result = null;
        try {
            result = startDownload();
        } catch (Exception e) {
            // The client can already be null here if startDownload closed and cleared it before
            // the exception.
            if (mHttpClient != null) {
                mHttpClient.close();
            }
            // onPostExecute reports this as a failure with whatever code was last recorded, the
            // unknown code by default.
            exception = e;
            e.printStackTrace();
        }
        return result;

    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Two values come only from the single publishProgress(0, totalSize) call before copying
        // starts; each chunk write in ALProgressReportingRandomAccessFile sends one cumulative
        // value.
        if (progress.length > 1) {
            // 设置文件总大小
            totalSize = progress[1];

            // A total of -1 means the length is unknown. The listener is told the download failed,
            // and the task is cancelled, so the copy loop stops and no finish follows.
            if (totalSize == -1 && mListener != null) {
                // 异常打断，返回结果
                mListener.onDownloadFail(ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_UNKONW,
                        fileName, this);
                cancel(false);
            }
        } else {
            // 更新下载信息
            totalTime = System.currentTimeMillis() - previousTime;
            // Cumulative bytes written so far, not the size of the last chunk. With totalSize
            // 200000 and 50000 bytes written, downloadPercent is 50000 * 100 / 200000 = 25.
            downloadSize = progress[0];
            // An unknown (-1) or zero total leaves the percentage at 0.
            downloadPercent = totalSize > 0 ? (int) ((downloadSize + previousFileSize) * 100 / totalSize) : 0;
            // Bytes per millisecond with integer division, so a rate below 1 byte per ms gives 0,
            // which copy's stall check treats as no progress. For example, 50000 bytes after 2000
            // ms gives 25.
            networkSpeed = downloadSize / totalTime;

            if (mListener != null) {
                mListener.onUpdateProcess(this);
            }
        }
    }

    @Override
    protected void onPostExecute(Long size) {
        // interrupt is checked first; an early return from startDownload and an IOException thrown
        // for an incomplete download both end here as failures.
        if (interrupt) {
            // 被强制打断，返回失败
            if (mListener != null) {
                mListener.onDownloadFail(httpErrorStausCode, fileName, this);
            }
        } else if (exception != null) {
            // 异常打断，返回失败
            if (mListener != null) {
                mListener.onDownloadFail(httpErrorStausCode, fileName, this);
            }
        } else if (mListener != null) {
            // 下载完成，返回结果
            mListener.onDownloadFinish(this);
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // This runs only after doInBackground returns; the copy loop itself stops at its next
        // isCancelled() check.
        interrupt = true;
    }

    /**
     * 开始下载
     * 
     * @return 下载的字节数
     * @throws Exception IO异常
     */
    private long startDownload() throws Exception {

        // Each task creates its own client.
        mHttpClient = AndroidHttpClient.newInstance(USER_AGENT);
        HttpGet getRequest = new HttpGet(url);
        // The token header is sent only when a non-empty token was set.
        if(!TextUtils.isEmpty(token)){
            getRequest.setHeader("token", token);
        }
        HttpResponse response = HttpInstrumentation.execute((HttpClient) mHttpClient, getRequest);
        // The entity reports -1 when the response gives no length.
        totalSize =  response.getEntity().getContentLength();

        // 若获取不到文件大小，则从filesize获取
        if (totalSize == -1) {
            // The fallback value is parsed with -1 as its default, so a header that cannot be read
            // keeps the size unknown.
            Header filesizeHeader = response.getFirstHeader("filesize");
            if (filesizeHeader != null) {
                String fileSize = filesizeHeader.getValue();
                if (!TextUtils.isEmpty(fileSize))
                    totalSize = NumericUtils.parseLong(fileSize, -1);
            }
        }

        // 获取文件名
        file = new File(this.path);
        // Creates the save directory before any file is placed in it.
        if (!file.exists()) {
            file.mkdirs();
        }
        // A caller-supplied name takes precedence; otherwise the name comes from
        // Content-Disposition, then the URL, then the current time in milliseconds.
        if (!TextUtils.isEmpty(fileName)) {
            file = new File(file, fileName);
        } else {
            String name = null;
            if (response.containsHeader(HTTP_CONTENT_DISPOSITION)) {
                // getBaseName drops any directory part, so a header name such as "a/b.txt" becomes
                // "b.txt" and the file stays directly in the save directory.
                name = getBaseName(getFileNameFromHeader(response.getFirstHeader(
                        HTTP_CONTENT_DISPOSITION).getValue()));
            }
            if (TextUtils.isEmpty(name)) {
                name = getBaseName(getFileNameFromUrl(url));
            }
            if (TextUtils.isEmpty(name)) {
                // Reached only when getBaseName reduces the URL-derived name to an empty string,
                // "." or "..", since getFileNameFromUrl never returns a blank name.
                name = System.currentTimeMillis() + "";
            }
            file = new File(file, name);
            // Stored so that getFileName and the listener callbacks see the name that was actually
            // used.
            fileName = name;
        }

        // Exposed through getFilePath.
        filePath = file.getAbsolutePath();

        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // A file of the same length is treated as already downloaded: the method returns 0 with no
        // error, so onPostExecute reports a finish. When totalSize is -1, no file length can
        // match, so the file is downloaded again.
        if (file.exists() && totalSize == file.length()) {
            // 文件已下载
            mHttpClient.close();
            mHttpClient = null;
            return 0;
        } else {
            // Deleting first makes file.length() 0 below, so fileLength equals totalSize, and copy
            // appends from offset 0. For example, a 5 MB total with 3 MB free fails as out of
            // range; an unknown size of -1 never exceeds the free space.
            file.delete();
            long storageSize = ALSdcardUtils.getAvailableStorage();
            long fileLength = totalSize - file.length();
            if (fileLength > storageSize) {
                httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE;
                interrupt = true;
                mHttpClient.close();
                return 0;
            }
        }

        try {
            // 设置文件写入流(带进度广播功能)
            outputStream = new ALProgressReportingRandomAccessFile(file, "rw");
        } catch (FileNotFoundException e) {
            // Raised when the file cannot be opened for read-write.
            httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE_NOT_FOUND;
            interrupt = true;
            mHttpClient.close();
            return 0;
        }

        // 下载进度初始化
        publishProgress(0, (int) totalSize);

        // 启动下载
        InputStream in = null;
        // Opening the body stream is the last step before copying; failure here is recorded as an
        // IO error.
        try {
            in = response.getEntity().getContent();
        } catch (IOException e1) {
            httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_IO_EXCEPTION;
            interrupt = true;
            mHttpClient.close();
            return 0;
        }
        int len;
        try {
            // copy closes both streams in its finally block. An exception here is reported as an
            // IO error by onPostExecute.
            len = copy(in, outputStream);
        } catch (Exception e) {
            // Reached by failures in seeking or writing; read failures are handled inside copy and
            // never reach this catch.
            httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_IO_EXCEPTION;
            interrupt = true;
            if (in != null) {
                in.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            mHttpClient.close();
            mHttpClient = null;
            return 0;
        }
        // The size is checked only when it is known and the run was not already interrupted. With
        // totalSize 1000 and 800 bytes copied, the IOException reaches doInBackground, which
        // stores it, and onPostExecute reports a failure.
        if ((previousFileSize + len != totalSize) && (totalSize != -1) && !interrupt) {
            throw new IOException("download incomplete: " + len + " != " + totalSize);
        }
        // 下载完成，关闭输出流
        outputStream.close();
        mHttpClient.close();
        mHttpClient = null;
        return len;
    }

    /**
     * 从输入流复制数据到输出流
     * 
     * @param input 输入流
     * @param output 输出流
     * @return 复制的byte数
     * @throws Exception IO异常
     */
    public int copy(InputStream input, RandomAccessFile output) throws Exception {

        byte[] buffer = new byte[BUFFER_SIZE];

        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        // Writing starts at the current end of the file; because startDownload deleted the file
        // beforehand, this is offset 0.
        output.seek(output.length());
        int count = 0, n = 0;
        long errorBlockTimePreviousTime = -1;
        try {
            // Stops on the task's own interrupt flag or on an AsyncTask cancel, checked before
            // each read.
            while (!interrupt && !isCancelled()) {
                try {
                    // Any read failure is recorded as lost connectivity rather than as an IO
                    // error.
                    n = in.read(buffer, 0, BUFFER_SIZE);
                    if (n == -1) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    interrupt = true;
                    httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_INTENET_CONNECTION;
                    break;
                }
                // The ALProgressReportingRandomAccessFile write publishes the new cumulative count
                // for each chunk.
                output.write(buffer, 0, n);
                count += n;
                // Connectivity is checked after every chunk, so losing the network stops the loop
                // even while reads still succeed.
                if (!AndroidUtils.isNetworkConnected(mContext)) {
                    interrupt = true;
                    httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_INTENET_CONNECTION;
                    break;
                } else {

                    // networkSpeed is updated on the UI thread from published progress, so it can
                    // lag behind the chunks written here. The first pass that sees a speed of 0
                    // records the time; if the speed is still 0 on a pass more than 30 s later,
                    // the loop stops. For example, a speed of 0 first seen at t=0 and again on a
                    // chunk at t=31 s sets interrupt.
                    if (networkSpeed == 0) {
                        if (errorBlockTimePreviousTime > 0) {
                            long expireTime = System.currentTimeMillis() - errorBlockTimePreviousTime;
                            if (expireTime > AL_HTTP_TIME_OUT) {
                                httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_INTENET_CONNECTION;
                                interrupt = true;
                            }
                        } else {
                            errorBlockTimePreviousTime = System.currentTimeMillis();
                        }
                    } else {
                        // Any nonzero speed resets the stall timer.
                        errorBlockTimePreviousTime = -1;
                    }
                }
            }
        } finally {
            // Both streams are closed here on every exit from the loop; a failed close changes
            // only the error code and does not set interrupt.
            try {
                output.close();
                in.close();
            } catch (IOException e) {
                httpErrorStausCode = ALHttpDownloadErrorCode.AL_HTTP_DOWNLOAD_TYPE_ERROR_UNKONW;
            }
        }
        // Counts only the bytes written in this call, held as an int.
        return count;
    }

    /**
     * 从链接中获取文件名
     * 
     * @param url 下载链接
     * @return 文件名
     */
    private String getFileNameFromUrl(String url) {
        // Only a '?' after the second character is treated as the start of the query string.
        int index = url.lastIndexOf('?');
        String filename;
        if (index > 1) {
            filename = url.substring(url.lastIndexOf('/', index) + 1, index);
        } else {
            filename = url.substring(url.lastIndexOf('/') + 1);
        }
        if (filename == null || "".equals(filename.trim())) {// 如果获取不到文件名称
            // Blank names get a random UUID name ending in ".apk".
            filename = UUID.randomUUID() + ".apk";// 默认取一个文件名
        }
        return filename;
    }

    /**
     * 去掉文件名中的目录部分
     * 
     * @param name 文件名
     * @return 不含目录的文件名，无效时返回null
     */
    private String getBaseName(String name) {
        if (name == null) {
            return null;
        }
        // Handles both separators; with neither present, index is -1 and the whole trimmed name is
        // kept.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(index + 1).trim();
        // Names that would refer to the directory itself or its parent are rejected; an empty
        // result is returned as is, and the caller treats it as missing.
        if (".".equals(base) || "..".equals(base)) {
            return null;
        }
        return base;
    }

    /**
     * 从content-disposition中获取文件名
     * 
     * @param header 头部信息
     * @return 文件名
     */
    private String getFileNameFromHeader(String header) {
        String filename = null;
        if (TextUtils.isEmpty(header)) {
            return null;
        }
        try {
            // The header characters are reinterpreted as ISO-8859-1 bytes and decoded as UTF-8, so
            // a UTF-8 name sent as raw bytes comes out as the intended characters.
            filename = new String(header.getBytes("ISO-8859-1"), "utf8");
            // A header that does not contain "filename" is returned whole after decoding. For
            // 'attachment; filename="a b.txt"' the result is "a b.txt"; for "attachment;
            // filename=a.txt; size=3" it is "a.txt".
            if (filename.contains("filename")) {
                // Takes the text between the first and last double quote. A name without quotes is
                // the text after "filename=" up to the next ';'.
                if (filename.indexOf("\"") < filename.lastIndexOf("\"")) {
                    filename = filename.substring(
                            filename.indexOf("\"") + 1, filename.lastIndexOf("\""));
                } else {
                    filename = filename.substring(filename.indexOf('=', filename.indexOf("filename")) + 1)
                            .split(";", 2)[0].trim();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return filename;
    }

    /**
     * 带进度汇报的RandomAccessFile
     * 
     */
    private final class ALProgressReportingRandomAccessFile extends RandomAccessFile {
        /**
         * Running total of bytes written through this stream; each published value is cumulative.
         */
        private int progress = 0;

        public ALProgressReportingRandomAccessFile(File f, String mode) throws
                FileNotFoundException {
            super(f, mode);
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            super.write(buffer, offset, count);
            progress += count;
            // 进度更新
            publishProgress(progress);
        }
    }

    /**
     * 枚举类型
     * 
     */
    public enum ALHttpDownloadErrorCode {
        /** 没有错误 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NONE,
        /** 没有扩展存储 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_EXTENAL_STORAGE,
        /** 扩展存储不够 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_EXTENAL_STORAGE_OUT_OF_RANGE,
        /** 没有网络连接 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_NO_INTENET_CONNECTION,
        /** 下载超时 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_TIME_OUT,
        /** IO异常 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_IO_EXCEPTION,
        /** 找不到目标文件 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_FILE_NOT_FOUND,
        /** 未知异常 */
        AL_HTTP_DOWNLOAD_TYPE_ERROR_UNKONW
    }
    
}

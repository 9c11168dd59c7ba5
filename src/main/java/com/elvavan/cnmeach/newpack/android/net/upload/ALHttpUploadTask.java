/*
 * Uploads one local file as the raw body of an HTTP POST on a background thread and reports
 * progress and outcome to a listener. doInBackground runs startUpload, which checks storage and
 * the file, opens the connection and streams the file through copy. onProgressUpdate and
 * onPostExecute then run on the main thread. The two threads share the interrupt flag and the
 * error code: every handled failure sets both, and onPostExecute reports onUploadFail with that
 * code or else onUploadFinish. networkSpeed flows the other way, computed on the main thread and
 * read by copy for its stall timeout.
 */
package com.elvavan.cnmeach.newpack.android.net.upload;

import android.content.Context;
import android.os.AsyncTask;

import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;
import com.elvavan.cnmeach.newpack.util.android.ALFileManager;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http上传任务:这里只处理单个文件上传的情况
 */
public class ALHttpUploadTask extends AsyncTask<Void, Integer, Long> {

	/**
	 * Set only when startUpload throws; a non-null value makes onPostExecute report failure.
	 */
	private Throwable exception;

	private  String path;
	private  String url;
	private  String fileName;

	private Context mContext;
	private ALHttpUploadListener mListener;
	private long networkSpeed;
	private long totalTime;
	private String filePath;
	private OutputStream mOutPutStream;
	private long previousTime;
	private long totalSize;
	private long uploadSize;
	private int uploadPercent;

	private File file;
	private long previousFileSize;
	private HttpURLConnection mConnection = null;
	/**
	 * Set by every handled failure path and by cancellation; it stops the copy loop and makes
	 * onPostExecute report failure.
	 */
	private boolean interrupt = false;
	/**
	 * A failure with no specific cause set, such as an exception thrown out of startUpload, is
	 * reported with this unknown code.
	 */
	private ALHttpUploadErrorCode httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_UNKONW;

	private final int AL_HTTP_TIME_OUT = 30 * 1000;
	private final int BUFFER_SIZE = 8192;

	/**
	 * Stays 200 until the server's status is read after the body is sent.
	 */
	private int responseCode = 200;
	private String responseMsg = "";
	private final String TAG = "ALHttpUploadTask";

	public ALHttpUploadTask(Context context, String url, String path,ALHttpUploadListener listener) {
		this.path = path;
		mContext = context;
		this.url = url;
		this.mListener = listener;
		this.filePath = path;
	}
 
	public void setUploadStateListener(ALHttpUploadListener listener) {
		this.mListener = listener;
	}

	public ALHttpUploadListener getUploadStateListener() {
		return this.mListener;
	}
	
	public String getUrl() {
		return this.url;
	}
	
	public int getUploadPercent(){
		return this.uploadPercent;
	}
	
	public long getuploadSize(){
		return this.uploadSize + this.previousFileSize;
	}
	
	public long getTotalSize(){
		return this.totalSize;
	}
	
	public long getUploadSpeed(){
		return this.networkSpeed;
	}
	
	public long getTotalTime(){
		return this.totalTime;
	}
	
	public String getFilePath(){
		return this.filePath;
	}
	
	public int getResponseCode(){
		return this.responseCode;
	}
	
	public String getResponseMsg(){
		return this.responseMsg;
	}

	public static enum ALHttpUploadErrorCode {
		AL_HTTP_UPLOAD_TYPE_ERROR_NONE, AL_HTTP_UPLOAD_TYPE_ERROR_NO_EXTENAL_STORAGE, AL_HTTP_UPLOAD_TYPE_ERROR_NO_INTENET_CONNECTION, AL_HTTP_UPLOAD_TYPE_ERROR_TIME_OUT, AL_HTTP_UPLOAD_TYPE_ERROR_IO_EXCEPTION, AL_HTTP_UPLOAD_TYPE_ERROR_FILE_NOT_FOUND, AL_HTTP_UPLOAD_TYPE_ERROR_RESPONSE_CODE, AL_HTTP_UPLOAD_TYPE_ERROR_UNKONW
	}

	@Override
	protected void onPreExecute() {
		this.previousTime = System.currentTimeMillis();
		if (mListener != null) {
			mListener.onUploadStart(this);
		}
	}

	@Override
	protected Long doInBackground(Void... params) {
		Long err = 0l;
		try {
			err = startUpload();
		} catch (Exception e) {
			// On any exception the connection is dropped and null is returned; the stored
			// exception makes onPostExecute report failure.
			if (mConnection != null) {
				mConnection.disconnect();
			}
			this.exception = e;
			err = null;
		}
		return err;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		// The only two-value call is startUpload's publishProgress(0, size), which carries the
		// file size; a size of -1 is reported as a failure at once.
		if (values.length > 1) {
			this.totalSize = values[1];
			if (totalSize == -1) {
				if (mListener != null) {
					mListener.onUploadFail(this,this.httpErrorStausCode);
				}
			}
			return;
		}
		// Elapsed milliseconds since onPreExecute; the speed division below divides by at
		// least 1.
		totalTime = (System.currentTimeMillis() - previousTime);
		this.uploadSize = values[0];
		// Example: 50000 bytes sent of a 200000-byte file gives 50000*100/200000 = 25.
		this.uploadPercent = (int) (((this.uploadSize + this.previousFileSize)*100)/totalSize);
		// Integer bytes per millisecond: 81920 bytes after 40 ms gives 2048, while 5000 bytes
		// after 10000 ms gives 0, which copy treats as a stall.
		networkSpeed = uploadSize / Math.max(totalTime, 1);
		if(mListener != null){
			mListener.onUpdateProgress(this);
		}
	}

	@Override
	protected void onPostExecute(Long result) {
		// interrupt is checked first, so failures that startUpload handled itself are reported
		// even though no exception was stored.
		if(interrupt){
			if (mListener != null) {
				mListener.onUploadFail(this,this.httpErrorStausCode);
			}
		}else{
			if (exception != null) {
				if (mListener != null) {
					mListener.onUploadFail(this,this.httpErrorStausCode);
				}
			} else {
				if (mListener != null) {
					mListener.onUploadFinish(this);
				}
			}
		}
	}

	@Override
	public void onCancelled() {
		super.onCancelled();
		this.interrupt = true;
	}

	/**
	 * Returns the byte count on success. Each failure it detects itself sets interrupt and an
	 * error code and returns 0; other errors propagate to doInBackground.
	 */
	private long startUpload() throws Exception{
		if (ALSdcardUtils.isExtStorageAvailable()) {
			if (ALFileManager.isFileExsit(path)) {
				
				mConnection = buildHttpUrlConnection(url);
				file = new File(path);
				filePath = file.getAbsolutePath();
				totalSize = ALFileManager.getFileSize(file);
				// The two-value form hands the size to onProgressUpdate's size branch before any
				// bytes are counted.
				this.publishProgress(0,(int) totalSize);
				// Fixed-length streaming takes an int length, so a file larger than
				// Integer.MAX_VALUE bytes keeps the connection's default body handling.
				if (totalSize >= 0 && totalSize <= Integer.MAX_VALUE) {
					mConnection.setFixedLengthStreamingMode((int) totalSize);
				}
				mOutPutStream = mConnection.getOutputStream();
				InputStream input = new FileInputStream(file);

				int count;
				// Failure while copying closes the streams, sets interrupt and returns 0, so
				// onPostExecute reports a failure.
				try {
					count = this.copy(input, mOutPutStream);
				} catch (Exception e) {
					this.interrupt = true;
					this.httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_IO_EXCEPTION;
					if (input != null) {
						input.close();
					}
					if (mOutPutStream != null) {
						mOutPutStream.close();
					}
					mConnection.disconnect();
					mConnection = null;
					return 0l;
				}
				// copy can stop early without throwing, on a lost network, a stall or a
				// cancellation; that partial upload ends here with interrupt already set.
				if (this.interrupt) {
					input.close();
					mConnection.disconnect();
					mConnection = null;
					return 0l;
				}
				this.responseCode = mConnection.getResponseCode();

				if (200 == responseCode) {
					InputStream stream = mConnection.getInputStream();
					InputStreamReader in = new InputStreamReader(stream);
					BufferedReader buffere = new BufferedReader(in);
					String resultData = "";
					for (String line = null; (line = buffere.readLine()) != null;) {
						resultData += line + "\n";
					}
					this.responseMsg = resultData;
					// A short count throws an IOException, which doInBackground turns into a
					// failure callback.
					if (count != totalSize &&totalSize != -1 && !this.interrupt) {
						throw new IOException("upload incomplete: " + count
								+ " != " + totalSize);
					}
			
					mOutPutStream.close();
					mConnection.disconnect();
					input.close();
					mConnection = null;
					return Long.valueOf(count);
					
				} else {
					this.interrupt = true;
					this.httpErrorStausCode =  ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_RESPONSE_CODE ;
					return 0l;
				}
			} else {
				this.interrupt = true;
				this.httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_FILE_NOT_FOUND;
				return 0l;
			}
		} else {
			this.interrupt = true;
			this.httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_NO_EXTENAL_STORAGE;
			return 0l;
		}
	}

	/**
	 * Copies in 8192-byte chunks, flushing each one and publishing the running total. After each
	 * chunk it stops if the device has no network, or if networkSpeed has stayed 0 for more than
	 * 30000 ms. A read error sets the IO error code and stops the loop, while a write error throws
	 * to the caller. The finally block closes both streams on every exit.
	 */
	public int copy(InputStream input, OutputStream out) throws Exception {
		byte[] buffer = new byte[BUFFER_SIZE];
		BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
		int count = 0, n = 0;
		long errorBlockTimePreviousTime = -1;
		try {
			while (!interrupt) {
				try {
					n = in.read(buffer, 0, BUFFER_SIZE);
					if (n == -1) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.interrupt = true;
					this.httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_IO_EXCEPTION;
					break;
				}

				out.write(buffer, 0, n);
				out.flush();
				count += n;

				this.publishProgress(count);

				if (!AndroidUtils.isNetworkConnected(mContext)) {
					this.interrupt = true;
					httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_NO_INTENET_CONNECTION;
					break;
				}
				if (networkSpeed == 0) {
					// 30秒网速为0认为超时
					if (errorBlockTimePreviousTime > 0){
						if(System.currentTimeMillis() - errorBlockTimePreviousTime > AL_HTTP_TIME_OUT){
							this.httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_TIME_OUT;
							this.interrupt = true;
						}
					}else{
						errorBlockTimePreviousTime = System.currentTimeMillis();
					}
				} else {
					errorBlockTimePreviousTime = -1;
				}
			}
		} finally {
			try {
				out.close();
				in.close();
			} catch (IOException ignored) {
				httpErrorStausCode = ALHttpUploadErrorCode.AL_HTTP_UPLOAD_TYPE_ERROR_UNKONW;
			}
		}
		return count;
	}

	/**
	 * Builds a POST that carries the file as raw application/octet-stream bytes, with input and
	 * output enabled and the connection closed after the exchange. The connection goes through
	 * HttpInstrumentation.openConnection before the cast.
	 */
	private HttpURLConnection buildHttpUrlConnection(String urlString)
			throws IOException {
		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());
		conn.setReadTimeout(AL_HTTP_TIME_OUT);
		conn.setConnectTimeout(AL_HTTP_TIME_OUT);
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestProperty("keepAlive", "false");
		conn.setRequestProperty("Connection", "close");
		conn.setRequestMethod("POST");
		conn.setRequestProperty("content-type", "application/octet-stream");
		return conn;
	}
}

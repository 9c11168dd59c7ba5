/*
 * Writes debug text to the external storage root. saveToSDCard overwrites a named file with the
 * content in the platform default charset, addLog wraps it and only prints failures, and
 * appendToFile appends one line to a fixed file when the version config allows logs.
 */
package com.elvavan.cnmeach.weiboshare;

import android.os.Environment;

import com.elvavan.cnmeach.App;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class WeiboLog {

	public static void saveToSDCard(String filename, String content)
			throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), filename);
		FileOutputStream outStream = new FileOutputStream(file);
		outStream.write(content.getBytes());
		outStream.close();
	}

	public static void addLog(String info, String content) {
		try {
			saveToSDCard(info, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void appendToFile(String content) {


		if (!App.mVersionConfig.isShowLog()) {
			return;
		}
		//调用Environment.getExternalStorageDirectory()来获得SDCard的目录

		File file=new File(Environment.getExternalStorageDirectory(),"testpaopao.txt");
		//这里定义的是一个文件保存的路径

		BufferedWriter writer = null;

		try {
			// The true argument opens the stream in append mode so earlier lines stay, and the
			// finally block flushes and closes the writer even after a failed write.
			writer = new BufferedWriter(new OutputStreamWriter
					(new FileOutputStream(file.getAbsolutePath(), true)));
			writer.write(content+"\n");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(writer!=null){
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}
	}
}

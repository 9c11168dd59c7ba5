/*
 * Stores a trace string, Base64-encoded, in a dot-prefixed file named meach under the external
 * storage path, and reads the first line back decoded.
 */
package com.elvavan.cnmeach.newpack.util.alutils;

import com.elvavan.cnmeach.newpack.android.ALSdcardUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.calnovan.Base64;

public class AlAccountManager {
	public static  void makeAccountTrace(String user,String trace)
	{
		File filey = new File(ALSdcardUtils.getExtStoragePath()+"/."+"meach");
		if (!filey.exists()){
			try {
				filey.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		BufferedWriter bw;
		try {
			// FileWriter without an append flag truncates the file, so each call replaces the
			// previous trace.
			bw = new BufferedWriter(new FileWriter(filey));
			String temp = Base64.encode(trace.getBytes());
			bw.write(temp);
			bw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String checkAccountTrace(String user)
	{
		File filey = new File(ALSdcardUtils.getExtStoragePath()+"/."+"meach");
		BufferedReader br = null;
		String trace = "";
		try {
			br = new BufferedReader(new FileReader(filey));
			trace = br.readLine();
			trace = new String(Base64.decode(trace));
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// After an exception this returns "" if the file could not be opened or read, or the raw
		// undecoded line if decoding failed.
		return 	trace;
	}
}

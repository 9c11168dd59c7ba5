/*
 * Appends timestamped lines to one GBK-encoded file under App.LOG_PATH, sharing the static file,
 * stream and writer fields between the write path and a media broadcast receiver. The first
 * logToSD call registers that receiver and opens the file in append mode; the receiver later
 * reopens the file when storage is mounted and closes both streams when it is unmounted. When the
 * file reaches MAX_FILE_SIZE it is deleted and started again, so old lines are dropped rather than
 * rotated. Writes are skipped silently whenever the writer is null.
 */
package com.elvavan.cnmeach.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.elvavan.cnmeach.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil
{
    private static File file = null;
    private static final String THIS = LogUtil.class.getSimpleName();
    /**
     * Size cap of 2,000,000 bytes; logToSD recreates the file at or above it, while the mount
     * handler recreates it only when it is strictly larger.
     */
    private static final int MAX_FILE_SIZE =  2000000; // 以字节为单位
    public static final String pathName = App.LOG_PATH;
    public static final String fileName = "/AndroidRec.vmd";
    
    public final static String INFO = "INFO";
    public final static String ERROR = "ERROR";
    public final static String WARN = "WARN";
    
    /**
     * Opened in append mode, so lines from earlier runs stay until the size cap is reached.
     */
    private static FileOutputStream stream  = null;
    /**
     * Wraps stream and carries every write; while it is null, logToSD writes nothing.
     */
    private static OutputStreamWriter outputStreamWriter;
    /**
     * Set before setup runs, so the receiver is registered once and a failed setup is not retried
     * on later calls.
     */
    private static boolean isInit = false;
    /**
     * Produces one banner line per process, written before the first message.
     */
    private static boolean isFirstLog = true;
    private static boolean isLogEnable = true;

    public static void setLogEnable(boolean pIsLogEnable)
    {
        isLogEnable = pIsLogEnable;
    }
    
    private static BroadcastReceiver sdCardChange = new BroadcastReceiver() 
    {
        
        @Override
        public void onReceive(Context context, Intent intent) 
        {
            String action = intent.getAction();
            if (action != null)
            {
                if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
                {
                    File path = new File(pathName);
                    // The file object is replaced, so the size check in logToSD follows the newly
                    // mounted file.
                    file = new File(pathName + fileName);
                    if (path.exists() || path.mkdirs())
                    {
                        if (!file.exists()) 
                        {
                            try 
                            {
                                // Inside the missing-file branch, false means the file could not
                                // be created, so nothing is opened.
                                if(!file.createNewFile())
                                    return;
                            } catch (IOException e) 
                            {
                                e.printStackTrace();
                            }
                        } 
                        else if (file.length() > MAX_FILE_SIZE)
                        {
                            file.delete();
                            try 
                            {
                                if(!file.createNewFile())
                                {
                                    return;
                                }
                            } catch (IOException e) 
                            {
                                e.printStackTrace();
                            }
                        }
                        try 
                        {
                            // If opening fails, stream stays null and no writer is built below;
                            // logToSD guards against a null writer.
                            stream = new FileOutputStream(file, true);
   
                        } catch (FileNotFoundException e) 
                        {
                            e.printStackTrace();
                        }
                        if (stream != null) {
                            try {
                                // The encoding is fixed to GBK here, in logToSD and in
                                // createNewLogFile, so the file must be read as GBK.
                                outputStreamWriter = new OutputStreamWriter(stream, "GBK");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED))
                {
                    // Both streams are closed and nulled, so logToSD writes nothing until a mount
                    // broadcast reopens them.
                    file = null;
                    if(stream !=null){
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        stream = null;
                    }
                    if(outputStreamWriter != null){
                        try {
                            outputStreamWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        outputStreamWriter = null;
                    }
                    
                } 
            }
        }   
    };
        
    /**
     * Writes one line made of the time as MM-dd HH:mm:ss, a colon and space, the grade, a slash
     * and the message, followed by two CRLF pairs. For grade ERROR and message x the line ends in
     * ": ERROR/x". When logging is disabled or the message is null, it returns before any setup.
     */
    public synchronized static void logToSD(String grade, String tag, String message)
    {
        if (!isLogEnable || message == null)
        {
            return;
        }
        
        if(!isInit){
            isInit = true;
            IntentFilter inf = new IntentFilter();
            inf.addAction(Intent.ACTION_MEDIA_MOUNTED);
            inf.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            // The media intents carry a file: data URI, so without this scheme the filter would
            // not match them.
            inf.addDataScheme("file");
            App.ctx.registerReceiver(sdCardChange, inf);  
            
            if (file == null)
            {
                File path = new File(pathName);
                file = new File(pathName + fileName);

                if (path.exists() || path.mkdirs())
                {
                    // Unlike the mount handler, this path does not trim an existing file; the size
                    // check below handles that.
                    if (!file.exists()) 
                    {
                        try 
                        {
                            if(!file.createNewFile())
                                return;
                        } catch (IOException e) 
                        {
                            e.printStackTrace();
                        }
                    } 

                    try 
                    {
                        stream = new FileOutputStream(file, true);
                        
                    } catch (FileNotFoundException e) 
                    {
                        e.printStackTrace();
                    }
                    if (stream != null) {
                        try {
                            outputStreamWriter = new OutputStreamWriter(stream, "GBK");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } 
                else 
                {
                    // With no usable directory the call returns, and because isInit is already
                    // true the writer stays null, so later calls write nothing unless a mount
                    // broadcast opens it.
                    return;
                }
            }
        }
        // Checked on every call: at 2,000,000 bytes or more the file is deleted and
        // createNewLogFile reopens a fresh one in its place.
        if (file != null && file.exists() && file.length() >= MAX_FILE_SIZE)
        {
            file.delete();
            createNewLogFile();
        }
        
        try 
        {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
            Date dt = new Date(System.currentTimeMillis());
            String messageBase = "";
            String curTime = formatter.format(dt); //当前时间
            
            if (isFirstLog)
            {
                isFirstLog = false;
                messageBase += "\r\n" + "/***********************************************************" +
                                curTime + "开始更新日志" + "***********************************************************************/\r\n";
                if (outputStreamWriter != null) {
                    outputStreamWriter.write(messageBase);
                    outputStreamWriter.flush();
                }
            }
            
            messageBase = curTime + ": " + grade + "/" + message + "\r\n\r\n";
            if (outputStreamWriter != null) {
                outputStreamWriter.write(messageBase);
                outputStreamWriter.flush();
            }
            
        } 
        catch (Exception e) 
        {
            // Write and flush failures are printed and the line is lost; the caller is never told.
            e.printStackTrace();
        } 
    }
    
    /**
     * Recreates file and rebuilds stream and writer. Returns true only if all three steps succeed;
     * at the first failing step it returns false and leaves the later fields as they were.
     */
    private synchronized static boolean createNewLogFile()
    {
        boolean result = false;
        try 
        {
            // False means the file was not created, for example because it still exists after a
            // failed delete.
            if (!file.createNewFile())
            {
                return result;
            }
        } catch (FileNotFoundException e) 
        {
            e.printStackTrace();
            return result;
        } catch (IOException e) 
        {
            e.printStackTrace();
            return result;
        }

        try 
        {
            stream = new FileOutputStream(file, true);
        } catch (FileNotFoundException e) 
        {
            e.printStackTrace();
            return result;
        }
        try {
            outputStreamWriter = new OutputStreamWriter(stream, "GBK");
            result = true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}

package com.elvavan.cnmeach.util;

import android.util.Log;

import com.elvavan.cnmeach.App;

public class ALlog
{
  private static ALlog instance = null;
  private static boolean enabled = true;

  /**
   * Returns null until callerLocation() has created the instance, so callers must call
   * formatMessage() first.
   */
  private static String callerFileName()
  {
    String str = null;
    // The trace begins with frames from Thread and from this class; those are skipped so the first
    // remaining non-native frame is the code that called the logger.
    StackTraceElement[] arrayOfStackTraceElement = Thread.currentThread().getStackTrace();
    if ((instance != null) && (arrayOfStackTraceElement != null))
    {
      int i = arrayOfStackTraceElement.length;
      int j = 0;
      while (true)
      {
        if (j >= i)
          return str;
        StackTraceElement localStackTraceElement = arrayOfStackTraceElement[j];
        if ((!localStackTraceElement.isNativeMethod()) && (!localStackTraceElement.getClassName().equals(Thread.class.getName())) && (!localStackTraceElement.getClassName().equals(instance.getClass().getName())))
          return localStackTraceElement.getFileName().replace(".java", "");
        j++;
      }
    }
    return str;
  }

  /**
   * Builds "File.java method: line N" for the first frame outside Thread and this class. Returns
   * null if no such frame exists.
   */
  private static String callerLocation()
  {
    String str = null;
    // The instance is created lazily here. It supplies the class name to skip and also enables
    // callerFileName().
    if (instance == null)
      instance = new ALlog();
    if (instance != null)
    {
      StackTraceElement[] arrayOfStackTraceElement = Thread.currentThread().getStackTrace();
      if (arrayOfStackTraceElement != null)
      {
        int i = arrayOfStackTraceElement.length;
        int j = 0;
        while (true)
        {
          if (j >= i)
            return str;
          StackTraceElement localStackTraceElement = arrayOfStackTraceElement[j];
          if ((!localStackTraceElement.isNativeMethod()) && (!localStackTraceElement.getClassName().equals(Thread.class.getName())) && (!localStackTraceElement.getClassName().equals(instance.getClass().getName())))
            return localStackTraceElement.getFileName() + " " + localStackTraceElement.getMethodName() + ": line " + localStackTraceElement.getLineNumber();
          j++;
        }
      }
    }
    return str;
  }

  /**
   * Wraps the message as "[ location - message ]". If no caller frame is found, the message is
   * returned unchanged.
   */
  private static String formatMessage(String paramString)
  {
    String str = paramString;
    String localObject = callerLocation();
    if (localObject != null)
      str = "[ " + localObject + " - " + paramString + " ]";
    return str;
  }

  /**
   * Order matters: formatMessage() runs before callerFileName() so the instance exists; otherwise
   * the tag falls back to "//Mylog". Nothing is logged unless logging is enabled in the app
   * settings.
   */
  public static void logDebug(String paramString)
  {
    if (App.isLogEnable())
    {
      String str1 = formatMessage(paramString);
      String str2 = callerFileName();
      if (str2 != null)
      {
        Log.i(str2, str1);
        return;
      }
      Log.i("//Mylog", str1);
    }
  }

  /**
   * Same as logDebug, but at error level.
   */
  public static void logError(String paramString)
  {
    if (App.isLogEnable())
    {
      String str1 = formatMessage(paramString);
      String str2 = callerFileName();
      if (str2 != null)
      {
        Log.e(str2, str1);
        return;
      }
      Log.e("//Mylog", str1);
    }
  }

  /**
   * Same as logDebug, including info level.
   */
  public static void logInfo(String paramString)
  {
    if (App.isLogEnable())
    {
      String str1 = formatMessage(paramString);
      String str2 = callerFileName();
      if (str2 != null)
      {
        Log.i(str2, str1);
        return;
      }
      Log.i("//Mylog", str1);
    }
  }
}

/*
 * Logs debug, info and error messages tagged with the calling source file's name, with the
 * caller's file, method and line number taken from the current thread's stack trace. Each public
 * method first checks App.isLogEnable(). It then calls formatMessage, which creates the shared
 * instance that both stack walks use to skip this class's own frames, and only after that looks up
 * the tag. When no caller frame is found, the fixed tag "//Mylog" is used.
 */
package com.elvavan.cnmeach.util;

import android.util.Log;

import com.elvavan.cnmeach.App;

public class ALlog
{
  /**
   * Created lazily in callerLocation. Both stack walks compare each frame's class name against
   * this object's class so that logger frames are skipped.
   */
  private static ALlog instance = null;
  private static boolean enabled = true;

  /**
   * Returns null while instance is still unset, which is why the log methods call formatMessage
   * before this. Example: a call made from Foo.java yields the tag "Foo".
   */
  private static String callerFileName()
  {
    String fileName = null;
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    if ((instance != null) && (stackTrace != null))
    {
      int count = stackTrace.length;
      int index = 0;
      while (true)
      {
        if (index >= count)
          return fileName;
        StackTraceElement frame = stackTrace[index];
        if ((!frame.isNativeMethod()) && (!frame.getClassName().equals(Thread.class.getName())) && (!frame.getClassName().equals(instance.getClass().getName())))
          return frame.getFileName().replace(".java", "");
        index++;
      }
    }
    return fileName;
  }

  private static String callerLocation()
  {
    String location = null;
    if (instance == null)
      instance = new ALlog();
    if (instance != null)
    {
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      if (stackTrace != null)
      {
        int count = stackTrace.length;
        int index = 0;
        while (true)
        {
          if (index >= count)
            return location;
          StackTraceElement frame = stackTrace[index];
          if ((!frame.isNativeMethod()) && (!frame.getClassName().equals(Thread.class.getName())) && (!frame.getClassName().equals(instance.getClass().getName())))
            return frame.getFileName() + " " + frame.getMethodName() + ": line " + frame.getLineNumber();
          index++;
        }
      }
    }
    return location;
  }

  private static String formatMessage(String message)
  {
    String formatted = message;
    String location = callerLocation();
    if (location != null)
      formatted = "[ " + location + " - " + message + " ]";
    return formatted;
  }

  /**
   * Writes at info priority, the same as logInfo.
   */
  public static void logDebug(String message)
  {
    if (App.isLogEnable())
    {
      String formatted = formatMessage(message);
      String tag = callerFileName();
      if (tag != null)
      {
        Log.i(tag, formatted);
        return;
      }
      Log.i("//Mylog", formatted);
    }
  }

  public static void logError(String message)
  {
    if (App.isLogEnable())
    {
      String formatted = formatMessage(message);
      String tag = callerFileName();
      if (tag != null)
      {
        Log.e(tag, formatted);
        return;
      }
      Log.e("//Mylog", formatted);
    }
  }

  public static void logInfo(String message)
  {
    if (App.isLogEnable())
    {
      String formatted = formatMessage(message);
      String tag = callerFileName();
      if (tag != null)
      {
        Log.i(tag, formatted);
        return;
      }
      Log.i("//Mylog", formatted);
    }
  }
}

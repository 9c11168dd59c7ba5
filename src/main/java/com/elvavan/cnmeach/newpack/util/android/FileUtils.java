package com.elvavan.cnmeach.newpack.util.android;

/**
 * The older name of ALFileManager, kept for the callers that use it; every member is ALFileManager's.
 */
public class FileUtils extends ALFileManager {
}

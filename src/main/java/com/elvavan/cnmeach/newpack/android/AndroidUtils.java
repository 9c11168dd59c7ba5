package com.elvavan.cnmeach.newpack.android;

/**
 * The older name of com.elvavan.cnmeach.newpack.util.android.AndroidUtils, kept for the callers
 * that import it from here; every member is that class's.
 */
public class AndroidUtils extends com.elvavan.cnmeach.newpack.util.android.AndroidUtils {
}

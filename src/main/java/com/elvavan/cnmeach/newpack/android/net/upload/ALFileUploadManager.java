/*
 * Declares an empty public upload class with no fields or methods.
 */
package com.elvavan.cnmeach.newpack.android.net.upload;

public class ALFileUploadManager {

}

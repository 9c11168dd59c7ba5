/*
 * Declares an indexed, Parcelable collection of IImage entries. Entries can be looked up by
 * position or by Uri, searched for their index, removed, and checked for thumbnails. The list is
 * opened with a ContentResolver, can be closed or deactivated, and reports a map of bucket ids.
 */
package com.elvavan.cnmeach.view;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Parcelable;

import java.io.IOException;
import java.util.HashMap;

/**
 * 图片管理接口
 *
 */
public interface IImageList extends Parcelable {

	IImage getImageAt(int i);

	int getCount();

	boolean isEmpty();

	IImage getImageForUri(Uri matchUri);

	int getImageIndex(IImage find);

	void open(ContentResolver resolver);

	void close();

	void deactivate();

	void checkThumbnail(int position) throws IOException;

	boolean removeImageAt(int k);

	boolean removeImage(IImage d);

    HashMap<String, String> getBucketIds();
}

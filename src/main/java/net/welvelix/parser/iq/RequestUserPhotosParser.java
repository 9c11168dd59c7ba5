/*
 * Collects the photo list and owner jid from an IQ result and reports both to the listener at
 * document end. Before reporting, onCallback may update the app-wide current user's thumbnail URL
 * and cached photos. State is reset per packet in parseIQPackage.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

import net.dalrira.Photo;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class RequestUserPhotosParser extends BaseIQParser implements
IQParseEventHandler.IQXmlParseEventCallback {

	private final String JID_TAG = "jid";
	private final String PHOTO_TAG = "photo";

	private ArrayList<Photo> photoList = null;
	private Photo p = null;
	private String jid;
	private final String TAG = "RequestUserPhotosParser";

	@Override
	public void parseIQPackage(IQ packact, String stream, XmppListener listener)
			throws Exception {
		mListener = listener;
		photoList = null;
		photoList = new ArrayList<Photo>();
		jid = null;
		p = null;

		startParse(packact, stream, this);
	}

	@Override
	public void processErrorStartTag(String tag) {
	}

	@Override
	public void processSetStartTag(String tag) {

	}

	@Override
	public void processGetStartTag(String tag) {

	}

	@Override
	public void processResultStartTag(String tag) {
		// Each photo element adds one Photo built from its small_pic, index and large_pic
		// attributes. The jid comes from the jid element's text.
		if (tag.equals(PHOTO_TAG)) {
			parsePhoto();
		} else if (tag.equals(JID_TAG)) {
			jid = readText();
		}
	}

	@Override
	public void processEndTag(String tag) {

	}

	@Override
	public void processStartDocument() {

	}

	@Override
	public void processEndDocument() {
		onCallback();
	}

	@Override
	protected void onCallback() {
		super.onCallback();
		if (null != mListener) {
			// 更新个人主页数据
			if (TextUtils.isEmpty(App.myVathusPicUrl)
					&& photoList != null
					&& photoList.size() > 0) {
				// Example: with three photos, a position of 2 takes the third photo's thumbnail,
				// while -1 or any position of 3 or more leaves the URL unset.
				if (App.myVcard.getvAuthPos() != -1
						&& App.myVcard.getvAuthPos() < photoList.size()) {
					App.myVathusPicUrl = photoList.get(App.myVcard.getvAuthPos())
							.getThumbnailFileid();
				}
				// The cached photo list is replaced only when the photos belong to the current
				// user. This check is reached only when the URL was empty and photos exist.
				if (App.myVcard.getJid().equals(jid)) {
					App.myVcard.setPhotos(photoList);
				}

			}
			// App state is updated before the listener runs, so the listener already sees the new
			// values.
			mListener.onGetUserPhotoList(jid, photoList);
		}
	}

	private void parsePhoto() {
		p = null;
		p = new Photo();
		p.setThumbnailFileid(getAttValue("small_pic"));
		p.setOrder(getAttValue("index"));
		p.setPicFileid(getAttValue("large_pic"));

		photoList.add(p);
	}
}

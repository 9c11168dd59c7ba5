/*
 * Turns HTML text into a plain string for copying. getCopyContent renames the color= and href=
 * attributes, then parseSmile collects each <img src='…'> value through getSmilieList and rewrites
 * it as a braced token. The result is parsed with Html.fromHtml and flattened to a string. An
 * image getter maps smiley sources to drawable resources, and a URLSpan subclass turns off link
 * underlines.
 */
package com.elvavan.cnmeach.newpack.util.alutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;

import com.elvavan.cnmeach.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;

import java.util.ArrayList;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public class HandleCopyContentUtils {

	private Context context;
	private static HandleCopyContentUtils Instance = null;

	/**
	 * The context from the first call is kept for the singleton; later arguments are ignored.
	 */
	public static HandleCopyContentUtils getHandleCopyContentUtils(Context ctx) {
		if (Instance == null) {
			Instance = new HandleCopyContentUtils(ctx);
		}
		return Instance;
	}

	public HandleCopyContentUtils(Context context) {
		this.context = context;
	}

	public String getCopyContent(String txt) {

		/**
		 * 描述：处理clip内容，超链接的下划线用URLSpan去掉
		 */
		txt = txt.replace("color=", "colors=");
		txt = txt.replace("href=", "hrefs=");

		txt = parseSmile(txt);

		Spannable s = new SpannableString(Html.fromHtml(txt, null, null));
		URLSpan[] urlSpans = s.getSpans(0, s.length(), URLSpan.class);

		for (URLSpan urlSpan2 : urlSpans) {
			int spanStart = s.getSpanStart(urlSpan2);
			int spanEnd = s.getSpanEnd(urlSpan2);
			s.removeSpan(urlSpan2);

			URLSpan urlSpan = new URLSpanNoUnderline(urlSpan2.getURL());
			s.setSpan(urlSpan, spanStart, spanEnd, 0);
		}

		return s.toString();
	}

	private String parseSmile(String s) {

		ArrayList<String> bodys = getSmilieList(s);

		for (String c : bodys) {

			// c is used as a regular expression, and every match in the whole text is wrapped;
			// "<img src='abc'>" becomes "<img src='{abc}'>", and the replacements below turn that
			// into "{abc}".
			s = s.replaceAll(c, "{" + c + "}");

		}

		return s.replace("<img src='", "").replace("}'>", "}");

	}

	private ArrayList<String> getSmilieList(String body) {
		ArrayList<String> mlist = new ArrayList<String>();

		while (true) {

			int index = body.indexOf("<img src='");
			if (index == -1) {
				break;
			}
			int lindex = body.indexOf("'>");
			// 10 is the length of "<img src='", so the substring is the text between that prefix
			// and the first "'>"; a repeated value is kept only once.
			if (lindex != -1 && index + 10 <= lindex) {
				String ss = body.substring(index + 10, lindex);
				if (!mlist.contains(ss)) {
					mlist.add(ss);
				}
			}
			if (lindex == -1) {
				break;
			} else if (lindex < body.length()) {
				// Cutting the text just past the quote of "'>" makes the next search find later
				// tags and ensures the loop ends.
				body = body.substring(lindex + 1);
			}
		}
		return mlist;
	}

	public void setCopyContent(String txt) {

	}

	private Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			if (!StringUtil.isNull(source)) {
				if (!source.contains("http://")) {

					int id;

					// All-digit sources index simlepticons directly; other names are looked up as
					// "{name}" in smilenames, and that index is used in simleptexts. An id of 0
					// yields no drawable.
					if (source.matches("\\d*")) {
						id = SmileLayoutInitUtil.simlepticons[Integer
								.parseInt(source)];
					} else {
						int index = StringUtils.getStringArrayIndex(
								SmileLayoutInitUtil.smilenames, "{" + source
										+ "}");
						id = SmileLayoutInitUtil.simleptexts[index];
					}

					if (id != 0) {
						drawable = context.getResources().getDrawable(id);

						if (null != drawable) {

							// Bounds are half the intrinsic size, so a 48x48 image draws as 24x24.
							drawable.setBounds(
									0,
									0,
									drawable.getIntrinsicWidth() / 2,
									drawable.getIntrinsicHeight() / 2);
						}
					}
				}
			}
			return drawable;

		}
	};

	private Html.TagHandler tagHandler = new Html.TagHandler() {
		public void handleTag(boolean opening, String tag, Editable output,
				XMLReader xmlReader) {
			if (opening) {
				System.out.println("xx " + tag);
				try {
					System.out.println("yyy " + xmlReader.getProperty(tag));
				} catch (SAXNotRecognizedException e) {
					e.printStackTrace();
				} catch (SAXNotSupportedException e) {
					e.printStackTrace();
				}

			}
		}
	};

	private class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);

			ds.setUnderlineText(false);
		}
	}

}

/*
 * Shows the stored notice messages as lines of text and then marks the stored message records
 * read. Each record becomes one string joined from its subject and its body.
 */
package com.elvavan.cnmeach.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Message;

/**
 * Notice messages: the message records the service stores as "tips" (message type 33), newest
 * first.
 */
public class NoticeMsgActivity extends TitleBarActivity {

	private final ArrayList<String> notices = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarActivityContentView(R.layout.activity_notice_msg);
		setCenterTextViewMessage(R.string.string_notice_msg);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		ArrayList<Message> records = App.dbUtil.loadMessageRecord("tips", 0);
		for (Message message : records) {
			// A null subject or body counts as empty, so no row shows "null".
			String subject = message.getSubject() == null ? "" : message.getSubject();
			String body = message.getBody() == null ? "" : message.getBody();
			// A newline separates subject and body only when both are non-empty; for example, with
			// subject "A" and no body the row is just "A".
			notices.add(subject.length() > 0 && body.length() > 0 ? subject + "\n" + body : subject + body);
		}
		((ListView) findViewById(R.id.lv_notice_msg)).setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_notice_msg, R.id.tv_notice_msg, notices));
		// Called only after every notice has been copied into the list.
		App.dbUtil.updateAllRecordMessageReaded();
	}
}

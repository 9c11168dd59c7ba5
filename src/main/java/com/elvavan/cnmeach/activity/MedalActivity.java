/*
 * Lists a user's medals and, when that user is the signed-in one, lets finished medals be claimed.
 * The list is requested again on every resume and after each claim reply. handleGetNewMedalList
 * replaces the shared medals list that the adapter draws. The adapter hands claims back to this
 * activity through getUserNewMedal.
 */
package com.elvavan.cnmeach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.MedalNewAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.dalrira.Events;
import net.dalrira.NewUserMedal;
import net.dalrira.User;

/**
 * The medals of the User in the "user" extra (jabber:iq:moblove:taskhonor:honor:list); on the own
 * page a finished medal can be claimed (taskhonor:honor:grant).
 */
public class MedalActivity extends TitleBarActivity implements MedalNewAdapter.IGetUserNewMedal {

	private User user;
	private boolean isMe;
	private final ArrayList<NewUserMedal> medals = new ArrayList<NewUserMedal>();
	private MedalNewAdapter adapter;

	public static void showMedals(Context context, User user) {
		Intent intent = new Intent(context, MedalActivity.class);
		intent.putExtra("user", user);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = (User) getIntent().getSerializableExtra("user");
		// Without a "user" extra the screen shows the signed-in user's own medals.
		if (user == null) {
			user = App.myVcard;
		}
		// Matching is by jid only, so a User with no jid is never treated as the own user.
		isMe = user.getJid() != null && user.getJid().equals(App.myVcard.getJid());
		setTitleBarActivityContentView(R.layout.activity_medal);
		setCenterTextViewMessage(R.string.home_page_medal);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		adapter = new MedalNewAdapter(this, medals);
		adapter.setMe(isMe);
		adapter.setGetUserNewMedal(this);
		((ListView) findViewById(R.id.lv_medal)).setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate refreshes the list each time the user comes back
		// to this screen.
		requestMedals();
	}

	private void requestMedals() {
		showLoadingProgress();
		Intent intent = new Intent(Events.ACTION_REQUEST_HONORS_NEW_LIST);
		intent.putExtra("jid", user.getJid());
		sendBroadcast(intent);
	}

	@Override
	public void handleGetNewMedalList(ALXmppEvent event) {
		super.handleGetNewMedalList(event);
		dismissLoadingProgress();
		ArrayList<NewUserMedal> list = (ArrayList<NewUserMedal>) event.getData();
		// Each reply replaces the list, and a null reply empties it.
		medals.clear();
		if (list != null) {
			medals.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	/** Claim a finished medal. */
	@Override
	public void getUserNewMedal(NewUserMedal medal) {
		Intent intent = new Intent(Events.ACTION_REQUEST_TO_GRANT_HONOR);
		// Only the honor id is sent; the outcome arrives in handleGrantMedal.
		intent.putExtra("medal_id", medal.getHonorId());
		sendBroadcast(intent);
	}

	@Override
	public void handleGrantMedal(ALXmppEvent event) {
		super.handleGrantMedal(event);
		// Reloads the list after a claim reply so that the medal's new state is drawn.
		requestMedals();
	}
}

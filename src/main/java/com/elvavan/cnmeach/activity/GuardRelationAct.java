/*
 * Lists the guard relations of one user. onCreate picks the jid and the direction, then sends a
 * get IQ that carries only the jid. The reply arrives in handleGetProtectRelation, which converts
 * the chosen User list into LookUser rows for GuardAdapter. The empty view is shown when no rows
 * remain.
 */
package com.elvavan.cnmeach.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.TitleBarActivity;
import com.elvavan.cnmeach.adapter.GuardAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.ALXmlCreator;
import net.calnovan.ALXmppEvent;
import net.calnovan.AlXmlTag;
import net.calnovan.XmppDomainConfigure;
import net.dalrira.LookUser;
import net.dalrira.ProtectRelation;
import net.dalrira.User;

/**
 * Guard relations of a user (jabber:iq:moblove:guard:relation): the users who guard them
 * ("isProtectMe" 1, the default) or the users they guard ("isProtectMe" 2, or
 * "isShowProtectOther"). The user is the "u" extra, or the "jid" extra, or the signed-in user.
 */
public class GuardRelationAct extends TitleBarActivity {

	private String jid;
	private boolean showTargets;
	private final ArrayList<LookUser> users = new ArrayList<LookUser>();
	private GuardAdapter adapter;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		User u = (User) getIntent().getSerializableExtra("u");
		jid = getIntent().getStringExtra("jid");
		// A User in "u" takes precedence over "jid", and the signed-in user is used only when
		// neither extra is given.
		if (u != null) {
			jid = u.getJid();
		} else if (jid == null) {
			jid = App.myVcard.getJid();
		}
		// Either extra alone selects the targets list. For example, isProtectMe 1 with
		// isShowProtectOther true still shows targets.
		showTargets = getIntent().getIntExtra("isProtectMe", 1) == 2
				|| getIntent().getBooleanExtra("isShowProtectOther", false);
		setTitleBarActivityContentView(R.layout.activity_guard_relation);
		setCenterTextViewMessage(showTargets ? R.string.string_my_protect : R.string.string_protect_me);
		hideRightButton(true);
		setSligConfig(SligConfig.NON);
		emptyView = findViewById(R.id.tv_guard_empty);
		adapter = new GuardAdapter(users, this, false);
		((ListView) findViewById(R.id.lv_guard)).setAdapter(adapter);
		requestRelation();
	}

	private void requestRelation() {
		showLoadingProgress();
		ArrayList<AlXmlTag> tags = new ArrayList<AlXmlTag>();
		AlXmlTag jidTag = new AlXmlTag("jid");
		jidTag.setText(jid);
		tags.add(jidTag);
		// The namespace selects the server domain through XmppDomainConfigure and also names the
		// query.
		ALXmlCreator.sendXmppRequest(ALXmlCreator.createGetIqXml(tags,
				XmppDomainConfigure.getALXmppDomainConfig().getDomainByNameSpace("jabber:iq:moblove:guard:relation"),
				"jabber:iq:moblove:guard:relation"));
	}

	@Override
	public void handleGetProtectRelation(ALXmppEvent event) {
		super.handleGetProtectRelation(event);
		dismissLoadingProgress();
		ProtectRelation relation = (ProtectRelation) event.getData();
		// The list is cleared before the null check, so a reply without data removes any earlier
		// rows.
		users.clear();
		if (relation != null) {
			// The reply holds both directions, and only the one that matches showTargets is shown.
			// Each row's avatar is the user's large avatar.
			List<User> list = showTargets ? relation.getTarget() : relation.getGuard();
			for (User user : list) {
				LookUser lookUser = new LookUser();
				lookUser.setJid(user.getJid());
				lookUser.setNick(user.getNick());
				lookUser.setSex(user.getSex());
				lookUser.setAvatar(user.getLarge_avatar());
				users.add(lookUser);
			}
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
	}
}

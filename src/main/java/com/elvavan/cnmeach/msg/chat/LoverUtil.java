/*
 * Ends a lover relation. breakUp blanks the lover_jid preference, clears the lover held by App,
 * then resets the background of the chat with from. The reset looks up the ChatBgResult row for
 * that peer and the own jid; greenDAO's unique() throws if more than one row matches.
 */
package com.elvavan.cnmeach.msg.chat;

import android.content.Context;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.DbManager;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.xiaolianai.greendao.ChatBgResultDao;
import com.elvavan.xiaolianai.greendao.DaoSession;

import net.jalvovia.api.ScenesRequest;
import net.jalvovia.bean.chat.scene.ChatBgResult;

public class LoverUtil {

	public static void breakUp(Context context,String from){
		SpUtil.put(context, "lover_jid", "");
		App.setMyLoverIsTo(null);
		resetChatBg(context,from);
	}


	private static void resetChatBg(Context context,String from){
		DaoSession daoSession = DbManager.getInstance(context).getDaoSession();
		ChatBgResultDao chatBgResultDao = daoSession.getChatBgResultDao();
		ChatBgResult chatBgResult = chatBgResultDao.queryBuilder().where(ChatBgResultDao.Properties.ToJid.eq(from),
				ChatBgResultDao.Properties.Jid.eq(App.myVcard.getJid())).unique();

		// Only background ids above 11 are reset. For example, 12 goes back to id 0 with the
		// default name, is saved and is reported through ScenesRequest, while 11 or less stays
		// unchanged.
		if (chatBgResult!= null && chatBgResult.getBgId()>11){

			chatBgResult.setBgId(0);
			chatBgResult.setBgName("chat_bj_default");
			daoSession.update(chatBgResult);
			ScenesRequest.setUserScenes("scenesName",0,from);
		}
	}

}

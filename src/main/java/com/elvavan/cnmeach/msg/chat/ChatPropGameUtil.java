/*
 * Resolves a game prop type and value, both strings, to the drawable of its final face: type "1"
 * takes values "1" to "6" and type "2" takes "1" to "3". Input flagged by StringUtil.isNull, and
 * any other combination, yields -1, which the chat adapter treats as having no face.
 */
package com.elvavan.cnmeach.msg.chat;

import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

public class ChatPropGameUtil {
	
	
	public static int getGamePropRidByIdAndVal(String id,String val){
		
		int r_id = -1;
		if (StringUtil.isNull(id)||StringUtil.isNull(val)) {
			return r_id;
		}
		
		if (id.equals("1")) {//骰子 id
			if (val.equals("1")) {
				r_id = R.drawable.chat_game_dice1; 
			}else if (val.equals("2")) {
				r_id = R.drawable.chat_game_dice2; 
			}else if (val.equals("3")) {
				r_id = R.drawable.chat_game_dice3; 
			}else if (val.equals("4")) {
				r_id = R.drawable.chat_game_dice4; 
			}else if (val.equals("5")) {
				r_id = R.drawable.chat_game_dice5; 
			}else if (val.equals("6")) {
				r_id = R.drawable.chat_game_dice6; 
			}
			
		}else if (id.equals("2")) {//猜拳 id
			if (val.equals("1")) {
				r_id = R.drawable.chat_game_morra1; 
			}else if (val.equals("2")) {
				r_id = R.drawable.chat_game_morra2; 
			}else if (val.equals("3")) {
				r_id = R.drawable.chat_game_morra3; 
			}
		}
		
		return r_id;
	}

}

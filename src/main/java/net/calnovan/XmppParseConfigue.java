/*
 * Routes incoming IQ packets to a parser chosen by the packet's namespace string. The constructor
 * fills two namespace-to-parser tables. The first holds IQPackageCallback parsers that report to
 * an XmppListener. The second holds IQPackageCallback2 parsers that report to an
 * XmppEventListener2. The four-argument getIQParser looks in the first table and, only when that
 * yields nothing, hands off to the three-argument overload, which looks in the second. Both
 * lookups are synchronized on the instance, so one configuration object dispatches one packet at a
 * time, and a namespace found in neither table is silently dropped.
 */
package net.calnovan;

import java.util.HashMap;

import net.welvelix.parser.iq.ActiveMedalIQParser;
import net.welvelix.parser.iq.ActivityVote;
import net.welvelix.parser.iq.AddSpcialParser;
import net.welvelix.parser.iq.AdvanceSearchParser;
import net.welvelix.parser.iq.BindPhoneIqParser;
import net.welvelix.parser.iq.BuyDatingSceneBackgroudParse;
import net.welvelix.parser.iq.BuyLuckHeartIqParser;
import net.welvelix.parser.iq.ChargeIndexInfoParser;
import net.welvelix.parser.iq.CheckCustomGiftDetailParser;
import net.welvelix.parser.iq.CheckPhoneExistParser;
import net.welvelix.parser.iq.CheckPlazaAnimtionStateParser;
import net.welvelix.parser.iq.ChooiceCardDynamicParser;
import net.welvelix.parser.iq.ChooiceCardJoinParser;
import net.welvelix.parser.iq.ChooiceCardParser;
import net.welvelix.parser.iq.CreatePhoneVerifyCodeParser;
import net.welvelix.parser.iq.DatingChatFaceListParse;
import net.welvelix.parser.iq.FeedBackIQPackactParser;
import net.welvelix.parser.iq.FansListParse;
import net.welvelix.parser.iq.ForbiddenWordParser;
import net.welvelix.parser.iq.Get360RewardParser;
import net.welvelix.parser.iq.GetCustomGiftBackgrounParser;
import net.welvelix.parser.iq.GetCustomGiftsListParser;
import net.welvelix.parser.iq.GetEditPersonIntroResult;
import net.welvelix.parser.iq.GetLookIQParser;
import net.welvelix.parser.iq.GetNearbyIQParser;
import net.welvelix.parser.iq.GetNewTaskParser;
import net.welvelix.parser.iq.GiftSenderParser;
import net.welvelix.parser.iq.GlobalGlmourIqParser;
import net.welvelix.parser.iq.GrantUserMedalParser;
import net.welvelix.parser.iq.GuardPriceIQParser;
import net.welvelix.parser.iq.IQPackageCallback;
import net.welvelix.parser.iq.IQPackageCallback2;
import net.welvelix.parser.iq.InBlackListNoticeParser;
import net.welvelix.parser.iq.LikePeopleIqParser;
import net.welvelix.parser.iq.LimitGiftParser;
import net.welvelix.parser.iq.LoginRewardParser;
import net.welvelix.parser.iq.LookCityLocationIqParser;
import net.welvelix.parser.iq.LookLocationAllIqParser;
import net.welvelix.parser.iq.LookMyLocationIqParser;
import net.welvelix.parser.iq.LotterySuccess;
import net.welvelix.parser.iq.MainMyvcardParser;
import net.welvelix.parser.iq.MedalIQPackactParser;
import net.welvelix.parser.iq.MiniVcardParser;
import net.welvelix.parser.iq.MyAttentionSettingIqParser;
import net.welvelix.parser.iq.MyFriendsParser;
import net.welvelix.parser.iq.MyFriendsVerParser;
import net.welvelix.parser.iq.MyHotRankInfoParser;
import net.welvelix.parser.iq.MyVipParser;
import net.welvelix.parser.iq.NewChargeAmountListParser;
import net.welvelix.parser.iq.NewPeopleIqParser;
import net.welvelix.parser.iq.NewUserMedalsParser;
import net.welvelix.parser.iq.NewUserTasksParser;
import net.welvelix.parser.iq.NotifyShareDoneParser;
import net.welvelix.parser.iq.ParseGetTaskShareText;
import net.welvelix.parser.iq.PersonRecommedBackgroundIQParser;
import net.welvelix.parser.iq.PriceListParse;
import net.welvelix.parser.iq.PrivilegeParse;
import net.welvelix.parser.iq.ProtectIQParser;
import net.welvelix.parser.iq.ProtectRelationIQParser;
import net.welvelix.parser.iq.ProtectVertifyParse;
import net.welvelix.parser.iq.RankDataParser;
import net.welvelix.parser.iq.RankTop3Parser;
import net.welvelix.parser.iq.RecommendDataParser;
import net.welvelix.parser.iq.RequestMultiDatingPartnerParser;
import net.welvelix.parser.iq.RequestMyDatingProfileParser;
import net.welvelix.parser.iq.RequestUserPhotosParser;
import net.welvelix.parser.iq.TaskAndHonorNewMsgNotiParser;
import net.welvelix.parser.iq.UpdateLocalGiftsParser;
import net.welvelix.parser.iq.UploadAvatarParser;
import net.welvelix.parser.iq.UserCenterParser;
import net.welvelix.parser.iq.UserHomeAchievementParser;
import net.welvelix.parser.iq.UserHomeBaseParser;
import net.welvelix.parser.iq.UserHomeRelationParser;
import net.welvelix.parser.iq.VipPriceListParser;

/**
 * 默认解析Iq报文下的 解析命名空间集合
 */
public class XmppParseConfigue {
	/**
	 * Namespace-to-parser table for the first lookup stage. An entry here takes precedence over
	 * newMap for the same namespace, because getIQParser checks this table first.
	 */
	private HashMap<String, IQPackageCallback> map = new HashMap<String, IQPackageCallback>();
	/**
	 * Namespace-to-parser table for the fallback stage, consulted only when map has no non-null
	 * entry for the namespace.
	 */
	private HashMap<String, IQPackageCallback2> newMap = new HashMap<String, IQPackageCallback2>();

	/**
	 * Both tables are filled before the object is usable. The two registration methods never write
	 * the same key, so calling them in the other order would produce the same tables.
	 */
	public XmppParseConfigue() {
		registerIQParseMethod();
		registerIQParseMethod2();
	}

	/**
	 * Public and not final, so it can be called again or overridden. Calling it again replaces
	 * each entry with a fresh parser instance, because HashMap.put overwrites the value of an
	 * existing key.
	 */
	public void registerIQParseMethod() {
		// 加载全局魅力排行榜
		map.put("jabber:iq:moblove:ranking:glamour:total", new GlobalGlmourIqParser() {
		});

		// 礼物的限量信息
		map.put("jabber:moblove:gift:limit", new LimitGiftParser() {
		});
		// 交友页面接口
		// 高级搜索返回结果
		map.put("jabber:iq:search:advanced", new AdvanceSearchParser() {
		});
		// 返回交友信息
		map.put("jabber:iq:dating:infor:query", new RequestMyDatingProfileParser() {
		});
		map.put("jabber:iq:moblove:favorites:add:special", new AddSpcialParser() {
		});

		// 约会表情列表
		map.put("jabber:face:list", new DatingChatFaceListParse() {
		});
		// 请求我的位置
		map.put("jabber:talrera:get:location", new LookMyLocationIqParser() {
		});
		// 请求所有位置人员
		map.put("jabber:talrera:location:area:all", new LookLocationAllIqParser() {
		});

		// From here on, parsers are registered as direct instances rather than anonymous
		// subclasses, and dispatch treats both forms alike.
		map.put("jabber:iq:chance:useprop:list", new BuyLuckHeartIqParser());

		map.put("jabber:iq:eventaward:open", new LotterySuccess());

		map.put("jabber:iq:meachact:join", new ActivityVote());

		map.put("jabber:iq:moblove:vcard:photos", new RequestUserPhotosParser());
		map.put("jabber:iq:plaza:presence:effect:query", new CheckPlazaAnimtionStateParser());

		map.put("jabber:moblove:turncard:commit", new ChooiceCardParser());
		map.put("jabber:moblove:turncard:dynamic", new ChooiceCardDynamicParser());
		map.put("jabber:moblove:turncard:join", new ChooiceCardJoinParser());

		map.put("jabber:moblove:gift:custom:list", new GetCustomGiftsListParser());

		map.put("jabber:moblove:gift:custom:detail", new CheckCustomGiftDetailParser());

		map.put("jabber:moblove:gift:custom:backpic", new GetCustomGiftBackgrounParser());

		map.put("jabber:moblove:operation:360regreward", new Get360RewardParser());

		map.put("jabber:iq:moblove:individual:edit", new GetEditPersonIntroResult());

		map.put("jabber:moblove:description:words", new ParseGetTaskShareText());

		map.put("jabber:iq:recmmend:interest", new LikePeopleIqParser());

		map.put("jabber:iq:recmmend:latest", new NewPeopleIqParser());
		// 我的平台关注设置
		map.put("jabber:moblove:loveprotect:setting:get", new MyAttentionSettingIqParser());
		map.put("jabber:iq:moblove:login:award", new LoginRewardParser());
		// 意见反馈 (Jxa.sendFeedBack)
		map.put("jabber:iq:suggest", new FeedBackIQPackactParser());
		// 购买约会背景 (Jxa.getBuyDatingScenceIQ)
		map.put("jabber:iq:dating:backgrounds:buy", new BuyDatingSceneBackgroudParse());
		// Although this method otherwise fills map, this entry goes into newMap. The nearby
		// namespace is therefore parsed by the second stage and reported to the
		// XmppEventListener2, not to the XmppListener.
		newMap.put("jabber:iq:search:nearby", new GetNearbyIQParser());


	}

	/**
	 * Private, unlike registerIQParseMethod, so only the constructor fills these entries.
	 */
	private void registerIQParseMethod2() {
		newMap.put("jabber:moblove:gift:list:modify", new UpdateLocalGiftsParser());
		// 绑定手机号
		newMap.put("jabber:iq:registercheck:bindphone", new BindPhoneIqParser());
		// 获取推荐背景
		newMap.put("jabber:iq:vcard:recommend:backgrounds", new PersonRecommedBackgroundIQParser());
		// 查询城市所有的位置
		newMap.put("jabber:talrera:location:area", new LookCityLocationIqParser() {
		});
		// 点亮徽章
		newMap.put("jabber:iq:moblove:honors:item:light", new ActiveMedalIQParser() {
		});

		newMap.put("jabber:iq:moblove:honors:list", new MedalIQPackactParser());

		newMap.put("jabber:moblove:charge:home", new ChargeIndexInfoParser());
		newMap.put("jabber:moblove:charge:amount:list", new NewChargeAmountListParser());
		newMap.put("jabber:iq:moblove:ranking:mydata", new MyHotRankInfoParser());


		// 用户中心
		newMap.put("jabber:iq:moblove:selfcenter", new UserCenterParser());
		newMap.put("jabber:iq:moblove:ranking:recvgifts", new GiftSenderParser());
		newMap.put("jabber:iq:moblove:friends", new MyFriendsParser());
		// The mass user-info namespace reuses the friends parser through a second, separate
		// instance, so both responses are read by the same parsing code.
		newMap.put("jabber:iq:moblove:userinfo:mass", new MyFriendsParser());
		newMap.put("jabber:iq:moblove:minivcard", new MiniVcardParser());
		newMap.put("jabber:iq:moblove:friends:ver", new MyFriendsVerParser());
		newMap.put("jabber:moblove:share:done", new NotifyShareDoneParser());
		// Four registercheck namespaces (createverifycode, createpasswdverifycode,
		// phoneresetpasswd and checkverifycode) share CreatePhoneVerifyCodeParser, each through
		// its own instance.
		newMap.put("jabber:iq:registercheck:createverifycode", new CreatePhoneVerifyCodeParser());

		//修改密码
		newMap.put("jabber:iq:registercheck:createpasswdverifycode", new CreatePhoneVerifyCodeParser());

		//手机号重置密码
		newMap.put("jabber:iq:registercheck:phoneresetpasswd", new CreatePhoneVerifyCodeParser());
		// 查询手机号是否已注册
		newMap.put("jabber:iq:registercheck:phone", new CheckPhoneExistParser());
		newMap.put("jabber:iq:registercheck:checkverifycode", new CreatePhoneVerifyCodeParser());


		newMap.put("jabber:iq:chat:forbiddenword", new ForbiddenWordParser());
		newMap.put("jabber:iq:moblove:blacklist:change", new InBlackListNoticeParser());


		// 主播详情三个接口
		newMap.put("jabber:iq:moblove:vcard:relation", new UserHomeRelationParser());
		// Keys are matched whole, not by prefix. As a result, jabber:iq:moblove:vcard and the
		// longer vcard:relation and vcard:achievement namespaces reach three different parsers.
		newMap.put("jabber:iq:moblove:vcard", new UserHomeBaseParser());
		newMap.put("jabber:iq:moblove:vcard:achievement", new UserHomeAchievementParser());
		newMap.put("jabber:iq:moblove:guard:buyprice", new GuardPriceIQParser());
		newMap.put("jabber:iq:moblove:guard:bid", new ProtectIQParser());
		newMap.put("jabber:iq:moblove:rankingnew:toplist", new RankTop3Parser());
		newMap.put("jabber:iq:moblove:rankingnew:list", new RankDataParser());
		newMap.put("jabber:iq:moblove:guard:relation", new ProtectRelationIQParser());
		newMap.put("jabber:iq:moblove:vcard:edit", new UploadAvatarParser());
		// 加载新版成就
		newMap.put("jabber:iq:moblove:taskhonor:honor:list", new NewUserMedalsParser());
		//爱安心获取号代用号验证结果
		newMap.put("jabber:moblove:loveprotect:verify", new ProtectVertifyParse());
		//爱安心关系明细特权表
		newMap.put("jabber:moblove:loveprotect:privilege", new PrivilegeParse());
		//直播间激励卡通知加载新勋章
		newMap.put("jabber:iq:moblove:taskhonor:honor:grant", new GrantUserMedalParser());
		// 请求新版任务
		newMap.put("jabber:iq:moblove:taskhonor:task:list", new NewUserTasksParser());
		// 获得任务奖励
		newMap.put("jabber:iq:moblove:taskhonor:task:reward", new GetNewTaskParser());
		//激励卡和爱安心新的提示
		newMap.put(  "jabber:iq:moblove:taskhonor:newmsg", new TaskAndHonorNewMsgNotiParser());
		//vip详情
		newMap.put("jabber:vip:vipinfo" , new MyVipParser());
		//粉丝排行榜
		newMap.put("jabber:ranking:fans:list", new FansListParse());

		newMap.put("jabber:moblove:loveprotect:price" , new PriceListParse());
		newMap.put("jabber:vip:buyitem:list" , new VipPriceListParser());

		newMap.put("jabber:iq:moblove:myvcard" , new MainMyvcardParser());
		// 快速约会: 请求多个约会对象 (FastDatingActivity)
		newMap.put("jabber:iq:dating:get:multipartner", new RequestMultiDatingPartnerParser());
		// 首页数据: 用户和广告 (Jxa.xmppGetHomeDataIQ), read as the look list
		newMap.put("jabber:moblove:home:all", new GetLookIQParser());
		// 推荐约会对象 (Jxa.getRecommendDateUser)
		newMap.put("jabber:iq:appointment:recommend", new RecommendDataParser());
	}

	/**
	 * 根据解析出来的消息体找到对应的解析器
	 */
	public synchronized void getIQParser(IQ packact, String from, XmppListener listener,
			XmppEventListener2 newListener) {
		// Looks up the exact namespace string in the HashMap. A null namespace, or a key mapped to
		// null, also fails this test and goes to the fallback. Example: jabber:iq:search:nearby is
		// absent from map, so it drops to the three-argument overload, where GetNearbyIQParser
		// receives newListener.
		if (map.get(packact.getNameSpace()) != null) {
			IQPackageCallback callback = map.get(packact.getNameSpace());
			try {
				// Any exception from the parser is caught and discarded, so neither listener
				// learns of a failed parse and the call returns normally.
				callback.parseIQPackage(packact, from, listener);
			} catch (Exception e) {

			}
		} else {
			// 调用新的方法
			this.getIQParser(packact, from, newListener);
		}
	}

	/**
	 * 新加的请求的数据
	 */
	public synchronized void getIQParser(IQ packact, String from, XmppEventListener2 listener) {
		// Reached either directly or from the four-argument overload while that call still holds
		// the instance lock. Java monitors are reentrant, so the nested synchronized call does not
		// block. A namespace missing here gets no parser and no callback.
		if (newMap.get(packact.getNameSpace()) != null) {
			IQPackageCallback2 callback = newMap.get(packact.getNameSpace());
			try {
				// As in the first stage, parser exceptions are swallowed here.
				callback.parseIQPackage(packact, from, listener);
			} catch (Exception e) {

			}
		}
	}
}

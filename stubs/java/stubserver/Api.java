/*
 * Stand-in server for the app's servers (dispatcher, IM, HTTP API, media, Netty push): the HTTP
 * JSON API of net.jalvovia.BaseHttp (UrlConstant.IP_HEAD + "XiaoLianAi/<action>"). Each action
 * answers in the Gson shape of the response class its caller reads (field names as in those
 * classes), from Store: home lists, moments with comments, faces and collections, lovers and
 * their applies, the love channel, the discover channels, the rose garden, chat backgrounds and
 * the "me" pages. Every answer carries code 200 on success (RespCode.OK) or 201 with a msg; a
 * refusal that its caller reads only as a failed request is answered as one (HTTP 400).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store.Item;
import stubserver.Store.Moment;
import stubserver.Store.User;

final class Api {

	private static final int PAGE = 20;
	/** The entries of a rose's growth history: the types RosePersonalAdapter has a label for. */
	private static final List<String> GROWTH_TYPES = java.util.Arrays.asList("water", "waterTo", "moment", "steal", "getGift", "powerDrug", "chat",
			"giveGift");

	private final Store store;
	private final ImServer im;
	private final PushChannel push;
	/** This server's web address, for the pages its answers link to. */
	String web;

	Api(Store store, ImServer im, PushChannel push) {
		this.store = store;
		this.im = im;
		this.push = push;
	}

	/** Answers an action with its JSON; null when the action is refused as a failed request (an HTTP error). */
	String handle(String action, Map<String, String> p) {
		if (action.endsWith(".action")) {
			action = action.substring(0, action.length() - ".action".length());
		}
		Map<String, Object> r;
		synchronized (store) {
			r = answer(action, p);
		}
		if (r == null) {
			r = fail("unknown action " + action);
		}
		return r == REFUSED ? null : Json.write(r);
	}

	private static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = Json.obj("code", 200, "msg", "ok");
		m.putAll(Json.obj(kv));
		return m;
	}

	/** The answer of a request refused as a failed request: its caller reads a refusal only from onFailed. */
	private static final Map<String, Object> REFUSED = new LinkedHashMap<String, Object>();

	private static Map<String, Object> fail(String msg) {
		return Json.obj("code", 201, "msg", msg);
	}

	private static int num(String s, int def) {
		return ImServer.num(s, def);
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private Map<String, Object> answer(String a, Map<String, String> p) {
		User me = store.find(p.get("username"));
		// ------------------------------------------------------------------ home and discover
		if ("getUserForHomes".equals(a)) {
			String sex = p.get("sex");
			int start = num(p.get("startNo"), 0);
			List<Object> list = new ArrayList<Object>();
			List<User> all = new ArrayList<User>();
			for (User u : store.sortedBy("latest")) {
				if (u != me && (sex == null || sex.isEmpty() || "all".equals(sex) || sex.equals(u.sex))) {
					all.add(u);
				}
			}
			for (int i = start; i < all.size() && i < start + PAGE; i++) {
				list.add(user(all.get(i)));
			}
			List<Object> ads = new ArrayList<Object>();
			if (start == 0) { // the first page carries the banners
				for (Item b : store.banners) {
					ads.add(Json.obj("imageId", "banner_" + b.id, "url", web + b.kind, "inner", true));
				}
			}
			return ok("resultHomePage", Json.obj("hasMore", all.size() > start + PAGE, "homePageList", list, "adList", ads));
		}
		if ("getDiscoverAss".equals(a)) {
			List<Object> list = new ArrayList<Object>();
			for (Item d : store.discover) {
				list.add(Json.obj("id", num(d.id, 0), "imgUrl", "discover_" + d.id, "name", d.name, "createtime", 0, "plantform", "android",
						"xla_version", "", "starttime", 0, "endtime", 0));
			}
			return ok("resultDiscover", list);
		}
		if ("addStatisticalCount".equals(a)) {
			String code = p.get("statisticalCode");
			Integer n = store.statistics.get(code);
			store.statistics.put(code, n == null ? 1 : n + 1);
			return ok("resultDiscover", new ArrayList<Object>());
		}
		// ------------------------------------------------------------------ moments
		if ("get_momentlist".equals(a) || "get_momentsiftlist".equals(a) || "get_usermomenthome".equals(a)) {
			User owner = "get_usermomenthome".equals(a) ? store.find(p.get("toUsername")) : null;
			int start = num(p.get("startNo"), 0);
			List<Moment> all = new ArrayList<Moment>();
			for (int i = store.moments.size() - 1; i >= 0; i--) {
				Moment m = store.moments.get(i);
				if (owner != null && !m.username.equals(owner.id)) {
					continue;
				}
				if ("get_momentsiftlist".equals(a) && !m.selected && m.faces.size() + m.comments.size() < 1) {
					continue;
				}
				all.add(m);
			}
			List<Object> list = new ArrayList<Object>();
			for (int i = start; i < all.size() && i < start + PAGE; i++) {
				list.add(moment(all.get(i), me));
			}
			return ok("result", Json.obj("moments", list, "hasMore", all.size() > start + PAGE));
		}
		if ("add_moment".equals(a)) {
			if (me == null) {
				return fail("unknown user");
			}
			Moment m = new Moment();
			m.id = store.newId();
			m.username = me.id;
			m.content = p.get("contents") == null ? "" : p.get("contents");
			m.type = p.get("mediaType") == null ? "0" : p.get("mediaType");
			String media = p.get("mediaUrl");
			if (media != null && media.length() > 0) {
				for (String s : media.split("&&")) {
					if (s.trim().length() > 0) {
						m.pics.add(s.trim());
					}
				}
			}
			m.createtime = now();
			store.moments.add(m);
			me.tasksDone.add("t5");
			push.newMoment(me.id);
			return ok("result", moment(m, me));
		}
		if ("delete_moment".equals(a)) {
			Moment m = store.moment(p.get("id"));
			if (m == null || me == null || !m.username.equals(me.id)) {
				return fail("no such moment");
			}
			store.moments.remove(m);
			return ok("result", m.id);
		}
		if ("get_momentByid".equals(a)) {
			Moment m = store.moment(p.get("momentId") != null ? p.get("momentId") : p.get("id"));
			return m == null ? fail("no such moment") : ok("result", moment(m, me));
		}
		if ("get_momentcount".equals(a)) {
			User owner = store.find(p.get("toUsername"));
			Moment last = null;
			int count = 0;
			for (Moment m : store.moments) {
				if (owner != null && m.username.equals(owner.id)) {
					last = m;
					count++;
				}
			}
			Map<String, Object> nm = last == null ? null : moment(last, me);
			if (nm != null) {
				nm.put("coun", count);
				nm.put("contents", last.content);
				nm.put("mediaurl", join(last.pics));
				nm.put("createtime", last.createtime);
				nm.put("id", last.id);
			}
			return ok("result_NewMoment", Json.obj("user_newMoments", nm, "momentCount", count));
		}
		if ("add_facetomoment".equals(a)) {
			Moment m = store.moment(p.get("momentId"));
			if (m == null || me == null) {
				return fail("no such moment");
			}
			String face = p.get("faceId");
			String[] mine = null;
			for (String[] f : m.faces) {
				if (f[1].equals(me.id)) {
					mine = f;
				}
			}
			if (mine != null) {
				m.faces.remove(mine);
			}
			if (mine == null || !mine[0].equals(face)) {
				m.faces.add(new String[] { face, me.id, Integer.toString(now()) });
			}
			if (!m.username.equals(me.id)) {
				notice(m.username, me);
			}
			return ok("result", mine == null || !mine[0].equals(face) ? "1" : "0", "face_cou", m.faces.size());
		}
		if ("get_face".equals(a)) {
			Moment m = store.moment(p.get("momentId"));
			if (m == null) {
				return fail("no such moment");
			}
			int start = num(p.get("startNo"), 0);
			List<Object> list = new ArrayList<Object>();
			for (int i = start; i < m.faces.size() && i < start + PAGE; i++) {
				String[] f = m.faces.get(i);
				User u = store.find(f[1]);
				Map<String, Object> b = u == null ? Json.obj("username", f[1]) : user(u);
				b.put("imgUrl", "face_" + f[0]);
				b.put("faceId", f[0]);
				list.add(b);
			}
			return ok("result_face", Json.obj("faceCount", m.faces.size(), "hasMore", m.faces.size() > start + PAGE, "faceList", list));
		}
		if ("get_facewatch".equals(a)) {
			List<Object> list = new ArrayList<Object>();
			for (Item f : store.faces) {
				list.add(Json.obj("faceId", f.id, "id", num(f.id, 0), "faceName", f.name, "name", f.name, "imgUrl", "face_" + f.id, "faceUrl",
						"face_" + f.id, "smallUrl", "face_" + f.id, "largeUrl", "face_" + f.id, "gifUrl", "face_" + f.id));
			}
			return ok("result_momentFace", Json.obj("faceVersion", "1", "momentFaceList", list));
		}
		if ("get_commentByid".equals(a)) {
			Moment m = store.moment(p.get("momentId"));
			if (m == null) {
				return fail("no such moment");
			}
			int start = num(p.get("startNo"), 0);
			List<Object> list = new ArrayList<Object>();
			int replies = 0;
			for (Map<String, Object> c : m.comments) {
				if (c.get("parentid") != null) {
					replies++;
				}
			}
			List<Map<String, Object>> tops = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : m.comments) {
				if (c.get("parentid") == null) {
					tops.add(c);
				}
			}
			for (int i = start; i < tops.size() && i < start + PAGE; i++) {
				list.add(comment(m, tops.get(i)));
			}
			return ok("commentSize", tops.size(), "replySize", replies, "result_comment",
					Json.obj("commentTotal", m.comments.size(), "commentCount", tops.size(), "hasMore", tops.size() > start + PAGE,
							"moments_comment", list));
		}
		if ("add_comment".equals(a)) {
			Moment m = store.moment(p.get("momentId") != null ? p.get("momentId") : p.get("momentid"));
			if (m == null || me == null) {
				return fail("no such moment");
			}
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", store.newId());
			c.put("content", p.get("content") == null ? "" : p.get("content"));
			c.put("username", me.id);
			c.put("to_username", p.get("to_username"));
			String parent = p.get("parentid") != null ? p.get("parentid") : p.get("parentId");
			c.put("parentid", parent == null || parent.isEmpty() || "0".equals(parent) ? null : parent);
			c.put("createtime", now());
			m.comments.add(c);
			if (!m.username.equals(me.id)) {
				notice(m.username, me);
			}
			return ok("commentSize", m.comments.size(), "replySize", 0, "result_comment",
					Json.obj("commentCount", m.comments.size(), "commentTotal", m.comments.size(), "hasMore", false, "moments_comment",
							comment(m, c)));
		}
		if ("delete_comment".equals(a)) {
			Moment m = store.moment(p.get("momentId"));
			if (m == null || me == null) {
				return fail("no such moment");
			}
			Map<String, Object> hit = null;
			for (Map<String, Object> c : m.comments) {
				if (c.get("id").equals(p.get("id")) && (me.id.equals(c.get("username")) || me.id.equals(m.username))) {
					hit = c;
				}
			}
			if (hit == null) {
				return fail("no such comment");
			}
			m.comments.remove(hit);
			return ok();
		}
		if ("add_keepmoment".equals(a)) {
			Moment m = store.moment(p.get("momentid"));
			if (m == null || me == null) {
				return fail("no such moment");
			}
			boolean kept;
			if (m.keptBy.contains(me.id)) {
				m.keptBy.remove(me.id);
				kept = false;
			} else {
				m.keptBy.add(me.id);
				kept = true;
			}
			return ok("collectionState", kept ? 1 : 0, "result", kept ? "1" : "0");
		}
		if ("get_keepmoment_state".equals(a)) {
			Moment m = store.moment(p.get("momentid"));
			return ok("result_IsCollect", m != null && me != null && m.keptBy.contains(me.id) ? "1" : "0");
		}
		if ("get_keepmoment".equals(a)) {
			int start = num(p.get("startNo"), 0);
			List<Moment> kept = new ArrayList<Moment>();
			for (Moment m : store.moments) {
				if (me != null && m.keptBy.contains(me.id)) {
					kept.add(m);
				}
			}
			List<Object> list = new ArrayList<Object>();
			for (int i = start; i < kept.size() && i < start + PAGE; i++) {
				Moment m = kept.get(i);
				User u = store.find(m.username);
				list.add(Json.obj("moment_content", content(m), "momentCollect",
						Json.obj("createtime", m.createtime, "id", num(m.id, 0), "momentcreatetime", m.createtime, "momentid", m.id, "state", 1,
								"tableNum", 0, "username", me.id),
						"user", u == null ? null : user(u)));
			}
			return ok("result_MomentCollection", Json.obj("collectCount", kept.size(), "hasMore", kept.size() > start + PAGE, "momentCollectList", list));
		}
		if ("get_userMSG".equals(a)) {
			int count = 0;
			for (Moment m : store.moments) {
				if (me != null && m.username.equals(me.id)) {
					for (String[] f : m.faces) {
						if (!f[1].equals(me.id)) {
							count++;
						}
					}
					for (Map<String, Object> c : m.comments) {
						if (!me.id.equals(c.get("username"))) {
							count++;
						}
					}
				}
			}
			return ok("result_userMSG", Json.obj("count", count));
		}
		// ------------------------------------------------------------------ guards
		if ("getUserGuardList".equals(a)) {
			User u = store.find(p.get("protectorUsername"));
			List<Object> list = new ArrayList<Object>();
			Map<String, Object> my = null;
			User by = u == null || u.guardBy == null ? null : store.find(u.guardBy);
			if (by != null) {
				list.add(Json.obj("username", by.id, "nick", by.nick, "sex", by.sex, "small_avatar", by.smallAvatar, "starttime", u.guardSince));
				if (me == by) {
					my = Json.obj("nick", by.nick, "small_avatar", by.smallAvatar, "starttime", u.guardSince, "endtime", u.guardEnd);
				}
			}
			return ok("guardResult", Json.obj("guardienList", list, "myGuard", my, "hasMyGuard", my != null));
		}
		if ("isMyGuardToUsername".equals(a)) {
			User to = store.find(p.get("toUsername"));
			User by = to == null || to.guardBy == null ? null : store.find(to.guardBy);
			return ok("guardInfoResult", Json.obj("guardCount", by == null ? 0 : 1, "myIsGuard", by != null && by == me, "small_avatar",
					by == null ? "" : by.smallAvatar, "username", by == null ? "" : by.id));
		}
		// ------------------------------------------------------------------ lovers
		if ("getPropsByEffective".equals(a)) {
			List<Object> list = new ArrayList<Object>();
			for (Item g : store.giftItems) {
				list.add(Json.obj("effective", 1, "icon", ImServer.giftPic(g.id), "loveMoney", Integer.toString(g.price), "id", num(g.id, 0),
						"money_type", "gold", "name", g.name, "props_type", g.kind));
			}
			return ok("propertyResult", list);
		}
		if ("get_express".equals(a)) {
			List<Object> list = new ArrayList<Object>();
			for (Item c : store.confessions) {
				list.add(Json.obj("content", c.name, "id", num(c.id, 0), "provenience", "", "statu", 1, "createtime", 0));
			}
			return ok("resultLoverStatement", list);
		}
		if ("add_loverRequest".equals(a)) {
			User to = store.find(p.get("to_username"));
			if (me == null || to == null || to == me) {
				return fail("unknown user");
			}
			if (me.lover != null || to.lover != null) {
				return fail("already a lover");
			}
			Map<String, Object> ap = new LinkedHashMap<String, Object>();
			ap.put("id", store.newId());
			ap.put("from", me.id);
			ap.put("to", to.id);
			ap.put("content", p.get("content") == null ? "" : p.get("content"));
			ap.put("gift_id", p.get("gift_id"));
			ap.put("state", 0);
			ap.put("createtime", System.currentTimeMillis());
			store.loverApplies.add(ap);
			push.send(to.id, me.id, "message", Json.obj("subType", "LoversMsg", "content", ap.get("content"), "userAvatar", me.smallAvatar, "state", 0));
			return ok("propertyResult", new ArrayList<Object>());
		}
		if ("get_myloverapplies".equals(a)) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> ap : store.loverApplies) {
				if (me != null && me.id.equals(ap.get("to"))) {
					User from = store.find((String) ap.get("from"));
					list.add(Json.obj("id", ap.get("id"), "request_id", ap.get("id"), "gift_id", ap.get("gift_id"), "createtime", ap.get("createtime"),
							"requestState", String.valueOf(ap.get("state")), "content", ap.get("content"), "requestContent", ap.get("content"),
							"loversReqUser", from == null ? null : user(from), "small_avatarList", new ArrayList<Object>(), "loverCount", 0));
				}
			}
			return ok("loversListResult", list, "hasMore", false);
		}
		if ("get_loverapply".equals(a)) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> ap : store.loverApplies) {
				if (ap.get("id").equals(p.get("id")) || (p.get("id") == null && me != null && me.id.equals(ap.get("to")))) {
					User from = store.find((String) ap.get("from"));
					list.add(Json.obj("fromUsername", ap.get("from"), "gift_id", ap.get("gift_id"), "content", ap.get("content"), "id", ap.get("id"),
							"loverCount", 0, "requestNumber", 1, "loverUser", from == null ? null : user(from), "toUsername", ap.get("to"), "state",
							ap.get("state"), "createtime", ap.get("createtime")));
				}
			}
			return ok("resultDetails", list);
		}
		if ("add_lovers".equals(a) || "update_loverApplyFail".equals(a)) {
			Map<String, Object> ap = apply(p.get("id"));
			User from = store.find(p.get("from_username"));
			if (ap == null || me == null || from == null || !me.id.equals(ap.get("to")) || !from.id.equals(ap.get("from"))) {
				return fail("no such apply");
			}
			if ("update_loverApplyFail".equals(a)) {
				ap.put("state", 1);
				push.send(from.id, me.id, "message", Json.obj("subType", "LoversMsg", "content", "", "userAvatar", me.smallAvatar, "state", 1));
				return ok("loverId", ap.get("id"), "reason", "refused");
			}
			if (me.lover != null || from.lover != null) {
				return fail("already a lover");
			}
			ap.put("state", 2);
			me.lover = from.id;
			from.lover = me.id;
			String when = Long.toString(System.currentTimeMillis());
			Map<String, Object> body = Json.obj("subType", "addLoversSuccess", "loverCounts", "1", "fromUserNick", from.nick, "userNick", from.nick,
					"fromUserAvatar", from.smallAvatar, "createtime", when, "pojectType", "", "userAvatar", me.smallAvatar, "loverId", ap.get("id"),
					"userSex", me.sex);
			// the reply names my new lover where my success and share pages read him; the push goes to the confessor:
			// its sender, whose nick and picture his success and share pages read, is his new lover
			Map<String, Object> pushed = new LinkedHashMap<String, Object>(body);
			pushed.put("fromUserNick", me.nick);
			pushed.put("userNick", me.nick);
			pushed.put("fromUserAvatar", me.smallAvatar);
			push.send(from.id, me.id, "message", pushed);
			push.send(from.id, me.id, "message", Json.obj("subType", "LoversMsg", "content", "", "userAvatar", me.smallAvatar, "state", 2));
			return ok("loverId", ap.get("id"), "reason", "success", "loverSuccess",
					Json.obj("from", me.id, "to", from.id, "type", "message", "id", ap.get("id"), "result", "", "body", body));
		}
		if ("delete_lovers".equals(a) || "cencelOfDelete_lovers".equals(a)) {
			User other = store.find(p.get("toUsername"));
			if (me == null || other == null) {
				return fail("unknown user");
			}
			if ("delete_lovers".equals(a)) {
				if (!other.id.equals(me.lover)) {
					return fail("not lovers");
				}
				me.lover = null;
				other.lover = null;
				push.send(other.id, me.id, "message", Json.obj("subType", "LoversMsg", "content", "", "userAvatar", me.smallAvatar, "state", 3));
				return ok("result", "1", "isLatePart", "1");
			}
			if (me.lover != null || other.lover != null) {
				return fail("already a lover");
			}
			me.lover = other.id;
			other.lover = me.id;
			push.send(other.id, me.id, "message", Json.obj("subType", "LoversMsg", "content", "", "userAvatar", me.smallAvatar, "state", 2));
			return ok("result", "1", "isLatePart", "0");
		}
		if ("checkIsLover".equals(a)) {
			User other = store.find(p.get("toUsername"));
			boolean lovers = me != null && other != null && other.id.equals(me.lover);
			return ok("checkResult", Json.obj("statuLate", 0, "lovers", lovers, "id", lovers ? me.id + "_" + other.id : "", "lateUsername", ""));
		}
		if ("getLoverHomeInfo".equals(a)) {
			User u = store.find(p.get("toUsername"));
			if (u == null) {
				return fail("unknown user");
			}
			User l = u.lover == null ? null : store.find(u.lover);
			Map<String, Object> info = l == null ? Json.obj("fromSex", u.sex, "fromUserAvatar", u.smallAvatar, "fromUsername", u.id, "isLover", false)
					: Json.obj("fromSex", u.sex, "fromUserAvatar", u.smallAvatar, "fromUsername", u.id, "id", u.id + "_" + l.id, "isLover", true,
							"loverUsername", l.id, "toSex", l.sex, "toUserAvatar", l.smallAvatar, "toUsername", l.id);
			return ok("nick", u.nick, "sex", u.sex, "small_avatar", u.smallAvatar, "resultLoverInfo", info);
		}
		// ------------------------------------------------------------------ love channel
		if ("getLoveChannelColumn".equals(a)) {
			// a column's type is the title the app shows, its id the type its articles are asked by
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> ch : store.loveChannels) {
				list.add(Json.obj("id", num((String) ch.get("id"), 0), "type", ch.get("name"), "background", "column_" + ch.get("id")));
			}
			return ok("loveColumnResult", list);
		}
		if ("getloveChannelArticle".equals(a)) {
			String type = p.get("type");
			List<Object> list = new ArrayList<Object>();
			for (Item it : store.articles) {
				if (type == null || type.isEmpty() || type.equals(it.kind)) {
					Integer reads = store.statistics.get("article:" + it.id);
					list.add(Json.obj("title", it.name, "createtime", 0, "id", it.id, "readingTimes", reads == null ? 0 : reads, "simpleImg",
							"article_" + it.id, "h5Url", "", "simpleText", it.desc, "type", it.kind));
				}
			}
			return ok("lC_ArticleResult", Json.obj("articleList", list, "hasMore", false, "readTimesList", new ArrayList<Object>()));
		}
		if ("getLoveChannelComment".equals(a) || "addCommentForArticle".equals(a)) {
			String article = p.get("articleId") != null ? p.get("articleId") : p.get("id");
			if ("addCommentForArticle".equals(a)) {
				if (me == null || p.get("content") == null || p.get("content").isEmpty()) {
					return REFUSED; // FindFragmentRequest reads a refusal only as a failed request (onFailed: 201)
				}
				Map<String, Object> c = Json.obj("content", p.get("content"), "createtime", System.currentTimeMillis(), "id",
						num(store.newId(), 0), "state", 1, "articleId", article, "username", me.id);
				store.articleComments.add(c);
				// the reply carries the new comment first
				return ok("lC_commentResult", Json.obj("commentList", Collections.singletonList(Json.obj("channelComment", c, "loveChannelUser", user(me))),
						"hasMore", false));
			}
			int start = num(p.get("startNo"), 0);
			List<Object> list = new ArrayList<Object>();
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : store.articleComments) {
				if (article == null || article.equals(c.get("articleId"))) {
					mine.add(c);
				}
			}
			for (int i = start; i < mine.size() && i < start + PAGE; i++) {
				User u = store.find((String) mine.get(i).get("username"));
				list.add(Json.obj("channelComment", mine.get(i), "loveChannelUser", u == null ? null : user(u)));
			}
			return ok("lC_commentResult", Json.obj("commentList", list, "hasMore", mine.size() > start + PAGE));
		}
		// ------------------------------------------------------------------ chat backgrounds
		if ("get_ChatBackground".equals(a)) {
			User u = store.find(p.get("jid"));
			List<Object> list = new ArrayList<Object>();
			if (u != null) {
				for (Map.Entry<String, String> e : store.chatScenes.entrySet()) {
					if (e.getKey().startsWith(u.id + "|")) {
						Item s = store.item(store.scenes, e.getValue());
						String to = e.getKey().substring(u.id.length() + 1);
						list.add(Json.obj("bgName", s == null ? "" : s.name, "bgId", num(e.getValue(), 0), "toJid", to + "@" + Store.DOMAIN, "state", 1,
								"jid", u.jid(), "id", list.size() + 1, "createtime", 0, "updatetime", 0, "mainId", null));
					}
				}
			}
			Map<String, Object> m = ok("chatBgResult", list);
			m.put("code", "200");
			return m;
		}
		if ("set_UserChatBackground".equals(a)) {
			User u = store.find(p.get("myJid"));
			User to = store.find(p.get("toJid"));
			if (u == null || to == null || store.item(store.scenes, p.get("bgId")) == null) {
				return fail("bad scene");
			}
			store.chatScenes.put(u.id + "|" + to.id, p.get("bgId"));
			return ok();
		}
		// ------------------------------------------------------------------ me
		if ("getMyPageInfo".equals(a)) {
			if (me == null) {
				return fail("unknown user");
			}
			return ok("myPageRresult", Json.obj("username", me.id, "large_avatar", me.largeAvatar, "small_avatar", me.smallAvatar, "nick", me.nick,
					"isvip", im.vipLevel(me) > 0, "isvrecognize", me.vauthed == 2, "gold", me.gold, "level", me.expLevel(), "jindou", me.jindou,
					"vrecUrl", me.vauthPhoto));
		}
		if ("getUserInformation".equals(a) || "getPersonalHomepage".equals(a)) {
			User u = "getPersonalHomepage".equals(a) && p.get("toUsername") != null ? store.find(p.get("toUsername")) : me;
			if (u == null) {
				return fail("unknown user");
			}
			List<String> pics = new ArrayList<String>();
			for (String[] ph : u.photos) {
				pics.add(ph[1]);
			}
			Map<String, Object> info = Json.obj("sex", u.sex, "marriystatus", u.marriystatus, "username", u.id, "large_avatar", u.largeAvatar,
					"small_avatar", u.smallAvatar, "nick", u.nick, "province", u.province, "city", u.city, "phone", u.phone == null ? "" : u.phone,
					"position", u.position, "sig", u.sig, "bglarge", u.background, "bgsmall", u.background, "photoWallId", "", "pic_list", join(pics),
					"voiceUrl", u.voiceUrl, "birthday", u.birthday, "age", Integer.toString(u.age()), "zodiac", "", "fansNumber",
					store.fans(u).size(), "ispraise", me != null && u.praisedBy.contains(me.id), "ishasAttention",
					me != null && me.favorites.contains(u.id), "isonline", im.isOnline(u.id), "isinBlackList",
					me != null && me.blacklist.contains(u.id), "isvip", im.vipLevel(u) > 0, "vipEndtime", u.vipEnd, "vauthed", u.vauthed == 2,
					"height", num(u.height.replaceAll("\\D", ""), 0), "weight", num(u.weight.replaceAll("\\D", ""), 0), "pictureList", pics); // stored as "168cm", "55kg"
			return ok("personalInfo", info, "personalDetailResult", Json.obj("personalInfo", info));
		}
		if ("sendVerificationCode".equals(a)) {
			String phone = p.get("phone");
			if (phone == null || phone.isEmpty()) {
				return fail("no phone");
			}
			String code = store.newCode();
			store.verifyCodes.put(phone, code);
			ImServer.log("SMS to " + phone + ": verify code " + code);
			return ok("propertyResult", new ArrayList<Object>());
		}
		if ("updateUserInfoByType".equals(a)) {
			if (me == null) {
				return fail("unknown user");
			}
			String type = p.get("type");
			String detail = p.get("detail") == null ? "" : p.get("detail");
			if ("phone".equals(type)) {
				String code = p.get("verification");
				// the SMS went to the national number (sendVerificationCode); the bind carries country digits + number
				String sent = store.verifyCodes.containsKey(detail) || detail.length() <= 11 ? detail : detail.substring(detail.length() - 11);
				if (code == null || !code.equals(store.verifyCodes.get(sent))) {
					return fail("wrong verify code");
				}
				User other = store.find(detail);
				if (other != null && other != me) {
					return fail("phone in use");
				}
				me.phone = detail;
				store.verifyCodes.remove(sent);
			} else if ("nick".equals(type)) {
				me.nick = detail;
			} else if ("sig".equals(type)) {
				me.sig = detail;
			} else if ("height".equals(type)) {
				me.height = p.get("length") != null ? p.get("length") : detail;
			} else if ("weight".equals(type)) {
				me.weight = p.get("weight") != null ? p.get("weight") : detail;
			} else if ("city".equals(type) || "region".equals(type)) {
				me.province = detail;
				me.city = p.get("city") == null ? me.city : p.get("city");
			} else if ("job".equals(type) || "position".equals(type)) {
				Item j = store.item(store.jobs, p.get("jobId"));
				me.jobId = j == null ? "" : j.id;
				me.jobName = j == null ? detail : j.name;
				me.position = me.jobName;
			} else if ("marriystatus".equals(type) || "marriage".equals(type)) {
				me.marriystatus = detail;
			} else if ("birthday".equals(type)) {
				me.birthday = detail;
			} else if ("sex".equals(type)) {
				me.sex = detail;
			} else {
				return fail("unknown type " + type);
			}
			return ok("result", type, "phone", me.phone);
		}
		if ("updateUserMsgJedis".equals(a)) {
			return ok();
		}
		// ------------------------------------------------------------------ rose garden
		if (a.startsWith("get_rose") || a.startsWith("getRose") || a.contains("rose") || a.contains("Rose") || a.contains("rsoe")
				|| "eat_powerWater".equals(a)) {
			return rose(a, p, me);
		}
		return null;
	}

	// ---------------------------------------------------------------------- rose garden

	@SuppressWarnings("unchecked")
	private Map<String, Object> roseOf(User u) {
		if (u.rose.isEmpty()) {
			return null;
		}
		return u.rose;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> bubbles(User u) {
		Object o = u.rose.get("qipao");
		return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
	}

	private void growth(User u, String type, String text, int exp, String from) {
		store.roseDynamics.add(Json.obj("id", num(store.newId(), 0), "username", u.id, "fromUsername", from, "dy_type", type, "context", text,
				"expContext", "+" + exp, "rose_exp", exp, "createtime", System.currentTimeMillis(), "roseId", u.rose.get("id"), "state", 1));
	}

	/** The tops of the rose levels 1 to 9 as RoseGardenActivity.nowExpMethods has them; from the last on the rose is level 10. */
	private static final int[] ROSE_LEVEL_EXP = { 50, 120, 240, 400, 600, 880, 1000, 1500, 2200 };

	private Map<String, Object> roseView(Map<String, Object> r) {
		int exp = (Integer) r.get("rose_exp");
		int level = 1;
		while (level < 10 && exp >= ROSE_LEVEL_EXP[level - 1]) {
			level++;
		}
		return Json.obj("id", r.get("id"), "roseId", r.get("id"), "username", r.get("username"), "rose_type", r.get("rose_type"), "rose_exp", exp, "level", level,
				"levelExp", ROSE_LEVEL_EXP[Math.min(level, 9) - 1], "state", 1, "createtime", r.get("createtime"));
	}

	private Map<String, Object> rose(String a, Map<String, String> p, User me) {
		if (me == null) {
			return fail("unknown user");
		}
		if ("add_rosePlant".equals(a)) {
			if (roseOf(me) != null) {
				return fail("a rose grows already");
			}
			me.rose.put("id", store.newId());
			me.rose.put("rose_type", "red");
			me.rose.put("username", me.id);
			me.rose.put("rose_exp", 0);
			me.rose.put("createtime", System.currentTimeMillis());
			me.rose.put("qipao", new ArrayList<Map<String, Object>>());
			me.rose.put("picked", 0);
			growth(me, "plant", "planted a rose", 0, me.id);
			return ok("result", 1, "giveGiftResult", null);
		}
		if ("get_roseHome".equals(a)) {
			User u = p.get("toUsername") == null ? me : store.find(p.get("toUsername"));
			if (u == null) {
				return fail("unknown user");
			}
			Map<String, Object> r = roseOf(u);
			List<Object> qp = new ArrayList<Object>();
			for (Map<String, Object> b : bubbles(u)) {
				Map<String, Object> c = new LinkedHashMap<String, Object>(b);
				// what is left of the bubble, and whether the viewer may still take from it
				c.put("rose_exp", b.get("pickCount"));
				c.put("myIsPick", !((List<?>) b.get("pickedBy")).contains(me.id));
				c.remove("pickedBy");
				qp.add(c);
			}
			List<Object> rank = new ArrayList<Object>();
			for (Map<String, Object> x : ranking()) {
				rank.add(x);
			}
			List<Object> dyn = new ArrayList<Object>();
			for (Map<String, Object> d : store.roseDynamics) {
				if (u.id.equals(d.get("username")) && "stolen".equals(d.get("dy_type"))) {
					dyn.add(dynamic(d));
				}
			}
			return ok("roseResult", Json.obj("dynamicStolenList", dyn, "qipao", qp, "rankCount", rank.size(), "rankResultList", rank, "rose",
					r == null ? Json.obj("level", 0, "levelExp", 0, "rose_exp", 0) : roseView(r), "roseCount", r == null ? 0 : r.get("picked"), "roseUser", user(u)));
		}
		Map<String, Object> mine = roseOf(me);
		if ("produce_roseOfEnergyQiPao".equals(a)) {
			if (mine == null) {
				return fail("no rose");
			}
			int n = Math.max(1, Math.min(10, num(p.get("number"), 1)));
			Map<String, Object> b = Json.obj("id", store.newId(), "energy_type", p.get("type") == null ? "1" : p.get("type"), "pickCount", n,
					"createtime", System.currentTimeMillis(), "create_day", System.currentTimeMillis() / 86400000L, "pickedBy", new ArrayList<String>());
			bubbles(me).add(b);
			return ok("result", "1");
		}
		if ("eat_powerWater".equals(a)) {
			if (mine == null) {
				return fail("no rose");
			}
			// an energy potion: 100 gold, 3 a day; powerCount is what was left of the day's 3 (0: none), powerExp the energy given
			String key = "potion:" + me.id + ":" + System.currentTimeMillis() / 86400000L;
			int left = 3 - (store.statistics.containsKey(key) ? store.statistics.get(key) : 0);
			if (left <= 0) {
				return ok("result", Json.obj("powerCount", 0, "powerExp", 0));
			}
			if (!store.spend(me, 100, "energy potion", false)) {
				return fail("not enough gold");
			}
			im.pushGold(me);
			store.statistics.put(key, 4 - left);
			mine.put("rose_exp", (Integer) mine.get("rose_exp") + 10);
			growth(me, "powerDrug", "bought an energy potion", 10, me.id);
			return ok("result", Json.obj("powerCount", left, "powerExp", 10));
		}
		if ("stolen_rsoeEnergyByqiPaoId".equals(a)) {
			User owner = store.find(p.get("fromUsername"));
			if (owner == null || roseOf(owner) == null || mine == null) {
				return fail("nothing to take");
			}
			if (owner == me) {
				// the owner collects her own bubbles of the type whole
				int got = 0;
				for (java.util.Iterator<Map<String, Object>> it = bubbles(me).iterator(); it.hasNext();) {
					Map<String, Object> b = it.next();
					if (b.get("energy_type").equals(p.get("type"))) {
						got += (Integer) b.get("pickCount");
						it.remove();
					}
				}
				if (got == 0) {
					return fail("nothing to take");
				}
				mine.put("rose_exp", (Integer) mine.get("rose_exp") + got);
				growth(me, p.get("type"), "collected energy", got, me.id);
				return ok("result", String.valueOf(got));
			}
			for (Map<String, Object> b : bubbles(owner)) {
				@SuppressWarnings("unchecked")
				List<String> by = (List<String>) b.get("pickedBy");
				int left = (Integer) b.get("pickCount");
				if (!by.contains(me.id) && left > 1) {
					by.add(me.id);
					b.put("pickCount", left - 1);
					mine.put("rose_exp", (Integer) mine.get("rose_exp") + 1);
					store.roseDynamics.add(Json.obj("id", num(store.newId(), 0), "username", owner.id, "fromUsername", me.id, "dy_type", "stolen",
							"context", "took energy", "expContext", "-1", "rose_exp", 1, "createtime", System.currentTimeMillis(), "roseId",
							owner.rose.get("id"), "state", 1));
					growth(me, "steal", "took energy", 1, owner.id);
					return ok("result", "1");
				}
			}
			return fail("nothing to take");
		}
		if ("wateringRoseToUsername".equals(a)) {
			User owner = store.find(p.get("toUsername"));
			if (owner == null || roseOf(owner) == null) {
				return fail("no rose");
			}
			String key = "water:" + me.id + ":" + owner.id + ":" + System.currentTimeMillis() / 86400000L;
			if (store.statistics.containsKey(key)) {
				return fail("watered today");
			}
			store.statistics.put(key, 1);
			owner.rose.put("rose_exp", (Integer) owner.rose.get("rose_exp") + 1);
			growth(owner, "water", "watered", 1, me.id);
			// a waterCount of "0" would tell the app that the day's waterings are used up
			return ok("result", Json.obj("waterCount", "1", "waterExp", "1"));
		}
		if ("roseForPick".equals(a)) {
			if (mine == null || (Integer) mine.get("rose_exp") < 100) {
				return fail("not grown");
			}
			mine.put("rose_exp", (Integer) mine.get("rose_exp") - 100);
			mine.put("picked", (Integer) mine.get("picked") + 1);
			growth(me, "pick", "picked a rose", 0, me.id);
			return ok("result", "1");
		}
		if ("give_roseToUsername".equals(a)) {
			User to = store.find(p.get("toUsername"));
			if (to == null || mine == null || (Integer) mine.get("picked") < 1) {
				return fail("no rose to give");
			}
			// the rose itself went over the IM gift channel (its rose gift id) before this request
			mine.put("picked", (Integer) mine.get("picked") - 1);
			store.roseDynamics.add(Json.obj("id", num(store.newId(), 0), "username", to.id, "fromUsername", me.id, "dy_type", "give", "context",
					"got a rose", "expContext", "", "rose_exp", 0, "createtime", System.currentTimeMillis(), "roseId", mine.get("id"), "state", 1));
			return ok("result", 1, "giveGiftResult", Json.obj("name", "Rose", "icon", ImServer.giftPic("1"), "loveMoney", "0", "props_type", "flower",
					"money_type", "gold", "effective", 1, "id", 1));
		}
		if ("getRosePickMsg".equals(a)) {
			User u = p.get("toUsername") == null ? me : store.find(p.get("toUsername"));
			List<Object> list = new ArrayList<Object>();
			if (u != null && roseOf(u) != null) {
				list.add(Json.obj("id", u.rose.get("id"), "username", u.id, "roseId", u.rose.get("id"), "roseType", u.rose.get("rose_type"), "pickCount", u.rose.get("picked"), "state", 1,
						"updatetime", System.currentTimeMillis(), "createtime", u.rose.get("createtime"), "toUsername", ""));
			}
			return ok("rosePickMsgResult", list);
		}
		if ("getRoseGrowUp".equals(a) || "get_roseDynamicByTypeStolen".equals(a)) {
			boolean stolen = a.startsWith("get_rose");
			User owner = stolen && p.get("toUsername") != null ? store.find(p.get("toUsername")) : null;
			String roseId = p.get("roseId");
			int start = num(p.get("startNo"), 0);
			List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
			for (int i = store.roseDynamics.size() - 1; i >= 0; i--) {
				Map<String, Object> d = store.roseDynamics.get(i);
				if (stolen ? !"stolen".equals(d.get("dy_type")) : !GROWTH_TYPES.contains(d.get("dy_type"))) {
					continue;
				}
				if (owner != null && !owner.id.equals(d.get("username"))) {
					continue;
				}
				if (roseId != null && !roseId.isEmpty() && !roseId.equals(d.get("roseId"))) {
					continue;
				}
				hits.add(d);
			}
			List<Object> list = new ArrayList<Object>();
			for (int i = start; i < hits.size() && i < start + PAGE; i++) {
				list.add(dynamic(hits.get(i)));
			}
			if (stolen) {
				return ok("stolenResult", Json.obj("hasMore", hits.size() > start + PAGE, "dynamicStolenlist", list));
			}
			return ok("growUpList", Json.obj("growUpResult", list, "hasMore", hits.size() > start + PAGE));
		}
		if ("getRoseRankingMsg".equals(a)) {
			List<Map<String, Object>> rank = ranking();
			Map<String, Object> my = null;
			for (Map<String, Object> x : rank) {
				if (me.id.equals(((Map<?, ?>) x.get("roseUser")).get("username"))) {
					my = x;
				}
			}
			return ok("roseRankRseult", Json.obj("hasMore", false, "myRoseRank", my, "roseAllRanking", rank));
		}
		return null;
	}

	private Map<String, Object> dynamic(Map<String, Object> d) {
		Map<String, Object> c = new LinkedHashMap<String, Object>(d);
		User from = store.find((String) d.get("fromUsername"));
		c.put("roseUser", from == null ? null : user(from));
		return c;
	}

	private List<Map<String, Object>> ranking() {
		List<User> growers = new ArrayList<User>();
		for (User u : store.users.values()) {
			if (roseOf(u) != null) {
				growers.add(u);
			}
		}
		Collections.sort(growers, new java.util.Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return Integer.compare(total(b), total(a));
			}
		});
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		int n = 0;
		for (User u : growers) {
			int all = total(u);
			out.add(Json.obj("roseRank", Json.obj("rankNumber", ++n, "roseType", u.rose.get("rose_type"), "roseCount", u.rose.get("picked"),
					"level", roseView(u.rose).get("level"), "allExp", all), "roseUser", user(u)));
		}
		return out;
	}

	private static int total(User u) {
		return (Integer) u.rose.get("rose_exp") + 100 * (Integer) u.rose.get("picked");
	}

	// ---------------------------------------------------------------------- shapes

	private Map<String, Object> apply(String id) {
		for (Map<String, Object> ap : store.loverApplies) {
			if (ap.get("id").equals(id)) {
				return ap;
			}
		}
		return null;
	}

	/** A user in the names the beans use (MomentUser, PraiseBean, LoverUser, FirstPageUser ...). */
	private Map<String, Object> user(User u) {
		return Json.obj("username", u.id, "jid", u.jid(), "nick", u.nick, "sex", u.sex, "age", Integer.toString(u.age()), "birthday", u.birthday,
				"small_avatar", u.smallAvatar, "smallAvatar", u.smallAvatar, "large_avatar", u.largeAvatar, "sign", u.sig, "sig", u.sig, "city",
				u.city, "province", u.province, "userVIP", im.vipLevel(u) > 0, "vip", im.vipLevel(u) > 0, "online", im.isOnline(u.id));
	}

	private Map<String, Object> content(Moment m) {
		return Json.obj("id", m.id, "username", m.username, "contents", m.content, "mediaUrl", join(m.pics), "mediaType", m.type, "createtime",
				(int) m.createtime);
	}

	private Map<String, Object> moment(Moment m, User viewer) {
		User u = store.find(m.username);
		List<Object> faces = new ArrayList<Object>();
		boolean praised = false;
		for (String[] f : m.faces) {
			faces.add(Json.obj("faceId", f[0], "username", f[1]));
			if (viewer != null && f[1].equals(viewer.id)) {
				praised = true;
			}
		}
		return Json.obj("comment_cou", m.comments.size(), "face_cou", m.faces.size(), "moment", content(m), "praised", praised, "user",
				u == null ? null : user(u), "moment_face", faces);
	}

	private Map<String, Object> comment(Moment m, Map<String, Object> c) {
		User from = store.find((String) c.get("username"));
		List<Object> replies = new ArrayList<Object>();
		for (Map<String, Object> r : m.comments) {
			if (c.get("id").equals(r.get("parentid"))) {
				User rf = store.find((String) r.get("username"));
				replies.add(Json.obj("replyId", r.get("id"), "content", r.get("content"), "from_username", r.get("username"), "from_usernick",
						rf == null ? "" : rf.nick, "moment_createtime", (int) m.createtime, "momentid", m.id, "parentid", c.get("id"), "to_username",
						r.get("to_username")));
			}
		}
		return Json.obj("comment", Json.obj("id", c.get("id"), "content", c.get("content"), "createtime", c.get("createtime"), "from_user",
				from == null ? null : user(from)), "replyList", replies);
	}

	/** A moment notice (comments and faces on my moments, with the avatar of who gave it) for the push channel. */
	private void notice(String owner, User by) {
		int count = 0;
		for (Moment m : store.moments) {
			if (m.username.equals(owner)) {
				count += m.comments.size() + m.faces.size();
			}
		}
		push.send(owner, "server", "message", Json.obj("subType", "momentNotice", "momentNumbers", Integer.toString(count), "avatar", by.smallAvatar));
	}

	private static String join(List<String> l) {
		StringBuilder sb = new StringBuilder();
		for (String s : l) {
			if (sb.length() > 0) {
				sb.append("&&");
			}
			sb.append(s);
		}
		return sb.toString();
	}
}

/*
 * Stand-in server for the app's servers (dispatcher, IM, HTTP API, media, Netty push): the state
 * that every answer is read from and that requests change: accounts, profiles, follows, blacklists,
 * gifts and balances, props, tasks and medals, messages waiting for delivery, moments, lovers, the
 * rose garden, media files. It starts with the server's own catalogues (gifts, props, jobs, tasks,
 * medals, VIP and recharge items) and no users.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {

	/** Gold a new account gets from the server (its own rule; recharges never pay). */
	static final int START_GOLD = 100;
	/** Jindou given for a daily login award. */
	static final int LOGIN_AWARD_JINDOU = 10;

	static final String DOMAIN = "mk";
	/** Least raise over the current guard bid. */
	static final int GUARD_BASE_GOLD = 10;
	/** Jindou a round of swipe cards costs. */
	static final int CARD_JINDOU = 2;
	/** Jindou a chat background costs. */
	static final int SCENE_JINDOU = 5;

	static final class User {
		String id;
		String password;
		String email;
		String phone;
		String custom; // custom account name bound with jabber:moblove:custom:register
		String nick = "";
		String sex = "male";
		String birthday = "1995-01-01";
		String province = "";
		String city = "";
		String height = "";
		String weight = "";
		String marriystatus = "";
		String sig = "";
		String background = "";
		String position = "";
		String jobId = "";
		String jobName = "";
		String largeAvatar = "";
		String smallAvatar = "";
		String picindex = "0";
		String intro = ""; // personal intro text (individual:edit)
		String voiceUrl = "";
		String voiceLen = "0";
		final List<String[]> photos = new ArrayList<String[]>(); // {small, large}
		final List<String> interests = new ArrayList<String>();
		int gold = START_GOLD;
		int jindou;
		int points;
		int glamour;
		int exp;
		int vipLevel;
		long vipEnd;
		int vauthed; // 0 none, 1 pending, 2 passed
		String vauthPhoto = "";
		String lat = "";
		String lng = "";
		final Map<String, String> privacy = new LinkedHashMap<String, String>();
		final Set<String> favorites = new LinkedHashSet<String>(); // users I follow
		final Set<String> special = new LinkedHashSet<String>();
		final Map<String, String> noteNames = new HashMap<String, String>();
		final Set<String> blacklist = new LinkedHashSet<String>();
		final Set<String> subscribed = new LinkedHashSet<String>();
		final Map<String, Integer> gifts = new LinkedHashMap<String, Integer>(); // gift id -> count
		final List<String[]> giftLog = new ArrayList<String[]>(); // {id, giftId, sender, time}
		final Map<String, Integer> giftsFrom = new LinkedHashMap<String, Integer>(); // sender -> gold spent on me
		final Map<String, long[]> props = new LinkedHashMap<String, long[]>(); // prop id -> {start, end, effective}
		final List<String[]> propsBuys = new ArrayList<String[]>(); // {id, propId, gold, time}
		final List<String[]> consumption = new ArrayList<String[]>(); // {id, what, amount, time, kind}
		final List<String[]> pointsLog = new ArrayList<String[]>(); // {id, what, amount, time}
		final Set<String> tasksRewarded = new LinkedHashSet<String>();
		final Set<String> tasksDone = new LinkedHashSet<String>();
		final Set<String> medals = new LinkedHashSet<String>(); // granted medal ids
		final Set<String> medalsLit = new LinkedHashSet<String>();
		final Set<String> praisedBy = new LinkedHashSet<String>();
		final List<String[]> visitors = new ArrayList<String[]>();
		long lastLogin;
		long lastAward;
		int loginDays;
		boolean online;
		String token;
		String dnd = "0"; // do-not-disturb: 0 off, 1 everyone, 2 strangers
		boolean welcomed;
		final Set<String> scenesBought = new LinkedHashSet<String>();
		final List<String> reports = new ArrayList<String>();
		String lover; // id of my lover
		final Set<String> invited = new LinkedHashSet<String>(); // users I invited to a date
		Xml.El datingProfile;
		String guardBy; // who guards me (the highest bid)
		int guardGold;
		long guardSince;
		long guardEnd;
		int guardChanges;
		int[] cards; // rewards of the swipe-card round in play
		final Map<String, Object> rose = new LinkedHashMap<String, Object>();

		String jid() {
			return id + "@" + DOMAIN;
		}

		int age() {
			try {
				int y = Integer.parseInt(birthday.substring(0, 4));
				return Math.max(0, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - y);
			} catch (Exception e) {
				return 0;
			}
		}

		int expLevel() {
			return exp / 100 + 1;
		}

		int goldLevel() {
			int spent = 0;
			for (String[] c : consumption) {
				if ("gold".equals(c[4])) {
					spent += Integer.parseInt(c[2]);
				}
			}
			return spent / 100;
		}

		int goldSpent() {
			int spent = 0;
			for (String[] c : consumption) {
				if ("gold".equals(c[4])) {
					spent += Integer.parseInt(c[2]);
				}
			}
			return spent;
		}

		int giftCount() {
			int n = 0;
			for (Integer i : gifts.values()) {
				n += i;
			}
			return n;
		}
	}

	/** A catalogue entry (gift, prop, VIP item, recharge item, task, medal, job). */
	static final class Item {
		final String id;
		final String name;
		final int price;
		final String kind;
		final String desc;

		Item(String id, String name, int price, String kind, String desc) {
			this.id = id;
			this.name = name;
			this.price = price;
			this.kind = kind;
			this.desc = desc;
		}
	}

	static final class Moment {
		String id;
		String username;
		String content = "";
		String type = "0";
		final List<String> pics = new ArrayList<String>();
		String video = "";
		String address = "";
		long createtime;
		final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
		final List<String[]> faces = new ArrayList<String[]>(); // {faceId, username, time}
		final Set<String> keptBy = new LinkedHashSet<String>();
		boolean selected;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<Item> giftItems = new ArrayList<Item>();
	final List<Item> propItems = new ArrayList<Item>();
	final List<Item> jobs = new ArrayList<Item>();
	final List<Item> tasks = new ArrayList<Item>();
	final List<Item> medalItems = new ArrayList<Item>();
	final List<Item> vipItems = new ArrayList<Item>();
	/** Guard prices (loveprotect:price): gold, how long the guard lasts in seconds (kind). */
	final List<Item> guardPrices = new ArrayList<Item>();
	/** What a guard may do (loveprotect:privilege): title, description. */
	final List<Item> guardPrivileges = new ArrayList<Item>();
	final List<Item> goldItems = new ArrayList<Item>();
	final List<Item> faces = new ArrayList<Item>();
	final List<Item> interests = new ArrayList<Item>();
	final List<String> forbiddenWords = new ArrayList<String>();
	/** Quick phrases for chat (jabber:iq:moblove:helper:common). */
	final List<String> tips = new ArrayList<String>();
	final Map<String, String> verifyCodes = new HashMap<String, String>(); // phone -> code
	final Map<String, List<String>> offline = new HashMap<String, List<String>>(); // id -> stanzas
	final List<Moment> moments = new ArrayList<Moment>();
	final List<Map<String, Object>> loverApplies = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> loveChannels = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> articleComments = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> roseDynamics = new ArrayList<Map<String, Object>>();
	final Map<String, byte[]> media = new HashMap<String, byte[]>();
	final Map<String, String> chatScenes = new HashMap<String, String>(); // "me|other" -> scene id
	final List<String> feedback = new ArrayList<String>();
	/** Gifts already charged by Charge/giftsend.action, waiting for their jabber:moblove:gift:give: "from|to|gift" -> count. */
	final Map<String, Integer> prepaid = new HashMap<String, Integer>();
	final Set<String> uploadTokens = new LinkedHashSet<String>();
	final Set<String> orders = new LinkedHashSet<String>();
	/** The discover channels (names as FindFragment opens them). */
	final List<Item> discover = new ArrayList<Item>();
	/** The activities of the activity hall (client/activity/get_list): id, name, description. */
	final List<Item> activities = new ArrayList<Item>();
	/** The home banners (getUserForHomes adList): id, title, the page on this server it opens (kind). */
	final List<Item> banners = new ArrayList<Item>();
	/** Confession texts offered by get_express. */
	final List<Item> confessions = new ArrayList<Item>();
	/** Love channel articles: id, column type, title, text. */
	final List<Item> articles = new ArrayList<Item>();
	/** Chat background scenes: id, name. */
	final List<Item> scenes = new ArrayList<Item>();
	final Map<String, Integer> statistics = new HashMap<String, Integer>();
	int giftVersion = 1;
	int propsVersion = 1;
	int forbiddenVersion = 1;
	/** The latest released app version; null while the apps run the latest. */
	String appVersion;
	private int nextUser = 100001;
	private long nextId = 1;
	private final Random random = new Random();

	Store() {
		giftItems.add(new Item("1", "Rose", 0, "flower", "free flower"));
		giftItems.add(new Item("2", "Chocolate", 10, "sweet", "a box of chocolate"));
		giftItems.add(new Item("3", "Teddy", 30, "toy", "a teddy bear"));
		giftItems.add(new Item("4", "Ring", 99, "jewel", "a ring"));
		giftItems.add(new Item("5", "Car", 520, "luxury", "a sports car"));
		// the roses raised in the rose garden, given as these gifts (SendGiftChooiceUserActivity)
		giftItems.add(new Item("193", "Pink rose", 0, "rose", "a raised pink rose"));
		giftItems.add(new Item("194", "Purple rose", 0, "rose", "a raised purple rose"));
		giftItems.add(new Item("195", "Red rose", 0, "rose", "a raised red rose"));
		giftItems.add(new Item("196", "Star rose", 0, "rose", "a raised star rose"));
		giftItems.add(new Item("197", "Gold rose", 0, "rose", "a raised gold rose"));
		propItems.add(new Item("101", "Kickout card", 20, "1", "kick a user out of a room"));
		propItems.add(new Item("102", "Stealth card", 30, "2", "browse without a trace"));
		propItems.add(new Item("103", "Top card", 50, "3", "stay on top of the home list"));
		jobs.add(new Item("1", "Student", 0, "", ""));
		jobs.add(new Item("2", "Engineer", 0, "", ""));
		jobs.add(new Item("3", "Teacher", 0, "", ""));
		jobs.add(new Item("4", "Doctor", 0, "", ""));
		jobs.add(new Item("5", "Designer", 0, "", ""));
		tasks.add(new Item("t1", "Upload an avatar", 10, "1", "avatar"));
		tasks.add(new Item("t2", "Fill in your signature", 5, "1", "sig"));
		tasks.add(new Item("t3", "Follow someone", 5, "1", "follow"));
		tasks.add(new Item("t4", "Send a gift", 10, "2", "gift"));
		tasks.add(new Item("t5", "Publish a moment", 10, "2", "moment"));
		medalItems.add(new Item("m1", "Newcomer", 0, "1", "signed up"));
		medalItems.add(new Item("m2", "Generous", 0, "1", "sent a gift"));
		medalItems.add(new Item("m3", "Popular", 0, "1", "got a follower"));
		vipItems.add(new Item("v1", "VIP 1 month", 30, "30", "VIP for 30 days"));
		vipItems.add(new Item("v2", "VIP 3 months", 80, "90", "VIP for 90 days"));
		guardPrices.add(new Item("p1", "Guard 1 month", 30, "2592000", "Guard for 30 days"));
		guardPrices.add(new Item("p2", "Guard 3 months", 80, "7776000", "Guard for 90 days"));
		guardPrivileges.add(new Item("1", "Guard badge", 0, "", "Your avatar shows on the page of the one you guard"));
		guardPrivileges.add(new Item("2", "First in line", 0, "", "Your messages to them come first"));
		goldItems.add(new Item("g1", "60 gold", 6, "60", ""));
		goldItems.add(new Item("g2", "300 gold", 30, "300", ""));
		goldItems.add(new Item("g3", "980 gold", 98, "980", ""));
		faces.add(new Item("1", "like", 0, "", ""));
		faces.add(new Item("2", "love", 0, "", ""));
		faces.add(new Item("3", "laugh", 0, "", ""));
		for (Item f : faces) {
			media.put("face_" + f.id, faceImage(Integer.parseInt(f.id)));
		}
		interests.add(new Item("1", "Music", 0, "", ""));
		interests.add(new Item("2", "Travel", 0, "", ""));
		interests.add(new Item("3", "Sports", 0, "", ""));
		forbiddenWords.add("spamword");
		tips.add("Hello!");
		tips.add("Nice to meet you.");
		String[] channels = { "玫瑰花园", "一见钟情", "附近的人", "热榜",
				"恋爱频道", "活动大厅", "游戏中心" };
		for (int i = 0; i < channels.length; i++) {
			discover.add(new Item(Integer.toString(i + 1), channels[i], 0, "", ""));
		}
		activities.add(new Item("1", "Date week", 0, "", "A date a day earns a badge"));
		banners.add(new Item("1", "Date week", 0, "/client/activity/1", ""));
		confessions.add(new Item("1", "I like you", 0, "", ""));
		confessions.add(new Item("2", "Will you be my lover?", 0, "", ""));
		articles.add(new Item("1", "How to start a conversation", 0, "1", "Say hello and ask about their day."));
		articles.add(new Item("2", "First date ideas", 0, "1", "A walk in the park or a coffee."));
		scenes.add(new Item("1", "default", 0, "", ""));
		scenes.add(new Item("2", "beach", 0, "", ""));
		scenes.add(new Item("3", "cafe", 0, "", ""));
		Map<String, Object> ch = new LinkedHashMap<String, Object>();
		ch.put("id", "1");
		ch.put("name", "Love talk");
		ch.put("articles", new ArrayList<Map<String, Object>>());
		loveChannels.add(ch);
	}

	synchronized String newId() {
		return Long.toString(nextId++);
	}

	synchronized User register(String password) {
		User u = new User();
		u.id = Integer.toString(nextUser++);
		u.password = password;
		u.token = newToken();
		users.put(u.id, u);
		u.medals.add("m1");
		return u;
	}

	synchronized String newToken() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}

	synchronized int roll(int n) {
		return random.nextInt(n);
	}

	synchronized String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	/** The user of an id, a jid (id@mk[/res]), an e-mail, a phone or a custom account name. */
	synchronized User find(String who) {
		if (who == null) {
			return null;
		}
		for (User x : users.values()) {
			if (who.equals(x.email) || who.equals(x.phone) || who.equals(x.custom)) {
				return x;
			}
		}
		int at = who.indexOf('@');
		String domain = at < 0 ? DOMAIN : who.substring(at + 1).split("/")[0];
		if (!DOMAIN.equals(domain)) {
			return null; // an e-mail address nobody has
		}
		return users.get(bare(who));
	}

	synchronized User byToken(String token) {
		if (token == null) {
			return null;
		}
		for (User x : users.values()) {
			if (token.equals(x.token)) {
				return x;
			}
		}
		return null;
	}

	static String bare(String jid) {
		if (jid == null) {
			return null;
		}
		String s = jid.trim();
		int slash = s.indexOf('/');
		if (slash >= 0) {
			s = s.substring(0, slash);
		}
		int at = s.indexOf('@');
		if (at >= 0) {
			s = s.substring(0, at);
		}
		return s;
	}

	Item item(List<Item> list, String id) {
		for (Item i : list) {
			if (i.id.equals(id)) {
				return i;
			}
		}
		return null;
	}

	/** Users who follow u. */
	synchronized List<User> fans(User u) {
		List<User> out = new ArrayList<User>();
		for (User x : users.values()) {
			if (x.favorites.contains(u.id)) {
				out.add(x);
			}
		}
		return out;
	}

	/** Spends gold (or jindou) of u for what; false when the balance is short. */
	synchronized boolean spend(User u, int amount, String what, boolean jindou) {
		if (amount < 0) {
			return false;
		}
		if (jindou) {
			if (u.jindou < amount) {
				return false;
			}
			u.jindou -= amount;
		} else {
			if (u.gold < amount) {
				return false;
			}
			u.gold -= amount;
		}
		u.consumption.add(new String[] { newId(), what, Integer.toString(amount), Long.toString(System.currentTimeMillis()),
				jindou ? "jindou" : "gold" });
		return true;
	}

	/**
	 * Spends a price in jindou as the app reckons it (MyBalanceUtils.getMyJindou): the balance is
	 * gold x 10 + jindou; jindou goes first, then whole gold, the change back in jindou. False when short.
	 */
	synchronized boolean spendJindou(User u, int amount, String what) {
		if (amount < 0 || u.gold * 10 + u.jindou < amount) {
			return false;
		}
		int gold = (Math.max(0, amount - u.jindou) + 9) / 10;
		u.gold -= gold;
		u.jindou -= amount - gold * 10;
		String now = Long.toString(System.currentTimeMillis());
		if (gold > 0) {
			u.consumption.add(new String[] { newId(), what, Integer.toString(gold), now, "gold" });
		}
		if (amount > gold * 10) {
			u.consumption.add(new String[] { newId(), what, Integer.toString(amount - gold * 10), now, "jindou" });
		}
		return true;
	}

	synchronized Moment moment(String id) {
		for (Moment m : moments) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	synchronized List<User> sortedBy(final String key) {
		List<User> list = new ArrayList<User>(users.values());
		Collections.sort(list, new java.util.Comparator<User>() {
			@Override
			public int compare(User a, User b) {
				return Integer.compare(score(b, key), score(a, key));
			}
		});
		return list;
	}

	static int score(User u, String key) {
		if ("rich".equals(key) || "fuhao".equals(key)) {
			return u.goldSpent();
		}
		if ("glamour".equals(key) || "meili".equals(key) || "nvshen".equals(key)) {
			return u.glamour;
		}
		if ("popular".equals(key)) {
			return u.giftCount();
		}
		return (int) (u.lastLogin / 1000);
	}
	/** The server's own image of a face: one solid square, a colour each. */
	static byte[] faceImage(int n) {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
		int[] colours = {0xE53935, 0xD81B60, 0xFDD835};
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				img.setRGB(x, y, colours[n % colours.length]);
			}
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(img, "png", out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}

/*
 * Holds server endpoints and client settings as strings with setters and getters: IM, HTTP, POC
 * and media hosts and ports, version and update data, and many page, payment and extension URLs.
 * Nine setters ignore null and keep the current value; the rest store whatever they get, null
 * included. Most fields start as "", four start null, and serverName and mediaServerPort start
 * with non-empty defaults. The class does not implement Serializable.
 */
package net.dalrira;

public class ServerInfo {
	private String imServerIP = "";
	private String socketPort = "";
	private String httpPort = "";//http端口 用于和webserver 通讯 

	
	/**
	 * The default "mk" remains until setServerName gets a non-null name; passing null keeps the
	 * previous value.
	 */
	private String serverName = "mk";
	private String latestVer = "";//最新版本号
	private String whatsNew = "";//新功能
	private String newVerUrl = "";//新版本下载地址
	/**
	 * Public and uninitialized: both stay null until code assigns them directly, since they have
	 * no accessors.
	 */
	public String delaymax,delaymin;
	
	// POC服务器
	private String pocServerIp = "";
	private String pocCtlPort = "";
	private String pocAudioPort = "";
	private String nodeID = "";
	
	// 图片服务器
	private String mediaServerIp = "";
	/**
	 * Starts non-empty, unlike the other server fields; setMediaServerPort(null) leaves this
	 * default in place.
	 */
	private String mediaServerPort = "img.media.example";
	// 礼物
	private String listUrl="";//赠送礼物列表地址
	private String manageUrl="";//礼物管理后台的地址
	
	private String chargeCallbackUrl="";//充值回调地址
	private String newsUrl="";//新闻地址
	private String pointMarketUrl="";//启点市场地址 本地服务器
	
	private boolean forceUpdate =false;
	private String alipayUrl="";//支付宝地址
	private String uppayUrl="";//银联支付
	private String extendcharge="";//充值入口扩展url
	private String extendlbs="";//扩展url  预留
	private String extendother="";//扩展url 预留
	
	private String newBlog="";//最新日志id
	private String newGuide="";//是否有新手指引 1 有

	private String splash_url="";//闪屏链接
	private String splashVersion="";
	
	private String coveractUrl = "";
	private String newTaskUrl = "";
	private String rankingUrl = "";
	private String rootdomain ="";
	/**
	 * No initializer, so getMobiledomain returns null until set.
	 */
	private String mobiledomain;
	public String chinaUnicomUrl = "";	//联通
	public String chinaMobileUrl = "";	//移动
	private String rosterUrl="";
	
	private String inithotusers = "";
	private String gameUrl = "";
	private String weixinUrl = "";
	/**
	 * Public field with no accessors; it is read and written directly.
	 */
	public String newMediaServerIp = "";
	/**
	 * Null until setJavaUrl is called.
	 */
	private String javaUrl ;
	
	public String getUppayUrl() {
		return uppayUrl;
	}
	public void setUppayUrl(String uppayUrl) {
		this.uppayUrl = uppayUrl;
	}
	public void setNewBlog(String newBlog) {
		this.newBlog = newBlog;
	}
	public String getNewBlog() {
		return newBlog;
	}
	public void setNewGuide(String newGuide) {
		this.newGuide = newGuide;
	}
	public String getNewGuide() {
		return newGuide;
	}
	/**
	 * Null is ignored, so a missing value keeps the previous address, which is initially "".
	 */
	public void setIMServerIP(String serverIP) {
		if (serverIP !=null) {
			imServerIP = serverIP;
		}
	}
	public String getIMServerIP(){
		return imServerIP;
	}
	/**
	 * Not null-guarded, unlike setIMServerIP: null replaces the current value.
	 */
	public void setPocServerIp(String serverIp) {
		pocServerIp = serverIp;
	}
	public String getPocServerIp() {
		return pocServerIp;
	}
	public void setPocCtlPort(String serverPort) {
		pocCtlPort = serverPort;
	}
	public String getPocCtlPort() {
		return pocCtlPort;
	}
	public void setPocAudioPort(String audioPort) {
		pocAudioPort = audioPort;
	}
	public String getPocAudioPort() {
		return pocAudioPort;
	}
	/**
	 * Stores into nodeID, although the accessor names say PocNodeId.
	 */
	public void setPocNodeId(String NodeID) {
		nodeID = NodeID;		
	}
	public String getPocNodeId() {
		return nodeID;
	}
	public void setMediaServerIp(String serverIP) {
		if (serverIP !=null) {
			mediaServerIp = serverIP;
		}
	}
	public String getMediaServerIp() {
		return mediaServerIp;
	}
	/**
	 * Null keeps the current port, which for a fresh object is the non-empty default.
	 */
	public void setMediaServerPort(String serverPort) {
		if (serverPort !=null) {
			mediaServerPort = serverPort;
		}		
	}
	public String getMediaServerPort() {
		return mediaServerPort;
	}
	/**
	 * Writes listUrl; null is ignored and the previous URL is kept.
	 */
	public void setGiftListUrl(String url) {
		if(null!=url){
			listUrl = url;
		}
	}
	public String getGiftListUrl() {
		return listUrl;	
	}	
	public void setGiftManageUrl(String url) {
		if(null!=url){
			manageUrl = url;
		}
	}
	public String getGiftManageUrl() {
		return manageUrl;	
	}
	/**
	 * The port is kept as text; null is ignored, so the earlier value, initially "", remains.
	 */
	public void setIMSocketPort(String strPort) {
		if (strPort != null) {
			socketPort = strPort;
		}
	}
	public String getIMSocketPort() {
		return socketPort;
	}
	/**
	 * @param serverName the serverName to set
	 */
	public void setServerName(String serverName) {
		if (serverName != null) {
			this.serverName = serverName;
		}
	}
	/**
	 * @return the serverName
	 */
	public String getServerName() {
		return serverName;
	}
	/**
	 * Not null-guarded: null is stored and returned by getWhatsNew.
	 */
	public void setWhatsNew(String newTips){
		whatsNew = newTips;
	}
	public String getWhatsNew(){
		return whatsNew;
	}
	public void setLatestVer(String newVer){
		latestVer = newVer;
	}
	public String getLatestVer(){
		return latestVer;
	}
	/**
	 * Null-guarded like setIMSocketPort; the port is stored as text without validation.
	 */
	public void setHttpPort(String strHport) {
		if (strHport != null) {
			httpPort = strHport;
		}
	}
	public String getHttpPort() {
		return httpPort;
	}
	public void setNewVersionUrl(String url){
		newVerUrl = url;
	}
	public String getNewVersionUrl(){
		return newVerUrl;
	}
	/**
	 * Null keeps the old news URL; setPointMarketUrl and every setter after it store null as
	 * given.
	 */
	public void setNewsUrl(String u) {
		if (u!=null) {
			newsUrl = u;
		}
	}
	public String getNewsUrl() {
		return newsUrl;
	}
	public void setPointMarketUrl(String u) {
		pointMarketUrl = u;
	}
	public String getPointMarketUrl() {
		return pointMarketUrl ;
	}
	public void setChargeCallbackUrl(String u) {
		chargeCallbackUrl = u;
	}
	public String getChargeCallbackUrl() {
		return chargeCallbackUrl;
	}
	/**
	 * The setter and getter use different names (setForceUpdateState and isForceUpdate) for the
	 * same flag, which defaults to false.
	 */
	public void setForceUpdateState(boolean f) {
		this.forceUpdate =f;
	}
	public boolean isForceUpdate() {
		return forceUpdate;
	}
	public void setExtendChargeUrl(String url) {
		extendcharge =url;
	}
	public String getExtendChargeUrl() {
		return extendcharge;
	}
	public void setAlipayUrl(String url) {
		alipayUrl =url;
	}
	public String getAlipayUrl() {
		return alipayUrl;
	}
	public void setExtendLbs(String url){
		extendlbs = url;
	}
	public String getExtendLbs(){
		return extendlbs;
	}
	public void setExtendOther(String url) {
		extendother = url;
	}
	public String getExtendOther() {
		return extendother;
	}
	public String getSplashUrl() {
		return splash_url;
	}
	public void setSplashUrl(String splash_url) {
		this.splash_url = splash_url;
	}
	
	public String getRootdomain() {
		return rootdomain;
	}
	public void setRootdomain(String rootdomain) {
		this.rootdomain = rootdomain;
	}
	public void setSplashVersion(String splashVersion){
		this.splashVersion = splashVersion;
	}
	public String getSplashVersion(){
		return splashVersion;
	}
	public void setCoveractUrl(String coveractUrl) {
		this.coveractUrl = coveractUrl;
	}
	public String getCoveractUrl() {
		return coveractUrl;
	}
	public void setNewTaskUrl(String newTaskUrl) {
		this.newTaskUrl = newTaskUrl;
	}
	public String getNewTaskUrl() {
		return newTaskUrl;
	}
	
	public String getRankingUrl() {
		return rankingUrl;
	}
	public void setRankingUrl(String rankingUrl) {
		this.rankingUrl = rankingUrl;
	}
	
	public void setRosterUrl(String rosterUrl) {
		this.rosterUrl = rosterUrl;
	}
	public String getRosterUrl() {
		return rosterUrl;
	}
	public String getInithotusers() {
		return inithotusers;
	}
	public void setInithotusers(String inithotusers) {
		this.inithotusers = inithotusers;
	}
	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}
	public String getGameUrl() {
		return gameUrl;
	}
	public void setWeixinUrl(String weixinUrl) {
		this.weixinUrl = weixinUrl;
	}
	public String getWeixinUrl() {
		return weixinUrl;
	}
	/**
	 * May return null, since mobiledomain has no default.
	 */
	public String getMobiledomain() {
		return mobiledomain;
	}
	public void setMobiledomain(String mobiledomain) {
		this.mobiledomain = mobiledomain;
	}
	public String getJavaUrl() {
		return javaUrl;
	}
	public void setJavaUrl(String javaUrl) {
		this.javaUrl = javaUrl;
	}
}

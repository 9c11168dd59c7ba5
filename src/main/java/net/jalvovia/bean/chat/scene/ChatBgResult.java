/*
 * Holds one chat background record as the server returns it, stored row by row through the DAO
 * session in ScenesRequest.
 */
package net.jalvovia.bean.chat.scene;

public class ChatBgResult  {

  private String bgName;
  private int bgId;
  private String toJid;
  private int state;
  private String jid;
  private int id;
  /**
   * createtime and updatetime have no accessors and are set by no constructor, so they stay 0
   * unless filled some other way.
   */
  private int createtime;
  private int updatetime;
  /**
   * Boxed, so unlike the int id it can be null, as it is after the first and no-argument
   * constructors.
   */
  private Long mainId;

  /**
   * Leaves id at 0 and mainId null.
   */
  public ChatBgResult(String bgName, int bgId, String toJid, int state, String jid) {
    this.bgName = bgName;
    this.bgId = bgId;
    this.toJid = toJid;
    this.state = state;
    this.jid = jid;
  }

  public ChatBgResult(String bgName, int bgId, String toJid, int state, String jid, int id,
      Long mainId) {
    this.bgName = bgName;
    this.bgId = bgId;
    this.toJid = toJid;
    this.state = state;
    this.jid = jid;
    this.id = id;
    this.mainId = mainId;
  }

  public ChatBgResult() {
  }

  public String getBgName() {
    return bgName;
  }

  public void setBgName(String bgName) {
    this.bgName = bgName;
  }

  public int getBgId() {
    return bgId;
  }

  public void setBgId(int bgId) {
    this.bgId = bgId;
  }

  public String getToJid() {
    return toJid;
  }

  public void setToJid(String toJid) {
    this.toJid = toJid;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getJid() {
    return jid;
  }

  public void setJid(String jid) {
    this.jid = jid;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }


  public Long getMainId() {
    return mainId;
  }

  public void setMainId(Long mainId) {
    this.mainId = mainId;
  }
}

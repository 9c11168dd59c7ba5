/*
 * Parses a hall-of-fame reply into one flat list of ALCelebrity rows, grouped by level and padded
 * to whole rows of three, and passes it with a more flag and a lack count to
 * XmppListener.onHallOfFameForGroup. A group tag opens a level and records its name and level.
 * Item tags inside a group become celebrities, while items inside an honors section become ALMedal
 * objects attached to the current celebrity. Each group end pads that group and moves it into the
 * flat list, and after the callback at document end every list is cleared and dropped.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;
import net.dalrira.ALMedal;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class HallOfFameForGroupParser extends BaseIQParser implements
        IQParseEventHandler.IQXmlParseEventCallback {

    private final String parserName = "HallOfFameForGroupParser";
    private final String itemTag = "item";
    private final String honorsTag = "honors";
    private final String groupTag = "group";
    private final String topTag = "top";

    private ArrayList groups;
    private ArrayList pendingList;
    private ArrayList celebrities;
    private ArrayList medals;
    private ArrayList topCelebrities = null;
    /**
     * inHonors switches item tags from celebrities to medals, and inGroup decides whether a
     * finished celebrity is kept.
     */
    private boolean inHonors = false;
    private boolean inGroup = false;

    private String groupName;
    private String groupLevel;

    /**
     * This is the celebrity built at the last non-honors item start; medal handling and the
     * end-tag logic both act on it.
     */
    private ALCelebrity currentCelebrity;

    private int itemIndex = 0;

    /**
     * These fields are static, so every instance shares them: a total count per level 1 to 3,
     * taken from the first group of that level seen while its read flag was false. This class
     * never resets the flags, so later groups of the same level keep that first count.
     */
    public static int count1 = 0, count2 = 0, count3 = 0;
    public static boolean read1 = false, read2 = false, read3 = false;

    private boolean moreFlag = false;
    private int lackCount = 0;

    public HallOfFameForGroupParser() {
    }

    @Override
    public void parseIQPackage(IQ iq, String jid, XmppListener mListener) {
        super.parseIQPackage(iq, jid, mListener);
        this.mListener = mListener;
        groups = new ArrayList();
        this.celebrities = new ArrayList();
        this.pendingList = new ArrayList();
        topCelebrities = new ArrayList();

        groupName = null;
        groupLevel = null;
        inGroup = false;
        inHonors = false;
        moreFlag = false;
        lackCount = 0;

        itemIndex = 0;

        startParse(iq, jid, this);
    }

    @Override
    public void processErrorStartTag(String tag) {
    }

    @Override
    public void processSetStartTag(String tag) {
    }

    @Override
    public void processGetStartTag(String tag) {
    }

    @Override
    public void processResultStartTag(String tag) {
        if (itemTag.equals(tag)) {
            if (inHonors) {
                parseMedal();
            } else {
                parseCelebrity();
            }
        } else if (honorsTag.equals(tag)) {
            inHonors = true;
            medals = new ArrayList();
        } else if (groupTag.equals(tag)) {
            groupName = getAttValue("name");
            groupLevel = getAttValue("level");
            inGroup = true;

            // Levels other than 1, 2 or 3, including unparseable ones read as 0, record no count.
            switch (NumericUtils.parseInt(groupLevel, 0)) {
            case 1:
                if (!read1) {
                    read1 = true;
                    count1 = NumericUtils.parseInt(getAttValue("count"), 0);
                }
                break;
            case 2:
                if (!read2) {
                    read2 = true;
                    count2 = NumericUtils.parseInt(getAttValue("count"), 0);
                }
                break;
            case 3:
                if (!read3) {
                    read3 = true;
                    count3 = NumericUtils.parseInt(getAttValue("count"), 0);
                }
                break;
            }
        } else if ("more".equals(tag)) {
            String more = readText();
            if (!TextUtils.isEmpty(more) && "true".equals(more)) {
                moreFlag = true;
            }
        } else if ("lack".equals(tag)) {
            lackCount = NumericUtils.parseInt(readText(), 0);
        }

    }

    @Override
    public void processEndTag(String tag) {
        if (honorsTag.equals(tag)) {
            inHonors = false;
        }
        if (itemTag.equals(tag)) {
            if (inHonors) {
                // An item ending inside honors is a medal. The whole medal list so far is set as
                // the celebrity's photos each time, so after the last medal it holds all of them.
                this.currentCelebrity.setPhotos(medals);
            } else if (inGroup) {
                this.celebrities.add(currentCelebrity);
            }
        } else if (groupTag.equals(tag)) {

            flushCelebrities();

            inGroup = false;
        }
    }

    @Override
    public void processStartDocument() {

    }

    @Override
    public void processEndDocument() {
        this.onCallback();
    }

    @Override
    protected void onCallback() {
        super.onCallback();
        if (this.mListener != null) {
            this.mListener.onHallOfFameForGroup(groups, topCelebrities, pendingList, moreFlag, lackCount);
        }

        // The listener receives these very list objects, so it must copy anything it keeps before
        // returning. After that they are emptied and nulled, and only parseIQPackage creates them
        // again.
        pendingList.clear();
        pendingList = null;

        celebrities.clear();
        celebrities = null;

        groups.clear();
        groups = null;

        topCelebrities.clear();
        topCelebrities = null;
    }

    private void parseMedal() {
        ALMedal medal = new ALMedal();
        medal.setId(getAttValue("id"));
        medal.setFileId(getAttValue("fileid"));
        medal.setName(getAttValue("name"));
        medal.setDesc(getAttValue("desc"));
        medal.setExp(getAttValue("exp"));
        medal.setGlamour(getAttValue("glamour"));

        medals.add(medal);
    }

    private void parseCelebrity() {
        currentCelebrity = new ALCelebrity();

        // Attributes land in differently named setters: jid in nickname, avatar in city, nick in
        // avatar, desc in photo, photo in title, famouslevel in age and glory in height. Code that
        // reads an ALCelebrity built here must use the same pairing.
        currentCelebrity.setNickname(getAttValue("jid"));
        currentCelebrity.setCity(getAttValue("avatar"));
        currentCelebrity.setAvatar(getAttValue("nick"));
        currentCelebrity.setPhoto(getAttValue("desc"));
        currentCelebrity.setTitle(getAttValue("photo"));
        // The famouslevel value kept in age is what flushCelebrities switches on to pick the
        // level's count; it is -1 when the attribute is missing.
        currentCelebrity.setAge(NumericUtils.parseInt(getAttValue("famouslevel"), -1));
        currentCelebrity.setLevel(NumericUtils.parseInt(getAttValue("starlevel"), 0));

        currentCelebrity.setHeight(getAttValue("glory"));

        String index = getAttValue("index");
        // sortIndex is the celebrity's position within its level; it is compared with that level's
        // count minus one to tell whether this is the level's last celebrity.
        currentCelebrity.sortIndex = NumericUtils.parseInt(index, 0);

    }

    private void flushCelebrities() {
        int compensationCount = 0; // 需要填充的Item个数
        // An empty group gets three placeholders carrying the group name in hobby and the level in
        // job, with the middle one flagged VIP. That makes one full row, and since 3 % 3 is 0, no
        // further padding follows.
        if (celebrities.size() == 0) {
            ALCelebrity compensationCelebrity = new ALCelebrity();
            compensationCelebrity.setHobby(groupName);
            compensationCelebrity.setJob(groupLevel);
            celebrities.add(compensationCelebrity);
            // 在第二个Item位置添加Padding
            ALCelebrity compensationCelebrity1 = new ALCelebrity();
            compensationCelebrity1.setHobby(groupName);
            compensationCelebrity1.setJob(groupLevel);
            compensationCelebrity1.setVip(true);
            celebrities.add(compensationCelebrity1);
            // 第三个位置添加Padding
            ALCelebrity compensationCelebrity2 = new ALCelebrity();
            compensationCelebrity2.setHobby(groupName);
            compensationCelebrity2.setJob(groupLevel);
            celebrities.add(compensationCelebrity2);

        }
        if (celebrities.size() > 0) {
            ALCelebrity lastCelebrity = (ALCelebrity) celebrities
                    .get(celebrities.size() - 1);

            // Worked case: four celebrities, the last with famouslevel 2, sortIndex 3 and count2
            // 4. Since 3 equals 4 - 1 and 4 % 3 is 1, 3 - 1 = 2 placeholders are added, giving 6.
            // With a lower sortIndex the group is appended unpadded.
            switch (lastCelebrity.getAge()) {
            case 1:
                if (lastCelebrity.sortIndex == count1 - 1
                        && celebrities.size() % 3 != 0) {
                    compensationCount = 3 - celebrities.size() % 3;
                    for (int u = 0; u < compensationCount; u++) {
                        ALCelebrity newPadding = new ALCelebrity();
                        newPadding.setHobby(groupName);
                        newPadding.setJob(groupLevel);
                        celebrities.add(newPadding);
                    }
                }
                break;
            case 2:
                if (lastCelebrity.sortIndex == count2 - 1
                        && celebrities.size() % 3 != 0) {
                    compensationCount = 3 - celebrities.size() % 3;
                    for (int u = 0; u < compensationCount; u++) {
                        ALCelebrity newPadding = new ALCelebrity();
                        newPadding.setHobby(groupName);
                        newPadding.setJob(groupLevel);
                        celebrities.add(newPadding);
                    }
                }
                break;
            case 3:
                if (lastCelebrity.sortIndex == count3 - 1
                        && celebrities.size() % 3 != 0) {
                    compensationCount = 3 - celebrities.size() % 3;
                    for (int u = 0; u < compensationCount; u++) {
                        ALCelebrity newPadding = new ALCelebrity();
                        newPadding.setHobby(groupName);
                        newPadding.setJob(groupLevel);
                        celebrities.add(newPadding);
                    }
                }
                break;
            }

            // Rows are copied into groups by reference before the working list is cleared for the
            // next group.
            groups.addAll(celebrities);
        }

        celebrities.clear();
    }
}

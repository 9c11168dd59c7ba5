/*
 * Holds one mission entry and maps its string codes to display text and background resources. A
 * stepped mission is driven by status and step_activity, while a normal task is driven by
 * task_status and task_id. A status string is parsed to an int, then matched against
 * STEP_GET_REWARD (1), STEP_ONGOING (2) and STEP_DONE (3), and a code matching none of them keeps
 * the method's starting value. Text is looked up through App.ctx, so the text methods need that
 * context to be set. Invites are carried in inviteList as MissionInvite objects, each of which
 * maps its type string to an InviteType.
 */
package net.dalrira;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.xiaolianai.R;

import java.io.Serializable;
import java.util.ArrayList;

public class MissionInfo implements Serializable {
    private int id;
    private int allSize;
    private int undoSize;

    /**
     * These three values are the only codes the status switches below match; any other parsed
     * code, including the 0 fallback, falls through every switch.
     */
    public static final int STEP_ONGOING = 2;//1未领取奖励，2进行中，3已完成
    public static final int STEP_GET_REWARD = 1;
    public static final int STEP_DONE = 3;

    /**
     * Mission-kind codes that getMissionIconRes compares against id. NEW_USER_TASK, PRIMARY_TASK
     * and INTERMEDIATE_TASK reuse the step constants, so they equal 1, 2 and 3 and share values
     * with the step codes.
     */
    public static final int EVERYDAY_TASK = 0;
    public static final int NEW_USER_TASK = STEP_GET_REWARD;
    public static final int PRIMARY_TASK = STEP_ONGOING;
    public static final int INTERMEDIATE_TASK = STEP_DONE;
    public static final int ADVANCED_TASK = 4;
    public static final int X_TASK = 5;

    private String title;//一级标题
    private String desc;//二级标题
    /**
     * Read by getIntStatus() and by the step display methods, and parsed again on every call
     * rather than cached.
     */
    private String status;//任务状态，1：未领取奖励；2：进行中；3：已完成
    private int complete;//是否完成：0未完成;1已完成
    private String addgold;//本节奖励金币
    private String addjindou;//本节奖励金豆
    private String addglamour;//赠送魅力值
    private String addpoints;
    private String addexp;//本节奖励经验值
    private String task_id;//任务ID
    private String task_name;//任务名
    private String task_detail;//任务详情
    private String task_require;//任务要求
    /**
     * Separate from status; only the getNormalMission* methods parse this one.
     */
    private String task_status;//任务状态
    private String task_award_desc;//任务奖励
    private String task_progress;//任务进度

    private String redirect;//跳转URL
    /**
     * Starts true, so a new instance reports locked until setLocked(false) is called.
     */
    private boolean isLocked = true;
    /**
     * share, props and button are public and have no accessors here.
     */
    public String share;
    public String props;
    public String button;

    /**
     * When step_activity is false this returns the off-state string whatever the status is.
     * Otherwise it picks the text by the parsed status, and an unmatched code such as 0 returns
     * the empty string.
     */
    public String getStepStatusText() {
        String statusText = "";
        if (!step_activity) {
            statusText = App.ctx.getString(R.string.string_system_setting_silent_peroid_off);
        } else if (step_activity) {
            switch (getIntStatus()) {
                case STEP_DONE:
                    statusText = App.ctx.getString(R.string.string_task_status_text2);
                    break;
                case STEP_ONGOING:
                    statusText = App.ctx.getString(R.string.string_task_status_text1);
                    break;
                case STEP_GET_REWARD:
                    statusText = App.ctx.getString(R.string.string_task_status_text6);
                    break;
            }


        }

        return statusText;
    }

    /**
     * Returns a color id in some cases and a drawable id in others, so callers must handle both
     * kinds. An inactive step gives black, status 3 gives common_979797, status 1 or 2 gives the
     * OK-button selector, and any other code keeps common_bbbfc3.
     */
    public int getStepStatusBgRes() {
        int res = R.color.common_bbbfc3;
        if (!step_activity) {
            res = android.R.color.black;
        } else if (step_activity) {

            switch (getIntStatus()) {
                case STEP_DONE:
                    res = R.color.common_979797;
                    break;
                case STEP_ONGOING:
                    res = R.drawable.dialogbox_button_ok_selector;
                    break;
                case STEP_GET_REWARD:
                    res = R.drawable.dialogbox_button_ok_selector;
                    break;
            }
        }

        return res;
    }

    /**
     * Same mapping as getStepStatusText, except that status 2 gives text5 instead of text1.
     */
    public String getStatusText() {
        String statusText = "";
        if (!step_activity) {
            statusText = App.ctx.getString(R.string.string_system_setting_silent_peroid_off);
        } else {
            switch (getIntStatus()) {
                case STEP_DONE:
                    statusText = App.ctx.getString(R.string.string_task_status_text2);
                    break;
                case STEP_ONGOING:
                    statusText = App.ctx.getString(R.string.string_task_status_text5);
                    break;
                case STEP_GET_REWARD:
                    statusText = App.ctx.getString(R.string.string_task_status_text6);
                    break;
            }
        }

        return statusText;
    }

    /**
     * Defaults to false, which sends every method that checks it down its inactive branch until
     * setStep_activity(true) is called.
     */
    private boolean step_activity = false;
    private String invite_redirect;//跳转任务对应的URL
    private String invite_type;//分享类型：wechat/microblog/note
    private String invite_sum;//分享次数
    private String step_title;//节目标题
    private String step_award_desc;//节目奖励
    private String step_task_detail;//当前任务进度。已邀请人数，完成度等
    private int step_difficulty;//1|2|3星任务
    private String task_step_id;


    /**
     * Parses any status string through NumericUtils.parseInt with 0 as the fallback argument; the
     * normal-mission methods pass task_status here.
     */
    public int getIntStatus(String status) {
        int intStatus = 0;
        intStatus = NumericUtils.parseInt(status, 0);
        return intStatus;
    }

    /**
     * Text for a normal task, keyed on task_status. For status 2 the task_id decides: the first
     * six listed ids give text5, the next five give string_go_to, and any other id gives text1.
     * For example, task_id "60018" with task_status "2" yields string_go_to. Each check calls
     * equals on the literal, so a null task_id reaches the else branch.
     */
    public String getNormalMissionStatusText() {
        String statusText = "";
        switch (getIntStatus(getTask_status())) {
            case STEP_DONE:
                statusText = App.ctx.getString(R.string.string_task_status_text2);
                break;
            case STEP_ONGOING:
                if (("60014").equals(task_id)
                        || ("60015").equals(task_id)
                        || ("60016").equals(task_id)
                        || ("60017").equals(task_id)
                        || ("60019").equals(task_id)
                        || ("60021").equals(task_id)) {
                    statusText = App.ctx.getString(R.string.string_task_status_text5);
                } else if(("60002").equals(task_id)
                        || ("60004").equals(task_id)
                        || ("60018").equals(task_id)
                        || ("60026").equals(task_id)
                        || ("60027").equals(task_id)){
                    statusText = App.ctx.getString(R.string.string_go_to);
                } else {
                    statusText = App.ctx.getString(R.string.string_task_status_text1);
                }
                break;
            case STEP_GET_REWARD:
                statusText = App.ctx.getString(R.string.string_task_status_text6);
                break;
        }

        return statusText;
    }

    /**
     * Parses the step-level status field, not task_status, with 0 as the fallback argument.
     */
    public int getIntStatus() {

        return NumericUtils.parseInt(status, 0);
    }

    /**
     * Badge for a stepped mission: inactive or done gives icon_complete_bg, status 2 gives the
     * conduct background, and status 1 gives the receive background. An unmatched code keeps
     * icon_complete_bg.
     */
    public int getStstusBgRes() {
        int res = R.drawable.icon_complete_bg;
        if (!step_activity) {
            res = R.drawable.icon_complete_bg;
        } else {
            switch (getIntStatus()) {
                case STEP_DONE:
                    res = R.drawable.icon_complete_bg;
                    break;
                case STEP_ONGOING:
                    res = R.drawable.icon_conduct_bg;
                    break;
                case STEP_GET_REWARD:
                    res = R.drawable.icon_receive_bg;
                    break;
            }
        }

        return res;
    }

    /**
     * Same mapping as getStstusBgRes, but keyed on task_status and ignoring step_activity.
     */
    public int getNormalMissionStstusBgRes() {
        int res = R.drawable.icon_complete_bg;
        switch (getIntStatus(getTask_status())) {
            case STEP_DONE:
                res = R.drawable.icon_complete_bg;
                break;
            case STEP_ONGOING:
                res = R.drawable.icon_conduct_bg;
                break;
            case STEP_GET_REWARD:
                res = R.drawable.icon_receive_bg;
                break;
        }
        return res;
    }

    /**
     * Button background for a normal task. Status 2 is split by the same two id groups as
     * getNormalMissionStatusText: the first group gives common_ffa600, the second gives the OK
     * selector, and any other id gives common_bdbdbd. Keep both id lists matched so that text and
     * background agree. The result may be a color id or a drawable id.
     */
    public int getNormalMissionStatusBgRes() {
        int res = R.color.common_bbbfc3;
        switch (getIntStatus(getTask_status())) {
            case STEP_DONE:
                res = R.color.common_bdbdbd;
                break;
            case STEP_ONGOING:
                if (("60014").equals(task_id)
                        || ("60015").equals(task_id)
                        || ("60016").equals(task_id)
                        || ("60017").equals(task_id)
                        || ("60019").equals(task_id)
                        || ("60021").equals(task_id)) {
                    res = R.color.common_ffa600;
                }
                else if(("60002").equals(task_id)
                        || ("60004").equals(task_id)
                        || ("60018").equals(task_id)
                        || ("60026").equals(task_id)
                        || ("60027").equals(task_id)){
                    res = R.drawable.dialogbox_button_ok_selector;
                } else {
                    res = R.color.common_bdbdbd;
                }
                break;
            case STEP_GET_REWARD:
                res = R.drawable.dialogbox_button_ok_selector;
                break;
        }
        return res;
    }

    /**
     * Returns "#ffffff" for every parsed status, including unmatched ones.
     */
    public String getNormalMissionStatusColor() {
        String color = "#ffffff";
        switch (getIntStatus(getTask_status())) {
            case STEP_DONE:
                color = "#ffffff";
                break;
            case STEP_ONGOING:
                color = "#ffffff";
                break;
            case STEP_GET_REWARD:
                color = "#ffffff";
                break;
        }
        return color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Icon for the mission kind held in id. EVERYDAY_TASK (0) and any unlisted id return -1, which
     * is not a resource id, so callers must check for it before use.
     */
    public int getMissionIconRes() {
        int res = -1;
        switch (id) {
            case NEW_USER_TASK:
                res = R.drawable.setting_bg_novice_down_selector;
                break;
            case PRIMARY_TASK:
                res = R.drawable.setting_bg_primary_down_selector;
                break;
            case INTERMEDIATE_TASK:
                res = R.drawable.setting_bg_intermediate_down_selector;
                break;
            case ADVANCED_TASK:
                res = R.drawable.setting_bg_advanced_down_selector;
                break;
            case X_TASK:
                res = R.drawable.setting_bg_xmission_down_selector;
                break;
        }
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTask_step_id() {
        return task_step_id;
    }

    public void setTask_step_id(String task_step_id) {
        this.task_step_id = task_step_id;
    }

    public String getStep_title() {
        return step_title;
    }

    public void setStep_title(String step_title) {
        this.step_title = step_title;
    }

    public String getStep_award_desc() {
        return step_award_desc;
    }

    public void setStep_award_desc(String step_award_desc) {
        this.step_award_desc = step_award_desc;
    }

    public String getAddgold() {
        return addgold;
    }

    public void setAddgold(String addgold) {
        this.addgold = addgold;
    }

    public String getAddjindou() {
        return addjindou;
    }

    public void setAddjindou(String addjindou) {
        this.addjindou = addjindou;
    }

    public String getAddglamour() {
        return addglamour;
    }

    public void setAddglamour(String addglamour) {
        this.addglamour = addglamour;
    }

    public String getAddexp() {
        return addexp;
    }

    public void setAddexp(String addexp) {
        this.addexp = addexp;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getTask_detail() {
        return task_detail;
    }

    public void setTask_detail(String task_detail) {
        this.task_detail = task_detail;
    }

    public String getTask_require() {
        return task_require;
    }

    public void setTask_require(String task_require) {
        this.task_require = task_require;
    }

    public boolean isStep_activity() {
        return step_activity;
    }

    public void setStep_activity(boolean step_activity) {
        this.step_activity = step_activity;
    }

    public String getStep_task_detail() {
        return step_task_detail;
    }

    public void setStep_task_detail(String step_task_detail) {
        this.step_task_detail = step_task_detail;
    }

    public int getStep_difficulty() {
        return step_difficulty;
    }

    public void setStep_difficulty(int step_difficulty) {
        this.step_difficulty = step_difficulty;
    }

    /**
     * True only when awardStr parses to a positive number. For example, "20" gives true, while
     * "0", "-5" or a string for which parseInt returns its fallback 0 give false.
     */
    public boolean showReward(String awardStr) {
        int i = NumericUtils.parseInt(awardStr, 0);
        if (i > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing MissionInfo, and serializing it
     * also writes that MissionInfo. It keeps the raw invite_type string beside the derived
     * inviteType enum.
     */
    public class MissionInvite implements Serializable {
        private String invite_redirect;//跳转任务对应的URL
        private String invite_type;//分享类型：wechat/microblog/note
        /**
         * Stays null until a recognised type string is set.
         */
        private InviteType inviteType = null;//分享类型：wechat/microblog/note

        public void setInvite_redirect(String invite_redirect) {
            this.invite_redirect = invite_redirect;
        }

        public String getInvite_redirect() {
            return invite_redirect;
        }

        public String getInvite_type() {
            return invite_type;
        }

        /**
         * Also derives inviteType, so setting the type through this method keeps the string and
         * the enum matched.
         */
        public void setInvite_type(String invite_type) {
            this.invite_type = invite_type;
            setInviteType(invite_type);
        }

        public InviteType getInvite_Type() {
            return inviteType;
        }

        /**
         * Maps "wechat", "microblog" and "note" to their enum values. Any other string, null
         * included, leaves inviteType as it was, and this method does not update invite_type.
         */
        public void setInviteType(String invite_type) {
            if ("wechat".equals(invite_type)) {
                inviteType = InviteType.INVITE_TYPE_WECHAT;
            } else if ("microblog".equals(invite_type)) {
                inviteType = InviteType.INVITE_TYPE_MICRO_BLOG;
            } else if ("note".equals(invite_type)) {
                inviteType = InviteType.INVITE_TYPE_NOTE;
            }
        }
    }

    /**
     * Its three constants are the only values setInviteType assigns.
     */
    public static enum InviteType {
        INVITE_TYPE_WECHAT,
        INVITE_TYPE_MICRO_BLOG,
        INVITE_TYPE_NOTE,
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getTask_award_desc() {
        return task_award_desc;
    }

    public void setTask_award_desc(String task_award_desc) {
        this.task_award_desc = task_award_desc;
    }

    public void setAddpoints(String addpoints) {
        this.addpoints = addpoints;
    }

    public String getAddpoints() {
        return addpoints;
    }

    /**
     * These outer invite fields are separate from the ones inside each MissionInvite in
     * inviteList; setting one does not touch the other.
     */
    public void setInvite_redirect(String invite_redirect) {
        this.invite_redirect = invite_redirect;
    }

    public String getInvite_redirect() {
        return invite_redirect;
    }

    public String getInvite_type() {
        return invite_type;
    }

    /**
     * Unlike MissionInvite.setInvite_type, this stores only the string and derives no InviteType.
     */
    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public String getInvite_sum() {
        return invite_sum;
    }

    public void setInvite_sum(String invite_sum) {
        this.invite_sum = invite_sum;
    }

    public void setInviteList(ArrayList<MissionInvite> inviteList) {
        this.inviteList = inviteList;
    }

    public ArrayList<MissionInvite> getInviteList() {
        return inviteList;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getComplete() {
        return complete;
    }

    public void setTask_progress(String task_progress) {
        this.task_progress = task_progress;
    }

    public String getTask_progress() {
        return task_progress;
    }

    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public int getUndoSize() {
        return undoSize;
    }

    public void setUndoSize(int undoSize) {
        this.undoSize = undoSize;
    }

    /**
     * Starts null, so getInviteList returns null until setInviteList is called.
     */
    private ArrayList<MissionInvite> inviteList;

    /**
     * A fixed id keeps serialized instances loadable across builds while the class stays
     * compatible.
     */
    private static final long serialVersionUID = -1064168080441169838L;


}

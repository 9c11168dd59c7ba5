/*
 * Models one feed entry that either came from the server or was composed locally and is still
 * being sent, and adapts it for a multi-layout list and for passing between Android components.
 * getItemType reads isLoacal to decide whether to count locally picked media or the server's
 * joined media URLs, and turns that count into a layout type. writeToParcel and the Parcel
 * constructor share one field order, so a field added to one must be added to the other at the
 * same position, or every later read shifts.
 */
package net.jalvovia.bean.time;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import net.jalvovia.bean.MomentUser;

/**
 * 动态数据类
 */

public class Moment implements MultiItemEntity, Parcelable {
    //发送状态
    public static final int SEND_STATE_SUCCESS=0;
    public static final int SEND_STATE_ING=1;
    public static final int SEND_STATE_FAIL=2;
    //点赞状态
    public static final int PRAISE_STATE_NORMAL=0;
    //点赞多次状态
    public static final int PRAISE_STATE_LONG=3;

    private boolean isLoacal;
    private int sendState;
    private int comment_cou;
    private int face_cou;
    private MomentContent moment;
    private boolean praised;
    private MomentUser user;
    private List<MomentListFace> moment_face;
    //是否点赞完毕
    private boolean praiseImmediate;
    private int praiseState;
    //本地选择的图片list
    private List<LocalMedia> localMedias;
    //当前图片的position
    private int curPosition;


    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }

    public boolean isPraiseImmediate() {
        return praiseImmediate;
    }

    public void setPraiseImmediate(boolean praiseImmediate) {
        this.praiseImmediate = praiseImmediate;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public boolean isLoacal() {
        return isLoacal;
    }

    public void setLoacal(boolean loacal) {
        isLoacal = loacal;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getComment_cou() {
        return comment_cou;
    }

    public void setComment_cou(int comment_cou) {
        this.comment_cou = comment_cou;
    }

    public int getFace_cou() {
        return face_cou;
    }

    public void setFace_cou(int face_cou) {
        this.face_cou = face_cou;
    }

    public MomentContent getMoment() {
        return moment;
    }

    public void setMoment(MomentContent moment) {
        this.moment = moment;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public MomentUser getUser() {
        return user;
    }

    public void setUser(MomentUser user) {
        this.user = user;
    }

    public List<MomentListFace> getMoment_face() {
        return moment_face;
    }

    public void setMoment_face(List<MomentListFace> moment_face) {
        this.moment_face = moment_face;
    }

    public List<LocalMedia> getLocalMedias() {
        return localMedias;
    }

    public void setLocalMedias(List<LocalMedia> localMedias) {
        this.localMedias = localMedias;
    }

    /**
     * Returns the image count as a layout type: 0 when there is nothing to show, the count itself
     * for 1 to 5, and 6 for anything above five, so every larger count shares one layout.
     */
    @Override
    public int getItemType() {//根据图片数量来改变布局
        int type=0;
        // Local entries count localMedias and never consult moment, so the list must be non-null
        // whenever isLoacal is true.
        if (isLoacal()){
            if (localMedias.size()>5){
                type= 6;
            }else {
                type= localMedias.size();
            }
        }else {
            MomentContent moment = getMoment();
            // A null moment, or a null or empty mediaUrl, leaves type at 0.
            if (moment !=null) {
                String mediaUrl = moment.getMediaUrl();
                if (!TextUtils.isEmpty(mediaUrl)) {
                    // Server entries carry all image URLs in one string joined by &&; for example
                    // "a&&b&&c" splits into 3 parts and gives type 3, while seven parts give 6.
                    // String.split drops trailing empty parts, so a trailing && does not raise the
                    // count.
                    String[] momentPhotoUrl = mediaUrl.split("&&");
                    if (momentPhotoUrl.length > 5) {
                        type= 6;
                    } else {
                        type= momentPhotoUrl.length;
                    }
                }
            }

        }

        return type;
    }




    public Moment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as single bytes, and the constructor reads them back with nonzero
        // meaning true.
        dest.writeByte(this.isLoacal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sendState);
        dest.writeInt(this.comment_cou);
        dest.writeInt(this.face_cou);
        dest.writeParcelable(this.moment, flags);
        dest.writeByte(this.praised ? (byte) 1 : (byte) 0);
        dest.writeByte(this.praiseImmediate ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.user, flags);
        // moment_face is written as a typed list so the constructor can rebuild it through
        // MomentListFace.CREATOR; localMedias goes through the generic writeList, which the
        // constructor reads into a fresh ArrayList using LocalMedia's class loader.
        dest.writeTypedList(this.moment_face);
        dest.writeList(this.localMedias);
        dest.writeInt(this.curPosition);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; only the fields written there
     * are restored, and the rest keep their defaults.
     */
    protected Moment(Parcel in) {
        this.isLoacal = in.readByte() != 0;
        this.sendState = in.readInt();
        this.comment_cou = in.readInt();
        this.face_cou = in.readInt();
        // Nested Parcelables need their class's loader so the platform can find the concrete type
        // while unmarshalling.
        this.moment = in.readParcelable(MomentContent.class.getClassLoader());
        this.praised = in.readByte() != 0;
        this.praiseImmediate = in.readByte() != 0;
        this.user = in.readParcelable(MomentUser.class.getClassLoader());
        this.moment_face = in.createTypedArrayList(MomentListFace.CREATOR);
        this.localMedias = new ArrayList<LocalMedia>();
        in.readList(this.localMedias, LocalMedia.class.getClassLoader());
        this.curPosition = in.readInt();
    }

    /**
     * Required by the Parcelable contract: the platform looks up this static field to rebuild
     * Moment instances and arrays of them.
     */
    public static final Parcelable.Creator<Moment> CREATOR = new Parcelable.Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel source) {
            return new Moment(source);
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };
}

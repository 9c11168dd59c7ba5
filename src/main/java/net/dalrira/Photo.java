/*
 * Holds one photo entry, which is either a real photo with server file ids and local paths, or a
 * placeholder marked by fake. The id field also serves as the order value through setOrder and
 * getOrder. The thumbnail and picture file-id accessors read and write small_pic and large_pic.
 */
package net.dalrira;

import java.io.Serializable;

public class Photo implements Serializable {
    private static final long serialVersionUID = -721508621238499817L;
    private String id = "";
    private String small_pic = "";
    private String large_pic = "";
    private String ThumbnailPath = "";
    private String PicPath = "";
    private boolean isNewPic = false;
    /**
     * Has no default, unlike the other strings, so it prints as null in toString until it is set.
     */
    private String addImage;
    /**
     * Defaults to true, so both the no-argument and the three-argument constructors produce a fake
     * photo unless setFake(false) follows.
     */
    private boolean fake = true;
    private boolean isVauth = false;
    private boolean isRenZhengIng = false;
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isFake() {
        return fake;
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    public Photo() {

    }

    /**
     * Stores Thumbnail into small_pic and large_pic into large_pic; fake stays true.
     */
    public Photo(String id, String Thumbnail, String large_pic) {
        this.id = id;
        this.small_pic = Thumbnail;
        this.large_pic = large_pic;
    }

    /**
     * Sets only the fake flag; all other fields keep their defaults.
     */
    public Photo(boolean b) {
        this.fake = b;
    }

    public String getAddImage() {
        return addImage;
    }

    public void setAddImage(String addImage) {
        this.addImage = addImage;
    }

    public void setVauth(boolean isVauth) {
        this.isVauth = isVauth;
    }

    public boolean isVauth() {
        return isVauth;
    }

    /**
     * Writes the same id field that the constructor sets, so changing the order also changes the
     * id.
     */
    public void setOrder(String id) {
        this.id = id;
    }

    public String getOrder() {
        return id;
    }

    public void setThumbnailFileid(String Fileid) {
        this.small_pic = Fileid;
    }

    public String getThumbnailFileid() {
        return small_pic;
    }


    public void setPicFileid(String Fileid) {
        this.large_pic = Fileid;
    }

    public String getPicFileid() {
        return large_pic;
    }


    /**
     * Local paths are kept apart from the file ids, so setting one does not update the other.
     */
    public void setThumbnailPath(String Filepath) {
        this.ThumbnailPath = Filepath;
    }

    public String getThumbnailPath() {
        return ThumbnailPath;
    }


    public void setPicPath(String Filepath) {
        this.PicPath = Filepath;
    }

    public String getPicPath() {
        return PicPath;
    }

    public void setNewPic(boolean isNewPic) {
        this.isNewPic = isNewPic;
    }

    public boolean isNewPic() {
        return isNewPic;
    }

    public boolean isRenZhengIng() {
        return isRenZhengIng;
    }

    public void setRenZhengIng(boolean isRenZhengIng) {
        this.isRenZhengIng = isRenZhengIng;
    }

    /**
     * Lists every field except select.
     */
    @Override
    public String toString() {
        return "Photo{" +
                "id='" + id + '\'' +
                ", small_pic='" + small_pic + '\'' +
                ", large_pic='" + large_pic + '\'' +
                ", ThumbnailPath='" + ThumbnailPath + '\'' +
                ", PicPath='" + PicPath + '\'' +
                ", isNewPic=" + isNewPic +
                ", addImage='" + addImage + '\'' +
                ", fake=" + fake +
                ", isVauth=" + isVauth +
                ", isRenZhengIng=" + isRenZhengIng +
                '}';
    }
}

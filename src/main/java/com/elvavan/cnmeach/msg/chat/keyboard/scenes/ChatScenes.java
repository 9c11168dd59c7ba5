/*
 * Holds one chat background choice: its id, drawable name, large and small drawable resource ids,
 * whether it is limited to lovers, and a select flag. ChatChangeScenesView toggles that flag and
 * ScenesAdapter reads it to show the check mark. ChatScenesUtil fills every field except imageUrl.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.scenes;

public class ChatScenes {

    private String imageName;
    private String imageUrl;
    /**
     * Equals the entry's position in the list built by ChatScenesUtil.
     */
    private int scenceId;
    private boolean loveSpecial;
    private int imageBigRes;
    private int imageRes;
    private boolean select;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isLoveSpecial() {
        return loveSpecial;
    }

    public void setLoveSpecial(boolean loveSpecial) {
        this.loveSpecial = loveSpecial;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageBigRes() {
        return imageBigRes;
    }

    public void setImageBigRes(int imageBigRes) {
        this.imageBigRes = imageBigRes;
    }

    public int getScenceId() {
        return scenceId;
    }

    public void setScenceId(int scenceId) {
        this.scenceId = scenceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

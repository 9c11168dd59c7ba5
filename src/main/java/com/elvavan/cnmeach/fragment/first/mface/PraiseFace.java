/*
 * One face sticker: its remote gif, large and small urls, the matching local file paths, the
 * face's own id and a separate nullable mainId. It has a full constructor, an empty one, and a
 * getter and setter for every field.
 */
package com.elvavan.cnmeach.fragment.first.mface;

/**
 * Moment face (like sticker) from get_facewatch, stored locally in PRAISE_FACE (PraiseFaceDao).
 */
public class PraiseFace {

    private String faceName;
    private String gifUrl;
    /**
     * A primitive int, so it reads 0 until set; it is distinct from mainId.
     */
    private int id;
    private String largeUrl;
    private String smallUrl;
    /**
     * Local file counterparts of the urls above; each stays null until set.
     */
    private String smallPath;
    private String largePath;
    private String gifPath;
    /**
     * Boxed Long so it can be null before a value is assigned; unboxing a null into a long throws
     * NullPointerException.
     */
    private Long mainId;

    /**
     * Arguments follow field order. The three urls and three paths are all strings, so swapping
     * two of them still compiles.
     */
    public PraiseFace(String faceName, String gifUrl, int id, String largeUrl, String smallUrl, String smallPath, String largePath, String gifPath, Long mainId) {
        this.faceName = faceName;
        this.gifUrl = gifUrl;
        this.id = id;
        this.largeUrl = largeUrl;
        this.smallUrl = smallUrl;
        this.smallPath = smallPath;
        this.largePath = largePath;
        this.gifPath = gifPath;
        this.mainId = mainId;
    }

    /**
     * Allows creating an empty record and filling it through the setters.
     */
    public PraiseFace() {
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public String getLargePath() {
        return largePath;
    }

    public void setLargePath(String largePath) {
        this.largePath = largePath;
    }

    public String getGifPath() {
        return gifPath;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    public Long getMainId() {
        return mainId;
    }

    public void setMainId(Long mainId) {
        this.mainId = mainId;
    }
}

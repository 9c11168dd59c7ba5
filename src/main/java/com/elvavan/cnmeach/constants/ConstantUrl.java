package com.elvavan.cnmeach.constants;

public class ConstantUrl {
    public static final String GIFT_DOWNLOAD_SERVERLET= "/MediaServer/props/fileid/";
    public static final String ICON_DOWNLOAD_SERVERLET= "/MediaServer/photo/fileid/";
    public static final String MOMENT_DOWNLOAD_SERVERLET = "/MediaServer/moment/fileid/";

    public static final String QINIU_MEDIA_IP = "img.datingapp.example";
    public static final String QINIU_GET_TOKEN = "qiniu.datingapp.example";
    public static final String QINIU_BUCKET = "img-datingapp-example";
    public static final String QINIU_PORT = "80";
    public static final String QINIU_PHOTO_DIR = "/photo";
    public static final String QINIU_MOMENT_DIR = "/moment";
    public static final String QINIU_PROPS_DIR = "/props";

    public static final String LOVE_GUANG_WANG = "http://m.datingapp.example/";
    public static final String LOVE_SHARE_LOGO = "http://m.datingapp.example/img/share.jpg";
    public static final String LOVE_GAME_CENTER = "http://m.datingapp.example/client/game_list";
}

package com.elvavan.cnmeach.callback;

public abstract class SmileCallBack {

    public int pagetype;
    public static final int FACETYPE = 1;
    public static final int SMILETYPE = 2;
    public static final int MEDIATYPE = 3;
    public static final int TAKEPHOTO = 4;
    public static final int RECORDVIDEO = 5;
    public static final int SELECTPHOTO = 6;
    public static final int SHARECONTACT = 7;
    public static final int SHAREPOSITION = 8;

    public SmileCallBack(){
        super();
    }

    public abstract void getSmileID(int smileID);
}

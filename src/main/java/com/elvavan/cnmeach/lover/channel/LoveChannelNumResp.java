/*
 * Response payload holding the list of love channel columns; each entry has an id, a type string
 * shown as the channel name, and a background image name appended to the icon URL base.
 */
package com.elvavan.cnmeach.lover.channel;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class LoveChannelNumResp extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1194162067;



    public List<LoveColumnResult> loveColumnResult;
    public class LoveColumnResult implements Serializable{
        private static final long serialVersionUID = 1194162067;
        public int id;
        public String type;
        public String background;
    }
}

/*
 * Serializable reply for the discover-channel list, with one ResultDiscover per channel (icon
 * path, name, time fields).
 */
package com.elvavan.cnmeach.fragment.find;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class FindChannelResp extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 1092067365L;

    public List<ResultDiscover> resultDiscover;

    /**
     * ResultDiscover is a non-static inner class, so each instance holds a hidden reference to its
     * enclosing FindChannelResp, and serializing an entry also writes that response.
     */
    public class ResultDiscover implements Serializable{
        private static final long serialVersionUID = 1092067365L;
        public int id;
        public String imgUrl;
        public String name;
        public long createtime;
        public String plantform;
        public String xla_version;
        public long starttime;
        public long endtime;
    }
}

package com.elvavan.cnmeach.love;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

/**
 * Response listing gift items, each with a numeric id, icon file name, name, a love-money amount
 * kept as text, and type and effectiveness fields.
 */
public class LoverGiftResp extends BaseResponse implements Serializable {

    private static final long serialVersionUID = 346093355L;


    public List<PropertyResult> propertyResult;

    public class PropertyResult implements Serializable {
        private static final long serialVersionUID = 346093355L;

        public int effective;
        public String icon;
        public String loveMoney;
        /**
         * Numeric here, while confession details refer to a gift by a string id.
         */
        public int id;
        public String money_type;
        public String name;
        public String props_type;

    }
}

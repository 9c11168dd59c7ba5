/*
 * Response bean holding one page of stolen results: a more-pages flag and entries whose fields all
 * come from RoseDynamicBaseResp.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class RoseAllDynamicResp extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 383748162L;

    public StolenResult stolenResult;

    /**
     * Non-static inner class, so each instance holds its enclosing response, which Java
     * serialization writes too.
     */
    public class StolenResult implements Serializable {
        private static final long serialVersionUID = 383748162L;
        public boolean hasMore;
        public List<DynamicStolenlist> dynamicStolenlist;

        public class DynamicStolenlist extends RoseDynamicBaseResp {

        }
    }
}

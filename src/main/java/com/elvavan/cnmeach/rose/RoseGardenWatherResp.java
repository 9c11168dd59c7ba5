/*
 * Reply body for the watering request sent by sendWatherFlower; the nested Result carries the
 * water count and experience as strings.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;

import net.jalvovia.bean.BaseResponse;

public class RoseGardenWatherResp extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 307283222L;

    public RoseGardenWatherResp.Result result;

    public class Result implements Serializable {

        private static final long serialVersionUID = 1931861772L;

        public String waterCount;
        public String waterExp;

    }
}

/*
 * Static helpers that each build a string-to-string parameter map, send it through
 * BaseHttp.getInstance().getlove to one XiaoLianAi endpoint, and have the reply parsed into a
 * matching response class. Every callback creates a fresh EventUtil and calls with(payload, code,
 * eventType). On success it logs the parsed body as JSON and passes it with code 200; on failure
 * it passes null with code 201. No method returns a value or keeps state, so callers learn the
 * outcome only through the event type each method uses. The calls are independent of one another,
 * and nothing here orders or merges requests that are in flight at the same time.
 */
package com.elvavan.cnmeach.rose;

import com.elvavan.cnmeach.util.JsonConvertUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.talrera.lib.http.CommonResponseListenner;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.utils.ALLog;

import java.util.HashMap;

import net.jalvovia.BaseHttp;

public class RoseGardenRequest {

    /**
     * Sends type, and number only when it is non-null; the reply is parsed as RosePickResp, the
     * same class sendPickRose uses, and is posted under ROSEGARDEN_TYPE_ADDPOWER.
     */
    public static void sendAddPower(String type, String number){
        // A new map is made per call, so parameters from one request never carry into another;
        // HashMap order is unspecified, so nothing may rely on parameter order.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        if(number != null)
                map.put("number", number);
                // Despite its indentation this call is outside the if, so the request is sent
                // whether or not number was null.
                BaseHttp.getInstance().getlove("XiaoLianAi/produce_roseOfEnergyQiPao", map, RosePickResp.class, new CommonResponseListenner<RosePickResp>() {
                        @Override
                        public void onSucceed(TalreraResponse<RosePickResp> response) {
                            // response.get() supplies the parsed body, which is logged and posted
                            // as is, with no null check on it here.
                            RosePickResp resp = response.get();
                            EventUtil eventUtil = new EventUtil();
                            ALLog.e("sendAddPower成功返回内容================>" + JsonConvertUtil.toJson(resp));
                            // Code 200 marks success; the failure path uses the same event type
                            // with 201, so listeners must check the code before using the payload.
                            eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_ADDPOWER);
                        }
                        @Override
                        public void onFailed(Exception exception, int responseCode) {
                            EventUtil eventUtil = new EventUtil();
                            eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_ADDPOWER);
                        }
                });
    }

    /**
     * Sends only roseId; the reply reuses RosePickResp but is tagged ROSEGARDEN_TYPE_PICK, which
     * is how listeners tell it apart from sendAddPower.
     */
    public static void sendPickRose(String roseId){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("roseId", roseId);
        BaseHttp.getInstance().getlove("XiaoLianAi/roseForPick", map, RosePickResp.class, new CommonResponseListenner<RosePickResp>() {
            @Override
            public void onSucceed(TalreraResponse<RosePickResp> response) {
                RosePickResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendPickRose成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_PICK);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_PICK);
            }
        });
    }

    /**
     * Maps fromName to the key fromUsername and day to createDay, plus type and roseId; a null
     * argument is still put into the map as a null value.
     */
    public static void sendExpBool(String type, String fromName, String roseId, String day){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("fromUsername", fromName);
        map.put("roseId", roseId);
        map.put("createDay", day);
        // The reply is parsed as RoseBoolExpResp and posted under ROSEGARDEN_TYPE_BOOLEXP, on both
        // success and failure.
        BaseHttp.getInstance().getlove("XiaoLianAi/stolen_rsoeEnergyByqiPaoId", map, RoseBoolExpResp.class, new CommonResponseListenner<RoseBoolExpResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseBoolExpResp> response) {
                RoseBoolExpResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendExpTalk成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_BOOLEXP);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_BOOLEXP);
            }
        });
    }



    /**
     * Sends only toUsername; the reply parses into RoseGardenWatherResp, whose Result holds
     * waterCount and waterExp as strings.
     */
    public static void sendWatherFlower(String toUserName){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toUsername", toUserName);
        BaseHttp.getInstance().getlove("XiaoLianAi/wateringRoseToUsername", map, RoseGardenWatherResp.class, new CommonResponseListenner<RoseGardenWatherResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseGardenWatherResp> response) {
                RoseGardenWatherResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendWatherFlower成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_WATHER);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_WATHER);
            }
        });
    }

    /**
     * The token comes from the caller and is sent as loginToken alongside roseId; this method
     * neither fetches nor checks it.
     */
    public static void sendPowerFlower(String roseId, String token){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("roseId", roseId);
        map.put("loginToken", token);
        BaseHttp.getInstance().getlove("XiaoLianAi/eat_powerWater", map, RoseGardenPowerResp.class, new CommonResponseListenner<RoseGardenPowerResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseGardenPowerResp> response) {
                RoseGardenPowerResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendPowerFlower成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_EATPOWER);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_EATPOWER);
            }
        });
    }

    /**
     * Sends the user as toUsername; RoseGardenHomeResp also declares the DynamicStolenList entry
     * type that RoseHomeAdapter displays.
     */
    public static void sendRoseHomePage(String userName){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toUsername", userName);
        BaseHttp.getInstance().getlove("XiaoLianAi/get_roseHome", map, RoseGardenHomeResp.class, new CommonResponseListenner<RoseGardenHomeResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseGardenHomeResp> response) {
                RoseGardenHomeResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendRoseHomePage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_HOMEPAGE);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_HOMEPAGE);
            }
        });
    }

    /**
     * Sends roseId and a paging offset; the reply is posted as RosePersonalResp under
     * ROSEGARDEN_TYPE_PERSONAL.
     */
    public static void sendRosePersonalPage(String roseId, int startNo){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("roseId", roseId);
        // startNo becomes its decimal string, e.g. 20 becomes "20", and is sent unchanged, so
        // choosing the next page offset is up to the caller.
        map.put("startNo", String.valueOf(startNo));
        BaseHttp.getInstance().getlove("XiaoLianAi/getRoseGrowUp", map, RosePersonalResp.class, new CommonResponseListenner<RosePersonalResp>() {
            @Override
            public void onSucceed(TalreraResponse<RosePersonalResp> response) {
                RosePersonalResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendRosePersonalPage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_PERSONAL);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_PERSONAL);
            }
        });
    }

    /**
     * Combines toUsername, roseId and startNo, with startNo converted as in sendRosePersonalPage;
     * the reply is posted as RoseAllDynamicResp.
     */
    public static void sendRoseDynamicPage(String toUserName, String roseId, int startNo){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toUsername", toUserName);
        map.put("roseId", roseId);
        map.put("startNo", String.valueOf(startNo));
        BaseHttp.getInstance().getlove("XiaoLianAi/get_roseDynamicByTypeStolen", map, RoseAllDynamicResp.class, new CommonResponseListenner<RoseAllDynamicResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseAllDynamicResp> response) {
                RoseAllDynamicResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendRoseDynamicPage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_DYNAMIC);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_DYNAMIC);
            }
        });
    }

    /**
     * Unlike the home and watering requests, this one sends the user under the key username rather
     * than toUsername, plus startNo as a string.
     */
    public static void sendRoseRankPage(String userName, int startNo){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", userName);
        map.put("startNo", String.valueOf(startNo));
        BaseHttp.getInstance().getlove("XiaoLianAi/getRoseRankingMsg", map, RoseAllRankResp.class, new CommonResponseListenner<RoseAllRankResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseAllRankResp> response) {
                RoseAllRankResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendRoseRankPage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_RANK);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_RANK);
            }
        });
    }

    /**
     * Sends toUsername and posts the RoseMyFlowerResp reply under ROSEGARDEN_TYPE_FLOWER.
     */
    public static void sendFlowerPage(String toUserName){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toUsername", toUserName);
        BaseHttp.getInstance().getlove("XiaoLianAi/getRosePickMsg", map, RoseMyFlowerResp.class, new CommonResponseListenner<RoseMyFlowerResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseMyFlowerResp> response) {
                RoseMyFlowerResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendFlowerPage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_FLOWER);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_FLOWER);
            }
        });
    }

    /**
     * Forwards the recipient as toUsername together with roseId and roseType, all as given; the
     * reply class RoseSendRoseResp is shared with sendPlantPage.
     */
    public static void sendGiveRosePage(String toUsername, String roseId, String roseType){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toUsername", toUsername);
        map.put("roseId", roseId);
        map.put("roseType", roseType);
        BaseHttp.getInstance().getlove("XiaoLianAi/give_roseToUsername", map, RoseSendRoseResp.class, new CommonResponseListenner<RoseSendRoseResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseSendRoseResp> response) {
                RoseSendRoseResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendGiveRosePage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_GIVE_ROSE);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_GIVE_ROSE);
            }
        });
    }

    /**
     * Reuses RoseSendRoseResp for its reply but tags it ROSEGARDEN_TYPE_PLANT, so subscribers can
     * tell planting from giving only by event type.
     */
    public static void sendPlantPage(String userName){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("username", userName);
        BaseHttp.getInstance().getlove("XiaoLianAi/add_rosePlant", map, RoseSendRoseResp.class, new CommonResponseListenner<RoseSendRoseResp>() {
            @Override
            public void onSucceed(TalreraResponse<RoseSendRoseResp> response) {
                RoseSendRoseResp resp = response.get();
                EventUtil eventUtil = new EventUtil();
                ALLog.e("sendPlantPage成功返回内容================>" + JsonConvertUtil.toJson(resp));
                eventUtil.with(resp, 200, EventType.ROSEGARDEN_TYPE_PLANT);
            }
            @Override
            public void onFailed(Exception exception, int responseCode) {
                EventUtil eventUtil = new EventUtil();
                eventUtil.with(null, 201, EventType.ROSEGARDEN_TYPE_PLANT);
            }
        });


    }
}

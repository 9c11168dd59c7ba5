package com.talrera;

/**
 * Holds the keys the client shares with its servers: the DES key of the IM protocol
 * (getHomePage, read through TalreraService.getUsbPort), and the salts of the mission and push
 * request signatures. The stand-in server uses the same values.
 */
public class TalreraLibManager {

    private static TalreraLibManager talreraLibManager;

    /**
     * Must equal the servers' value. DES uses only the first 8 UTF-8 bytes of the key it is given.
     */
    private static final String HOME_PAGE = "tl8desk1";
    private static final String LOCAL_MISSION_KEY = "tlmission";
    private static final String LOCAL_PUSH_KEY = "tlpush";

    private TalreraLibManager() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance; the instance holds no state
     * beyond these constants.
     */
    public static synchronized TalreraLibManager getTalreraLibManager() {
        if (talreraLibManager == null) {
            talreraLibManager = new TalreraLibManager();
        }
        return talreraLibManager;
    }

    public String getHomePage() {
        return HOME_PAGE;
    }

    public String getLocalMissionKey() {
        return LOCAL_MISSION_KEY;
    }

    public String getLocalPushKey() {
        return LOCAL_PUSH_KEY;
    }
}

/*
 * A nested reply: the response holds a result, the result holds the info, and the info holds
 * username and phone. Each level starts null until filled, so callers must check every step.
 */
package com.elvavan.cnmeach.fragment.my;

import net.jalvovia.bean.BaseResponse;

/**
 * Reply of getPersonalHomepage: the personal details of a user.
 */
public class MyDataResp extends BaseResponse {

    private PersonalDetailResult personalDetailResult;

    public PersonalDetailResult getPersonalDetailResult() {
        return personalDetailResult;
    }

    public void setPersonalDetailResult(PersonalDetailResult personalDetailResult) {
        this.personalDetailResult = personalDetailResult;
    }

    /**
     * This middle layer only wraps the info object.
     */
    public static class PersonalDetailResult {
        private PersonalInfo personalInfo;

        public PersonalInfo getPersonalInfo() {
            return personalInfo;
        }

        public void setPersonalInfo(PersonalInfo personalInfo) {
            this.personalInfo = personalInfo;
        }
    }

    public static class PersonalInfo {
        private String username;
        /**
         * Stored as a string, so leading zeros or a plus sign are kept as given.
         */
        private String phone;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}

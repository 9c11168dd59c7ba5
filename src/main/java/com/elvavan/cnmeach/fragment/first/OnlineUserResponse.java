/*
 * Response body for the home-page user list request made in FirstRequest.getUserForHomes. It wraps
 * a ResultHomePageBean holding a paging flag, the user entries and an ad list, and exposes them
 * only through plain getters and setters.
 */
package com.elvavan.cnmeach.fragment.first;

import java.util.List;

import net.jalvovia.bean.BaseResponse;
import net.dalrira.AdInfo;

public class OnlineUserResponse extends BaseResponse {

    private ResultHomePageBean resultHomePage;

    public ResultHomePageBean getResultHomePage() {
        return resultHomePage;
    }

    public void setResultHomePage(ResultHomePageBean resultHomePage) {
        this.resultHomePage = resultHomePage;
    }

    public static class ResultHomePageBean {

        /**
         * Stays false unless set, so a reply that omits the flag reads as having no further page.
         */
        private boolean hasMore;
        /**
         * Both lists stay null unless set; callers must check before iterating.
         */
        private List<FirstPageUser> homePageList;
        private List<AdInfo> adList;

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public List<FirstPageUser> getHomePageList() {
            return homePageList;
        }

        public void setHomePageList(List<FirstPageUser> homePageList) {
            this.homePageList = homePageList;
        }

        public List<AdInfo> getAdList() {
            return adList;
        }

        public void setAdList(List<AdInfo> adList) {
            this.adList = adList;
        }

    }
}

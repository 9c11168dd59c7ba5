/*
 * Bean holding one NewMoment under user_newMoments, with a plain getter and setter.
 */
package com.elvavan.cnmeach.moment.home;

public class NewMomentResult {

    private NewMoment user_newMoments;

    public NewMoment getUser_newMoments() {
        return user_newMoments;
    }

    public void setUser_newMoments(NewMoment user_newMoments) {
        this.user_newMoments = user_newMoments;
    }
}

package com.elvavan.cnmeach.adapter;

import android.app.Activity;

import java.util.ArrayList;

import net.dalrira.User;

/**
 * The users the current user has collected; rows as in toCollectAdapter. editMode marks the list
 * as being edited.
 */
public class CollectAdapter extends toCollectAdapter {

    public boolean editMode;

    public CollectAdapter(ArrayList<User> list, Activity activity) {
        super(list, activity);
    }
}

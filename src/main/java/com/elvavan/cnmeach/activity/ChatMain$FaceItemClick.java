/*
 * Item-click listener bound to one ChatMain and one ChatFaceAdapter. On a tap it looks up the
 * adapter item at that position and passes it, cast to ChatFace, to the activity's sendFace.
 */
package com.elvavan.cnmeach.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.adapter.ChatFaceAdapter;

import net.dalrira.ChatFace;

/**
 * Sends the face at the tapped position, taken from the adapter the listener was built with.
 */
class ChatMain$FaceItemClick implements AdapterView.OnItemClickListener {
    final ChatMain main;
    final ChatFaceAdapter adapter;

    ChatMain$FaceItemClick(ChatMain main, ChatFaceAdapter adapter) {
        super();
        this.main = main;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The adapter must return a ChatFace for every position, or this cast throws.
        ChatFace face = (ChatFace)this.adapter.getItem(position);
        this.main.sendFace(face);
    }
}

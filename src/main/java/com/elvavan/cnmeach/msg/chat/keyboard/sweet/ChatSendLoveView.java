/*
 * Shows the eight sweet-talk stickers in a four-column grid and, on a tap, posts a chat message
 * carrying the sticker id. The constructor inflates the layout, binds rvLoveTalk, sets a white
 * background and then runs init. init hands the same list to the adapter and uses it again to look
 * up the tapped entry.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.sweet;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import net.dalrira.Message;

public class ChatSendLoveView extends RelativeLayout {

    /**
     * rvLoveTalk
     */
    @Bind(R.id.rv_love_talk)
    RecyclerView rvLoveTalk;
    ChatLoveAdapter adapter;

    ArrayList<LoveMessage> list;
    protected Context context;
    protected View view;

    public ChatSendLoveView(Context context) {
        this(context, null);
    }

    public ChatSendLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_chat_love, this);
        ButterKnife.bind(this);
        setBackgroundColor(getResources().getColor(com.allen.library.R.color.white));
        init();
    }

    protected void init() {

        list = ChatLoveUtil.getLoveList();
        adapter = new ChatLoveAdapter(list);
        // Four columns and eight stickers give two rows.
        rvLoveTalk.setLayoutManager(new GridLayoutManager(context, 4));
        rvLoveTalk.setAdapter(adapter);
        rvLoveTalk.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // list holds the entries passed to the adapter, in the same order, so the position
                // maps to the tapped sticker.
                LoveMessage loveMessage = list.get(position);
                Message pmessage = new Message();
                pmessage.setType(Message.LOVE_CHAT_MSG);
                // The body is the decimal msgId, e.g. "3", which ChatLoveUtil.getLoveById turns
                // back into the same label and images. The event is posted with
                // EventType.CHAT_KEYBOARD_SEND_SWEET_TALK.
                pmessage.setBody(loveMessage.getMsgId() + "");

                EventUtil<Message> eventUtil = new EventUtil<>();
                eventUtil.with(pmessage, 200, EventType.CHAT_KEYBOARD_SEND_SWEET_TALK);
            }
        });
    }

    /**
     * ButterKnife binder for rvLoveTalk. findRequiredView fails if the id is missing, and unbind
     * clears the field.
     */
    public static class $ViewBinder<T extends ChatSendLoveView> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_love_talk, "field 'rvLoveTalk'");
            target.rvLoveTalk = finder.castView(view, R.id.rv_love_talk, "field 'rvLoveTalk'");
        }

        @Override
        public void unbind(T target) {
            target.rvLoveTalk = null;
        }
    }
}

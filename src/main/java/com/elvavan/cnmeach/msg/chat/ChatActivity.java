/*
 * Chat screen for one partner. The messages list is shared with ChatNewAdapter22, so every change
 * to it is followed by an adapter notify. Messages are loaded page by page from the local
 * database, and new or changed ones are merged in from CHAT_HAND_* events with duplicates dropped
 * by message id. The keyboard panels are created on first use and reused afterwards. At most one
 * panel sits in the keyboard frame at a time. Those panels report back through CHAT_KEYBOARD_*
 * events, which are turned into sends or a background change. A voice player plays one message at
 * a time, downloading the file first when it is not on the device.
 */
package com.elvavan.cnmeach.msg.chat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.DbManager;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.msg.chat.keyboard.ChatMoreView;
import com.elvavan.cnmeach.msg.chat.keyboard.gift.ChatSendGiftView;
import com.elvavan.cnmeach.msg.chat.keyboard.image.ChatSendImageView;
import com.elvavan.cnmeach.msg.chat.keyboard.record.RecordVoiceView;
import com.elvavan.cnmeach.msg.chat.keyboard.scenes.ChatScenes;
import com.elvavan.cnmeach.msg.chat.keyboard.scenes.ChatScenesUtil;
import com.elvavan.cnmeach.msg.chat.util.ChatBoardUtil;
import com.elvavan.cnmeach.msg.chat.util.ChatUtil;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.CallBack;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.cnmeach.util.VideoRecorder;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.elvavan.xiaolianai.greendao.ChatBgResultDao;
import com.elvavan.xiaolianai.greendao.DaoSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Message;
import net.dalrira.event.SendGiftEvent;
import net.jalvovia.api.ScenesRequest;
import net.jalvovia.bean.chat.scene.ChatBgResult;

/**
 * One-to-one chat with the user given as "info" (a DateRecords): the messages stored for that user,
 * newest last, and the keyboard panels of msg/chat/keyboard (voice, picture, gift, and the "more"
 * panel with sweet words, scenes and location). Messages are sent through ChatBoardUtil; the
 * service reports sent, received and changed ones as CHAT_HAND_* events.
 */
public class ChatActivity extends BasicActivity {

    /** Messages read from the database per page (DatabaseUtil.getRecordMessageListByJid). */
    public static final int MSG_ONEPAGE_COUNT = 20;

    /**
     * Set in initWork and cleared in onDestroy only if it still points to this activity, so an
     * older screen being destroyed does not clear a newer one.
     */
    private static ChatActivity instance;

    /** The chat partner. */
    public DateRecords user;
    /** The chat background (ChatScenesUtil id, equal to its index in the scene list). */
    public int scenceId = ChatScenesUtil.DEFAULT_SCENES_ID;
    /** Whether the partner is my lover (sweet words, location and lover scenes are open). */
    public boolean isLover;

    private RecyclerView rvChatMsg;
    private SwipeRefreshLayout srlChatMsg;
    private ChatNewAdapter22 adapter;
    /**
     * The same list object is handed to the adapter, so positions reported by the adapter index
     * straight into it.
     */
    private final List<Message> messages = new ArrayList<>();
    /**
     * Number of extra pages of older messages requested by pull-to-refresh; 0 means only the
     * newest page.
     */
    private int page = 0;
    private EditText etChatInput;
    private ImageView ivChatBg;
    private FrameLayout flChatKeyboard;
    /**
     * The panel now shown in the keyboard frame, or null when the frame is hidden; showPanel uses
     * it to toggle.
     */
    private View currentPanel;
    private ChatSendImageView imagePanel;
    private ChatSendGiftView giftPanel;
    private RecordVoiceView voicePanel;
    private ChatMoreView morePanel;
    private VideoRecorder audioPlayer;
    /**
     * The voice message whose play state is 1; stopVoice resets it to 0.
     */
    private Message playingMessage;

    public static ChatActivity getInstance() {
        return instance;
    }

    /** Opens the chat with this user from anywhere (a service, a notice, a profile). */
    public static void openChatOutActivity(Context context, DateRecords user) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("info", user);
        // NEW_TASK lets a service or other non-activity context start the screen; CLEAR_TOP
        // removes activities above an existing ChatActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public boolean isAudioPlaying() {
        return audioPlayer != null && audioPlayer.isPlayAudio();
    }

    @Override
    public void initWork(View view) {
        // Set before the checks below, so even a screen that finishes at once is the instance
        // until onDestroy.
        instance = this;
        user = (DateRecords) getIntent().getSerializableExtra("info");
        // Without a partner jid nothing below can work: the database, scene and read-state calls
        // are all keyed by it.
        if (user == null || TextUtils.isEmpty(user.getJid())) {
            finish();
            return;
        }
        // Lover status is an exact string match with the jid kept under "lover_jid", without
        // bare-jid normalisation.
        isLover = TextUtils.equals(user.getJid(), SpUtil.get(this, "lover_jid", "").toString());
        // Read before showScenes below, which draws the background for this id.
        scenceId = loadScenceId();

        ((TextView) findViewById(R.id.tv_title)).setText(user.getNick());
        findViewById(R.id.button_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivChatBg = (ImageView) findViewById(R.id.iv_chat_bg);
        showScenes(scenceId);

        rvChatMsg = (RecyclerView) findViewById(R.id.rv_chat_msg);
        rvChatMsg.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatNewAdapter22(messages, user);
        rvChatMsg.setAdapter(adapter);
        // Child clicks such as avatar, location or voice are routed to onMessageChildClick with
        // the message at that position.
        rvChatMsg.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter a, View v, int position) {
                onMessageChildClick(v, messages.get(position));
            }
        });
        srlChatMsg = (SwipeRefreshLayout) findViewById(R.id.srl_chat_msg);
        srlChatMsg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull asks for one more page and reloads the whole list without scrolling to
                // the bottom.
                page++;
                loadMessages(false);
                // The load runs synchronously, so the spinner can be stopped straight away.
                srlChatMsg.setRefreshing(false);
            }
        });

        etChatInput = (EditText) findViewById(R.id.et_chat_input);
        flChatKeyboard = (FrameLayout) findViewById(R.id.fl_chat_keyboard);
        findViewById(R.id.bt_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        findViewById(R.id.iv_chat_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on first tap and reused afterwards, so a panel keeps its state between
                // openings.
                if (voicePanel == null) {
                    voicePanel = new RecordVoiceView(ChatActivity.this);
                }
                showPanel(voicePanel);
            }
        });
        findViewById(R.id.iv_chat_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imagePanel == null) {
                    imagePanel = new ChatSendImageView(user, ChatActivity.this);
                }
                showPanel(imagePanel);
            }
        });
        findViewById(R.id.iv_chat_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftPanel == null) {
                    giftPanel = new ChatSendGiftView(user, ChatActivity.this);
                }
                showPanel(giftPanel);
            }
        });
        findViewById(R.id.iv_chat_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePanel == null) {
                    morePanel = new ChatMoreView(ChatActivity.this, isLover);
                }
                showPanel(morePanel);
            }
        });

        loadMessages(true);
        // Opening the chat marks its picture and audio messages read and clears the unread flag of
        // the dating task.
        App.dbUtil.setAllMessageReadedByJidForImageAndAudio(user.getJid());
        ChatHistoryManager.setDatingTaskUnreadMsg(user.getJid(), false);
    }

    /** The background chosen for this partner, kept in the chat background table. */
    private int loadScenceId() {
        ChatBgResult bg = getChatBg(DbManager.getInstance(this).getDaoSession());
        // A stored id outside the scene list falls back to the default, which keeps showScenes
        // from indexing past the list. For example, with 5 scenes a stored id of 7 gives
        // DEFAULT_SCENES_ID.
        if (bg != null && bg.getBgId() >= 0 && bg.getBgId() < ChatScenesUtil.getChatList(true, this).size()) {
            return bg.getBgId();
        }
        return ChatScenesUtil.DEFAULT_SCENES_ID;
    }

    private ChatBgResult getChatBg(DaoSession daoSession) {
        // One row per pair of my jid and the partner's jid; unique() expects at most one match.
        return daoSession.getChatBgResultDao().queryBuilder()
                .where(ChatBgResultDao.Properties.ToJid.eq(user.getJid()),
                        ChatBgResultDao.Properties.Jid.eq(App.myVcard.getJid()))
                .unique();
    }

    private void showScenes(int id) {
        ChatScenes scenes = ChatScenesUtil.getChatList(true, this).get(id);
        // A resource id of 0 means the scene has no big image, and the current background is left
        // as it is.
        if (scenes.getImageBigRes() != 0) {
            ivChatBg.setImageResource(scenes.getImageBigRes());
        }
    }

    private void changeScenes(ChatScenes scenes) {
        // The scene's own id is used as the index into the scene list by showScenes.
        scenceId = scenes.getScenceId();
        showScenes(scenceId);
        DaoSession daoSession = DbManager.getInstance(this).getDaoSession();
        ChatBgResult bg = getChatBg(daoSession);
        // The choice is inserted on the first change and updated afterwards, then sent to the
        // server as well.
        if (bg == null) {
            daoSession.insert(new ChatBgResult(scenes.getImageName(), scenceId, user.getJid(), 0, App.myVcard.getJid()));
        } else {
            bg.setBgId(scenceId);
            bg.setBgName(scenes.getImageName());
            daoSession.update(bg);
        }
        ScenesRequest.setUserScenes(scenes.getImageName(), scenceId, user.getJid());
    }

    /**
     * Pages count from the newest: page 0 holds the last MSG_ONEPAGE_COUNT messages, each further
     * page one more block of older ones.
     */
    private void loadMessages(boolean toBottom) {
        ArrayList<Message> list = App.dbUtil.getRecordMessageListByJid(user.getJid(), page);
        // Reversed so that the list runs opposite to the database order, which keeps the newest
        // message last.
        Collections.reverse(list);
        // The whole list is replaced on every load, including refresh pages.
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        if (toBottom) {
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // Guards the empty chat, where the last index would be -1.
        if (messages.size() > 0) {
            rvChatMsg.scrollToPosition(messages.size() - 1);
        }
    }

    private void showPanel(View panel) {
        // Cleared first so the same panel view is never added twice. Tapping the open panel's
        // button again hides the frame; tapping another button swaps panels.
        flChatKeyboard.removeAllViews();
        if (panel == currentPanel) {
            currentPanel = null;
            flChatKeyboard.setVisibility(View.GONE);
            return;
        }
        currentPanel = panel;
        flChatKeyboard.addView(panel);
        flChatKeyboard.setVisibility(View.VISIBLE);
    }

    private void sendText() {
        String text = etChatInput.getText().toString().trim();
        // Text that is empty after trimming is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Text caught by the word filter is not sent and stays in the input so it can be edited.
        if (ChatUtil.inLimit(text)) {
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.chat_forbidden_word));
            return;
        }
        Message message = new Message();
        message.setType(Message.TEXT_MSG);
        message.setBody(text);
        ChatBoardUtil.sendTextMessage(this, message, false, user);
        // Cleared only after the send call, so rejected text is never lost.
        etChatInput.setText("");
    }

    private void sendKeyboardMessage(Message message) {
        if (message != null) {
            ChatBoardUtil.sendTextMessage(this, message, false, user);
        }
    }

    private void onMessageChildClick(View v, Message message) {
        int id = v.getId();
        if (id == R.id.chat_avatar) {
            HomepageActivity.startActivity(this, user.getJid());
        } else if (id == R.id.ll_chat_location) {
            // The subject is "longitude~latitude".
            String subject = message.getSubject();
            // Only a subject holding the separator is opened; unparsable parts become 0. LatLng
            // takes latitude first, so the order is swapped from the subject.
            if (subject != null && subject.contains("~")) {
                String[] lngLat = subject.split("~");
                double lng = NumericUtils.parseDouble(lngLat[0], 0);
                double lat = NumericUtils.parseDouble(lngLat[1], 0);
                PreviewLocationMapviewActivity.startPreviewMap(this, new LatLng(lat, lng));
            }
        } else if (id == R.id.chatVoice_bg_layout) {
            playVoice(message);
        }
    }

    /** Plays a voice message: the local file, or the one downloaded first from the media server. */
    private void playVoice(Message message) {
        // Tapping the message that is playing stops it. Tapping another one stops the current
        // message and then plays the new one. The check for the same message is made before
        // stopVoice clears playingMessage.
        if (audioPlayer != null && audioPlayer.isPlayAudio()) {
            audioPlayer.stopAudo();
            boolean same = message == playingMessage;
            stopVoice();
            if (same) {
                return;
            }
        }
        String path = message.getFilePath();
        // Falls back to the copy stored under AUDIO_PATH for the message's file id when the
        // recorded path is missing or its file is gone.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = TextUtils.isEmpty(message.getFIleId()) ? null : App.getLocalFileByFileId(App.AUDIO_PATH, message.getFIleId());
        }
        if (TextUtils.isEmpty(path)) {
            // No local file: the message shows play state 2 and a download is requested by
            // broadcast. When CHAT_AUDIO_DWON_COMPLETE arrives for this message, playVoice is
            // called again.
            if (!TextUtils.isEmpty(message.getFIleId())) {
                message.setAudioPlayState(2);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
                intent.putExtra("fileUrl", App.getBareFileId(message.getFIleId()));
                intent.putExtra("filePath", App.AUDIO_PATH);
                sendBroadcast(intent);
            }
            return;
        }
        playingMessage = message;
        message.setAudioPlayState(1);
        adapter.notifyDataSetChanged();
        // A new player is made for each playback; its callback resets the play state through
        // stopVoice.
        audioPlayer = new VideoRecorder(new CallBack() {
            @Override
            public void onGet(Object arg) {
                stopVoice();
            }
        });
        audioPlayer.playAudio(path);
    }

    private void stopVoice() {
        if (playingMessage != null) {
            playingMessage.setAudioPlayState(0);
            playingMessage = null;
            adapter.notifyDataSetChanged();
        }
    }

    /** Whether the message belongs to this chat. */
    private boolean isOfThisChat(Message message) {
        if (message == null) {
            return false;
        }
        // Bare jids are compared, so resources do not matter; a message matches if its jid, sender
        // or receiver is the partner, and a null field counts as no match.
        String jid = App.getBareJid(user.getJid());
        return jid.equals(App.getBareJid(message.getJid() == null ? "" : message.getJid()))
                || jid.equals(App.getBareJid(message.getFrom() == null ? "" : message.getFrom()))
                || jid.equals(App.getBareJid(message.getTo() == null ? "" : message.getTo()));
    }

    private int indexOf(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            // Messages are matched by id alone, because events may carry a new object for a
            // message already in the list.
            if (TextUtils.equals(messages.get(i).getMsgId(), message.getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        switch (t.getType()) {
            case CHAT_HAND_SEND_MSG:
            case CHAT_HAND_RECEIVE_MSG: {
                Message message = (Message) t.getData();
                // The same message can arrive more than once, so it is appended only when this
                // chat does not yet hold its id.
                if (isOfThisChat(message) && indexOf(message) < 0) {
                    messages.add(message);
                    adapter.notifyItemInserted(messages.size() - 1);
                    scrollToBottom();
                    // Received messages are marked read at once while the chat is open; sent ones
                    // need no change.
                    if (t.getType() == com.elvavan.event.EventType.CHAT_HAND_RECEIVE_MSG) {
                        App.dbUtil.setAllMessageReadedByJidForImageAndAudio(user.getJid());
                        ChatHistoryManager.setDatingTaskUnreadMsg(user.getJid(), false);
                    }
                }
                break;
            }
            case CHAT_HAND_CHANGE_MSG:
            case CHAT_AUDIO_DWON_COMPLETE: {
                Message message = (Message) t.getData();
                if (message == null) {
                    break;
                }
                int index = indexOf(message);
                if (index >= 0) {
                    // The stored object is replaced, not edited, so the list holds the event's
                    // copy with its new state.
                    messages.set(index, message);
                    adapter.notifyItemChanged(index);
                    if (t.getType() == com.elvavan.event.EventType.CHAT_AUDIO_DWON_COMPLETE) {
                        // A finished download starts playback of the message that requested it.
                        playVoice(message);
                    }
                }
                break;
            }
            case CHAT_KEYBOARD_RECORDING:
            case CHAT_KEYBOARD_SEND_LOCATION:
            case CHAT_KEYBOARD_SEND_SWEET_TALK:
                sendKeyboardMessage((Message) t.getData());
                break;
            case CHAT_KEYBOARD_SCENES:
                changeScenes((ChatScenes) t.getData());
                break;
            case CHAT_KEYBOARD_SEND_GIFT: {
                SendGiftEvent giftEvent = (SendGiftEvent) t.getData();
                if (giftEvent != null) {
                    // The event code 200 is passed on as the gift send's success flag.
                    ChatBoardUtil.sendGiftMessage(giftEvent.getGifts(), t.getCode() == 200, giftEvent.getJid(), user, false);
                }
                break;
            }
            case EVENT_GET_CHAT_INFO: {
                DateRecords info = (DateRecords) t.getData();
                // Only updates for this partner change the title and avatar; an empty nick or
                // image id keeps the old value.
                if (info != null && TextUtils.equals(App.getBareJid(info.getJid()), App.getBareJid(user.getJid()))) {
                    if (!TextUtils.isEmpty(info.getNick())) {
                        user.setNick(info.getNick());
                        ((TextView) findViewById(R.id.tv_title)).setText(info.getNick());
                    }
                    if (!TextUtils.isEmpty(info.getImageFileId())) {
                        user.setImageFileId(info.getImageFileId());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Playback and the receivers of any panels that were created are released before the
        // activity goes away.
        if (audioPlayer != null) {
            audioPlayer.stopAudo();
        }
        if (imagePanel != null) {
            imagePanel.unRegisterReceiver();
        }
        if (giftPanel != null) {
            giftPanel.unRegisterReceiver();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected int getFragmentContentId() {
        // No fragment container: the screen is built entirely from its layout.
        return 0;
    }

    @Override
    public boolean registEvent() {
        return true;
    }
}

/*
 * Keeps one long-lived, newline-framed TCP connection to the chat server open as an Android bound
 * service, and hands the JSON messages it receives to the rest of the app. onCreate sets up a
 * Netty bootstrap and, when the network is up, starts a thread. That thread's loop connects,
 * blocks until the channel closes, then waits three seconds and retries unless the service has
 * been unbound. The inner handler sends a login when the channel becomes active and pings when the
 * channel goes idle or inactive. Each received line is routed by its body's subType to sticky
 * events, database writes, stored lover state or a success screen.
 */
package com.elvavan.netty;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.love.LoverSuccessActivity;
import com.elvavan.cnmeach.love.LoversSuccessResp;
import com.elvavan.cnmeach.newpack.util.android.AndroidUtils;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.IListener;
import com.elvavan.cnmeach.util.ListenerManager;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.netty.msg.BaseMsg;
import com.elvavan.netty.msg.LoginBody;
import com.elvavan.netty.msg.LoverBody;
import com.elvavan.netty.msg.PingBody;
import com.elvavan.netty.msg.receive.LoginMsg;
import com.elvavan.netty.msg.receive.LoverMsg;
import com.elvavan.netty.msg.receive.NewMomentNotice;
import com.elvavan.netty.msg.receive.NewMsgNotice;
import com.google.gson.Gson;
import com.talrera.lib.utils.ALLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;

import net.jalvovia.bean.NetState;
import net.jalvovia.config.UrlConstant;
import net.dalrira.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NettyService extends Service implements IListener {
    private static final String tag = "netty*sv  ";
    /**
     * The group and bootstrap are built once in onCreate and reused for every reconnect; channel
     * points at the latest connection and stays null until the first connect succeeds, which
     * sendPing checks.
     */
    private EventLoopGroup group;
    private Bootstrap bootstrap;
    private Channel channel;
    private Thread thread;
    private InetSocketAddress address;
    private ChannelFuture channelFuture;
    private String serverMsg;
    /**
     * Written by the reconnect loop; its finally block reads it to decide whether to retry.
     */
    private boolean isConnected;
    /**
     * Cleared when a channel becomes active and set again on idle or inactive events, so while it
     * is false a login reply alone does not send a ping.
     */
    private boolean canPing = true;
    private boolean isUnbound;
    ServiceBinder binder = new ServiceBinder();
    private static final String RECEIPT_TO_SERVER = "server";
    private static final String RECEIPT_RESPONSE = "response";
    /**
     * The last addLoversSuccess payload and whether LOVER_NETTY_NOTICE has arrived; until isGet is
     * true, showing the success screen waits for notifyAllActivity.
     */
    private LoversSuccessResp successResp;
    private boolean isGet = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isUnbound = true; // the close below is meant: connectServer does not reconnect
        if (channel != null) {
            // Sticky events are dropped before closing so that subscribers registering later don't
            // receive notices from this session.
            EventBus.getDefault().removeAllStickyEvents();//清除所有粘性事件
            channel.close();
        }
        return super.onUnbind(intent);
    }

    /**
     * Hands in-process clients the service instance itself.
     */
    public class ServiceBinder extends Binder {

        public NettyService getService() {
            return NettyService.this;
        }
    }

    @Override
    public void onCreate() {
        // Registers for notifyAllActivity callbacks, which drive the deferred lover-success
        // screen.
        ListenerManager.getInstance().registerListtener(this);
        Log.i("netty-service", "onStartCommand");
        try {
            address = new InetSocketAddress(UrlConstant.HOST, UrlConstant.PORT);
            group = new NioEventLoopGroup();
            bootstrap = new Bootstrap();
            connect();
        } catch (Exception e) {
            ALLog.e("netty-client-exception");
            connect();
        }
        // Without a network the thread is not started here; onNetWorkChangedEvent starts it later.
        if (AndroidUtils.isNetworkConnected(this)) {
            startNetworkTread();
        } else {
            Toast.makeText(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT).show();
        }
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChangedEvent(NetState state) {
        // Because thread is never reset to null, network events start at most one reconnect thread
        // for the life of the service.
        if (thread == null && AndroidUtils.isNetworkConnected(this)) {
            startNetworkTread();
        }
        // Runs on every network change; it does nothing until a channel exists and canPing is
        // true.
        sendPing();
    }

    private void connect() {

        // Inbound bytes pass the idle handler, then the framer, then the String decoder, then
        // TimeClientHandlers; outbound Strings are turned into bytes by the StringEncoder.
        bootstrap.group(group)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel ch) {
                        // Raises reader, writer and all-idle events after 180 seconds each, which
                        // userEventTriggered turns into pings.
                        ch.pipeline().addLast(new IdleStateHandler(180, 180, 180));
                        // stripDelimiter is false, so every frame keeps its trailing newline;
                        // messageReceived depends on that when it checks for "\n".
                        ch.pipeline().addLast("framer", new LineBasedFrameDecoder(Integer.MAX_VALUE, false, false));
                        ch.pipeline().addLast("decoder", new StringDecoder());
                        ch.pipeline().addLast("encoder", new StringEncoder());
                        ch.pipeline().addLast(new TimeClientHandlers());
                    }
                });
    }

    private void startNetworkTread() {
        // Each call creates a new thread running the blocking connect loop below.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectServer();
            }
        });
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * connect().sync() blocks until the socket is up or throws the failure; closeFuture().sync()
     * then blocks for the whole life of the connection. For example, when the server drops the
     * link, closeFuture completes and isConnected becomes false. The finally block then sees the
     * service is not unbound, sleeps 3000 ms and continues to a fresh connect. A refused connect
     * throws from the first sync, isConnected stays false, and it retries the same way. break is
     * reached only after an unbind or an interrupted sleep.
     */
    private void connectServer() {
        while (true) {
        try {
            channelFuture = bootstrap.connect(address).sync();
            isConnected = true;
            channel = channelFuture.channel();
            channel.closeFuture().sync();
            isConnected = false;
            ALLog.i(tag + "connect-true");
        } catch (InterruptedException e) {
            isConnected = false;
            e.printStackTrace();
            ALLog.i(tag + "connect-exception");
        } catch (IllegalStateException e){
            ALLog.i(tag + "connect-exception IllegalStateException");

        } catch (Exception e) {
            ALLog.i(tag + "connect-exception ");
        } finally {
            ALLog.i(tag + "connect-finally method block");
            if (!isConnected && !isUnbound) {
                try {
                    thread.sleep(3000);
                    ALLog.i(tag + "reconnect");
                    continue;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        break;
        }
    }

    //发送心跳
    private void sendPing() {
        if (canPing && channel != null) {
            PingBody body = new PingBody("ping");
            // Uses the same envelope arguments as the login message, serialized through GsonUtil.
            BaseMsg<PingBody> ping = new BaseMsg<>(body, "server", "iq");
            GsonUtil<BaseMsg> gsonUtil = new GsonUtil<>(BaseMsg.class);
            String msgJson = gsonUtil.toJson(ping);
            msgJson = getMsg(msgJson);
            channel.writeAndFlush(msgJson);
        }
    }

    private String getMsg(String msgJson) {
        // A newline ends every outgoing frame, matching the line-based framing used for reading.
        return msgJson + "\n";
    }

    public class TimeClientHandlers extends SimpleChannelInboundHandler {
        public TimeClientHandlers() {
            super();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            super.channelInactive(ctx);
            // canPing is set first so that the following sendPing is not skipped; channel still
            // refers to the connection that just closed.
            canPing = true;
            sendPing();
            ALLog.e(tag + " channelInactive");
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            super.channelActive(ctx);
            // Blocks pings until this connection is active; the login below is written through
            // ctx, not through sendPing.
            canPing = false;
            ALLog.e(tag + " channelActive");
            LoginBody body = new LoginBody("login");
            BaseMsg<LoginBody> login = new BaseMsg<>(body, "server", "iq");
            GsonUtil<BaseMsg> gsonUtil = new GsonUtil<>(BaseMsg.class);
            String msgs = gsonUtil.toJson(login);
            msgs = getMsg(msgs);
            ALLog.e(tag + " sendLogin " + msgs);
            // The login is written as raw bytes in the platform default charset; StringEncoder
            // only converts Strings, so this ByteBuf reaches the socket unchanged.
            byte[] req = msgs.getBytes();
            ByteBuf servermm = Unpooled.buffer(req.length);
            servermm.writeBytes(req);
            ctx.writeAndFlush(servermm); // channel is set only after connect() returns, which may come later
            ALLog.e(tag + " after sendLogin " + msgs);

        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            super.userEventTriggered(ctx, evt);
            ALLog.e(tag + " userEventTriggeredEVT    " + evt.toString());
            ALLog.e(tag + " userEventTriggeredctx    " + ctx.toString());
            // Any idle state sets canPing and sends a ping; the state branches below take no
            // further action.
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent evt1 = (IdleStateEvent) evt;
                canPing = true;
                sendPing();
                if (evt1.state().equals(IdleState.READER_IDLE)) {

                } else if (evt1.state().equals(IdleState.WRITER_IDLE)) {

                } else if (evt1.state().equals(IdleState.ALL_IDLE)) {

                }
            }
        }

        @Override
        protected void messageReceived(ChannelHandlerContext channelHandlerContext, Object o) throws Exception {
            ALLog.e("==================================messageReceived");
            // Each frame normally holds one line plus its newline; splitting still copes if a
            // frame carries several. A line that is not valid JSON makes JSONObject throw, Netty
            // passes that to exceptionCaught, and the channel is closed and reconnected.
            String msg = o.toString();
            if (msg.contains("\n")) {
                String[] msgArr = msg.split("\n");
                ALLog.e(tag + " messageReceived==========>>>>>>>>   " + msg);
                for (String msgTmp : msgArr) {
                    JSONObject jsonObject = new JSONObject(msgTmp);
                    handleMsg(msgTmp, jsonObject);
                }
            }
        }

        @Override
        public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
            super.channelReadComplete(ctx);
            ALLog.e(tag + "channelReadComplete");
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            super.exceptionCaught(ctx, cause);
            ALLog.e(tag + "exceptionCaught" + cause.toString());
            // Closing completes the closeFuture that connectServer waits on, so the loop
            // reconnects after its three-second pause.
            ctx.close();
        }

    }

    /**
     * Dispatches on body.subType; when the key is missing, optString gives an empty string and no
     * branch matches.
     */
    private void handleMsg(String msg, JSONObject jsonObject) {
        JSONObject jsonBody = jsonObject.optJSONObject("body");
        String subType = jsonBody.optString("subType");
        if (subType.equals("login")) {
            sendPing();
        } else if (subType.equals("momentNotice")) {
            GsonUtil<NewMsgNotice> gsonUtil = new GsonUtil<>(NewMsgNotice.class);
            NewMsgNotice msgNotice = gsonUtil.toObject(msg);
            NewMsgNotice.Body body = msgNotice.getBody();
            String num = body.getMomentNumbers();
            EventUtil<NewMsgNotice> eventUtil = new EventUtil<NewMsgNotice>();
            // Posted as sticky so that subscribers registering after arrival still receive it,
            // until onUnbind clears sticky events.
            eventUtil.withSticky(msgNotice, 200, EventType.EVENT_NOTICE_NEW_MSG);
            ALLog.e(tag + "new notice " + num);
        } else if (subType.equals("newMoments")) {
            GsonUtil<NewMomentNotice> g = new GsonUtil<>(NewMomentNotice.class);
            NewMomentNotice momentNotice = g.toObject(msg);
            momentNotice.getType();
            ALLog.e(tag + "new moment ");
            EventUtil<NewMomentNotice> eventUtil = new EventUtil<NewMomentNotice>();
            eventUtil.withSticky(momentNotice, 200, EventType.EVENT_NOTICE_NEW_MOMENT);
        } else if (subType.equals("ping")) {
            // heartbeat reply, nothing to do
        } else if (subType.equals("LoversMsg")) {
            GsonUtil<LoverMsg> g = new GsonUtil<>(LoverMsg.class);
            LoverMsg loverMsg = g.toObject(msg);
            LoverBody body = loverMsg.getBody();
            // Turns the lover message into a chat Message for local storage and history.
            Message messages = new Message();
            messages.setBody(body.getContent());
            messages.setType(39);
            messages.setJid(loverMsg.getFrom());
            messages.setMsgId(loverMsg.getId());
            messages.setSubject("Lovers_msg");
            messages.setFromAvatar(body.getUserAvatar());
            messages.setDisplayed(false);
            messages.setTo(App.myVcard.getJid());

            // The sender is read before sendReceipt, because sendReceipt overwrites from, to and
            // result on this same object.
            String loverFrom = loverMsg.getFrom();
            sendReceipt(loverMsg);
            String state = null;
            // State 2 stores the partner jid with "@mk" appended and refreshes lover status; state
            // 3 clears the stored jid and the App lover; any value outside 0 to 4 leaves state
            // null.
            switch (body.getState()) {
                case 0:
                    state = "0";
                    break;
                case 1:
                    state = "1";
                    break;
                case 2:
                    state = "2";
                    SpUtil.put(NettyService.this, "lover_jid", loverFrom + "@mk");
                    LoveRequest.isLoverTo(NettyService.this, StringUtils.getJidNoMk(App.myVcard.getJid()), 0);
                    break;
                case 3:
                    state = "3";
                    SpUtil.put(NettyService.this, "lover_jid", "");
                    App.setMyLoverIsTo(null);
                    break;
                case 4:
                    state = "4";
                    break;
            }

            // Only the bind (2) and unbind (3) states are broadcast to listeners.
            if (state != null && (state.equals("2") || state.equals("3"))) {
                EventUtil<String> eventUtil = new EventUtil<String>();
                eventUtil.with(state, 200, EventType.LOVER_HEAD_NETTY);
            }

            // Whatever the state, the message is saved, added to chat history and flagged unread.
            App.dbUtil.saveDateRecordMessage(messages);
            ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(messages, 13, false);
            ChatHistoryManager.setDatingTaskUnreadMsg(messages.getFrom(), true);

        } else if (subType.equals("addLoversSuccess")) {
            GsonUtil<LoversSuccessResp> g = new GsonUtil<>(LoversSuccessResp.class);
            // Kept in the field so that notifyAllActivity can show the screen later if the notice
            // has not arrived yet.
            successResp = g.toObject(msg);
            sendReceipt(successResp);
            if (isGet) {
                Intent intent = new Intent(NettyService.this, LoverSuccessActivity.class);
                intent.putExtra("lover_netty", successResp);
                // A Service context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    public static final String LOVER_NETTY_NOTICE = "lover_netty_notice";

    @Override
    public void notifyAllActivity(String action) {
        // Other actions are ignored; once set, isGet stays true, so later success responses open
        // the screen directly from handleMsg.
        if (action.equals(LOVER_NETTY_NOTICE)) {
            isGet = true;
            if (successResp != null) {
                Intent intent = new Intent(this, LoverSuccessActivity.class);
                intent.putExtra("lover_netty", successResp);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent);
            }
        }
    }

    /**
     * Stamps the message as a receipt (from is the own jid without the mk suffix, to is "server",
     * result is "response"), then serializes the whole object with Gson and writes it as one line.
     * Objects of any other type are sent unchanged.
     */
    private void sendReceipt(Object msg) {
        if (msg instanceof LoverMsg) {
            ((LoverMsg) msg).setFrom(StringUtils.getJidNoMk(App.myVcard.getJid()));
            ((LoverMsg) msg).setTo(RECEIPT_TO_SERVER);
            ((LoverMsg) msg).setResult(RECEIPT_RESPONSE);
        } else if (msg instanceof LoginMsg) {
            ((LoginMsg) msg).setFrom(StringUtils.getJidNoMk(App.myVcard.getJid()));
            ((LoginMsg) msg).setTo(RECEIPT_TO_SERVER);
            ((LoginMsg) msg).setResult(RECEIPT_RESPONSE);
        } else if (msg instanceof LoversSuccessResp) {
            ((LoversSuccessResp) msg).from = StringUtils.getJidNoMk(App.myVcard.getJid());
            ((LoversSuccessResp) msg).to = RECEIPT_TO_SERVER;
            ((LoversSuccessResp) msg).result = RECEIPT_RESPONSE;
        }
        Gson gson = new Gson();
        ALLog.e(tag + "before toJson");
        String gsonRecipt = gson.toJson(msg);
        ALLog.e(tag + "after toJson--" + gsonRecipt);
        gsonRecipt = getMsg(gsonRecipt);
        ALLog.e(tag + "send Json--" + gsonRecipt);
        // Writes the String through the channel's StringEncoder, the same path sendPing uses.
        channel.writeAndFlush(gsonRecipt);
    }

}

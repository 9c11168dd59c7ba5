/*
 * Keeps matching state in one lazily created shared instance: a running flag, a request counter
 * and fixed limits. It also holds a Handler and a task that broadcasts a "randomvisit" request to
 * "waiter.mk". cancel clears the flag and drops any queued runs of that task from the handler.
 */
package com.elvavan.cnmeach.module.matching;

import android.content.Intent;
import android.os.Handler;

import com.elvavan.cnmeach.App;

import net.dalrira.Events;
import net.dalrira.Message;

import java.util.Random;

/**
 * 匹配流程的状态维护
 */
public class MatchManager {

    private static MatchManager instance = null;

    private Random random;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this instance, and that thread must have one.
     */
    private Handler handler = new Handler();

    /**
     * 重试次数...
     */
    private int requestCount = 0;

    /**
     * 最大重试次数
     */
    private final int maxRequestCount;

    /**
     * 时间限制 60 sec
     */
    private final int timeoutMillis;

    /**
     * 重试次数上限
     */
    private final int retryLimit;

    /**
     * 是否正在排队中
     */
    private boolean running = false;

    public MatchManager(){
        this.maxRequestCount = 3;
        this.timeoutMillis = 60 * 1000;
        this.retryLimit = 3;
        random = new Random();
    }

    /**
     * 获取单例
     * @return
     */
    public static MatchManager getInstance() {
        if (instance == null) {
            instance = new MatchManager();
        }
        return instance;
    }

    /**
     * 空任务
     */
    private Runnable noopTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    //广播随机拜访请求
    private Runnable waiterTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.setTo("waiter.mk");
            msg.setType(9);
            msg.setCommand("randomvisit");
            Intent intent = new Intent(Events.ACTION_REQUEST_SEND_MESSAGE);
            intent.putExtra("msg", msg);
            App.ctx.sendBroadcast(intent);
        }
    };

    public synchronized void cancel(){
        this.running = false;
        // Removes only runs still waiting in the queue; a run that is already executing is not
        // stopped.
        handler.removeCallbacks(waiterTask);
    }

}

/*
 * Sends Events.ACTION_ROBOT_MESSAGE broadcasts on a timed chain. start picks a random limit of 1
 * to 3 and calls scheduleNextRequest, which posts a delayed MSG_ROBOT. The delay depends on
 * fastRetry and on how many requests were already made. Each MSG_ROBOT sends the broadcast and
 * schedules the next one, so the chain ends once requestCount reaches MAX_REQUEST_COUNT. MSG_IDLE
 * reschedules without broadcasting.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elvavan.cnmeach.util.ALlog;

import net.dalrira.Events;

import java.util.Random;

public class RobotMsgUtil{

    private static final int MSG_ROBOT = 101;
    private static final int MSG_IDLE = 102;
 
    private boolean started = false;
    private boolean fastRetry = false;

    /** track how many times request has been made */
    private int requestCount = 0;

    /** maximum amount of requests */
    private int MAX_REQUEST_COUNT = 3;
 
    /**
     * Created during field initialisation with no Looper argument, so its messages run on the
     * thread that built this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ROBOT:
                    Intent intent = new Intent();
                    intent.setAction(Events.ACTION_ROBOT_MESSAGE);
                    context.sendBroadcast(intent);

                    scheduleNextRequest();
                    break;
                case MSG_IDLE:

                    scheduleNextRequest();
                    break;
                default:
                    break;
            }
        }
    };
    Context context;
    public RobotMsgUtil(Context context, boolean fastRetry) {
        this.context = context;
        this.fastRetry = fastRetry;
    }
 
    // 开始调度
    public void start() {

        // Repeat calls do nothing, so the limit is not re-rolled and no second chain starts.
        // Math.random() lies in [0,1), so 1 + r*3 truncates to 1, 2 or 3; for example, r = 0.7
        // gives 3.1, which becomes 3.
        if (!started) {

            // schedule next request
            MAX_REQUEST_COUNT = (int) (1+Math.random()*(3-1+1));
            scheduleNextRequest();
            started = true;
        }
    }
 
    final void scheduleNextRequest() {
  	   ALlog.logInfo("robot 进来MAX_REQUEST_COUNT ="+MAX_REQUEST_COUNT);
        // are requests exceeded count?
        if (requestCount < MAX_REQUEST_COUNT) {
            ALlog.logInfo("robot RequestCount="+requestCount);
	            if (fastRetry) {
	                // retry fast
	                switch (requestCount) {
	                case 0:
	                    // after 60 seconds
	                    handler.sendEmptyMessageDelayed(MSG_ROBOT, 60 * 1000);
	                    break;
	                case 1:
	                    // after 30 seconds
	                    handler.sendEmptyMessageDelayed(MSG_ROBOT, 30 * 1000);
	                    break;
	                case 2:
	                    // after 30 seconds
	                    handler.sendEmptyMessageDelayed(MSG_ROBOT, 30 * 1000);
	                    break;
	                default:
	                    break;
	                }
	            } else {
	                switch (requestCount) {
                    case 0:
                        // after 60-200 seconds
                        long delay = (new Random().nextInt(141) + 60) * 1000;
                        // nextInt(141) yields 0..140; for example, 25 gives (25 + 60) * 1000 =
                        // 85000 ms.
                        handler.sendEmptyMessageDelayed(MSG_ROBOT, delay);
                        break;
                    case 1:
                        // after 60 seconds
                        handler.sendEmptyMessageDelayed(MSG_ROBOT, 60 * 1000);
                        break;
                    case 2:
                        // after 180 seconds
                        handler.sendEmptyMessageDelayed(MSG_ROBOT, 180 * 1000);
                        break;
                    default:
                        break;
                    }
	            }
	            // Counted after posting, so calls 0, 1 and 2 each post once and a call at the
	            // limit posts nothing.
	            requestCount++;
        }
 
    }
}

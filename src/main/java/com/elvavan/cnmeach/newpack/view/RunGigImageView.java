/*
 * Cycles an ImageView through drawable resources and can settle on a target image. init sets the
 * interval, frames, target and end time. start runs a thread that posts frame messages to
 * redrawHandler each interval until stopped or, without loop, until the end time. It then posts
 * message 1 to show the target. startForce repeats robberTask on the handler with no end time.
 */
package com.elvavan.cnmeach.newpack.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RunGigImageView extends ImageView {

	private long interval;
	private boolean isRun=true;
	private int target=-1;
	private int[] icons;
	private int curIndex=0;
	private long endMillions=-1;
	private DrawThread mDrawThread;
	public boolean loop = false;

	public RunGigImageView(Context context) {
		super(context);
	}

	public RunGigImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RunGigImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init(long duration, long interval, int[] icons, int target) {
		this.interval=interval;
		this.icons=icons;
		this.target=target;
		curIndex=0;
		this.endMillions = System.currentTimeMillis() + duration;
	}

	public void start() {
		// Nothing runs until init has supplied frames and a target other than -1.
		if(icons==null||target==-1){
			return;
		}
		isRun=true;
		redrawHandler.removeMessages(0);
		mDrawThread = new DrawThread();
		mDrawThread.start();
	}

	public void stop(){
		isRun=false;
	}
	public void startForce(){
		redrawHandler.removeCallbacks(robberTask);
		if(icons==null||target==-1){
			return;
		}
		isRun=true;
		redrawHandler.removeMessages(0);
		redrawHandler.postDelayed(robberTask, interval);	
	}
	/**
	 * Removing the pending robberTask matters because stop alone would let one queued run post
	 * another frame.
	 */
	public void stopForce(){
		redrawHandler.removeCallbacks(robberTask);
		isRun=false;
		redrawHandler.removeMessages(0);
	}
	private class DrawThread extends Thread {
		
		public void run() {
			while (isRun && redrawHandler != null) {
				Message msg = redrawHandler.obtainMessage();
				msg.what = 0;
				redrawHandler.sendMessage(msg);
				// The frame is posted before sleeping, so at least one frame shows even for
				// duration 0. For duration 1000 and interval 100, about ten frames appear before
				// the target.
				SystemClock.sleep(interval);
				if (!loop && System.currentTimeMillis() >= endMillions) {
					break;
				}
			}

				if (isNeedResult) {
					Message msg = redrawHandler.obtainMessage();
					msg.what = 1;
					redrawHandler.sendMessage(msg);
				}else{
					redrawHandler.removeMessages(0);
					isNeedResult=true;
				}
		}
	};

	private Handler redrawHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 0:{
					// Wraps to the first frame once past the end, so the frames repeat in order.
					if(curIndex>=icons.length){
						curIndex=0;
					}
					
					RunGigImageView.this.setImageResource(icons[curIndex]);
					curIndex++;
					break;
				}
				case 1:{
					RunGigImageView.this.setImageResource(target);
					break;
				}
			}
			
		}
		
	};
	
	private boolean isNeedResult=true;
	
	private Runnable robberTask = new Runnable() {
		
		@Override
		public void run() {

			Message msg=redrawHandler.obtainMessage();
			msg.what=0;
			redrawHandler.sendMessage(msg);
			
			if(isRun){
				redrawHandler.postDelayed(this, interval);	
			}
		}
	};

}

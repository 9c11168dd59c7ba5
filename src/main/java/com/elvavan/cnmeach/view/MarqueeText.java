/*
 * A TextView that scrolls its content horizontally by one pixel per step, posting itself as a
 * Runnable every 5 ms. startScroll resets the offset, measures the text and posts the first step;
 * run keeps reposting until the offset equals the measured text width or stopScroll has set the
 * stop flag, and the listener is told when the loop ends. The text width is also measured lazily
 * in onDraw after each setText or append clears isMeasure.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动文字 继承TextView 实现自定义文字滚动方式
 */
public class MarqueeText extends TextView implements Runnable {
	private int currentScrollX;//当前滚动的位置    
	private boolean isStop = false;    
	private int textWidth;    
	private boolean isRunning = false;    
	private boolean isMeasure = false;    
	private ScrollEndListener listener;
	/**    * 构造        *    * @param con    */   
	public MarqueeText(Context con) {        
		super(con);
	}   
	/**    * 构造方法        *    * @param context    * @param attrs    */  
	public MarqueeText(Context context, AttributeSet attrs) {        
		super(context, attrs);   
	}   
	/**    * 构造方法        *    * @param context    * @param attrs    * @param defStyle    */  
	public MarqueeText(Context context, AttributeSet attrs, int defStyle)
	{       
		super(context, attrs, defStyle);  
	}    
	public void setListener(ScrollEndListener listener){
		this.listener=listener;
	}
	/**    * 首次进入会触发一次 在setText后 会触发一次   */
	@Override  
	protected void onDraw(Canvas canvas)
	{        
		super.onDraw(canvas);        
		if (!isMeasure) { 
			getTextWidth();            
			isMeasure = true;        
		}    
	}   
	/**    * 重写设置文本内容 让文本可以重复设置数据    */   
	@Override    
	public void setText(CharSequence text, TextView.BufferType type){     
		super.setText(text, type);        
		isMeasure = false;   
	}    
	/**    * 重写设置文本内容 让文本可以重复设置数据    */    
	@Override    
	public void append(CharSequence text, int start, int end)
	{        
		super.append(text, start, end);        
		isMeasure = false;    
	}     
	/**    * 获取文字宽度    */    
	private void getTextWidth(){        
		Paint paint = this.getPaint();        
		String text = this.getText().toString();        
		textWidth = (int) paint.measureText(text);   
	} 
	@Override    
	public void run(){        
		// Example: for text measured at 120 px the view moves 1 px per step and ends on the 120th
		// step, about 600 ms at the 5 ms delay.
		currentScrollX += 1;// 滚动速度        
		scrollTo(currentScrollX, 0);
		if (textWidth==currentScrollX) {
			isRunning = false;
			if(listener!=null){
				listener.scrollEnd();
			}
		}else if (isStop) {// 每次滚动1个像素是为停止做准备           
			if (listener!=null) {
				listener.scrollEnd();
			}        
		} else if (getScrollX()<=-getWidth()) {
			scrollTo(textWidth, 0);
			currentScrollX=textWidth;
			if (getScrollX()==-getWidth())  {
				if (listener!=null) {
					listener.scrollEnd();
				}
			}
		} else {            
			postDelayed(this, 5);        
		}   
	}    
	/**    * 设置文字从头部开始滚动    */    
	public void startScroll(){        
		isStop = false;        
		isRunning = true;  
		currentScrollX =0;
		getTextWidth();        
		// Removing any queued step first keeps a restart from running two scroll loops at once.
		removeCallbacks(this);        
		post(this);    
	}   
	/**    * 停止滚动    */   
	public void stopScroll(){        
		isStop = true;        
		isRunning = false;    
	}    
	/**    * 滚动结束监听事件    */   
	public interface ScrollEndListener{        
		/**        * 停止后通知外部传参方法        */      
		public void scrollEnd();   
	}    
	public void startFor0(){
		currentScrollX =0;
		startScroll();
	}
	public boolean isRunning() {        
		return isRunning;   
	}
}

/*
 * Shows one user's rose garden: the flower's level and exp progress, up to four energy bubbles, a
 * feed of stolen exp and the top ranks. Taps are sent to the server as requests, and the replies
 * come back as EventBus events. initWork works out whose garden to show and asks for the home
 * page. onMessageEvent passes each reply type to its *Details handler, and these update the shared
 * counters nowRoseExp, allRoseExp, nowLevel and roseType and redraw the views. Level-ups after a
 * gain are worked out locally in nowExpMethods from fixed exp thresholds. The activity registers
 * with EventBus in onResume, if not already registered, and unregisters in onStop.
 */
package com.elvavan.cnmeach.rose;

import android.graphics.Color;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MyWallet;
import com.elvavan.cnmeach.activity.WebViewActivity;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.love.LoverShareActivity;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.view.ScrollListView;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.dalrira.WebPageConfig;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RoseGardenActivity extends BasicActivity {

	/**
	 * Request code for the flower collection screen. onActivityResult checks it before reading the
	 * returned flower count.
	 */
	public static final int ROSE_GARDEN_ROSE_NUM = 301;
	@Bind(R.id.iv_rose_back)
	ImageView ivRoseBack;
	@Bind(R.id.civ_rose_heard)
	CircleImageView civRoseHeard;
	@Bind(R.id.tv_rose_name)
	TextView tvRoseName;
	@Bind(R.id.pb_rose)
	ProgressBar pbRose;
	@Bind(R.id.tv_progress_num)
	TextView tvProgressNum;
	@Bind(R.id.iv_rose_energy)
	ImageView ivRoseEnergy;
	@Bind(R.id.iv_rose_gold)
	ImageView ivRoseGold;
	@Bind(R.id.tv_rose_gold)
	TextView tvRoseGold;
	@Bind(R.id.iv_rose_number)
	ImageView ivRoseNumber;
	@Bind(R.id.tv_rose_num)
	TextView tvRoseNum;
	@Bind(R.id.iv_rose_watering)
	ImageView ivRoseWatering;
	@Bind(R.id.tv_rose_nothing)
	TextView tvRoseNothing;
	@Bind(R.id.lv_rose_dynamic)
	ScrollListView lvRoseDynamic;
	@Bind(R.id.tv_rose_more)
	TextView tvRoseMore;
	@Bind(R.id.ll_rose_dynamic)
	LinearLayout llRoseDynamic;
	@Bind(R.id.drawer_bottom_right)
	DrawerLayout drawerBottomRight;
	@Bind(R.id.View_dynamic_up)
	View viewUp;
	@Bind(R.id.View_dynamic_down)
	View viewDown;
	@Bind(R.id.rv_rose_rank)
	RecyclerView rvRoseRank;
	@Bind(R.id.tv_rank_nothing)
	TextView tvRnakNothing;
	@Bind(R.id.rose_flower)
	ImageView rivFlower;
	@Bind(R.id.gif_rose_ten)
	GifImageView gifRoseTenGb;
	@Bind(R.id.ll_me_exp)
	LinearLayout llMeExp;
	@Bind(R.id.ll_data_rank)
	LinearLayout llDataRank;
	@Bind(R.id.gif_rose_exp_time)
	GifImageView gifRoseExpTime;
	@Bind(R.id.tv_rose_exp_time)
	TextView tvRoseExpTime;
	@Bind(R.id.tv_rose_exp_time_txt)
	TextView tvRoseExpTimeTxt;
	@Bind(R.id.fl_rose_exp_time)
	FrameLayout flRoseExpTime;
	@Bind(R.id.gif_rose_exp_talk)
	GifImageView gifRoseExpTalk;
	@Bind(R.id.tv_rose_exp_talk)
	TextView tvRoseExpTalk;
	@Bind(R.id.tv_rose_exp_talk_txt)
	TextView tvRoseExpTalkTxt;
	@Bind(R.id.fl_rose_exp_talk)
	FrameLayout flRoseExpTalk;
	@Bind(R.id.gif_rose_exp_gift)
	GifImageView gifRoseExpGift;
	@Bind(R.id.tv_rose_exp_togift)
	TextView tvRoseExpTogift;
	@Bind(R.id.tv_rose_exp_togift_txt)
	TextView tvRoseExpTogiftTxt;
	@Bind(R.id.fl_rose_exp_togift)
	FrameLayout flRoseExpTogift;
	@Bind(R.id.gif_rose_exp_givegift)
	GifImageView gifRoseExpGivegift;
	@Bind(R.id.tv_rose_exp_givegift)
	TextView tvRoseExpGivegift;
	@Bind(R.id.tv_rose_exp_givegift_txt)
	TextView tvRoseExpGivegiftTxt;
	@Bind(R.id.fl_rose_exp_givegift)
	FrameLayout flRoseExpGivegift;
	@Bind(R.id.fl_my_rose)
	FrameLayout flMyRose;
	@Bind(R.id.ll_rank)
	LinearLayout llRank;
	@Bind(R.id.gif_rose_power_in)
	GifImageView gifGivePower;
	@Bind(R.id.gif_rose_give_wather)
	GifImageView gifGiveWather;
	@Bind(R.id.tv_exp_growup)
	TextView tvGrowUp;
	@Bind(R.id.iv_rose_pick)
	ImageView ivRosePick;
	@Bind(R.id.tv_time_steal)
	TextView tvTimeSteal;
	@Bind(R.id.tv_talk_steal)
	TextView tvTalkSteal;
	@Bind(R.id.tv_togift_steal)
	TextView tvToGiftSteal;
	@Bind(R.id.tv_givegift_steal)
	TextView tvGiveGiftSteal;
	/**
	 * Shown in the stolen-exp list and backed by dynamicList, which each home reply refills.
	 */
	private RoseHomeAdapter roseHomeAdapter;
	private RoseRankAdapter rankAdapter;
	/**
	 * Holds at most five rank entries, refilled on each home reply. The rank click handlers only
	 * act when it is non-empty.
	 */
	private List<RoseGardenHomeResp.RoseResult.RankResultList> rankList;
	private List<RoseGardenHomeResp.RoseResult.DynamicStolenList> dynamicList;
	/**
	 * Id of the garden owner. Comparing it with App.myVcard.getIdFromJid() decides throughout
	 * whether the user is in their own garden or someone else's.
	 */
	private String jid;
	private String roseType;
	/**
	 * Gold balance as text, captured in addPowerMethods and parsed again by getGoidDifference.
	 */
	private String myGold;
	/**
	 * Set by a bubble tap before its request goes out, and read by expDetails when the reply
	 * arrives, so the reply is matched to the most recently tapped bubble.
	 */
	private String energyType;
	private RoseGardenHomeResp.RoseResult.RoseUserBase roseUser;
	/**
	 * Null until the first home reply. Potion, pick and several navigation taps check it before
	 * use.
	 */
	private RoseGardenHomeResp.RoseResult.Rose roseData;
	/**
	 * 0 means nothing is planted, so the energy button plants. 1 to 9 are growth stages, and 10 is
	 * the top stage, where the energy button offers picking.
	 */
	private int nowLevel;
	private int flowerNum;
	/**
	 * Hold only the most recently scheduled hide for the potion or watering gif. The back handlers
	 * remove that one callback before finishing.
	 */
	private Handler handler;
	private Runnable runnable;
	/**
	 * Current exp and the threshold for the next level. Together they drive the progress bar and
	 * its "Ng/Mg" text.
	 */
	private int nowRoseExp;
	private int allRoseExp;
	private RoseFlowerDialog roseDialog;
	/**
	 * True only when the launching intent supplied an owner id. Exp gains then also set the
	 * App-wide flag so that the user's own garden reloads on its next resume.
	 */
	private boolean isFirstIn = false;
	/**
	 * Null until the first home reply creates it. Each later reply replaces it with a new list.
	 */
	private List<RoseGardenHomeResp.RoseResult.Qipao> qipaoList;
	/**
	 * While true, watering and potion taps are ignored. The delayed runnable clears it once the
	 * gif is hidden.
	 */
	private boolean isWater = false;
	private boolean isEatPower = false;

	/**
	 * Entry point called with the inflated content. It binds views, settles which garden to show,
	 * wires both adapters to lists that later replies fill in place, and then requests the home
	 * page.
	 */
	@Override
	public void initWork(View container) {
		ButterKnife.bind(this);
		// Without this extra the screen shows the current user's own garden. With it, another
		// screen chose the owner, and isFirstIn records that.
		jid = getIntent().getStringExtra("rose_all_rank_jid");
		if (jid == null) {
			jid = App.myVcard.getIdFromJid();
		} else {
			isFirstIn = true;
		}
		// The adapters keep these list instances, so replies must add to and clear these same
		// lists rather than replace them.
		dynamicList = new ArrayList<>();
		roseHomeAdapter = new RoseHomeAdapter(this, dynamicList);
		lvRoseDynamic.setAdapter(roseHomeAdapter);
		rankList = new ArrayList<>();
		rankAdapter = new RoseRankAdapter(this, rankList);
		// Ranks scroll horizontally in a RecyclerView, while the stolen-exp feed uses the list
		// view set up above.
		rvRoseRank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		rvRoseRank.setAdapter(rankAdapter);
		// Any rank item opens the full ranking for this rose. The tapped position is not used.
		rvRoseRank.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
				if (rankList != null && rankList.size() > 0) {
					Intent intent = new Intent();
					intent.setClass(RoseGardenActivity.this, RoseAllRankActivity.class);
					intent.putExtra("rose_all_rank", roseData);
					startActivity(intent);
				}
			}
		});
		sendHomeData(jid);
	}

	/**
	 * The App flag marks that the user's own garden gained exp somewhere else. Only a screen
	 * showing the user's own garden reloads and clears it, so a screen showing another user leaves
	 * the flag for later.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (App.isRoseIsotherExp() && jid.equals(App.myVcard.getIdFromJid())) {
			sendHomeData(jid);
			App.setRoseIsotherExp(false);
		}
		// EventBus rejects registering the same subscriber twice, and onResume runs many times,
		// hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Pairs with the registration in onResume, so no events reach this handler while the activity
	 * is stopped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Empties the three lists before asking again, so the reply's addAll calls don't append to old
	 * entries. Before the first reply qipaoList is null, and then nothing is cleared.
	 */
	private void sendHomeData(String jid) {
		if (rankList != null && dynamicList != null && qipaoList != null) {
			rankList.clear();
			dynamicList.clear();
			qipaoList.clear();
		}
		RoseGardenRequest.sendRoseHomePage(jid);
	}

	/**
	 * Needs both a loaded rose id and a login token, otherwise no potion request is sent.
	 */
	private void sendPowerData() {
		String loveToken = App.myAccount.getToken();
		if (roseData != null && loveToken != null) {
			RoseGardenRequest.sendPowerFlower(roseData.id, loveToken);
		}
	}

	/**
	 * Watering is only sent for someone else's garden. The own-garden tap opens a web page
	 * instead.
	 */
	private void sendWatherData() {
		if (!jid.equals(App.myVcard.getIdFromJid())) {
			RoseGardenRequest.sendWatherFlower(jid);
		}
	}

	/**
	 * Always plants in the current user's own garden, whichever garden is on screen.
	 */
	private void sendPlantMethods() {
		RoseGardenRequest.sendPlantPage(App.myVcard.getIdFromJid());
	}

	/**
	 * A bubble that is already picked sends nothing, and afterExpMethods clears myIsPick after a
	 * steal. create_day goes to the server as text.
	 */
	private void talkGiveExp(RoseGardenHomeResp.RoseResult.Qipao chat) {
		if (chat.myIsPick) {
			RoseGardenRequest.sendExpBool(chat.energy_type, jid, roseData.id, String.valueOf(chat.create_day));
		}
	}

	private void sendPickRoseData() {
		if (roseData != null) {
			RoseGardenRequest.sendPickRose(roseData.id);
		}
	}

	/**
	 * On a 200 reply with data, resets the flower locally to the unplanted state, bumps the flower
	 * count and opens the collection screen for its result. Other codes change nothing.
	 */
	private void pickDetails(EventData t) {
		RosePickResp pickData = (RosePickResp) t.getData();
		if (pickData != null && t.getCode() == 200) {
			if (roseDialog != null) {
				roseDialog.dismiss();
			}
			Intent intent = new Intent();
			// Checked before nowLevel is reset further down. A level-10 flower had the flower
			// image hidden and the golden gif showing, so both are restored here.
			if (nowLevel == 10) {
				rivFlower.setVisibility(View.VISIBLE);
				gifRoseTenGb.setImageResource(R.drawable.rose_background_icon);
			}
			rivFlower.setImageResource(R.drawable.rose_initial_first);
			nowRoseExp = 0;
			allRoseExp = 0;
			// With both counters at 0, the text reads "0g/0g" and the bar is empty until the next
			// home reply or planting.
			tvProgressNum.setText(nowRoseExp + "g/" + allRoseExp + "g");
			pbRose.setMax(allRoseExp);
			pbRose.setProgress(nowRoseExp);
			// Local increment shown straight away. onActivityResult may overwrite it with the
			// count returned from the collection screen.
			flowerNum++;
			tvRoseNum.setText("X" + flowerNum);
			ivRoseGold.setVisibility(View.INVISIBLE);
			tvRoseGold.setVisibility(View.INVISIBLE);
			ivRosePick.setVisibility(View.GONE);
			ivRoseEnergy.setImageResource(R.drawable.rose_plant_btn);
			MyToastUtil.getInstance().showToastOnCenter("玫瑰采摘成功");
			intent.setClass(this, RoseMyFlowerActivity.class);
			// Without roseUser and roseData the collection screen is not opened, though the local
			// reset above has already happened.
			if (roseUser != null && roseData != null) {
				intent.putExtra("rose_flowe_user", roseUser);
				intent.putExtra("rose_type", roseData.rose_type);
				startActivityForResult(intent, ROSE_GARDEN_ROSE_NUM);
			}
			nowLevel = 0;
		} else if (t.getCode() == 201) {
			return;
		}
	}

	/**
	 * Handles the reply to a bubble tap. In the user's own garden it collects the bubble: the
	 * frame animates away and exp is added. In another user's garden it steals: the bubble is
	 * greyed out and the amount floats up over the steal label.
	 */
	private void expDetails(EventData t) {
		int getExpIndex;
		RoseBoolExpResp expData = (RoseBoolExpResp) t.getData();
		if (expData != null && t.getCode() == 200) {
			// expData.result is the exp amount as text and is parsed again wherever it is used.
			if (Integer.parseInt(expData.result) > 0 && isFirstIn) {
				App.setRoseIsotherExp(true);
			}
			if (jid.equals(App.myVcard.getIdFromJid())) {
				int growGifIndex = -1;
				// Maps energyType to the bubble frame: moment 0, chat 1, giveGift 2, getGift 3. An
				// unknown value stays -1, so no animation plays.
				switch (energyType) {
				case "moment":
					growGifIndex = 0;
					break;
				case "giveGift":
					growGifIndex = 2;
					break;
				case "getGift":
					growGifIndex = 3;
					break;
				case "chat":
					growGifIndex = 1;
					break;
			}
				switch (growGifIndex) {
				case 0:
					theRoseExpAm(flRoseExpTime);
					break;
				case 1:
					theRoseExpAm(flRoseExpTalk);
					break;
				case 2:
					theRoseExpAm(flRoseExpTogift);
					break;
				case 3:
					theRoseExpAm(flRoseExpGivegift);
					break;
			}
				// Example: 100g of 120g plus 30 gives 130, which reaches 120, so nowExpMethods
				// moves to level 3 with a 240 threshold and shows "130g/240g".
				nowRoseExp += Integer.parseInt(expData.result);
				if (nowRoseExp >= allRoseExp) {
					nowExpMethods();
				} else {
					tvProgressNum.setText(nowRoseExp + "g/" + allRoseExp + "g");
					pbRose.setMax(allRoseExp);
					pbRose.setProgress(nowRoseExp);
				}
			} else {
				// A steal reply only changes the bubble and floats the amount. The owner's
				// progress bar is not touched here.
				if (energyType != null) {
					switch (energyType) {
					case "moment":
						getExpIndex = 0;
						break;
					case "giveGift":
						getExpIndex = 2;
						break;
					case "getGift":
						getExpIndex = 3;
						break;
					case "chat":
						getExpIndex = 1;
						break;
					default:
						getExpIndex = -1;
						break;
					}
					switch (getExpIndex) {
					case 0:
						afterExpMethods("moment", expData.result, tvRoseExpTime, tvRoseExpTimeTxt, gifRoseExpTime);
						amExp(Integer.parseInt(expData.result), tvTimeSteal);
						break;
					case 1:
						afterExpMethods("chat", expData.result, tvRoseExpTalk, tvRoseExpTalkTxt, gifRoseExpTalk);
						amExp(Integer.parseInt(expData.result), tvTalkSteal);
						break;
					case 2:
						afterExpMethods("giveGift", expData.result, tvRoseExpTogift, tvRoseExpTogiftTxt, gifRoseExpGift);
						amExp(Integer.parseInt(expData.result), tvToGiftSteal);
						break;
					case 3:
						afterExpMethods("getGift", expData.result, tvRoseExpGivegift, tvRoseExpGivegiftTxt,
								gifRoseExpGivegift);
						amExp(Integer.parseInt(expData.result), tvGiveGiftSteal);
						break;
					default:
						break;
					}
				}
			}
		} else if (t.getCode() == 201) {
			return;
		}
	}

	/**
	 * Marks the cached bubble of this type as picked, so another tap sends nothing. It also shows
	 * what is left: for example, a 20 exp bubble stolen by 5 shows 15. typeExpMethods is looked up
	 * twice and returns the last bubble of that type both times.
	 */
	private void afterExpMethods(String type, String result, TextView text, TextView txt, GifImageView gifView) {
		App.setRoseIsotherExp(true);
		typeExpMethods(type).myIsPick = false;
		text.setText(String.valueOf(typeExpMethods(type).rose_exp - Integer.parseInt(result)));
		text.setTextColor(0x99E76295);
		txt.setTextColor(0x99E76295);
		gifView.setImageResource(R.drawable.rose_animation_sphere_hui);
	}

	/**
	 * On a 200 reply, a powerCount of 0 only shows the daily-limit toast. Otherwise it plays the
	 * potion gif for 4 s, floats "+powerExp" and adds that exp to the flower.
	 */
	private void eatPowerDetails(EventData t) {
		RoseGardenPowerResp eatPowerData = (RoseGardenPowerResp) t.getData();
		if (eatPowerData != null && t.getCode() == 200) {
			if (eatPowerData.result.powerCount == 0) {
				MyToastUtil.getInstance().showToastOnCenter("能量药水每天最多可以购买3次，明天再来吧");
			} else {
				isEatPower = true;
				if (eatPowerData.result.powerExp > 0 && isFirstIn) {
					App.setRoseIsotherExp(true);
				}
				gifGivePower.setVisibility(View.VISIBLE);
				// The floating amount and the gif start together. The runnable only hides the gif,
				// and the label fades out through its own animation.
				amExp(eatPowerData.result.powerExp, tvGrowUp);
				try {
					GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.rose_animation_potion);
					gifGivePower.setImageDrawable(gifDrawable);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Replaces any earlier runnable and handler, so a back press can only cancel the
				// latest scheduled hide.
				runnable = new Runnable() {
					@Override
					public void run() {
						gifGivePower.setVisibility(View.GONE);
						isEatPower = false;
					}
				};
				handler = new Handler();
				handler.postDelayed(runnable, 4000);

				// Same level-up check as collecting a bubble: reaching allRoseExp hands over to
				// nowExpMethods to recompute the level and threshold.
				nowRoseExp += eatPowerData.result.powerExp;
				if (nowRoseExp >= allRoseExp) {
					nowExpMethods();
				} else {
					tvProgressNum.setText(nowRoseExp + "g/" + allRoseExp + "g");
					pbRose.setMax(allRoseExp);
					pbRose.setProgress(nowRoseExp);
				}
			}
		} else if (t.getCode() == 201) {
			return;
		}
	}

	/**
	 * Same flow as the potion, with a 2.8 s watering gif. Code 203 means the user's own exp is too
	 * low to water. The 203 branch reads the code from watherData itself, when it is present.
	 */
	private void watherDetails(EventData t) {
		RoseGardenWatherResp watherData = (RoseGardenWatherResp) t.getData();
		if (watherData != null && watherData.getCode() == 200) {
			// The daily count arrives as text and is compared with "0", unlike the potion's
			// numeric powerCount.
			if (watherData.result.waterCount.equals("0")) {
				MyToastUtil.getInstance().showToastOnCenter("每天最多给别人浇水3次，明天再来吧");
			} else {
				// Unlike the potion reply, this sets the App flag without checking isFirstIn.
				if (Integer.parseInt(watherData.result.waterExp) > 0) {
					App.setRoseIsotherExp(true);
				}
				isWater = true;
				gifGiveWather.setVisibility(View.VISIBLE);
				amExp(Integer.parseInt(watherData.result.waterExp), tvGrowUp);
				try {
					GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.rose_animation_watering);
					gifGiveWather.setImageDrawable(gifDrawable);
				} catch (IOException e) {
					e.printStackTrace();
				}
				runnable = new Runnable() {
					@Override
					public void run() {
						gifGiveWather.setVisibility(View.GONE);
						isWater = false;
					}
				};
				handler = new Handler();
				handler.postDelayed(runnable, 2800);
				nowRoseExp += Integer.parseInt(watherData.result.waterExp);
				if (nowRoseExp >= allRoseExp) {
					nowExpMethods();
				} else {
					tvProgressNum.setText(nowRoseExp + "g/" + allRoseExp + "g");
					pbRose.setMax(allRoseExp);
					pbRose.setProgress(nowRoseExp);
				}
				tvProgressNum.setText(nowRoseExp + "g/" + allRoseExp + "g");
				pbRose.setMax(allRoseExp);
				pbRose.setProgress(nowRoseExp);
				if (nowLevel == allRoseExp && jid != null) {
					sendHomeData(jid);
				}
			}
		} else if (watherData != null && watherData.getCode() == 203) {
			MyToastUtil.getInstance().showToastOnCenter("你的玫瑰经验不够,不能给别人浇水");
		} else if (t.getCode() == 201) {
			return;
		}
	}

	/**
	 * A successful planting shows the seed and switches the energy button back to potion mode. The
	 * home page is then reloaded so the real level and exp replace these local values.
	 */
	private void plantPageDetails(EventData t) {
		RoseSendRoseResp plant = (RoseSendRoseResp) t.getData();
		if (plant != null && t.getCode() == 200) {
			rivFlower.setImageResource(R.drawable.rose_statep_seed);
			plantMethod();
			sendHomeData(jid);
		}
	}

	/**
	 * Applies a full home reply. It copies the rose, the user and the exp counters into fields,
	 * draws the header, the controls, the bubbles and the flower stage, then fills the feed and
	 * the top five ranks. A non-200 reply, or one without roseResult, leaves the screen as it is.
	 */
	private void roseHomePageDetails(EventData t) {
		RoseGardenHomeResp homeData = (RoseGardenHomeResp) t.getData();
		if (homeData != null && t.getCode() == 200) {
			if (homeData.roseResult != null) {
				// A new list is built on each reply, so typeExpMethods and later steals see only
				// this reply's bubbles.
				qipaoList = new ArrayList<>();
				qipaoList.addAll(homeData.roseResult.qipao);
				roseData = homeData.roseResult.rose;
				roseUser = homeData.roseResult.roseUser;
				String headName = homeData.roseResult.roseUser.username;
				String head = homeData.roseResult.roseUser.small_avatar;
				String name = homeData.roseResult.roseUser.nick;
				flowerNum = homeData.roseResult.roseCount;
				nowRoseExp = homeData.roseResult.rose.rose_exp;
				allRoseExp = homeData.roseResult.rose.levelExp;
				nowLevel = homeData.roseResult.rose.level;
				roseType = homeData.roseResult.rose.rose_type;
				// The avatar URL is the icon folder prefix followed by small_avatar, loaded as a
				// circular human image.
				String url = ImageDirUtil.getPicUrl(FileType.ICON) + head;
				ImageUtil.loadImage(this, url, civRoseHeard, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
				tvRoseName.setText((name == null ? "--" : name));
				pbRose.setMax(allRoseExp);
				pbRose.setProgress(nowRoseExp);
				tvProgressNum.setText(nowRoseExp + "g/" + allRoseExp + "g");
				tvRoseNum.setText("X" + String.valueOf(flowerNum));
				// The own garden gets the guide icon on the watering button. In another user's
				// garden the gold and energy controls are hidden, so only watering and stealing
				// remain.
				if (jid.equals(App.myVcard.getIdFromJid())) {
					ivRoseWatering.setImageResource(R.drawable.rose_raiders_icon);
				} else {
					ivRoseWatering.setImageResource(R.drawable.rose_watering_icon);
					ivRoseGold.setVisibility(View.INVISIBLE);
					tvRoseGold.setVisibility(View.INVISIBLE);
					ivRoseEnergy.setVisibility(View.INVISIBLE);
				}
				bubbleTypeExp(qipaoList);
				// In the own garden, level 0 shows the planting button. Any other level restores
				// the gold and energy controls, and from level 8 the pick button is shown as well.
				if (jid.equals(App.myVcard.getIdFromJid())) {
					if (nowLevel == 0) {
						ivRoseGold.setVisibility(View.INVISIBLE);
						tvRoseGold.setVisibility(View.INVISIBLE);
						ivRoseEnergy.setImageResource(R.drawable.rose_plant_btn);
					} else {
						if (nowLevel >= 8) {
							ivRosePick.setVisibility(View.VISIBLE);
						}
						plantMethod();
					}
				}
				roseLevelMethods(nowLevel);
				// An empty feed hides both the list and its "more" link and shows the empty-state
				// text instead.
				if (homeData.roseResult.dynamicStolenList != null && homeData.roseResult.dynamicStolenList.size() > 0) {
					dynamicList.addAll(homeData.roseResult.dynamicStolenList);
					roseHomeAdapter.notifyDataSetChanged();
				} else {
					lvRoseDynamic.setVisibility(View.GONE);
					tvRoseMore.setVisibility(View.GONE);
					tvRoseNothing.setVisibility(View.VISIBLE);
				}
				if (homeData.roseResult.rankResultList != null && homeData.roseResult.rankResultList.size() > 0) {
					tvRnakNothing.setVisibility(View.GONE);
					llDataRank.setVisibility(View.VISIBLE);
					// show at most the first five ranks
					int rankCount = Math.min(homeData.roseResult.rankResultList.size(), 5);
					for (int i = 0; i < rankCount; i++) {
						rankList.add(homeData.roseResult.rankResultList.get(i));
					}
					rankAdapter.notifyDataSetChanged();
				} else {
					tvRnakNothing.setVisibility(View.VISIBLE);
					llDataRank.setVisibility(View.GONE);
				}
			}
		} else if (t.getCode() == 201) {
			return;
		}
	}

	/**
	 * Floats "+i" 100 px up while fading it to transparent over one second. The view stays visible
	 * but transparent, and the next call starts again from full opacity.
	 */
	private void amExp(int i, TextView textView) {
		textView.setVisibility(View.VISIBLE);
		textView.setText("+" + i);
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(textView, "translationY", 0, -100);
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(textView, "alpha", 1, 0);
		AnimatorSet set = new AnimatorSet();
		set.play(animatorY).with(animatorAlpha);
		set.setDuration(1000).start();
	}

	/**
	 * Moves a collected bubble frame 300 px down while fading it out over 1.5 s. Nothing in this
	 * method brings it back.
	 */
	private void theRoseExpAm(FrameLayout fl) {
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(fl, "translationY", 0, 300);
		ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(fl, "alpha", 1, 0);
		AnimatorSet set = new AnimatorSet();
		set.play(animatorY).with(animatorAlpha);
		set.setDuration(1500).start();
	}

	/**
	 * Draws at most the first four bubbles and skips null entries. Each energy type has its own
	 * frame, so two bubbles of the same type share a frame and the later one wins.
	 */
	private void bubbleTypeExp(List<RoseGardenHomeResp.RoseResult.Qipao> qipao) {
		if (qipao.size() >= 1) {
			if (qipao.get(0) != null) {
				bubbleTypeExpTo(qipao.get(0).energy_type, qipao, 0);
			}
		}
		if (qipao.size() >= 2) {
			if (qipao.get(1) != null) {
				bubbleTypeExpTo(qipao.get(1).energy_type, qipao, 1);
			}
		}
		if (qipao.size() >= 3) {
			if (qipao.get(2) != null) {
				bubbleTypeExpTo(qipao.get(2).energy_type, qipao, 2);
			}
		}
		if (qipao.size() >= 4) {
			if (qipao.get(3) != null) {
				bubbleTypeExpTo(qipao.get(3).energy_type, qipao, 3);
			}
		}
	}

	/**
	 * Any type outside the four known ones draws nothing, and its bubble frame keeps whatever
	 * state it had.
	 */
	private void bubbleTypeExpTo(String type, List<RoseGardenHomeResp.RoseResult.Qipao> qipao, int i) {
		switch (type) {
		case "moment":
			bubbleTypeExpMethods(qipao.get(i), flRoseExpTime, tvRoseExpTime, tvRoseExpTimeTxt, gifRoseExpTime);
			break;
		case "giveGift":
			bubbleTypeExpMethods(qipao.get(i), flRoseExpTogift, tvRoseExpTogift, tvRoseExpTogiftTxt, gifRoseExpGift);
			break;
		case "getGift":
			bubbleTypeExpMethods(qipao.get(i), flRoseExpGivegift, tvRoseExpGivegift, tvRoseExpGivegiftTxt,
					gifRoseExpGivegift);
			break;
		case "chat":
			bubbleTypeExpMethods(qipao.get(i), flRoseExpTalk, tvRoseExpTalk, tvRoseExpTalkTxt, gifRoseExpTalk);
			break;
	}
	}

	/**
	 * Shows the exp still left in a bubble: for example, rose_exp 30 with exp_remove 10 shows
	 * "20g". A bubble the user can still pick gets the full colours and the animated sphere, and a
	 * picked one gets the other colour values and a static image.
	 */
	private void bubbleTypeExpMethods(RoseGardenHomeResp.RoseResult.Qipao expData, FrameLayout fl, TextView num,
			TextView content, GifImageView imageView) {
		int imageBool = 0;
		String expNum;
		if (expData.exp_remove > 0) {
			expNum = String.valueOf(expData.rose_exp - expData.exp_remove);
		} else {
			expNum = String.valueOf(expData.rose_exp);
		}
		String expContent;
		if (expData.energyContent == null) {
			expContent = "——";
		} else {
			expContent = expData.energyContent;
		}
		fl.setVisibility(View.VISIBLE);
		num.setText(expNum + "g");
		content.setText(expContent);
		try {
			if (expData.myIsPick) {
				num.setTextColor(0xFFFC4C71);
				content.setTextColor(0xFFFF6D8C);
				imageBool = R.drawable.rose_animation_sphere;
			}
			if (!expData.myIsPick) {
				num.setTextColor(0x99E76295);
				content.setTextColor(0x99E76295);
				imageBool = R.drawable.rose_animation_sphere_hui;
			}
			// Only the pickable case builds a GifDrawable, whose constructor can throw
			// IOException. A failure leaves the previous image in place.
			if (imageBool != 0 && expData.myIsPick) {
				GifDrawable gifDrawable = new GifDrawable(getResources(), imageBool);
				imageView.setImageDrawable(gifDrawable);
			}
			if (imageBool != 0 && !expData.myIsPick) {
				imageView.setImageResource(imageBool);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the flower image for a level. Levels 3 to 8 also depend on roseType, and a type
	 * other than red, pink or purple leaves imageType at 0, so the image stays unchanged. Level 10
	 * shows the golden gif behind the flower and hides the flower image instead.
	 */
	private void roseLevelMethods(int nowLevel) {
		int imageType = 0;
		switch (nowLevel) {
			case 0:
				imageType = R.drawable.rose_initial_first;
				break;
			case 1:
				imageType = R.drawable.rose_statep_seed;
				break;
			case 2:
				imageType = R.drawable.rose_state_leaf;
				break;
			case 3:
				if (roseType.equals("red")) {
					imageType = R.drawable.rose_state_bud_red;
				} else if (roseType.equals("pink")) {
					imageType = R.drawable.rose_initial_four_pink;
				} else if (roseType.equals("purple")) {
					imageType = R.drawable.rose_initial_four_violet;
				}
				break;
			case 4:
				if (roseType.equals("red")) {
					imageType = R.drawable.rose_state_five;
				} else if (roseType.equals("pink")) {
					imageType = R.drawable.rose_initial_five_pink;
				} else if (roseType.equals("purple")) {
					imageType = R.drawable.rose_initial_five_violet;
				}
				break;
			case 5:
				if (roseType.equals("red")) {
					imageType = R.drawable.rose_state_five;
				} else if (roseType.equals("pink")) {
					imageType = R.drawable.rose_initial_five_pink;
				} else if (roseType.equals("purple")) {
					imageType = R.drawable.rose_initial_five_violet;
				}
				break;
			case 6:
				if (roseType.equals("red")) {
					imageType = R.drawable.rose_state_five;
				} else if (roseType.equals("pink")) {
					imageType = R.drawable.rose_initial_five_pink;
				} else if (roseType.equals("purple")) {
					imageType = R.drawable.rose_initial_five_violet;
				}
				break;
			case 7:
				if (roseType.equals("red")) {
					imageType = R.drawable.rose_state_six;
				} else if (roseType.equals("pink")) {
					imageType = R.drawable.rose_initial_six_pink;
				} else if (roseType.equals("purple")) {
					imageType = R.drawable.rose_initial_six_violet;
				}
				break;
			case 8:
				if (roseType.equals("red")) {
					imageType = R.drawable.rose_state_eight;
				} else if (roseType.equals("pink")) {
					imageType = R.drawable.rose_initial_eight_pink;
				} else if (roseType.equals("purple")) {
					imageType = R.drawable.rose_initial_eight_violet;
				}
				break;
			case 9:
				imageType = R.drawable.rose_initial_colour;
				break;
			case 10:
				try {
					GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.rose_animation_golden);
					gifRoseTenGb.setImageDrawable(gifDrawable);
				} catch (IOException e) {
					e.printStackTrace();
				}
				rivFlower.setVisibility(View.INVISIBLE);
				tvRoseName.setTextColor(0xFFFFFFFF);
				break;
		}
		if (imageType != 0) {
			rivFlower.setImageResource(imageType);
		}
	}

	/**
	 * Recomputes level and threshold from nowRoseExp using fixed bounds 50, 120, 240, 400, 600,
	 * 880, 1000, 1500 and 2200. Below 50 no branch matches, and only the progress is redrawn.
	 * Example: 1200 gives level 8 with a 1500 threshold, and in the own garden it shows the pick
	 * button and opens the flower dialog.
	 */
	private void nowExpMethods() {
		int imageType = 0;
		if (nowRoseExp >= 50 && nowRoseExp < 120) {
			imageType = R.drawable.rose_state_leaf;
			nowLevel = 2;
			allRoseExp = 120;
		} else if (nowRoseExp >= 120 && nowRoseExp < 240) {
			if (roseType.equals("red")) {
				imageType = R.drawable.rose_state_bud_red;
			} else if (roseType.equals("pink")) {
				imageType = R.drawable.rose_initial_four_pink;
			} else if (roseType.equals("purple")) {
				imageType = R.drawable.rose_initial_four_violet;
			}
			nowLevel = 3;
			allRoseExp = 240;
		} else if (nowRoseExp >= 240 && nowRoseExp < 400) {
			if (roseType.equals("red")) {
				imageType = R.drawable.rose_state_five;
			} else if (roseType.equals("pink")) {
				imageType = R.drawable.rose_initial_five_pink;
			} else if (roseType.equals("purple")) {
				imageType = R.drawable.rose_initial_five_violet;
			}
			nowLevel = 4;
			allRoseExp = 400;
		} else if (nowRoseExp >= 400 && nowRoseExp < 600) {
			if (roseType.equals("red")) {
				imageType = R.drawable.rose_state_five;
			} else if (roseType.equals("pink")) {
				imageType = R.drawable.rose_initial_five_pink;
			} else if (roseType.equals("purple")) {
				imageType = R.drawable.rose_initial_five_violet;
			}
			nowLevel = 5;
			allRoseExp = 600;
		} else if (nowRoseExp >= 600 && nowRoseExp < 880) {
			if (roseType.equals("red")) {
				imageType = R.drawable.rose_state_five;
			} else if (roseType.equals("pink")) {
				imageType = R.drawable.rose_initial_five_pink;
			} else if (roseType.equals("purple")) {
				imageType = R.drawable.rose_initial_five_violet;
			}
			nowLevel = 6;
			allRoseExp = 880;
		} else if (nowRoseExp >= 880 && nowRoseExp < 1000) {
			if (roseType.equals("red")) {
				imageType = R.drawable.rose_state_six;
			} else if (roseType.equals("pink")) {
				imageType = R.drawable.rose_initial_six_pink;
			} else if (roseType.equals("purple")) {
				imageType = R.drawable.rose_initial_six_violet;
			}
			nowLevel = 7;
			allRoseExp = 1000;
		} else if (nowRoseExp >= 1000 && nowRoseExp < 1500) {
			if (roseType.equals("red")) {
				imageType = R.drawable.rose_state_eight;
			} else if (roseType.equals("pink")) {
				imageType = R.drawable.rose_initial_eight_pink;
			} else if (roseType.equals("purple")) {
				imageType = R.drawable.rose_initial_eight_violet;
			}
			nowLevel = 8;
			allRoseExp = 1500;
			if (jid.equals(App.myVcard.getIdFromJid())) {
				ivRosePick.setVisibility(View.VISIBLE);
				roseGoUp(roseType, nowLevel);
			}
		} else if (nowRoseExp >= 1500 && nowRoseExp < 2200) {
			// Reaching level 9 sets roseType to "seven", which roseGoUp and the share screen then
			// receive.
			imageType = R.drawable.rose_initial_colour;
			nowLevel = 9;
			roseType = "seven";
			allRoseExp = 2200;
			if (jid.equals(App.myVcard.getIdFromJid())) {
				ivRosePick.setVisibility(View.VISIBLE);
				roseGoUp(roseType, nowLevel);
			}
		} else if (nowRoseExp >= 2200) {
			allRoseExp = 2200;
			nowRoseExp = 2200;
			roseType = "gold";
			try {
				GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.rose_animation_golden);
				gifRoseTenGb.setImageDrawable(gifDrawable);
			} catch (IOException e) {
				e.printStackTrace();
			}
			ivRoseGold.setVisibility(View.INVISIBLE);
			tvRoseGold.setVisibility(View.INVISIBLE);
			ivRoseEnergy.setImageResource(R.drawable.rose_plant_btn);
			rivFlower.setVisibility(View.INVISIBLE);
			tvRoseName.setTextColor(0xFFFFFFFF);
			nowLevel = 10;
			if (jid.equals(App.myVcard.getIdFromJid())) {
				ivRosePick.setVisibility(View.VISIBLE);
				roseGoUp(roseType, nowLevel);
			}
		}
		if (imageType != 0) {
			rivFlower.setImageResource(imageType);
		}
		tvProgressNum.setText(nowRoseExp + "g/" + allRoseExp + "g");
		pbRose.setMax(allRoseExp);
		pbRose.setProgress(nowRoseExp);
	}

	/**
	 * Builds and shows the flower dialog with two callbacks: one sends the pick request, the other
	 * opens sharing with the passed type. Both use the parameter roseType, not the field. The
	 * Intent is created once and reused if share is tapped again.
	 */
	private void roseGoUp(String roseType, int grade) {
		Intent intent = new Intent();
		roseDialog = new RoseFlowerDialog(this, roseType, grade, R.style.RoseDialog, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPickRoseData();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (roseType != null) {
					intent.setClass(RoseGardenActivity.this, LoverShareActivity.class);
					intent.putExtra("rose_flower_share_data", roseType);
					startActivity(intent);
				}
			}
		});
		roseDialog.setCanceledOnTouchOutside(true);
		roseDialog.show();
	}

	/**
	 * Shows the gold display and puts the energy icon back, which sets the energy button's potion
	 * state.
	 */
	private void plantMethod() {
		ivRoseGold.setVisibility(View.VISIBLE);
		tvRoseGold.setVisibility(View.VISIBLE);
		ivRoseEnergy.setImageResource(R.drawable.rose_energy_icon);
	}

	/**
	 * A missing balance counts as "0". Buying a potion needs at least 100 gold, and while the
	 * potion gif is showing, taps are ignored. With less gold the shortfall dialog is shown
	 * instead.
	 */
	private void addPowerMethods() {
		myGold = App.myVcard.getMyGold() == null ? "0" : App.myVcard.getMyGold();
		if (Integer.parseInt(myGold) >= 100) {
			if (!isEatPower) {
				sendPowerData();
			}
		} else {
			showGiftFailDialog();
		}
	}

	private void addWatherMethods() {
		sendWatherData();
	}

	/**
	 * Confirmation shown when the energy button is tapped at level 10. Yes sends the pick request
	 * and closes the dialog, and No just closes it.
	 */
	private void showPickDialog() {
		Dialog dialog = new Dialog(this);
		dialog.show();
		// The dialog is already showing when its window is given a transparent background, full
		// width and centred gravity, so these settings apply to the visible window.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.rose_pick_ten_dialog);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow().setGravity(Gravity.CENTER);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		TextView dialog_no = (TextView) dialog.findViewById(R.id.tv_pick_no);
		TextView dialog_yes = (TextView) dialog.findViewById(R.id.tv_pick_yes);
		dialog_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPickRoseData();
				dialog.dismiss();
			}
		});
	}

	/**
	 * The message template is filled with the gold shortfall. App.isUseNewDialog decides between
	 * the two dialog styles, and the left button opens the wallet in both.
	 */
	private void showGiftFailDialog() {
		String msg = getResources().getString(R.string.chat_main_sendgift_fail_nomoney_tips);
		msg = String.format(msg, String.valueOf(getGoidDifference()));
		if (!App.isUseNewDialog) {
			AlertDialogUtil dialog = new AlertDialogUtil(this, false, false,
					getResources().getString(R.string.chat_main_sendgift_fiall_dilog_title), msg, null);
			dialog.setRightButtonName(getString(R.string.dialog_cancel));
			dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			dialog.setRightKeyListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
				}
			});
			dialog.setLeftKeyListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismissDialog();
					Intent intent = new Intent(RoseGardenActivity.this, MyWallet.class);
					startActivity(intent);
				}
			});
			dialog.showDialog();
		} else {
			final AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			mDialogCreator.setTitle(getString(R.string.chat_main_sendgift_fiall_dilog_title));
			mDialogCreator.setMessage(msg);
			mDialogCreator.setLeftKeyListener(new AlOnClickListener() {

				@Override
				public void onClick() {
					mDialogCreator.dismissDialog();
					Intent intent = new Intent(RoseGardenActivity.this, MyWallet.class);
					startActivity(intent);
				}
			});
			mDialogCreator.showDialog();
		}
	}

	/**
	 * Returns how much gold is missing to reach 100: a balance of 30 gives 70, and a balance of 0
	 * gives 100. It reads myGold, so addPowerMethods must have set it first.
	 */
	public int getGoidDifference() {
		int difference;
		if (Integer.parseInt(myGold) != 0) {
			difference = 100 - Integer.parseInt(myGold);
		} else {
			difference = 100;
		}
		return difference;
	}

	/**
	 * Linear scan for a bubble whose energy_type equals the argument. With several matches it
	 * returns the last one, and with none it returns null.
	 */
	public RoseGardenHomeResp.RoseResult.Qipao typeExpMethods(String roseType) {
		RoseGardenHomeResp.RoseResult.Qipao talkQipao = null;
		if (qipaoList.size() > 0) {
			for (int i = 0; i < qipaoList.size(); i++) {
				if (qipaoList.get(i).energy_type.equals(roseType)) {
					talkQipao = qipaoList.get(i);
				}
			}
		}
		return talkQipao;
	}

	/**
	 * After the base class handles the event, each garden reply type goes to its own handler.
	 * Other types are ignored here.
	 */
	@Override
	public void onMessageEvent(EventData t) {
		super.onMessageEvent(t);
		switch (t.getType()) {
		case ROSEGARDEN_TYPE_HOMEPAGE:
			roseHomePageDetails(t);
			break;
		case ROSEGARDEN_TYPE_PLANT:
			plantPageDetails(t);
			break;
		case ROSEGARDEN_TYPE_EATPOWER:
			eatPowerDetails(t);
			break;
		case ROSEGARDEN_TYPE_WATHER:
			watherDetails(t);
			break;
		case ROSEGARDEN_TYPE_BOOLEXP:
			expDetails(t);
			break;
		case ROSEGARDEN_TYPE_PICK:
			pickDetails(t);
			break;
		}
	}

	@Override
	protected int getContentViewId() {
		return R.layout.rose_graden_activity;
	}

	@Override
	protected int getFragmentContentId() {
		return 0;
	}

	@Override
	public boolean registEvent() {
		return true;
	}

	/**
	 * ButterKnife.unbind nulls the bound view fields after the base teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * The collection screen may return the latest flower count as text, which replaces the locally
	 * incremented "X" count.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ROSE_GARDEN_ROSE_NUM && data != null) {
			String result = data.getStringExtra("first_flower_num");
			if (result != null) {
				tvRoseNum.setText("X" + result);
			}
		}
	}

	/**
	 * Back cancels any pending gif-hide runnable and finishes. The method returns false for every
	 * key, including back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (handler != null && runnable != null) {
				handler.removeCallbacks(runnable);
				finish();
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Single handler for every bound click, told apart by view id. Each branch builds on the same
	 * fresh Intent.
	 */
	@OnClick({R.id.iv_rose_back, R.id.fl_rose_exp_togift, R.id.rose_flower, R.id.fl_rose_exp_time, R.id.fl_rose_exp_talk,
			R.id.fl_rose_exp_givegift, R.id.iv_rose_watering, R.id.iv_rose_pick, R.id.iv_rose_energy, R.id.fl_my_rose, R.id.ll_me_exp, R.id.tv_rose_more,
			R.id.fl_rank_go_all, R.id.ib_next_rank, R.id.tv_exp_growup})
	public void onViewClicked(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.iv_rose_back:
				if (handler != null && runnable != null) {
					handler.removeCallbacks(runnable);
				}
				finish();
				break;
			case R.id.ll_me_exp:
				if (jid.equals(App.myVcard.getIdFromJid())) {
					if (roseData != null && roseUser != null) {
						if (nowLevel > 0) {
							intent.setClass(this, RosePersonalActivity.class);
							intent.putExtra("rose_personal_grow", roseData);
							intent.putExtra("rose_personal_user", roseUser);
							intent.putExtra("rose_all_exp", allRoseExp);
							intent.putExtra("rose_now_exp", nowRoseExp);
							startActivity(intent);
						}
					}
				} else {
					if (roseUser != null) {
						HomepageActivity.startActivity(this, roseUser.username + "@mk");
					}
				}
				break;
			case R.id.fl_rose_exp_togift:
				energyType = "giveGift";
				// && binds tighter than ||, so the tap is ignored in the own garden at level 10 or
				// when no bubble of this type exists. energyType is set before this check either
				// way.
				if (jid.equals(App.myVcard.getIdFromJid()) && nowLevel == 10 || typeExpMethods("giveGift") == null) {
					break;
				}
				talkGiveExp(typeExpMethods("giveGift"));
				break;
			// Purely visual: the flower scales up 10% and back over one second.
			case R.id.rose_flower: {
				AnimatorSet set = new AnimatorSet();
				ObjectAnimator animatorX = ObjectAnimator.ofFloat(rivFlower, "scaleX", 1.0f, 1.1f, 1.0f);
				ObjectAnimator animatorY = ObjectAnimator.ofFloat(rivFlower, "scaleY", 1.0f, 1.1f, 1.0f);
				set.play(animatorX).with(animatorY);
				set.setDuration(1000).start();
				break;
			}
			case R.id.fl_rose_exp_time:
				energyType = "moment";
				if (jid.equals(App.myVcard.getIdFromJid()) && nowLevel == 10 || typeExpMethods("moment") == null) {
					break;
				}
				talkGiveExp(typeExpMethods("moment"));
				break;
			case R.id.fl_rose_exp_talk:
				energyType = "chat";
				if (jid.equals(App.myVcard.getIdFromJid()) && nowLevel == 10 || typeExpMethods("chat") == null) {
					break;
				}
				talkGiveExp(typeExpMethods("chat"));
				break;
			case R.id.fl_rose_exp_givegift:
				energyType = "getGift";
				if (jid.equals(App.myVcard.getIdFromJid()) && nowLevel == 10 || typeExpMethods("getGift") == null) {
					break;
				}
				talkGiveExp(typeExpMethods("getGift"));
				break;
			case R.id.iv_rose_watering:
				// The own garden opens the guide web page. Another garden is watered only when no
				// watering gif is showing and the flower is at a level from 1 to 9.
				if (jid.equals(App.myVcard.getIdFromJid())) {
					intent.setClass(this, WebViewActivity.class);
					WebPageConfig config = new WebPageConfig();
					config.setUrl("https://m.garden.example/client/rose/index");
					intent.putExtra("config", config);
					startActivity(intent);
				} else {
					if (!isWater && nowLevel > 0 && nowLevel != 10) {
						addWatherMethods();
					}
				}
				break;
			case R.id.iv_rose_pick:
				if (roseType != null) {
					roseGoUp(roseType, nowLevel);
				}
				break;
			case R.id.iv_rose_energy:
				// The energy button's action follows the level: 0 plants, 10 asks to pick,
				// anything else buys a potion.
				if (nowLevel == 0) {
					sendPlantMethods();
				} else if (nowLevel == 10) {
					showPickDialog();
				} else {
					addPowerMethods();
				}
				break;
			case R.id.fl_my_rose:
				if (roseUser != null) {
					// Tells the collection screen whether it is showing the current user's own
					// flowers.
					boolean isMe = false;
					if (jid.equals(App.myVcard.getIdFromJid())) {
						isMe = true;
					} else {
						isMe = false;
					}
					intent.setClass(this, RoseMyFlowerActivity.class);
					intent.putExtra("isme_rose", isMe);
					intent.putExtra("rose_flowe_user", roseUser);
					startActivityForResult(intent, ROSE_GARDEN_ROSE_NUM);
				}
				break;
			case R.id.tv_rose_more:
				if (roseData != null) {
					intent.setClass(this, RoseAllDynamicActivity.class);
					intent.putExtra("rose_dynamic_type", roseData);
					startActivity(intent);
				}
				break;
			// This button and the one below open the same full ranking, and only when some ranks
			// were loaded.
			case R.id.fl_rank_go_all:
				if (rankList != null && rankList.size() > 0) {
					intent.setClass(this, RoseAllRankActivity.class);
					intent.putExtra("rose_all_rank", roseData);
					startActivity(intent);
				}
				break;
			case R.id.ib_next_rank:
				if (rankList != null && rankList.size() > 0) {
					intent.setClass(this, RoseAllRankActivity.class);
					intent.putExtra("rose_all_rank", roseData);
					startActivity(intent);
				}
				break;
		}
	}
}

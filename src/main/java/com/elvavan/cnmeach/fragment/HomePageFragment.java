/*
 * Shows one user's profile page: album pager and thumbnails, basic data, voice intro, guard
 * status, gifts, medals, latest moment and lover status, with actions such as chat, follow, send
 * gift and like or unlike. A User arrives in the arguments; initView sets isMe and sends the lover
 * queries, setListener registers the broadcast receivers and builds the list adapters, and
 * initData sends the server requests once. Replies come back three ways: EventBus events in
 * onEventMainThread and onMessageEvent, broadcasts handled by receiver and notifyReceiver, and
 * ListenerManager tags in notifyAllActivity. Each of these fills the shared mUser and lists and
 * then refreshes views. Voice playback is a small state machine over playState, and photos and
 * topPos are shared by the thumbnail list and the pager adapter.
 */
package com.elvavan.cnmeach.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenor.view.tableview.HomeDataItem;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.activity.MedalActivity;
import com.elvavan.cnmeach.activity.OpenProtectActivity;
import com.elvavan.cnmeach.activity.PersonalInfoActivity;
import com.elvavan.cnmeach.activity.ReceiveGiftsAcivity;
import com.elvavan.cnmeach.activity.SendGiftActivity;
import com.elvavan.cnmeach.activity.WatchlistActivity;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.adapter.HompageGiftAdapter;
import com.elvavan.cnmeach.adapter.HompageMedalsAdapter;
import com.elvavan.cnmeach.adapter.HompagePhotoAdapter;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.love.LoveRequest;
import com.elvavan.cnmeach.love.LoverActivity;
import com.elvavan.cnmeach.love.LoverIsTo;
import com.elvavan.cnmeach.moment.MomentRequest;
import com.elvavan.cnmeach.moment.home.AllMomentActivity;
import com.elvavan.cnmeach.moment.home.MomentPhotoAdapter;
import com.elvavan.cnmeach.moment.home.NewMoment;
import com.elvavan.cnmeach.moment.list.MomentUtil;
import com.elvavan.cnmeach.newpack.util.ActivityForwardUtils;
import com.elvavan.cnmeach.newpack.util.alutils.downloader.AlDownLoadManager;
import com.elvavan.cnmeach.newpack.util.animation.AnimationUtils;
import com.elvavan.cnmeach.newpack.view.ALViewPager;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.BitmapUtil;
import com.elvavan.cnmeach.util.CalendarUtil;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.ChatUtil;
import com.elvavan.cnmeach.util.CommonUtil;
import com.elvavan.cnmeach.util.ConstellationUtil;
import com.elvavan.cnmeach.util.HomePageUtil;
import com.elvavan.cnmeach.util.IListener;
import com.elvavan.cnmeach.util.ListenerManager;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.ScreenUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.StringUtils;
import com.elvavan.cnmeach.util.TxtUtils;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.cnmeach.view.dialog.HomeMoreDialog;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import net.jalvovia.bean.time.msg.GuardInfoResult;
import net.dalrira.DateRecords;
import net.dalrira.Events;
import net.dalrira.Gifts;
import net.dalrira.Honor;
import net.dalrira.Photo;
import net.dalrira.Relation;
import net.dalrira.User;
import net.dalrira.Voiceintro;
import net.calnovan.ALXmppEvent;
import net.calnovan.IQSender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the bound views, the shown User in mUser, and flags that stop repeated work: fragmentOpen
 * for initData, isCollecting for follow requests, and isActivityStop for UI reactions while
 * paused. Implements IListener so that ListenerManager can deliver lover tags to
 * notifyAllActivity.
 */
public class HomePageFragment extends BasicFragment implements IListener {
    private static final String TAG = "HomePageFragment";
    /**
     * Passed to ChatUtil.goChat each time goChat opens a chat from this page.
     */
    public static final int START_FROM_HOMEPAGE_LIKE = 124;
    /**
     * Argument key. It carries the whole serialized User, not just a name.
     */
    private static String KEY_USER_NAME = "key_user_name";
    private static String KEY_USER_FROM = "key_user_from";
    /**
     * Used only as a log tag for the pager and album selection logs.
     */
    private static String refresh_tag = "refresh_tag_index";
    /**
     * ButterKnife.bind in onCreateView assigns these fields; they are null before that call and
     * after unbind.
     */
    @Bind(R.id.iv_title_back)
    ImageView
            ivTitleBack;
    @Bind(R.id.iv_title_more)
    ImageView
            ivTitleMore;
    @Bind(R.id.ll_home_data)
    LinearLayout
            llHomeData;
    @Bind(R.id.ll_slide_data)
    LinearLayout
            llSlideData;
    @Bind(R.id.drawer_bottom_right)
    DrawerLayout
            drawerBottomRight;
    @Bind(R.id.alv_head)
    ALViewPager
            alvHeader;
    @Bind(R.id.iv_protect_ta)
    CircleImageView
            ivProtectTa;
    @Bind(R.id.tv_protect_ta)
    TextView
            tvProtectTa;
    @Bind(R.id.ll_protect_ta)
    LinearLayout
            llProtectTa;
    @Bind(R.id.tv_nick)
    TextView
            tvNick;
    @Bind(R.id.tv_age)
    TextView
            tvAge;
    @Bind(R.id.tv_constellation)
    TextView
            tvConstellation;
    @Bind(R.id.tv_sign)
    TextView
            tvSign;
    @Bind(R.id.tv_distance)
    TextView
            tvDistance;
    @Bind(R.id.iv_play_voice)
    ImageView
            ivPlayVoice;
    @Bind(R.id.fr_head_container)
    FrameLayout
            frHeadContainer;
    @Bind(R.id.rv_album_photos)
    RecyclerView
            rvAlbumPhotos;
    @Bind(R.id.tv_gift_count)
    TextView
            tvGiftCount;
    @Bind(R.id.tv_medal_count)
    TextView
            tvMedalCount;
    @Bind(R.id.rv_received_gifts)
    RecyclerView
            rvReceivedGifts;
    @Bind(R.id.ll_received_gifts)
    LinearLayout
            llReceivedGifts;
    @Bind(R.id.rv_medals)
    RecyclerView
            rvMedals;
    @Bind(R.id.ll_medals)
    LinearLayout
            llMedals;
    @Bind(R.id.iv_chat)
    ImageView
            ivChat;
    @Bind(R.id.iv_send_gift)
    ImageView
            ivSendGift;
    @Bind(R.id.iv_follow)
    ImageView
            ivFollow;
    @Bind(R.id.iv_data)
    ImageView
            ivData;
    @Bind(R.id.iv_homepage_like)
    ImageView
            ivHomepageLike;
    @Bind(R.id.iv_hompage_unlike)
    ImageView
            ivHompageUnlike;
    @Bind(R.id.ll_like)
    LinearLayout
            llLike;
    @Bind(R.id.tv_moment_count)
    TextView
            tvMomentCount;
    @Bind(R.id.tv_moment_content)
    TextView
            tvMomentContent;
    @Bind(R.id.rv_moment)
    RecyclerView
            rvMoment;
    @Bind(R.id.ll_new_moment)
    LinearLayout
            llNewMoment;
    @Bind(R.id.layout_root)
    CoordinatorLayout
            layoutRoot;
    @Bind(R.id.app_bar_home)
    AppBarLayout
            appBarLayout;
    @Bind(R.id.iv_love_in)
    ImageView
            ivLoveIn;
    @Bind(R.id.fl_love_tome)
    FrameLayout
            flLoveMe;
    @Bind(R.id.civ_love_toboy)
    CircleImageView
            civToMe;
    @Bind(R.id.civ_love_togirl)
    CircleImageView
            civToFrom;
    /**
     * Response code of the latest ALXmppEvent. Only 0 lets the event be handled.
     */
    int code;
    /**
     * Backing lists for the medal, album, gift and moment adapters. setListener creates them, and
     * the refresh methods clear and refill them in place so the adapters keep seeing the same
     * objects. photos is also shared with the pager adapter.
     */
    private ArrayList<Honor> hornors;
    private ArrayList<Photo> photos;
    private ArrayList<Gifts> gifts;
    private ArrayList<String> momentPhotos;
    /**
     * UpdateVoiceUI sets this from mUser, and onClick and doPlayingVoiceIntro read its URL, so
     * UpdateVoiceUI must have run before the play button is handled.
     */
    Voiceintro mVoiceIntro;

    HompagePhotoAdapter photoAdapter;
    HompageMedalsAdapter medalsAdapter;
    HompageGiftAdapter giftAdapter;
    MomentPhotoAdapter momentPhotoAdapter;
    private String userName = "";
    private User mUser;
    /**
     * True while an add or delete favorite request is out. Both favorite result branches in
     * receiver clear it.
     */
    private boolean isCollecting;
    private MediaPlayer mediaPlayer;
    private View mView;
    /**
     * Set by the first successful ALXmppEvent; showEffects does nothing until then.
     */
    private boolean isDataReceive;
    /**
     * True between onPause and onResume. Subscription dialogs, voice download playback and
     * showEffects are all skipped while it is set.
     */
    private boolean isActivityStop;
    /**
     * Makes initData send its requests only once per fragment instance.
     */
    private boolean fragmentOpen;
    /**
     * A value of 1 switches initFirst to the like/unlike layout. When newInstance is called
     * without from, getInt returns 0.
     */
    private int fromType;
    private int mStatusBarColor;
    private ImagePagerAdapter viewPhotoAdapter;
    /**
     * True when nobody guards the viewed user and this is not the own page. A click on the guard
     * row then opens OpenProtectActivity instead of the watch list.
     */
    private boolean toProtect;
    private boolean isLover;
    /**
     * Username from the lover query, or a dash placeholder when the server sent none. A click on
     * the lover avatars opens this user's page.
     */
    private String loverUserName;
    private boolean isMe;
    private boolean myIsGuard;
    private int mAlpha = 0;
    private PhotoFragment mFragment;
    /**
     * Index of the photo marked as selected in the album list. selectPhoto and the album click
     * compare against it to skip repeats.
     */
    private int topPos = 0;

    /**
     * Voice intro states: NONE lets a tap start playback, DOWNLOADING ignores taps until the file
     * arrives, and PLAYING makes a tap stop.
     */
    private final int PLAY_VOICE_STATE_NONE = 0;
    private final int PLAY_VOICE_STATE_DOWNLOADING = 1;
    private final int PLAY_VOICE_STATE_PLAYING = 2;
    private int playState = PLAY_VOICE_STATE_NONE;
    /**
     * Local path of the voice file, either found on disk or reported by the download result.
     */
    private String voicefilepath;
    /**
     * Set only when the user taps play, so a download result starts playback only after such a
     * tap.
     */
    private boolean canPlay = false;

    /**
     * The from value is left unset, so the page reads it as 0 and keeps the normal bottom bar.
     */
    public static HomePageFragment newInstance(User user) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_USER_NAME, user);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * from is stored for initFirst: a value of 1 shows the like/unlike row and hides chat, gift
     * and follow.
     */
    public static HomePageFragment newInstance(User user, int from) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_USER_NAME, user);
        args.putInt(KEY_USER_FROM, from);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * Registers with ListenerManager so that notifyAllActivity can reach this fragment until
     * destroyResources.
     */
    @Override
    public void initView(View view) {
        mView = view;
        ListenerManager.getInstance().registerListtener(this);
        initFirst();
    }

    /**
     * Reads the User from the arguments, so the fragment must be created through newInstance; a
     * missing bundle or user makes this throw. It then sets isMe and sends the lover queries,
     * whose answers come back through onMessageEvent.
     */
    private void initFirst() {
        mUser = (User) getArguments().getSerializable(KEY_USER_NAME);
        fromType = getArguments().getInt(KEY_USER_FROM);
        if (fromType == 1) {
            llLike.setVisibility(View.VISIBLE);
            inVIsibleBottom();
        }
        this.userName = mUser.getJid();
        // isMe compares full jids with the logged-in user's vCard. Many later branches hide
        // actions or change requests on this flag.
        isMe = userName.equals(App.myVcard.getJid());

        // Returning false leaves the touch unconsumed, so the normal click path still reaches
        // onClick.
        flLoveMe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The first query is sent unconditionally about the logged-in user with type 0. The second
        // uses type 1 and asks about either the logged-in user or the viewed user. Each answer
        // reaches loverIsLoverDetails through onMessageEvent and takes the same path there.
        LoveRequest.isLoverTo(getContext(), StringUtils.getJidNoMk(App.myVcard.getJid()), 0);
        if (isMe) {
            LoveRequest.isLoverTo(getContext(), StringUtils.getJidNoMk(App.myVcard.getJid()), 1);
        } else {
            //查询ta对象是否在关系中  根据用户名来查
            LoveRequest.isLoverTo(getContext(), StringUtils.getJidNoMk(userName), 1);
        }
    }

    /**
     * Routes BasicFragment's message events. New moment, lover status and guard info each go to a
     * helper that casts getData to the matching type.
     */
    @Override
    public void onMessageEvent(EventData t) {
        super.onMessageEvent(t);
        switch (t.getType()) {
            case EVENT_GET_NEW_MOMENT:
                getNewMomentDetails(t);
                break;
            case LOVER_TYPE_ISLOVE:
                loverIsLoverDetails(t);
                break;
            case EVENT_GET_MYGUQRD:
                getMyGuqrdDetails(t);
                break;
        }
    }

    /**
     * Only the tag LOVER_HEAD_ISNOLOVER on another user's page can show the lover request icon,
     * and only while the logged-in user has no lover. A null tag, the own page or any other tag
     * hides both lover views. With that tag, if the logged-in user already has a lover, visibility
     * stays as it was.
     */
    @Override
    public void notifyAllActivity(String tag) {
        if (tag == null || isMe || !tag.equals("LOVER_HEAD_ISNOLOVER")) {
            flLoveMe.setVisibility(View.GONE);
            ivLoveIn.setVisibility(View.GONE);
        } else {
            if (App.getMyLoverIsTo() == null) {
                isLover = false;
                flLoveMe.setVisibility(View.GONE);
                ivLoveIn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores missing data and any code other than 200. It records isLover and loverUserName. On
     * the own page, a lover result shows the couple avatars but loads them only when both avatar
     * ids exist, while another user's page loads them without that check. A non-lover result on
     * another user's page shows the request icon.
     */
    private void loverIsLoverDetails(EventData t) {
        LoverIsTo loverIsData = (LoverIsTo) t.getData();
        if (loverIsData == null || t.getCode() != 200) {
            return;
        }
        isLover = loverIsData.resultLoverInfo.isLover;
        loverUserName = loverIsData.resultLoverInfo.loverUsername == null ? "——" : loverIsData.resultLoverInfo.loverUsername;
        if (isMe && loverIsData.resultLoverInfo.isLover) {
            flLoveMe.setVisibility(View.VISIBLE);
            if (loverIsData.resultLoverInfo.fromUserAvatar != null && loverIsData.resultLoverInfo.toUserAvatar != null) {
                loverPhotoMethod(loverIsData);
            }
        }
        if (!isMe && loverIsData.resultLoverInfo.isLover) {
            flLoveMe.setVisibility(View.VISIBLE);
            loverPhotoMethod(loverIsData);
        } else if (!isMe && !loverIsData.resultLoverInfo.isLover) {
            ivLoveIn.setVisibility(View.VISIBLE);
        }
    }

    private void getMyGuqrdDetails(EventData t) {
        GuardInfoResult guardinfo = (GuardInfoResult) t.getData();
        if (guardinfo != null) {
            setProtect(guardinfo);
        }
    }

    /**
     * Shows the latest moment's text with HTML tags stripped, the moment count and its photo list.
     */
    private void getNewMomentDetails(EventData t) {
        NewMoment moment = (NewMoment) t.getData();
        if (moment != null) {
            String contents = moment.getContents();
            String text = Html.fromHtml(contents).toString();
            tvMomentContent.setText(text);
            MomentUtil.setMomentContent(text, tvMomentContent, null);
            int coun = moment.getCoun();
            // A count of 0 or less leaves the count text and photos untouched, and hides the
            // moment row only on another user's page.
            if (coun > 0) {
                String momentCount = String.format(getResources().getString(R.string.home_page_moment), coun + "");
                tvMomentCount.setText(momentCount);
                String medialUrl = moment.getMediaurl();
                if (!TextUtils.isEmpty(medialUrl)) {
                    // Media URLs arrive joined by &&, so for example a&&b gives two entries. The
                    // list is cleared and refilled in place, since momentPhotoAdapter holds this
                    // same list.
                    String[] urls = medialUrl.split("&&");
                    if (urls != null && urls.length > 0) {
                        if (momentPhotos.size() > 0) {
                            momentPhotos.clear();
                        }
                        for (String s : urls) {
                            momentPhotos.add(s);
                        }
                        momentPhotoAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (!isMe) {
                    llNewMoment.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Colors each avatar border by its sex field: male gives blue, and anything else, including
     * null, gives red. Both avatars load as circles from the icon URL prefix plus the avatar id.
     */
    private void loverPhotoMethod(LoverIsTo isToData) {
        String meHeardUrl = isToData.resultLoverInfo.toUserAvatar;
        String fromHeardUrl = isToData.resultLoverInfo.fromUserAvatar;
        if (isToData.resultLoverInfo.toSex != null && isToData.resultLoverInfo.toSex.equals("male")) {
            civToMe.setBorderColor(getResources().getColor(com.yalantis.ucrop.R.color.ucrop_blue));
        } else {
            civToMe.setBorderColor(getResources().getColor(com.yalantis.ucrop.R.color.ucrop_red));
        }
        if (isToData.resultLoverInfo.fromSex != null && isToData.resultLoverInfo.fromSex.equals("male")) {
            civToFrom.setBorderColor(getResources().getColor(com.yalantis.ucrop.R.color.ucrop_blue));
        } else {
            civToFrom.setBorderColor(getResources().getColor(com.yalantis.ucrop.R.color.ucrop_red));
        }
        ImageUtil.loadImage(getContext(), ImageDirUtil.getPicUrl(FileType.ICON) + meHeardUrl,
                civToMe, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);

        ImageUtil.loadImage(getContext(), ImageDirUtil.getPicUrl(FileType.ICON) + fromHeardUrl,
                civToFrom, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
    }

    /**
     * Registers for EventBus on each resume. The isRegistered check avoids the exception EventBus
     * throws when the same subscriber registers twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isActivityStop = false;
    }

    /**
     * Unregisters from EventBus on every pause; onResume registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        isActivityStop = true;
    }

    /**
     * Registers the receivers and sets up lists, adapters and item clicks. It reads isMe, so
     * initFirst must have run, and destroyResources unregisters using the same isMe test. It must
     * also run before any reply is handled, because the refresh methods use the lists and adapters
     * created here.
     */
    @Override
    public void setListener() {
        IntentFilter it = new IntentFilter();
        it.addAction(Events.NOTIFY_UI_GET_USER_PHOTO_LIST);
        it.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        it.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
        it.addAction(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT);
        it.addAction(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION);
        it.addAction(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT);
        it.addAction(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT);
        // receiver is registered on every page, while notifyReceiver is registered only on another
        // user's page.
        getContext().registerReceiver(receiver, it);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL);
        filter.addAction(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS);
        // On the own page, distance is hidden along with chat, gift and follow.
        if (isMe) {
            tvDistance.setVisibility(View.GONE);
            inVIsibleBottom();
        }
        if (!isMe) {
            getContext().registerReceiver(notifyReceiver, filter);
        }

        // Fresh lists on each call; the adapters built just below are given these same objects.
        hornors = new ArrayList<>();
        photos = new ArrayList<>();
        gifts = new ArrayList<>();
        momentPhotos = new ArrayList<>();

        momentPhotoAdapter = new MomentPhotoAdapter(momentPhotos);
        rvMoment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvMoment.setAdapter(momentPhotoAdapter);

        medalsAdapter = new HompageMedalsAdapter(getContext(), hornors);
        rvMedals.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvMedals.setAdapter(medalsAdapter);
        photoAdapter = new HompagePhotoAdapter(getContext(), photos);
        rvAlbumPhotos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAlbumPhotos.setAdapter(photoAdapter);
        // A thumbnail tap moves the pager to that index, and tapping the already selected one does
        // nothing. The selection mark is updated afterwards through selectPhoto when a
        // PhotoFragment reports its selection.
        rvAlbumPhotos.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (i != topPos) {
                    Log.e(refresh_tag, "setCur       " + i);
                    alvHeader.setCurrentItem(i);
                }
            }
        });
        // Any tap on a moment photo opens the moment list for the viewed user, whatever the
        // position.
        rvMoment.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AllMomentActivity.openComment(HomePageFragment.this.getContext(), mUser.getIdFromJid());
            }
        });
        giftAdapter = new HompageGiftAdapter(getContext(), gifts);
        rvReceivedGifts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvReceivedGifts.setAdapter(giftAdapter);

        // The pager adapter is kept across calls. A second call points it at the new photos list
        // and refreshes it instead of replacing the adapter.
        if (viewPhotoAdapter == null) {
            viewPhotoAdapter = new ImagePagerAdapter(getChildFragmentManager(), photos);
            alvHeader.setAdapter(viewPhotoAdapter);
        } else {
            viewPhotoAdapter.setPhotoList(photos);
            viewPhotoAdapter.notifyDataSetChanged();
        }

        // Any gift tap opens the received gifts screen for this jid, whatever the position.
        rvReceivedGifts.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getContext(), ReceiveGiftsAcivity.class);
                intent.putExtra("jid", mUser.getJid());
                startActivity(intent);
            }
        });
        rvMedals.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MedalActivity.showMedals(getContext(), mUser);
            }
        });
    }

    /**
     * INVISIBLE keeps the buttons' space in the layout, unlike GONE.
     */
    private void inVIsibleBottom() {
        ivChat.setVisibility(View.INVISIBLE);
        ivSendGift.setVisibility(View.INVISIBLE);
        ivFollow.setVisibility(View.INVISIBLE);
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread. Any nonzero response code
     * stops here and leaves isDataReceive unchanged.
     */
    @Subscribe
    public void onEventMainThread(ALXmppEvent event) {
        code = event.getResponseCode();
        if (code != 0) {
            return;
        } else {
            isDataReceive = true;
        }
        switch (event.getType()) {
            // For another user, the reply replaces mUser. For the own page, the reply goes into
            // App.myVcard through CommonUtil, and mUser keeps its object and receives extra info
            // from App.myVcard. Every setter below then reads mUser.
            case GET_USER_BASE_INFO:
                User user = (User) event.getData();
                if (isMe) {
                    CommonUtil.updateMyVcardBase(user);
                    CommonUtil.setExtraInfo(mUser, App.myVcard);
                } else {
                    mUser = user;
                }
                // The follow icon reflects isFavorite from the reply; the favorite result branches
                // change it later.
                ivFollow.setImageResource(mUser.isFavorite() ? R.drawable.homepage_follow_icon : R.drawable.homepage_follow_un_icon);
                setBaseInfo();
                setRightData();
                UpdateVoiceUI();
                setUserCount();
                setMedals();
                setGifts();
                // showEffects can pass its data check here because isDataReceive was just set.
                showEffects();
                setVcardPhoto();
                break;
            // Relation data only updates App.myVcard, and only when the reply is for the logged-in
            // user; the page shows nothing of it.
            case GET_USER_HOME_RELATIVE:
                Relation relation = (Relation) event.getData();
                if (App.myVcard.getJid().equals(relation.getJid())) {
                    App.myVcard.setRelation(relation);
                }
                break;
        }
    }

    //若相册数量已对得上，说明已添加过，不再重复添加
    private void setVcardPhoto() {
        // Photos already held by the user fill the album at once. The list is requested only
        // when fewer photos are loaded than the count says and they were not fetched before.
        ArrayList<Photo> tmpPhotos = mUser.getPhotos();
        if (tmpPhotos != null && tmpPhotos.size() > 0) {
            refreshAlbum(tmpPhotos);
        }
        // Example: getNumofPic of 5, 3 photos loaded and isGotPhotos false sends the request.
        // setUserPhotos then stores the list and marks it fetched, so later calls do not ask
        // again.
        if (photos.size() < mUser.getNumofPic() && !mUser.isGotPhotos()) {
            Intent i = new Intent(Events.ACTION_REQUEST_GET_USER_PHOTO_LIST);
            i.putExtra("jid", mUser.getJid());
            getContext().sendBroadcast(i);
        }
    }

    /**
     * Shows the guard avatar, or the default guard icon with no border, and then the label. A
     * count above 0 shows either the logged-in user's own guard state or the count (3 gives 3
     * followed by a fixed suffix), and clears toProtect. A count of 0 disables the row on the own
     * page, or sets toProtect on another user's page. A negative count changes neither the label
     * nor toProtect.
     */
    private void setProtect(GuardInfoResult guardinfo) {
        if (guardinfo != null) {
            if (!TextUtils.isEmpty(guardinfo.getSmall_avatar())) {
                String url = ImageDirUtil.getPicUrl(FileType.ICON) + guardinfo.getSmall_avatar();
                ImageUtil.loadImage(getActivity(), url, ivProtectTa, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
            } else {
                ivProtectTa.setImageResource(R.drawable.home_page_guard_icon);
                ivProtectTa.setBorderWidth(0);
            }
            if (guardinfo.getGuardCount() > 0) {
                if (guardinfo.isMyIsGuard()) {
                    tvProtectTa.setText("守护中");
                } else {
                    tvProtectTa.setText(guardinfo.getGuardCount() + "人守护");
                }
                toProtect = false;
            } else if (guardinfo.getGuardCount() == 0) {
                if (isMe) {
                    tvProtectTa.setText("0人守护");
                    llProtectTa.setEnabled(false);
                } else {
                    tvProtectTa.setText("守护Ta");
                    toProtect = true;
                }
            }
        }
    }

    /**
     * Rebuilds the side drawer rows from mUser. removeAllViews comes first so that a repeated base
     * info reply does not add a second set.
     */
    private void setRightData() {
        llHomeData.removeAllViews();
        HomeDataItem dataItem = new HomeDataItem(getActivity());
        dataItem.setTitle(getString(R.string.my_info_nick));
        dataItem.setDesc(mUser.getNick());
        llHomeData.addView(dataItem);

        HomeDataItem dataItem1 = new HomeDataItem(getActivity());
        dataItem1.setTitle(getString(R.string.my_info_id));
        dataItem1.setDesc(APPUtils.jid2username(mUser.getJid()));
        llHomeData.addView(dataItem1);

        HomeDataItem dataItemSex = new HomeDataItem(getActivity());
        dataItemSex.setTitle(getString(R.string.my_info_sex));
        dataItemSex.setDesc(TxtUtils.getSex(mUser.getSex()));
        llHomeData.addView(dataItemSex);

        HomeDataItem dataItemAge = new HomeDataItem(getActivity());
        dataItemAge.setTitle(getString(R.string.my_info_age));
        dataItemAge.setDesc(CalendarUtil.getAge(mUser.getBirtyday()) + mUser.getConstellations());
        llHomeData.addView(dataItemAge);

        HomeDataItem dataItemLocation = new HomeDataItem(getActivity());
        dataItemLocation.setTitle(getString(R.string.my_info_address));
        String province = mUser.getProvince();
        String city = mUser.getCity();
        String location;
        // Example: province A and city B give A-B. With one side empty, the two are joined without
        // the dash.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            location = province + "-" + city;
        } else {
            location = province + city;
        }
        dataItemLocation.setDesc(location);
        llHomeData.addView(dataItemLocation);

        HomeDataItem dataItemEmotionState = new HomeDataItem(getActivity());
        dataItemEmotionState.setTitle(getString(R.string.my_info_affection));
        dataItemEmotionState.setDesc(mUser.getMarriystatus());
        llHomeData.addView(dataItemEmotionState);

        HomeDataItem dataItemBody = new HomeDataItem(getActivity());
        dataItemBody.setTitle(getString(R.string.my_info_height_weight));
        // Example: height 170 and weight 60 give 170cm/60kg; values are shown as returned.
        dataItemBody.setDesc(mUser.getHeight() + "cm" + "/" + mUser.getWeight() + "kg");
        llHomeData.addView(dataItemBody);

        // The job row is added only when a job is set, and it hides its divider as the last row.
        String job = mUser.getPosition();
        if (!TextUtils.isEmpty(job)) {
            HomeDataItem dataItemJob = new HomeDataItem(getActivity());
            dataItemJob.setTitle(getString(R.string.my_info_job));
            dataItemJob.setDesc(job);
            dataItemJob.hideDivide();
            llHomeData.addView(dataItemJob);
        }
    }

    /**
     * A non-empty gift list replaces the shown gifts. An empty or null list hides both the count
     * and the gift row without clearing the list.
     */
    private void setGifts() {
        ArrayList<Gifts> giftses = mUser.getGifts();
        if (giftses != null && giftses.size() > 0) {
            gifts.clear();
            gifts.addAll(giftses);
            giftAdapter.notifyDataSetChanged();
        } else {
            tvGiftCount.setVisibility(View.GONE);
            llReceivedGifts.setVisibility(View.GONE);
        }
    }

    /**
     * addAll throws if getHonors returns null, so the user must carry a list, possibly empty.
     */
    private void setMedals() {
        hornors.clear();
        hornors.addAll(mUser.getHonors());
        medalsAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the counts into the format strings as text; for example, a gift count of 7 is passed as
     * 7.
     */
    private void setUserCount() {
        int giftCount = mUser.getGiftCount();
        String gift = String.format(getResources().getString(R.string.home_page_gift), giftCount + "");
        tvGiftCount.setText(gift);
        int numofMedals = mUser.getHonorsCount();
        String medal = String.format(getResources().getString(R.string.home_page_medal), numofMedals + "");
        tvMedalCount.setText(medal);
    }

    /**
     * App.isUseNewDialog picks the older AlertDialogUtil or the AlertDialogCreator. Both show the
     * same title and message with one button.
     */
    private void showSubscribeSuccessDialog(String people) {
        String msg = getString(R.string.setting_subscribe_online_notice_subscribe_success) + people + getString(R.string.setting_subscribe_notice_list_item_text);
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false, getString(R.string.setting_subscribe_online_notice), msg);
            dialog.setLeftButtonName(getString(R.string.dialog_accp));
            dialog.setLeftKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        } else {
            final AlertDialogCreator mDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(getActivity(), false);
            mDialogCreator.setTitle(getString(R.string.setting_subscribe_online_notice));
            mDialogCreator.setMessage(msg);
            mDialogCreator.showDialog();
        }
    }

    /**
     * Builds both dialog styles, adjusts them by code and shows the one App.isUseNewDialog
     * selects. Code 407 returns before either is shown. Code 408 swaps in the full-list message
     * and wires the left button to the buy screen. Code 409 keeps the default message and also
     * wires the left button to the buy screen. Any other code shows the default message with no
     * listener set.
     */
    private void showAlertDialog(int code) {
        final AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false,
                getString(R.string.setting_subscribe_online_notice),
                getString(R.string.string_friend_info_super_subscribe_no_open),
                null);
        final AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(getActivity(), false);
        mDialogCreator.setTitle(getString(R.string.setting_subscribe_online_notice));
        mDialogCreator.setMessage(getString(R.string.string_friend_info_super_subscribe_no_open));
        switch (code) {
            case 407:
                return;
            case 408:
                dialog.setMessage(getString(R.string.string_friend_info_subscribe_full));
                dialog.setLeftKeyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityForwardUtils.forwordSubPropsBuyPropActivity(getContext());
                        dialog.dismissDialog();
                    }
                });
                dialog.setLeftButtonName(getString(R.string.dialog_accp));
                dialog.setRightButtonName(getString(R.string.dialog_cancel));
                dialog.setRightKeyListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);

                mDialogCreator.setMessage(getString(R.string.string_friend_info_subscribe_full));
                mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
                    @Override
                    public void onClick() {
                        ActivityForwardUtils.forwordSubPropsBuyPropActivity(getContext());
                        mDialogCreator.dismissDialog();
                    }
                });
                break;
            case 409:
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
                        ActivityForwardUtils.forwordSubPropsBuyPropActivity(getContext());
                        dialog.dismissDialog();
                    }
                });

                mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
                    @Override
                    public void onClick() {
                        ActivityForwardUtils.forwordSubPropsBuyPropActivity(getContext());
                        mDialogCreator.dismissDialog();
                    }
                });
                break;
            default:
                break;
        }
        if (!App.isUseNewDialog) {
            dialog.showDialog();
        } else {
            mDialogCreator.showDialog();
        }
    }

    /**
     * Same dialog choice as the subscribe success dialog, with the user's nick placed between a
     * prefix and a suffix.
     */
    private void showCancelSubscribeSuccessDialog() {
        String msg = getString(R.string.setting_subscribe_online_notice_unsubscribe_prefix) + mUser.getNick() + getString(R.string.setting_subscribe_online_notice_unsubscribe_sufix);
        if (!App.isUseNewDialog) {
            final AlertDialogUtil dialog = new AlertDialogUtil(getActivity(), false, false, getString(R.string.setting_unsubscribe_title), msg);
            dialog.setLeftButtonName(getString(R.string.dialog_accp));
            dialog.setLeftKeyListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
        } else {
            final AlertDialogCreator mdiAlertDialogCreator = AlertDialogCreator.createOneButtonNormalDialog(getActivity(), false);
            mdiAlertDialogCreator.setTitle(getString(R.string.setting_unsubscribe_title));
            mdiAlertDialogCreator.setMessage(msg);
            mdiAlertDialogCreator.showDialog();
        }
    }

    /**
     * 订阅xmpp相关消息接收
     */
    private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch returns early while paused, so no dialog is shown while the fragment is
            // paused. The success and unsubscribe branches act only when the broadcast jid matches
            // mUser, and they update the subscription field before showing the dialog.
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_SUBSCRIBE_USER_SUCCESS)) {

                if (isActivityStop) {
                    return;
                }

                String jid = intent.getStringExtra("jid");
                String people = intent.getStringExtra("people");

                if (mUser.getJid().equals(jid)) {
                    mUser.setSubscription("to");
                    showSubscribeSuccessDialog(people);
                }

            } else if (action.equals(Events.NOTIFY_UI_SUBSCRIBE_USER_FAIL)) {
                // A missing code defaults to 409, the case the comment below describes.
                int code = intent.getIntExtra("code", 409);
                if (isActivityStop) {
                    return;
                }
                //408 已订阅满 409 未开通订阅功能
                showAlertDialog(code);
            } else if (action.equals(Events.NOTIFY_UI_UNSUBSCRIBE_USER_SUCCESS)) {
                if (isActivityStop) {
                    return;
                }

                String jid = intent.getStringExtra("jid");

                if (mUser.getJid().equals(jid)) {
                    mUser.setSubscription("");
                    showCancelSubscribeSuccessDialog();
                }
            }
        }
    };

    /**
     * Asks again for base and relation data. The replies go through onEventMainThread, which
     * rebuilds the page.
     */
    private void getExtraInfo() {
        IQSender.requestBaseUserData(mUser.getJid());
        IQSender.requestRelationData(mUser.getJid());
    }

    /**
     * Accepts the list only when it is for mUser's jid and non-empty. It then stores the list on
     * mUser, marks photos as fetched so setVcardPhoto stops requesting, and refreshes the album.
     */
    private void setUserPhotos(Intent intent) {
        String jid = intent.getStringExtra("jid");
        ArrayList<Photo> list = (ArrayList<Photo>) intent.getSerializableExtra("list");
        if (!TextUtils.isEmpty(jid) && mUser != null && jid.equals(mUser.getJid()) && list != null && list.size() > 0) {
            mUser.setPhotos(list);
            mUser.setGotPhotos(true);
            refreshAlbum(list);
        }
    }

    /**
     * Needs a non-empty list, since the first photo is marked as selected. photos is refilled in
     * place because photoAdapter and the pager adapter both hold it, and the pager then returns to
     * page 0.
     */
    private void refreshAlbum(ArrayList<Photo> list) {
        list.get(0).setSelect(true);
        photos.clear();
        photos.addAll(list);
        photoAdapter.notifyDataSetChanged();
        viewPhotoAdapter.notifyDataSetChanged();
        alvHeader.setCurrentItem(0);
    }

    private void setBaseInfo() {
        tvNick.setText(mUser.getNick());
        String birth = mUser.getBirtyday();
        // The birthday must contain a dash, as in 1990-05-20, for constellation and age to be
        // computed. Otherwise this whole block is skipped, which also leaves signature and
        // distance unset. Any exception inside is printed and the rest of the block is skipped.
        if (!StringUtil.isEmpty(birth) && birth.length() > 0 && birth.indexOf("-") != -1) {
            try {
                String constellation = ConstellationUtil.calculateConstellation(birth);
                tvConstellation.setText(constellation);
                // birth is reused: from here on it holds the age text.
                birth = CalendarUtil.getAge(birth);
                Drawable drawableLeft;
                String sex = mUser.getSex();
                // Only the exact value male gets the blue style; empty or any other value gets
                // red.
                if (!TextUtils.isEmpty(sex) && sex.equals("male")) {
                    tvAge.setBackgroundResource(R.drawable.shape_blue_button_bg);
                    drawableLeft = getResources().getDrawable(R.drawable.male_icon);

                } else {
                    tvAge.setBackgroundResource(R.drawable.shape_red_button_bg);
                    drawableLeft = getResources().getDrawable(R.drawable.female_icon);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here;
                // with empty bounds the icon would not show.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                tvAge.setText(birth);
                tvAge.setCompoundDrawables(drawableLeft, null, null, null);
                tvSign.setText(mUser.getSignature());
                tvDistance.setText(mUser.getDistance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // An empty avatar id hides the album thumbnail row.
        String avatarUrl = App.getBareFileId(mUser.getSmall_avatar());
        if (TextUtils.isEmpty(avatarUrl)) {
            rvAlbumPhotos.setVisibility(View.GONE);
        }
        int numofPics = photos.size();
    }

    /**
     * Reads the voice intro from mUser, which must not be null. A non-empty URL shows the play
     * icon, and otherwise the suspend icon is shown.
     */
    private void UpdateVoiceUI() {
        mVoiceIntro = mUser.getVoiceintro();

        if (mVoiceIntro.getVoiceFileUrl() != null
                && mVoiceIntro.getVoiceFileUrl().length() > 0) {
            ivPlayVoice.setImageResource(R.drawable.home_page_voice_play_icon);
        } else {
            ivPlayVoice.setImageResource(R.drawable.home_page_voice_suspend_icon);
        }
    }

    /**
     * Sends each request once, guarded by fragmentOpen. The requests are guard info (for the own
     * id on the own page), the last moment, base and relation data over IQSender, and a broadcast
     * for extra info. Replies reach onMessageEvent, onEventMainThread and receiver.
     */
    @Override
    public void initData() {
        if (!fragmentOpen) {
            if (isMe) {
                MomentRequest.getisMyGuardToUsername(App.myVcard.getIdFromJid());
            } else {
                MomentRequest.getisMyGuardToUsername(mUser.getIdFromJid());
            }
            MomentRequest.getLastMoment(mUser.getIdFromJid());
            if (mUser != null) {
                String jid = mUser.getJid();
                if (!StringUtil.isEmpty(jid)) {
                    IQSender.requestBaseUserData(jid);
                }

                IQSender.requestRelationData(jid);
                Intent intent = new Intent(Events.ACTION_REQUEST_GET_USER_EXTRA_INFOMATION);
                // On the own page, the extra info request carries a null jid instead of the own
                // jid.
                if (isMe) {
                    jid = null;
                }
                intent.putExtra("jid", jid);
                getContext().sendBroadcast(intent);
                fragmentOpen = true;
            }
        }
    }

    /**
     * Handles the results of broadcast requests the page sent: photo list, favorite add and
     * delete, voice download, extra info and blacklist changes. setListener registers it on every
     * page.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_USER_PHOTO_LIST)) {
                setUserPhotos(intent);
            } else if (action.equals(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT)) {


                // isCollecting is cleared for any result code, so the follow button works again.
                isCollecting = false;
                int code = intent.getIntExtra("code", 0);
                User user = (User) intent.getSerializableExtra("user");
                // Code 0 means success. When isfriend is the text true, the favorite record is
                // deleted and inserted again from the broadcast user, so the database holds one
                // fresh copy; that user extra must then be present.
                if (code == 0) {
                    mUser.setIsFavorite(true);
                    String isfriend = intent.getStringExtra("isfriend");

                    if (isfriend != null && isfriend.equals("true")) {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_add_favorite_isfriend));
                        App.dbUtil.deleteFavoriteListById(user.getJid());
                        App.dbUtil.insertFavoriteUser(user);
                    } else {
                        MyToastUtil.getInstance().showToastOnCenter(getString(R.string.add_favourite_success));
                    }
                    mUser.setIsfriend(isfriend);
                    try {
                        // The count is kept as text, so 12 becomes 13. A non-numeric value throws,
                        // the exception is printed, and the value stays unchanged.
                        int i = Integer.parseInt(mUser.getCollectingnum());
                        mUser.setCollectingnum(i + 1 + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ivFollow.setImageResource(R.drawable.homepage_follow_icon);
                } else if (code == 803) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_add_favorite_fail));
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT)) {
                // A missing code defaults to 100, which is not treated as success.
                int code = intent.getIntExtra("code", 100);
                isCollecting = false;
                if (code == 0) {
                    mUser.setIsFavorite(false);
                    mUser.setIsfriend("false");
                    try {
                        int i = Integer.parseInt(mUser.getCollectingnum());
                        mUser.setCollectingnum(i - 1 + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ivFollow.setImageResource(R.drawable.homepage_follow_un_icon);
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.cancle_favourite_success));
                }
            } else if (action.equals(Events.NOTIFY_UI_THE_DOWNLOAD_VOICE_FILE_RESULT)) {
                // While paused, the path is not even stored, so a download that finishes in the
                // background does not play later.
                if (isActivityStop == true) {
                    return;
                }

                voicefilepath = intent.getStringExtra("fileLocalPath");
                // canPlay stays true after the first tap on play, so later download results also
                // start playback.
                if (canPlay) {
                    playVoiceIntro(voicefilepath);
                }
            } else if (action.equals(Events.NOTIFY_UI_GET_USER_EXTRA_INFOMATION)) {
                // Merges extra info into mUser, marks the own vCard as having it, and refreshes
                // the voice icon from the merged data.
                User info = (User) intent.getSerializableExtra("user");
                CommonUtil.setExtraInfo(mUser, info);

                if (isMe) {
                    App.myVcard.setGotExtendData(true);
                }
                UpdateVoiceUI();
            } else if (action.equals(Events.NOTIFY_UI_THE_USER_ADD_BLACK_LIST_RESULT)) {
                String jid = intent.getStringExtra("jid");
                String code = intent.getStringExtra("code");
                // A non-empty jid means the block succeeded: the flag is set and data is fetched
                // again. Otherwise, codes 500 and 501 show different error toasts, and any other
                // code shows nothing.
                if (jid != null && jid.length() > 0) {
                    mUser.setInblacklist(true);
                    getExtraInfo();
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_add_black_list_tost_text));

                } else {
                    if (code != null) {
                        if (code.equals("500")) {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_error_title));

                        } else if (code.equals("501")) {
                            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_error_title1));


                        }
                    }
                }
            } else if (action.equals(Events.NOTIFY_UI_THE_USER_DEL_BLACK_LIST_RESULT)) {

                // Data is fetched again whatever the result. Only a non-empty jid shows the
                // success toast and clears the flag.
                getExtraInfo();
                String jid = intent.getStringExtra("jid");
                if (jid != null && jid.length() > 0) {
                    MyToastUtil.getInstance().showToastOnCenter(getString(R.string.string_del_black_list_success_text));
                    mUser.setInblacklist(false);


                }

            }
        }
    };

    /**
     * Unregisters the same receivers setListener registered, with the same isMe test. The two must
     * stay in step, or unregistering throws. Also leaves the ListenerManager that initView joined.
     */
    @Override
    public void destroyResources() {
        ListenerManager.getInstance().unRegisterListener(this);
        getContext().unregisterReceiver(receiver);

        if (!isMe) {
            getContext().unregisterReceiver(notifyReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One handler for all listed ids. Every tap except one on the play button stops voice playback
     * first.
     */
    @OnClick({R.id.iv_title_back, R.id.iv_title_more, R.id.iv_play_voice,
            R.id.ll_protect_ta, R.id.tv_gift_count, R.id.tv_medal_count,
            R.id.alv_head, R.id.iv_hompage_unlike, R.id.iv_homepage_like, R.id.fl_love_tome,
            R.id.iv_love_in, R.id.iv_chat, R.id.iv_follow, R.id.iv_data, R.id.ll_slide_data,
            R.id.iv_send_gift, R.id.ll_new_moment})
    public void onClick(View view) {
        if (view.getId() != R.id.iv_play_voice) {
            stopPlayVoice();
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_title_back://返回
                getActivity().finish();
                break;
            case R.id.iv_title_more://更多
                // The screen capture is passed to the more dialog along with isMe and mUser.
                Bitmap bitmapBg = ScreenUtil.captureWithoutStatusBar(getActivity(), true);
                HomeMoreDialog dialog = HomeMoreDialog.newInstance(isMe, mUser, bitmapBg);
                dialog.show(getChildFragmentManager(), "ttt");
                break;
            case R.id.iv_send_gift://发送礼物
                sendGift();
                break;
            case R.id.alv_head://头像大图
                viewBigPhoto();
                break;
            case R.id.iv_play_voice://播放语音
                // Tapping play sets canPlay so that a later download result plays. With no voice
                // URL, the own page offers to record one and another user's page does nothing.
                canPlay = true;
                if(mVoiceIntro.getVoiceFileUrl() == null ||mVoiceIntro.getVoiceFileUrl().length() == 0){
                    if (isMe) {
                        showVideoDialog();
                    }
                }else{
                    processVoiceIntro();
                }

                break;
            case R.id.ll_protect_ta://守护Ta
                // toProtect, set by setProtect, decides between starting to guard and listing the
                // guards.
                if (toProtect) {
                    OpenProtectActivity.openingProtect(getContext(), mUser);
                } else {
                    intent.setClass(getContext(), WatchlistActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user", mUser);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.ll_new_moment:
                AllMomentActivity.openComment(getContext(), mUser.getIdFromJid());
                break;
            case R.id.tv_gift_count:
                intent.setClass(getContext(), ReceiveGiftsAcivity.class);
                intent.putExtra("jid", mUser.getJid());
                startActivity(intent);
                break;
            case R.id.tv_medal_count:
                MedalActivity.showMedals(getContext(), mUser);
                break;
            // Unlike reports the choice through HomePageUtil and closes the screen; like opens a
            // chat first and then closes the screen.
            case R.id.iv_hompage_unlike:
                HomePageUtil.doLikePeople(getActivity(), false);
                getActivity().finish();
                break;
            case R.id.iv_homepage_like:
                goChat(true);
                getActivity().finish();
                break;
            case R.id.fl_love_tome:
                // Opens the lover's page, building the jid by appending @mk to the username.
                if (loverUserName != null) {
                    HomepageActivity.startActivity(getContext(), loverUserName + "@mk");
                }
                break;
            case R.id.iv_love_in:
                // A lover request can be sent only while the logged-in user has no lover;
                // otherwise a toast is shown.
                if (App.getMyLoverIsTo() == null) {
                    intent.setClass(getContext(), LoverActivity.class);
                    intent.putExtra("USER_INFO", mUser);
                    startActivity(intent);
                } else {
                    MyToastUtil.getInstance().showToastOnCenter("您已经有了恋人，您必须在分手之后才能向Ta发送恋人请求！");
                }
                break;
            case R.id.iv_chat:
                goChat(false);
                break;
            case R.id.iv_follow:
                foCous();
                break;
            case R.id.iv_data:
                // Toggles the right-side drawer; a tap on the drawer content closes it.
                if (drawerBottomRight.isDrawerOpen(Gravity.RIGHT)) {
                    drawerBottomRight.closeDrawers();
                } else {
                    drawerBottomRight.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.ll_slide_data:
                drawerBottomRight.closeDrawers();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the large photo viewer at the pager's current page. With no photos, nothing happens.
     */
    private void viewBigPhoto() {
        if (photos.size() > 0) {
            PhotoFragment.viewLargerPic(getContext(), alvHeader.getCurrentItem(), photos, isMe, mUser);
        }
    }

    /**
     * Reached only when a voice URL exists.
     */
    private void processVoiceIntro(){
        switch (playState){
            case PLAY_VOICE_STATE_DOWNLOADING:
                break;
            case PLAY_VOICE_STATE_PLAYING:
                stopPlayVoiceIntro();
                break;
            case PLAY_VOICE_STATE_NONE:
                doPlayingVoiceIntro();
                break;
        }
    }

    /**
     * Stops and releases the player, restarts background effect music when playback was running,
     * and resets the icon. Unlike stopPlayVoice, it does not call UpdateVoiceUI.
     */
    private void stopPlayVoiceIntro(){
        playState = PLAY_VOICE_STATE_NONE;

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    AnimationUtils.restartEffectMusic();

                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        ivPlayVoice.setImageResource(R.drawable.home_page_voice_play_icon);
    }

    private void doPlayingVoiceIntro(){
        // A cached file plays at once. Otherwise a download is requested by broadcast and the
        // state becomes DOWNLOADING; receiver plays the file when the result arrives, as long as
        // the page is not paused.
        voicefilepath = App.getLocalFileByFileId(App.AUDIO_PATH, mVoiceIntro.getVoiceFileUrl());
        if (voicefilepath != null) {
            playVoiceIntro(voicefilepath);
        } else {
            Intent downloadIntent = new Intent(
                    Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE);
            String fileid = App.getBareFileId(mVoiceIntro.getVoiceFileUrl());
            downloadIntent.putExtra("fileUrl", fileid);
            downloadIntent.putExtra("filePath", App.AUDIO_PATH);
            getContext().sendBroadcast(downloadIntent);
            playState = PLAY_VOICE_STATE_DOWNLOADING;
            ivPlayVoice.setImageResource(R.drawable.home_page_voice_suspend_icon);
        }

        // The silent-mode toast is shown on both paths when ringing is off.
        if(!App.isRingModeEnable){
            MyToastUtil.getInstance().showToastOnCenter(getString(R.string.TxtSlientModeNotice));
        }
    }

    /**
     * Creates a new MediaPlayer for each playback and prepares it synchronously. Effect music
     * stops while the voice plays and restarts on completion. Both listeners reset playState to
     * NONE and refresh the icon, and the state is PLAYING once this method returns.
     */
    private void playVoiceIntro(String path) {
        ivPlayVoice.setImageResource(R.drawable.home_page_voice_suspend_icon);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        AnimationUtils.stopEffectMusic();
        mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try{
                            playState = PLAY_VOICE_STATE_NONE;
                            UpdateVoiceUI();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            AnimationUtils.restartEffectMusic();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(android.media.MediaPlayer mp, int what,
                                   int extra) {
                try{
                    playState = PLAY_VOICE_STATE_NONE;
                    UpdateVoiceUI();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Returning false makes MediaPlayer call the completion listener as well.
                return false;
            }
        });
        playState = PLAY_VOICE_STATE_PLAYING;
    }

    /**
     * The left button stops effects and opens the personal info screen. This dialog is offered
     * only on the own page when no voice intro exists.
     */
    private void showVideoDialog() {
        final AlertDialogCreator mDialogCreator = AlertDialogCreator
                .createTwoButtonNormalDialog(getActivity(),false);

        mDialogCreator.setTitle(getString(R.string.record_voice_introduction_title));
        mDialogCreator.setMessage(getString(R.string.record_voice_introduction_message));
        mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                final Intent i = new Intent(getContext(),
                        PersonalInfoActivity.class);
                closeEffect();
                getContext().startActivity(i);
                mDialogCreator.dismissDialog();
            }
        });
        mDialogCreator.showDialog();
    }

    /**
     * Called before every non-play click. It does the same teardown as stopPlayVoiceIntro and then
     * calls UpdateVoiceUI, which may switch the icon to suspend when no voice URL exists.
     */
    private void stopPlayVoice() {
        playState = PLAY_VOICE_STATE_NONE;

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    AnimationUtils.restartEffectMusic();

                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        ivPlayVoice.setImageResource(R.drawable.home_page_voice_play_icon);
        UpdateVoiceUI();
    }

    /**
     * Unfollowing asks for confirmation first. The dialog's left button then calls doCollect,
     * which sends the delete request because isFavorite is still true.
     */
    private void foCous() {
        if (mUser.isFavorite()) {
            showCancelAttentionDialog();
        } else {
            doCollect();
        }
    }

    /**
     * isCollecting blocks a second request until a favorite result clears it. Whether add or
     * delete is sent depends on isFavorite at send time.
     */
    private void doCollect() {
        if (!isCollecting) {
            isCollecting = true;
            if (mUser.isFavorite()) {
                Intent intent = new Intent(
                        Events.ACTION_REQUEST_DELETE_USER_FROM_MY_FAVORITE_LIST);
                intent.putExtra("jid", mUser.getJid());
                getContext().sendBroadcast(intent);
            } else {
                Intent intent = new Intent(
                        Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST);
                intent.putExtra("jid", mUser.getJid());
                getContext().sendBroadcast(intent);
            }
        }
    }

    private void sendGift() {
        closeEffect();
        Intent intent = new Intent(getContext(), SendGiftActivity.class);
        intent.putExtra("user", mUser);
        getContext().startActivity(intent);
    }

    /**
     * Makes sure a dating record for this user exists in chat history, creating and inserting one
     * if needed, before opening the chat.
     */
    private void goChat(boolean change) {

        DateRecords d = ChatHistoryManager.getDatingRecordFromTaskList(mUser
                .getJid());
        if (d == null) {
            d = CommonUtil.createDate(mUser);
            ChatHistoryManager.getChatHistoryManager().insertNewChatHistory(d);
        }
        ChatUtil.goChat(getActivity(), mUser, START_FROM_HOMEPAGE_LIKE);
    }

    /**
     * Stops both the page animation and the gift animation; called before opening other screens.
     */
    private void closeEffect() {
        AnimationUtils.stopAnimation();
        AnimationUtils.stopAnimationForGift();
    }

    /**
     * The left button dismisses the dialog and calls doCollect, and the message names the user's
     * nick.
     */
    private void showCancelAttentionDialog() {
        final AlertDialogCreator mDialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(getActivity(),false);
        mDialogCreator.setLeftKeyListener(new AlOnClickListener() {
            @Override
            public void onClick() {
                mDialogCreator.dismissDialog();
                doCollect();
            }
        });
        mDialogCreator.setMessage(getString(R.string.string_cancel_attention, mUser.getNick()));
        mDialogCreator.setTitle(getString(R.string.home_dialog_title));
        mDialogCreator.showDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Skipped while paused, before the first successful reply, or without a user. The running
     * animation is stopped first. A home activity value of 1 or 2 with a home picture uses that
     * picture, rising when the value is 1. Otherwise the user's home effect plays unless it is
     * TYPE_NULL.
     */
    public void showEffects() {
        if (isActivityStop || !isDataReceive
                || mUser == null) {
            return;
        }
        AnimationUtils.stopAnimation();
        if ((mUser.getHomeActivityAppear() == 1
                || mUser.getHomeActivityAppear() == 2)
                && !StringUtil.isEmpty(mUser.getHomePic())) {
            getActivityAnimationDrawable(mUser);
            // activityBroken is set only when the picture was already cached. When a download
            // starts instead, it keeps its earlier value, which may be null.
            if (activityBroken != null) {
                AnimationUtils.showActivityAnimationBackground(getContext(),
                        getActivityAnimationUp(mUser.getHomeActivityAppear()),
                        new BitmapDrawable(activityBroken));
            }
        } else if (mUser.getHomeEffects() != AnimationUtils.AnimationType.TYPE_NULL) {
            AnimationUtils.showAnimationBackground(getContext(),
                    mUser.getHomeEffects());
        }
    }

    /**
     * A value of 1 means up; 2 and any other value give false.
     */
    private boolean getActivityAnimationUp(int appear) {
        if (appear == 1) {
            return true;
        } else {
            return false;
        }
    }

    private Bitmap activityBroken;

    /**
     * A cached picture is decoded into activityBroken; otherwise a download starts and the bitmap
     * stays as it was.
     */
    private void getActivityAnimationDrawable(User user) {
        if (!TextUtils.isEmpty(user.getHomePic())) {
            String pic = App.getBareFileId(user.getHomePic());
            if (App.getLocalFileByFileId(App.ICON_PATH, pic) != null) {
                activityBroken = BitmapUtil.decodeBitmap(App.ICON_PATH, pic);
            } else {
                AlDownLoadManager.getDownloadManager().startDownload(getContext(), BaseActivity.getDownloadUrl(true) + pic, pic, true);
            }
        }
    }

    /**
     * Example: topPos 0 and index 2 mark photo 2 as selected, clear the rest, and set topPos to 2.
     * An index equal to topPos does nothing. An index past the end of the list clears every mark
     * and leaves topPos unchanged.
     */
    private void selectPhoto(int index) {
        if (index != topPos) {
            for (int k = 0; k < photos.size(); k++) {
                if (k == index) {
                    photos.get(k).setSelect(true);
                    topPos = index;
                } else {
                    photos.get(k).setSelect(false);
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pages one PhotoFragment per photo through the child fragment manager;
     * FragmentStatePagerAdapter saves and destroys off-screen fragments.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<Photo> adapterphotos = new ArrayList<>();

        public ImagePagerAdapter(FragmentManager fm, ArrayList<Photo> photos) {
            super(fm);
            // Keeps the caller's list itself, so refilling photos in place and calling
            // notifyDataSetChanged updates the page count.
            this.adapterphotos = photos;
        }

        public void setPhotoList(ArrayList<Photo> photos) {
            this.adapterphotos = photos;
        }

        @Override
        public int getCount() {
            // Returns the list size, or 0 for a null list.
            return adapterphotos != null && adapterphotos.size() > 0 ? adapterphotos.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            if (position < adapterphotos.size()) {
                String fileId = adapterphotos.get(position).getPicFileid();
                // Each destroyed page trims the app's bitmap cache under this fragment's tag.
                App.getApplication(getContext()).getBitmapCache().trimMemory(false, TAG);
            }
        }

        @Override
        public Fragment getItem(int position) {
            Log.e(refresh_tag, "getCurItem       " + position);
            String fileId = adapterphotos.get(position).getPicFileid();
            fileId = App.getBareFileId(fileId);
            // mFragment holds the latest page created, which is not necessarily the visible one.
            // Each page gets the full photos list and its position, and reports its selection back
            // through selectPhoto.
            mFragment = PhotoFragment.newInstance(fileId, isMe, position, photos, mUser);
            mFragment.setFragmentSelect(new PhotoFragment.IFragmentSelect() {
                @Override
                public void onSelected(int index) {
                    Log.e(refresh_tag, "onSelected       " + index);
                    selectPhoto(index);
                }
            });
            return mFragment;
        }
    }
}

/*
 * Builds and shows one dialog in one of several styles. It uses either the platform
 * AlertDialog.Builder or a themed Dialog whose content comes from app layouts. Callers get an
 * instance from a static factory or constructor, set names, listeners, icons and flags through the
 * setters, then call showDialog. The first showDialog builds the dialog through createDialog,
 * which picks a style-specific build method from mStyle and then shows it; later calls only show
 * it again. Most configuration is read while building, so setters called after the first show
 * usually have no visible effect. dismissDialog closes the dialog, clears the app-wide showing
 * flag and notifies the service, fires onDismiss and recycles the icon bitmap.
 */
package com.elvavan.cnmeach.newpack.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.listener.AlItemOnClickListener;
import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.listener.AlertDialogEventListener;
import com.elvavan.cnmeach.newpack.image.util.ActivityManager;
import com.elvavan.cnmeach.newpack.view.RecycleBitmapUtils;
import com.elvavan.cnmeach.newpack.widget.AlButton;
import com.elvavan.xiaolianai.R;

import java.io.Serializable;
import java.util.ArrayList;

import net.dalrira.CacheItem;

/**
 * Holds the configuration for one dialog and, after the first showDialog, the built Dialog itself,
 * which later shows reuse instead of rebuilding.
 */
public class AlertDialogCreator implements Serializable {
    /**
     * True selects the AlertDialog.Builder path in createDialog and false selects the themed
     * Dialog built from layouts; every constructor overwrites this default.
     */
    private boolean isSystemDialog = true;
    /**
     * Null until createDialog assigns it. startShowDialog, dismissDialog, setDialogContentView and
     * several click handlers dereference it without a check, so they need the dialog to be built
     * first.
     */
    private Dialog dialog;
    /**
     * These platform listeners are assigned only by the system-dialog build methods, which
     * overwrite any value stored earlier through the matching setters. Each one looks up its Al*
     * key listener when clicked.
     */
    private DialogInterface.OnClickListener postiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private AdapterView.OnItemClickListener cItemClickListener;
    private DialogInterface.OnClickListener itemListener;

    private static final long serialVersionUID = -7471331418217585598L;

    /**
     * Icon bitmap for the dialog. dismissDialog detaches it from the views, recycles it and sets
     * it to null, so a dialog shown again has no bitmap.
     */
    private Bitmap mBitmap;
    /**
     * Set by setIcon with a non-null bitmap or by setImageResource. On the custom path,
     * createOtherComponent looks up the icon view only when this is true.
     */
    private boolean isNeedIcon = false;
    private boolean isCancelable = true;
    /**
     * Every constructor overwrites the defaults, and the factories pass "" for title and message
     * so that callers fill them in with the setters before showDialog.
     */
    private String title = "";
    private String message = "";
    /**
     * Only the custom path shows this, and only when the layout contains a second_dialog_message
     * view.
     */
    private String secondMessage;
    private View customContentView = null;

    /**
     * For the image resource and the button background selectors, -1 means no override. Any other
     * value is used as a resource id.
     */
    private int imgRes = -1;
    private int leftButtonSelector = -1;
    private int rightButtonSelector = -1;
    private int centralButtonSelector = -1;

    private String leftButtonName;
    private String rightButtonName;
    private String centralButtonName;
    /**
     * Parsed with Color.parseColor on the custom two-button path, so it must be a form like
     * "#FF0000" or a named color. A string that does not parse makes parseColor throw
     * IllegalArgumentException.
     */
    private String rightTextColor;
    /**
     * Looked up in createOtherComponent by id and left null when the inflated layout lacks that
     * id.
     */
    private TextView tvmsg = null;
    private TextView tvtitle = null;
    private ImageView mIcon = null;

    /**
     * Each AlButton pairs a layout Button with the Al listener that was set when the wrapper was
     * created. The custom build methods create them, and setDefaultListener installs their click
     * handling.
     */
    private AlButton mCustomleftButton;
    private AlButton mCustomRightButton;
    private AlButton mCustomCentralButton;

    /**
     * Receives onShow after each show, onDismiss from dismissDialog, and onBackPressed from the
     * back-key handlers.
     */
    private AlertDialogEventListener mAlertDialogEventsListener;
    private AlOnClickListener mLeftKeyListener;
    private AlOnClickListener mRightKeyListener;
    private AlOnClickListener mCentralKeyListener;
    private AlItemOnClickListener mItemClickListener;
    private boolean isSingleChoice = false;
    private ListItemAdapter mListItemAdapter;
    /**
     * setProgress clamps this from above to MAX_PROGRESS and does not clamp it from below.
     */
    private int mProgress = 0;
    private final int MAX_PROGRESS = 100;
    private DialogStyle mStyle;
    /**
     * Rows for the delete-cache style. The adapter calls size() on this, so it must be non-null
     * when that style is built.
     */
    private ArrayList<CacheItem> cacheItemList;
    /**
     * Labels for the list-item style. The custom path iterates them and needs them non-null; the
     * system path skips the list when they are null.
     */
    private String[] items;
    private ListView mListView;
    /**
     * Row labels shared by the vertical two-item style and the bottom-sheet style.
     */
    private String[] invateStrArr;
    private DeleteCacheListener deleteCacheListener;
    private UpdateDeleteCacheItemListener updateDeleteCacheItemListener;
    private boolean isHtml;
    private int imageId;
    /**
     * Activity used to create the dialog, inflate delete-cache rows and read colors and resources.
     */
    private Activity mContext;
    private TextView tvItem1;
    private TextView tvItem2;
    private TextView tvItemCancel;
    private IItemClickListener mIItemClickListener;
    private TextView second_dialog_message;

    /**
     * One listener shared by every delete button in the cache list. getView stores the row's
     * CacheItem in the button tag, and this reads it back. The dialog is dismissed after any
     * delete tap, even when no DeleteCacheListener is set.
     */
    private View.OnClickListener deleteCacheBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (deleteCacheListener != null) {
                CacheItem cacheItem = (CacheItem) v.getTag();
                deleteCacheListener.onClick(cacheItem);
            }
            dialog.dismiss();
        }
    };

    /**
     * Basic form used by the one-button, two-button and list factories; title and message can
     * still be changed through the setters before showDialog.
     */
    public AlertDialogCreator(Activity ctx, boolean isSystemDialog, DialogStyle style, String title, String message) {
        mContext = ctx;
        this.isSystemDialog = isSystemDialog;
        this.title = title;
        this.message = message;
        this.mStyle = style;
    }

    /**
     * guild dialoge
     *
     * @param ctx
     * @param isSystemDialog
     * @param style
     * @param title
     * @param message
     * @param imageId
     */
    public AlertDialogCreator(Activity ctx, boolean isSystemDialog, DialogStyle style, String title, String message, int imageId) {
        // imageId is later applied as the background resource of the guild image view.
        mContext = ctx;
        this.isSystemDialog = isSystemDialog;
        this.mStyle = style;
        this.title = title;
        this.message = message;
        this.imageId = imageId;
    }

    /**
     * two button with custom view
     *
     * @param ctx
     * @param isSystemDialog
     * @param style
     * @param title
     * @param message
     * @param customView
     */
    public AlertDialogCreator(Activity ctx, boolean isSystemDialog, DialogStyle style,
                              String title, String message, View customView) {
        // How customView is used depends on the style and path: AlertDialog setView, added inside
        // the custom layout's content area, or set as the whole dialog content.
        mContext = ctx;
        this.isSystemDialog = isSystemDialog;
        this.title = title;
        this.message = message;
        this.mStyle = style;
        this.customContentView = customView;
    }

    /**
     * recharge help
     *
     * @param ctx
     * @param isSystemDialog
     * @param style
     * @param title
     * @param isHtml
     * @param message
     */
    public AlertDialogCreator(Activity ctx, boolean isSystemDialog, DialogStyle style, String title, String message, boolean isHtml) {
        // When isHtml is true, createOtherComponent renders message with Html.fromHtml. Only the
        // custom path reads this flag.
        mContext = ctx;
        this.isSystemDialog = isSystemDialog;
        this.title = title;
        this.message = message;
        this.mStyle = style;
        this.isHtml = isHtml;
    }

    /**
     * list items
     *
     * @param ctx
     * @param isSystemDialog
     * @param style
     * @param title
     * @param items
     */
    public AlertDialogCreator(Activity ctx, boolean isSystemDialog, DialogStyle style, String title, String[] items) {
        mContext = ctx;
        this.isSystemDialog = isSystemDialog;
        this.title = title;
        this.items = items;
        this.mStyle = style;
    }

    /**
     * 缓存清理样式的。
     *
     * @param ctx
     * @param isSystemDialog
     * @param style
     * @param cacheItemList
     * @param title
     * @param deleteCacheListener
     */
    public AlertDialogCreator(Activity ctx, boolean isSystemDialog, DialogStyle style, ArrayList<CacheItem> cacheItemList,
                              String title, DeleteCacheListener deleteCacheListener,
                              UpdateDeleteCacheItemListener updateDeleteCacheItemListener) {
        // The build step calls updateDeleteCacheItemListener without a null check, so it and
        // cacheItemList must be non-null for this style.
        mContext = ctx;
        this.isSystemDialog = isSystemDialog;
        this.mStyle = style;
        this.cacheItemList = cacheItemList;
        this.title = title;
        this.deleteCacheListener = deleteCacheListener;
        this.updateDeleteCacheItemListener = updateDeleteCacheItemListener;
    }

    /**
     * 2个选项
     */
    public AlertDialogCreator(Activity ctx, boolean isSystemDialog, String title, DialogStyle style, String[] invateStrArr, IItemClickListener iItemClickListener) {
        // invateStrArr supplies the row labels, and iItemClickListener receives the tapped
        // position; both the vertical and the bottom-sheet styles use this form.
        mContext = ctx;
        this.isSystemDialog = isSystemDialog;
        this.mStyle = style;
        this.title = title;
        this.invateStrArr = invateStrArr;
        this.mIItemClickListener = iItemClickListener;
    }

    /**
     * guild dialoge with image.
     *
     * @param ctx
     * @param isSystemDialog
     * @param title
     * @param message
     * @param imageId
     * @return
     */
    public static AlertDialogCreator createGuildDialoge(Activity ctx, boolean isSystemDialog, String title, String message, int imageId) {
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_GUILD_DIALOG, title, message, imageId);
    }


    /**
     * delete cache config
     *
     * @param ctx
     * @param isSystemDialog
     * @param cacheItemList
     * @param title
     * @param deleteCacheListener
     * @return
     */
    public static AlertDialogCreator createCacheDeleteDialog(Activity ctx, boolean isSystemDialog, ArrayList<CacheItem> cacheItemList,
                                                             String title, DeleteCacheListener deleteCacheListener, UpdateDeleteCacheItemListener updateDeleteCacheItemListener) {
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_DELETE_CACHE, cacheItemList, title, deleteCacheListener, updateDeleteCacheItemListener);
    }

    /**
     * 公会邀请
     *
     * @param ctx
     * @param isSystemDialog
     * @param title
     * @param invateStrArr
     * @return
     */
    public static AlertDialogCreator create2VerticalItemDialog(Activity ctx, boolean isSystemDialog, String title, String[] invateStrArr, IItemClickListener IItemClickListener) {
        // Only the custom path renders this style. With isSystemDialog true, the builder switch
        // has no case for it, and the result shows only the title and the message.
        return new AlertDialogCreator(ctx, isSystemDialog, title, DialogStyle.STYLE_VERTICAL_TWO_CHECK, invateStrArr, IItemClickListener);
    }

    public static AlertDialogCreator createBottomItemDialog(Activity ctx, String title, String[] invateStrArr, IItemClickListener IItemClickListener) {
        // isSystemDialog is fixed to false because only the custom path lays out the bottom sheet.
        return new AlertDialogCreator(ctx, false, title, DialogStyle.STYLE_BOTTOM_DIALOG, invateStrArr, IItemClickListener);
    }

    public static AlertDialogCreator createTwoButtonNormalDialog(Activity ctx, boolean isSystemDialog) {
        // Empty title and message are meant to be filled through setters. On the custom path an
        // empty title falls back to R.string.home_dialog_title and an empty message hides the
        // message view.
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_TWO_BUTTON_DIALOG_NORMAL, "", "");
    }

    public static AlertDialogCreator createRechargeHelpDialog(Activity ctx, boolean isSystemDialog, boolean isHtml) {
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_RECHARGE_HELP, "", "", isHtml);
    }

    public static AlertDialogCreator createOneButtonNormalDialog(Activity ctx, boolean isSystemDialog) {
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_ONE_BUTTON_DIALOG_NORMAL, "", "");
    }

    public static AlertDialogCreator createTwoButtonWithCustomViewDialog(Activity ctx, boolean isSystemDialog, View CustomView) {
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_TWO_BUTTON_DIALOG_WITH_CUSTOM_VIEW, "", "", CustomView);
    }

    public static AlertDialogCreator createNoButtonWithListItemDialog(Activity ctx, boolean isSystemDialog, String[] items) {
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_NO_BUTTON_DIALOG_WITH_LIST_ITEM, "", items);
    }

    public static AlertDialogCreator createNoButtonWithListItemDialog(Activity ctx, boolean isSystemDialog, String title, String[] items) {
        return new AlertDialogCreator(ctx, isSystemDialog, DialogStyle.STYLE_NO_BUTTON_DIALOG_WITH_LIST_ITEM, title, items);
    }

    public static AlertDialogCreator createOnlyViewWithDialog(Activity ctx, View view) {
        // Fixed to the custom path; the given view becomes the entire dialog content.
        return new AlertDialogCreator(ctx, false, DialogStyle.STYLE_ONLY_VIEW_DIALOG, "", "", view);
    }

    /**
     * The first call builds the dialog and shows it. Later calls show the same dialog without
     * re-reading anything changed through the setters.
     */
    public void showDialog() {
        if (dialog != null) {
            startShowDialog();
        } else {
            createDialog();
        }
    }

    /**
     * Configures either an AlertDialog.Builder or a themed Dialog from the current fields,
     * delegates the style-specific content to one build method, and then shows the result. This is
     * the only place dialog is assigned.
     */
    private void createDialog() {
        if (isSystemDialog) {
            AlertDialog.Builder build = new AlertDialog.Builder(mContext);
            // Applied before the style switch, so the custom-view style also receives the view
            // here.
            if (customContentView != null) {
                build.setView(customContentView);
            }
            // Returning false lets the dialog still handle back itself. Because the key action is
            // not checked, both the down and the up event of one press run this block.
            build.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mAlertDialogEventsListener != null) {
                            mAlertDialogEventsListener.onBackPressed();
                        }
                        App.isUIDialogShowing = false;
                        App.notifyServiceUIdialogDismiss();
                    }
                    return false;
                }
            });
            // Reads isCancelable here, so setCancelable must be called before the first
            // showDialog.
            build.setCancelable(isCancelable);
            if (isStringValid(title)) {
                build.setTitle(title);
            }
            if (isStringValid(message)) {
                build.setMessage(message);
            }
            if (mBitmap != null) {
                Drawable drawable = new BitmapDrawable(mBitmap);
                build.setIcon(drawable);
            }
            // Styles without a case here, such as guild, delete-cache, recharge help, vertical,
            // bottom and only-view, get a plain AlertDialog with just the title, message, icon and
            // custom view set above.
            switch (mStyle) {
                case STYLE_ONE_BUTTON_DIALOG_NORMAL:
                    createSystemDialogWithOneButtonNormal(build);
                    break;
                case STYLE_TWO_BUTTON_DIALOG_NORMAL:
                    createSystemDialogWithTwoButtonNormal(build);
                    break;
                case STYLE_TWO_BUTTON_DIALOG_WITH_CUSTOM_VIEW:
                    createSystemDialogWithTwoButtonAndCustomView(build);
                    break;
                case STYLE_NO_BUTTON_DIALOG_WITH_LIST_ITEM:
                    createSystemDialogWithNoButtonAndListItem(build);
                    break;
                default:
                    break;
            }
            dialog = build.create();
            dialog.setCanceledOnTouchOutside(false);
        } else {
            // requestWindowFeature must come before setContentView, which each style method calls
            // after this, to remove the title bar.
            dialog = new Dialog(mContext, R.style.mydialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mAlertDialogEventsListener != null) {
                            mAlertDialogEventsListener.onBackPressed();
                        }
                        App.isUIDialogShowing = false;
                        App.notifyServiceUIdialogDismiss();
                    }
                    return false;
                }
            });
            switch (mStyle) {
                case STYLE_ONE_BUTTON_DIALOG_NORMAL:
                    createCustomDialogWithOneButtonNormal(dialog);
                    break;
                case STYLE_TWO_BUTTON_DIALOG_NORMAL:
                    createCustomDialogWithTwoButtonNormal(dialog);
                    break;
                case STYLE_TWO_BUTTON_DIALOG_WITH_CUSTOM_VIEW:
                    createCustomDialogWithTwoButtonAndCustomView(dialog);
                    break;
                case STYLE_NO_BUTTON_DIALOG_WITH_LIST_ITEM:
                    createCustomNoButtonWithListItemDialog(dialog);
                    break;
                case STYLE_GUILD_DIALOG:
                    createCustomDialogWithGuild(dialog);
                    break;
                case STYLE_VERTICAL_TWO_CHECK:
                    create2VerticalItemDialog(dialog);
                    break;
                case STYLE_DELETE_CACHE:
                    createCustomDialogWithDeleteCache(dialog);
                    break;
                case STYLE_RECHARGE_HELP:
                    createCustomDialogWithRechargeHelep(dialog);
                    break;
                case STYLE_ONLY_VIEW_DIALOG:
                    createOnlyViewDialog(dialog);
                    break;
                case STYLE_BOTTOM_DIALOG:
                    createBottomSelectDialog(dialog);
                    break;
                default:
                    break;
            }
            // Runs after the style method because it looks up ids inside the content view that
            // method has just set.
            createOtherComponent();
            dialog.setCancelable(isCancelable);
            // Recharge help is the only style closed by a touch outside the window; every other
            // style ignores outside touches.
            if (mStyle != DialogStyle.STYLE_RECHARGE_HELP) {
                dialog.setCanceledOnTouchOutside(false);
            }
            if (mStyle == DialogStyle.STYLE_RECHARGE_HELP) {
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        startShowDialog();
    }

    /**
     * Lays out a full-width sheet at the bottom of the screen with up to two option rows and a
     * cancel row. It reports fixed positions to mIItemClickListener, which is called without a
     * null check. For {"A","B"} with an empty title, tapping A reports 0, tapping B reports 1 and
     * tapping cancel reports 2. Rows close the dialog directly rather than through dismissDialog,
     * so the App flag, the service notice, onDismiss and bitmap recycling do not run.
     */
    private void createBottomSelectDialog(final Dialog dialog) {
        setDialogContentView(dialog, R.layout.dialog_add_photo);
        tvItem1 = (TextView) dialog.findViewById(R.id.tv_take_photo);
        // A non-empty title turns the first row into small grey header styling. The check at the
        // end of the method then leaves that row without a click handler.
        if (!TextUtils.isEmpty(title)) {
            tvItem1.setText(title);
            tvItem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            tvItem1.setTextColor(mContext.getResources().getColor(R.color.common_99a3af));
        }
        tvItemCancel = (TextView) dialog.findViewById(R.id.tv_more_cancel);
        Window window = dialog.getWindow();
        // Index 0 is read unconditionally, so the array needs at least one label.
        tvItem1.setText(invateStrArr[0]);
        tvItem2 = (TextView) dialog.findViewById(R.id.tv_goto_album);
        if (invateStrArr.length > 1) {
            tvItem2.setText(invateStrArr[1]);
            tvItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIItemClickListener.onClick(1);
                    dialog.dismiss();
                }
            });
        } else {
            // With a single label, the second row repeats it in red and also reports position 0.
            // With {"A"} and an empty title, both rows show "A" and both report 0.
            tvItem2.setTextColor(mContext.getResources().getColor(R.color.common_fc4226));
            tvItem2.setText(invateStrArr[0]);
            tvItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIItemClickListener.onClick(0);
                    dialog.dismiss();
                }
            });
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.rise_up); // 添加动画
        // The first row is tappable only when there is no title.
        if(TextUtils.isEmpty(title)) {
            tvItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIItemClickListener.onClick(0);
                    dialog.dismiss();
                }
            });
        }
        // Cancel reports 2, which never collides with a label position here because only 0 and 1
        // are used for labels.
        tvItemCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIItemClickListener.onClick(2);
                dialog.dismiss();
            }
        });

    }

    /**
     * Requires a built dialog. It clears the app-wide showing flag and notifies the service before
     * firing onDismiss. The bitmap is detached from the icon view and from the AlertDialog icon
     * before it is recycled, so no view is left holding it. The icon view is cleared only when no
     * image resource is set, because otherwise the view shows the resource.
     */
    public void dismissDialog() {
        dialog.dismiss();
        App.isUIDialogShowing = false;
        App.notifyServiceUIdialogDismiss();
        if (mAlertDialogEventsListener != null) {
            mAlertDialogEventsListener.onDismiss();
        }
        if (mBitmap != null) {
            if (mIcon != null && imgRes == -1) {
                mIcon.setImageBitmap(null);
            }
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).setIcon((Drawable) null);
            }
        }
        RecycleBitmapUtils.recycleBitmap(mBitmap);
        mBitmap = null;
    }

    /**
     * Public, but it dereferences dialog, so it works only after showDialog has built it. onShow
     * fires after the window is shown.
     */
    public void startShowDialog() {
        dialog.show();
        if (mAlertDialogEventsListener != null) {
            mAlertDialogEventsListener.onShow();
        }
    }

    /**
     * A null bitmap leaves isNeedIcon unchanged but still clears any stored bitmap.
     */
    public void setIcon(Bitmap b) {
        if (b != null) {
            isNeedIcon = true;
        }
        mBitmap = b;
    }

    /**
     * On the custom path the resource is applied after the bitmap, so it is the image that ends up
     * visible.
     */
    public void setImageResource(int res) {
        isNeedIcon = true;
        imgRes = res;
    }

    public void setCentralButtonName(String n) {
        centralButtonName = n;
    }

    public void setPostiveButtonListener(DialogInterface.OnClickListener listener) {
        postiveListener = listener;
    }

    public void setNegativeButtonListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    public void setLeftKeyListener(AlOnClickListener listener) {
        mLeftKeyListener = listener;
    }

    public void setRightKeyListener(AlOnClickListener listener) {
        mRightKeyListener = listener;
    }

    public void setCenterKeyListener(AlOnClickListener listener) {
        mCentralKeyListener = listener;
    }

    public void setItemClickListener(AlItemOnClickListener listener) {
        mItemClickListener = listener;
    }

    public void setLeftKeySelector(int selector) {
        leftButtonSelector = selector;
    }

    public void setRightKeySelector(int selector) {
        rightButtonSelector = selector;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLeftButtonName(String name) {
        leftButtonName = name;
    }

    public void setRightButtonName(String name) {
        rightButtonName = name;
    }

    public void setDialogEventsListener(AlertDialogEventListener listener) {
        mAlertDialogEventsListener = listener;
    }

    public void setCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    /**
     * Example: 150 becomes 100, while -5 is stored unchanged.
     */
    public void setProgress(int progress) {
        mProgress = progress > MAX_PROGRESS ? MAX_PROGRESS : progress;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setRightButtonTextColor(String color) {
        rightTextColor = color;
    }

    /**
     * The single button is registered as the positive button, with the label defaulting to
     * R.string.BtnOk. The platform closes the dialog after the click without going through
     * dismissDialog.
     */
    private void createSystemDialogWithOneButtonNormal(AlertDialog.Builder build) {
        neutralListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mCentralKeyListener != null) {
                    mCentralKeyListener.onClick();
                }
            }
        };
        if (isStringValid(centralButtonName)) {
            build.setPositiveButton(centralButtonName, neutralListener);
        } else {
            build.setPositiveButton(App.ctx.getString(R.string.BtnOk), neutralListener);
        }

    }

    /**
     * Left maps to the positive button and right to the negative one, with OK and Cancel as
     * default labels. Each wrapper looks up its Al listener at click time, so setters called after
     * building still take effect here.
     */
    private void createSystemDialogWithTwoButtonNormal(AlertDialog.Builder build) {
        postiveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mLeftKeyListener != null) {
                    mLeftKeyListener.onClick();
                }
            }
        };
        negativeListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mRightKeyListener != null) {
                    mRightKeyListener.onClick();
                }
            }
        };
        if (isStringValid(leftButtonName)) {
            build.setPositiveButton(leftButtonName, postiveListener);
        } else {
            build.setPositiveButton(App.ctx.getString(R.string.BtnOk), postiveListener);
        }
        if (isStringValid(rightButtonName)) {
            build.setNegativeButton(rightButtonName, negativeListener);
        } else {
            build.setNegativeButton(App.ctx.getString(R.string.BtnCancel), negativeListener);
        }
    }

    /**
     * The button setup is delegated to the two-button builder after the custom view is attached.
     */
    private void createSystemDialogWithTwoButtonAndCustomView(AlertDialog.Builder build) {
        if (customContentView != null) {
            build.setView(customContentView);
        }
        createSystemDialogWithTwoButtonNormal(build);
    }

    /**
     * With null items, no list is added and the dialog has neither rows nor buttons from this
     * method.
     */
    private void createSystemDialogWithNoButtonAndListItem(AlertDialog.Builder build) {
        if (items != null) {
            itemListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mItemClickListener != null) {
                        mItemClickListener.OnClick(which);
                    }
                }
            };
            build.setItems(items, itemListener);
        }
    }


    /**
     * 删除clean
     *
     * @param d
     */

    private void createCustomDialogWithDeleteCache(Dialog d) {
        setDialogContentView(d, R.layout.delete_cache_dialog_layout);
        TextView tv_title = (TextView) d.findViewById(com.yalantis.ucrop.R.id.tv_title);
        tv_title.setText(title);
        ListView cache_listview = (ListView) d.findViewById(R.id.cache_listview);
        DeleteCacheAdapter deleteCacheAdapter = new DeleteCacheAdapter();
        deleteCacheAdapter.setList(cacheItemList);
        cache_listview.setItemsCanFocus(false);
        cache_listview.setAdapter(deleteCacheAdapter);
        updateDeleteCacheItemListener.onUpdateItem(deleteCacheAdapter);
    }

    /**
     * Public so that UpdateDeleteCacheItemListener callers can hold it. setList must be called
     * with a non-null list before the ListView asks for getCount.
     */
    public class DeleteCacheAdapter extends BaseAdapter {
        ArrayList<CacheItem> list = null;

        public void setList(ArrayList<CacheItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the CacheViewHolder stored in the view tag, so the inflation and
         * the lookups by id happen only for new rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CacheViewHolder cacheViewHolder = null;
            if (convertView == null) {
                cacheViewHolder = new CacheViewHolder();
                convertView = View.inflate(mContext, R.layout.delete_cache_item, null);
                cacheViewHolder.cache_name = (TextView) convertView.findViewById(R.id.cache_name);
                cacheViewHolder.cache_num = (TextView) convertView.findViewById(R.id.cache_num);
                cacheViewHolder.delete_button = (Button) convertView.findViewById(R.id.delete_button);
                convertView.setTag(cacheViewHolder);
            } else {
                cacheViewHolder = (CacheViewHolder) convertView.getTag();
            }
            CacheItem item = this.list.get(position);
            cacheViewHolder.cache_name.setText(item.getCacheName());
            // A run-count item shows a localized label from the current activity instead of a
            // number. Otherwise a count of 12 renders as "(12)".
            if (item.isRunCount()) {
                cacheViewHolder.cache_num.setText("(" + ActivityManager.getActivityManager().getCurrentActivity().getString(R.string.string_run_count) + ")");
            } else {
                cacheViewHolder.cache_num.setText("(" + item.getCacheNum() + ")");
            }
            // The tag is reset on every bind, so a recycled row's button always refers to the item
            // now shown in that row.
            cacheViewHolder.delete_button.setOnClickListener(deleteCacheBtnClickListener);
            cacheViewHolder.delete_button.setTag(item);
            return convertView;
        }
    }

    class CacheViewHolder {
        private TextView cache_name;
        private TextView cache_num;
        private Button delete_button;
    }

    /**
     * Shows the labels as a tappable list with both button bars hidden. A tap reports the row
     * position, checking for a null listener first, and then closes the dialog directly without
     * running dismissDialog.
     */
    private void create2VerticalItemDialog(Dialog d) {
        setDialogContentView(d, R.layout.dialog_with_list_item);
        ListView center_listview = (ListView) d.findViewById(R.id.center_listview);
        TextView dialog_title = (TextView) d.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        d.findViewById(R.id.one_button_layout).setVisibility(View.GONE);
        d.findViewById(R.id.two_button_layout).setVisibility(View.GONE);
        InvateOrgListAdapter adapter = new InvateOrgListAdapter(invateStrArr);
        center_listview.setItemsCanFocus(false);
        center_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIItemClickListener != null) {
                    mIItemClickListener.onClick(position);
                }
                dialog.dismiss();
            }
        });
        center_listview.setAdapter(adapter);
    }

    /**
     * 提示的list item
     *
     * @param d
     */
    private void createCustomNoButtonWithListItemDialog(Dialog d) {
        setDialogContentView(d, R.layout.dialog_with_list_item);
        dismissAllButton(d);
        ArrayList<CheckableItem> list = new ArrayList<AlertDialogCreator.CheckableItem>();
        for (String s : items) {
            CheckableItem item = new CheckableItem();
            item.name = s;
            list.add(item);
        }
        mListItemAdapter = new ListItemAdapter(list, false);
        mListView = (ListView) d.findViewById(R.id.center_listview);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setAdapter(mListItemAdapter);
        cItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.OnClick(position);
                    dismissDialog();
                }
            }
        };
        mListView.setOnItemClickListener(cItemClickListener);
    }

    /**
     * setDialogContentView is bypassed, so the window width is not forced to match the parent. A
     * null view leaves the dialog without content.
     */
    private void createOnlyViewDialog(Dialog d) {
        if (customContentView != null) {
            d.setContentView(customContentView);
        }
    }

    /**
     * Receives the zero-based row position. The bottom sheet also uses 2 for its cancel row.
     */
    public interface IItemClickListener {
        void onClick(int position);
    }

    /**
     * 实现2个按钮的dialoge。
     *
     * @param d
     */
    private void createCustomDialogWithTwoButtonNormal(Dialog d) {
        System.out.println("------------createCustomDialogWithTwoButtonNormal");
        setDialogContentView(d, R.layout.dialog_normal);
        mCustomleftButton = new AlButton((Button) d.findViewById(R.id.left_button), mLeftKeyListener);
        mCustomRightButton = new AlButton((Button) d.findViewById(R.id.right_button), mRightKeyListener);
        d.findViewById(R.id.two_button_layout).setVisibility(View.VISIBLE);
        if (isStringValid(leftButtonName)) {
            mCustomleftButton.setButtonName(leftButtonName);
        }
        if (isStringValid(rightButtonName)) {
            mCustomRightButton.setButtonName(rightButtonName);
        }
        if (leftButtonSelector != -1) {
            mCustomleftButton.mButton.setBackgroundResource(leftButtonSelector);
        }

        if (rightButtonSelector != -1) {
            mCustomRightButton.mButton.setBackgroundResource(rightButtonSelector);
        }

        if (isStringValid(rightTextColor)) {
            mCustomRightButton.mButton.setTextColor(Color.parseColor(rightTextColor));
        }
        setDefaultListener(mCustomleftButton);
        setDefaultListener(mCustomRightButton);
    }

    /**
     * 充值帮助
     *
     * @param d
     */
    private void createCustomDialogWithRechargeHelep(Dialog d) {
        setDialogContentView(d, R.layout.dialog_recharge_help);
    }

    /**
     * 实现自定义view最底层的2个按钮的dialog。
     *
     * @param d
     */
    private void createCustomDialogWithTwoButtonAndCustomView(Dialog d) {
        setDialogContentView(d, R.layout.dialog_with_custom_view);
        d.findViewById(R.id.two_button_layout).setVisibility(View.VISIBLE);
        mCustomleftButton = new AlButton((Button) d.findViewById(R.id.left_button), mLeftKeyListener);
        mCustomRightButton = new AlButton((Button) d.findViewById(R.id.right_button), mRightKeyListener);
        // A View can have only one parent, and addView throws IllegalStateException for a view
        // that is still attached. Removing it from its old parent lets the same view be placed
        // here.
        LinearLayout customLayout = (LinearLayout) d.findViewById(R.id.dialog_content_view);
        if (customContentView != null) {
            ViewGroup oldParent = (ViewGroup) customContentView.getParent();
            if (oldParent != null) {
                oldParent.removeView(customContentView);
            }
            customLayout.addView(customContentView);
        }
        if (leftButtonSelector != -1) {
            mCustomleftButton.mButton.setBackgroundResource(leftButtonSelector);
        }
        if (rightButtonSelector != -1) {
            mCustomRightButton.mButton.setBackgroundResource(rightButtonSelector);
        }
        if (isStringValid(leftButtonName)) {
            mCustomleftButton.setButtonName(leftButtonName);
        }
        if (isStringValid(rightButtonName)) {
            mCustomRightButton.setButtonName(rightButtonName);
        }
        setDefaultListener(mCustomleftButton);
        setDefaultListener(mCustomRightButton);
    }

    /**
     * 实现一个按钮的dialoge。
     *
     * @param d
     */
    private void createCustomDialogWithOneButtonNormal(Dialog d) {
        setDialogContentView(d, R.layout.dialog_normal);
        d.findViewById(R.id.one_button_layout).setVisibility(View.VISIBLE);
        mCustomCentralButton = new AlButton((Button) d.findViewById(R.id.center_button), mCentralKeyListener);

        if (centralButtonSelector != -1) {
            mCustomCentralButton.mButton.setBackgroundResource(centralButtonSelector);
        }
        setDefaultListener(mCustomCentralButton);
    }

    /**
     * guild dialog with image
     *
     * @param d
     */
    private void createCustomDialogWithGuild(Dialog d) {
        setDialogContentView(d, R.layout.dialog_guild);
        mCustomleftButton = new AlButton((Button) d.findViewById(R.id.left_button), mLeftKeyListener);
        mCustomRightButton = new AlButton((Button) d.findViewById(R.id.right_button), mRightKeyListener);

        if (isStringValid(leftButtonName)) {
            mCustomleftButton.setButtonName(leftButtonName);
        }
        if (isStringValid(rightButtonName)) {
            mCustomRightButton.setButtonName(rightButtonName);
        }

        if (leftButtonSelector != -1) {
            mCustomleftButton.mButton.setBackgroundResource(leftButtonSelector);
        }
        if (rightButtonSelector != -1) {
            mCustomRightButton.mButton.setBackgroundResource(rightButtonSelector);
        }

        TextView titleDialog = (TextView) d.findViewById(R.id.dialog_title);
        titleDialog.setText(title);

        TextView messageDialog = (TextView) d.findViewById(R.id.dialog_message);
        messageDialog.setText(message);

        ImageView imageDialoge = (ImageView) d.findViewById(R.id.dialoge_image);

        // imageId is used as a background resource, not as the image source.
        imageDialoge.setBackgroundResource(imageId);

        setDefaultListener(mCustomleftButton);
        setDefaultListener(mCustomRightButton);
    }

    /**
     * Fills optional views that any layout may or may not contain. Each lookup is null-checked, so
     * layouts without a given id simply skip that part. An empty title falls back to
     * R.string.home_dialog_title, and an empty message hides the message view. The icon gets the
     * bitmap first and then the resource, if one is set.
     */
    private void createOtherComponent() {
        tvtitle = (TextView) dialog.findViewById(R.id.dialog_title);
        second_dialog_message = (TextView) dialog.findViewById(R.id.second_dialog_message);
        if (second_dialog_message != null) {
            if (!TextUtils.isEmpty(secondMessage)) {
                second_dialog_message.setVisibility(View.VISIBLE);
                second_dialog_message.setText(secondMessage);
            } else {
                second_dialog_message.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(centralButtonName)){
            if (mCustomCentralButton != null){
                mCustomCentralButton.setButtonName(centralButtonName);
            }
        }
        if (tvtitle != null) {
            if (title != null && title.length() > 0) {
                tvtitle.setText(title);
            } else {
                tvtitle.setText(R.string.home_dialog_title);
            }
        }
        tvmsg = (TextView) dialog.findViewById(R.id.dialog_message);
        if (tvmsg != null) {
            if (message != null && message.length() > 0) {

                if (isHtml) {
                    tvmsg.setText(Html.fromHtml(message));
                } else {
                    tvmsg.setText(message);
                }

            } else {
                tvmsg.setVisibility(View.GONE);
            }
        }

        if (isNeedIcon) {
            mIcon = (ImageView) dialog.findViewById(cn.sh.R.id.icon);
            if (mIcon != null) {
                if (mIcon != null) {
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageBitmap(mBitmap);
                }
                if (imgRes != -1) {
                    mIcon.setVisibility(View.VISIBLE);
                    mIcon.setImageResource(imgRes);
                }
            }
        }
    }

    /**
     * Replaces the button's click handling. The listener is the one captured when the AlButton was
     * created, so setters called later do not reach it. After the listener runs, dismissDialog
     * closes the dialog for every style except STYLE_EDIT_SHOW_ROOM, which stays open.
     */
    private void setDefaultListener(final AlButton button) {
        if (button != null) {
            button.mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (button.mListener != null) {
                        button.mListener.onClick();
                    }
                    if (mStyle != DialogStyle.STYLE_EDIT_SHOW_ROOM) {
                        dismissDialog();
                    }

                }
            });
        }
    }

    private void dismissAllButton(Dialog d) {
        d.findViewById(R.id.one_button_layout).setVisibility(View.GONE);
        d.findViewById(R.id.two_button_layout).setVisibility(View.GONE);
    }

    /**
     * Both null and "" count as invalid, while a string of spaces such as " " counts as valid.
     */
    private boolean isStringValid(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * The width is written on the field dialog's window rather than on d. createDialog passes the
     * field in as d, so both refer to the same dialog.
     */
    private void setDialogContentView(Dialog d, int res) {
        d.setContentView(res);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Holds the label view of one row in InvateOrgListAdapter.
     */
    class ViewHolder {
        private TextView invate_txt;
    }

    /**
     * Receives the CacheItem taken from the tapped delete button's tag.
     */
    public interface DeleteCacheListener {
        void onClick(CacheItem item);
    }

    /**
     * Called once while the delete-cache dialog is being built, and receives that dialog's
     * adapter.
     */
    public interface UpdateDeleteCacheItemListener {
        void onUpdateItem(DeleteCacheAdapter adapter);
    }

    /**
     * Shows one row per string using the invate_org_check_item layout, and reuses rows through the
     * ViewHolder kept in each view's tag.
     */
    private class InvateOrgListAdapter extends BaseAdapter {

        private String[] strArr = null;

        private InvateOrgListAdapter(String[] strArr) {
            this.strArr = strArr;
        }

        @Override
        public int getCount() {
            return strArr.length;
        }

        @Override
        public Object getItem(int position) {
            return strArr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = App.layoutinflater.inflate(R.layout.invate_org_check_item, null);

                viewHolder.invate_txt = (TextView) convertView.findViewById(R.id.invate_txt);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.invate_txt.setText(strArr[position]);

            return convertView;
        }
    }

    /**
     * Rows are DialogListItem views. A recycled view is cast straight back to that type, which
     * holds because this adapter creates every row itself. showBox decides whether the checkbox
     * shows, and isChecked picks its on or off drawable. getItemId returns 0 for every row.
     */
    private class ListItemAdapter extends BaseAdapter {

        private ArrayList<CheckableItem> list;
        private boolean showBox = false;

        public ListItemAdapter(ArrayList<CheckableItem> list, boolean showBox) {
            this.list = list;
            this.showBox = showBox;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DialogListItem mItem = null;
            if (view == null) {
                mItem = new DialogListItem(App.ctx);
            } else {
                mItem = (DialogListItem) view;
            }
            mItem.mItemName.setText(list.get(position).name);
            if (showBox) {
                mItem.mItemBox.setVisibility(View.VISIBLE);
                if (!isSingleChoice) {
                    if (list.get(position).isChecked) {
                        mItem.mItemBox.setButtonDrawable(R.drawable.registration_invitation_on);
                    } else {
                        mItem.mItemBox.setButtonDrawable(R.drawable.registration_invitation_off);
                    }
                } else {
                    if (list.get(position).isChecked) {
                        mItem.mItemBox.setButtonDrawable(R.drawable.registration_invitation_on);
                    } else {
                        mItem.mItemBox.setButtonDrawable(R.drawable.registration_invitation_off);
                    }
                }
            } else {
                mItem.mItemBox.setVisibility(View.GONE);
            }
            return mItem;
        }

    }

    /**
     * One label plus its checked state for ListItemAdapter; the list-item style creates every
     * entry unchecked.
     */
    private class CheckableItem {
        public String name;
        public boolean isChecked;

        public CheckableItem() {

        }
    }

    /**
     * The second line shows only on the custom path when the layout has second_dialog_message; an
     * empty or null value hides that view.
     */
    public void setSecondMessage(String message) {
        this.secondMessage = message;
    }

}

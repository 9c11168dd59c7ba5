/*
 * Keeps the app's set of moment praise faces, fed by a server result that carries a face version
 * and a face list. When the version matches the one recorded in preferences, the faces come from
 * the local database; otherwise a small, a large and a GIF image are downloaded for each face to
 * external storage. Each finished download writes its file path into that face's database row, and
 * a shared static counter decides when the batch is complete, at which point the version is
 * recorded and the faces are reloaded. The loaded faces sit in the public static list
 * allMomentFaces, sorted by id. getFaceById and getLocalFaceImage read that list to show a face's
 * stored file or, lacking one, a bundled drawable for ids 7 to 12.
 */
package com.elvavan.cnmeach.fragment.first.mface;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.DbManager;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.SpUtil;
import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.elvavan.xiaolianai.greendao.DaoSession;
import com.elvavan.xiaolianai.greendao.PraiseFaceDao;
import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MomentFaceHelp {
    /**
     * Shared by every caller and replaced wholesale by addAllFace. It holds the database rows
     * sorted by id, or six placeholder faces with ids 7 to 12 and no paths when the table is
     * empty. It stays empty until saveMomentFaces or initFace has run, so lookups made before then
     * return null.
     */
    public static List<PraiseFace> allMomentFaces = new ArrayList<PraiseFace>();

    /**
     * Counts finished downloads of the current batch; it is reset when a new batch starts.
     */
    private static int savedMomentSize = 0;
    /**
     * Number of finished downloads after which the faces are reloaded from the database.
     */
    private static int expectedMomentSize = 0;
    /**
     * Server face version recorded once every download of the current batch has finished.
     */
    private static String pendingMomentVersion = null;
    /**
     * 18 is six faces times three image types; it is only logged.
     */
    private static final int singleCount = 12 + 6;
    /**
     * Prefix for the download log lines.
     */
    private static String tag = "qiniu-resp";

    /**
     * File name prefixes; the face id is appended, so face 9 gets small_image9, large_image9 and
     * gif_image9.
     */
    private static final String SMALL_IMAGE_PREFIX = "small_image";
    private static final String LARGE_IMAGE_PREFIX = "large_image";
    private static final String GIF_IMAGE_PREFIX = "gif_image";

    /**
     * Image type codes passed to save2SdCard and getLocalFaceImage; both treat any other value
     * like the small image when picking a URL or a path.
     */
    public static final int TYPE_SMALL_IMAGE = 1;
    public static final int TYPE_LARGE_IMAGE = 2;
    public static final int TYPE_GIF_IMAGE = 3;

    private static final String gif_suffix = ".gif";
    /**
     * Every download is saved with this suffix, the GIF included, so the GIF of face 9 is stored
     * as gif_image9.jpg.
     */
    private static final String JPG_SUFFIX = ".jpg";

    /**
     * 保存被赞的动图
     *
     * @param result
     */
    public static void saveMomentFaces(MomentFaceResult result, final Context context) {
        // The locally recorded version decides between reading the database and downloading;
        // TextUtils.equals also accepts a null server version without throwing.
        String localVersion = (String) SpUtil.get(context, "moment_face_version", "");
        String curVersion = result.getFaceVersion();
        if (TextUtils.equals(localVersion, curVersion)) {
            //已经下载了，从本地数据库拿数据
            DaoSession daoSession = DbManager.getInstance(context).getDaoSession();
            PraiseFaceDao dao = daoSession.getPraiseFaceDao();
            // These rows keep the file paths written by earlier downloads; addAllFace sorts them
            // and substitutes placeholders if there are none.
            List<PraiseFace> faceList = dao.queryBuilder().list();
            addAllFace(faceList);
        } else {
            // The new version is stored only after every download finishes, so if a download fails
            // the next call downloads again; meanwhile the faces already saved are shown.
            initFace(context);
            //需要去网上下载新的动图
            List<PraiseFace> faceList = result.getMomentFaceList();
            // There are three downloads per face, so six faces give a target of 18; the counter
            // restarts at zero for this batch.
            savedMomentSize = 0;
            expectedMomentSize = faceList.size() * 3;
            pendingMomentVersion = curVersion;
            // With no faces, no download callback would ever record the version, so it is stored
            // here at once.
            if (faceList.size() == 0) {
                SpUtil.put(context, "moment_face_version", curVersion);
            }
            if (faceList.size() > 0) {
                for (int i = 0; i < faceList.size(); i++) {
                    final PraiseFace face = faceList.get(i);

                    // The three downloads run independently and may finish in any order; each
                    // callback fills one path column of the same face.
                    save2SdCard(context, face, TYPE_SMALL_IMAGE);
                    save2SdCard(context, face, TYPE_LARGE_IMAGE);
                    save2SdCard(context, face, TYPE_GIF_IMAGE);
                }
            }
        }
    }

    /**
     * Mutates the list it is given: it sorts the list in place and, if it is empty, fills it with
     * six id-only faces 7 to 12, so getLocalFaceImage can still fall back to the bundled
     * drawables. The shared list is cleared first, so it is replaced rather than appended to.
     */
    private static void addAllFace(List<PraiseFace> faceList) {
        allMomentFaces.clear();
        sortFace(faceList);
        if (faceList.size() == 0) {
            for (int i = 7; i < 13; i++) {
                PraiseFace face = new PraiseFace();
                face.setId(i);
                faceList.add(face);
            }
        }

        allMomentFaces.addAll(faceList);
    }

    /**
     * 将face按照id的大小，从小到大排序
     * @param list
     */
    private static void sortFace(List<PraiseFace> list) {
        Collections.sort(list, new Comparator<PraiseFace>() {
            @Override
            public int compare(PraiseFace o1, PraiseFace o2) {
                int id1 = o1.getId();
                int id2 = o2.getId();
                // Comparing instead of subtracting keeps the sign right even for ids whose
                // difference would overflow int.
                if (id1 == id2) {
                    return 0;
                } else
                    return id1 > id2 ? 1 : -1;
            }
        });
    }

    /**
     * 下载图片
     *
     * @param context
     * @param face
     * @param type    图片类型，小图、大图、gif
     */
    private static void save2SdCard(final Context context, final PraiseFace face, final int type) {
        String fileName = "";
        String bmpUrl = "";
        // Every type builds the URL the same way: the ICON base from ImageDirUtil followed by the
        // face's relative URL. An unknown type falls back to the small image.
        switch (type) {
            case TYPE_SMALL_IMAGE:
                fileName = SMALL_IMAGE_PREFIX + face.getId();
                bmpUrl = face.getSmallUrl();
                bmpUrl = ImageDirUtil.getPicUrl(FileType.ICON) + bmpUrl;
                break;
            case TYPE_LARGE_IMAGE:
                fileName = LARGE_IMAGE_PREFIX + face.getId();
                bmpUrl = face.getLargeUrl();
                bmpUrl = ImageDirUtil.getPicUrl(FileType.ICON) + bmpUrl;
                break;
            case TYPE_GIF_IMAGE:
                fileName = GIF_IMAGE_PREFIX + face.getId();
                bmpUrl = face.getGifUrl();
                bmpUrl = ImageDirUtil.getPicUrl(FileType.ICON) + bmpUrl;
                break;
            default:
                fileName = SMALL_IMAGE_PREFIX + face.getId();
                bmpUrl = face.getSmallUrl();
                bmpUrl = ImageDirUtil.getPicUrl(FileType.ICON) + bmpUrl;
                break;
        }
        // Saves into the moment-face directory on external storage. A separate listener runs for
        // each file, and the face and type it captured tell it which column to fill.
        TalreraHttp.createHttp().download(bmpUrl,
                Environment.getExternalStorageDirectory().getAbsolutePath() + App.MOMENT_FACE_PATH,
                fileName + JPG_SUFFIX,
                true, true, new CommonDownloadListener() {
                    @Override
                    public void onStart(boolean isResume, long rangeSize, TalreraHeaders responseHeaders, long allCount) {
                        // Logs the total size reported at the start; nothing else happens until
                        // the download finishes or fails.
                        ALLog.e(tag + "allCount--" + allCount);
                    }

                    @Override
                    public void onProgress(int progress, long fileCount) {
                    }

                    @Override
                    public void onFinish(String filePath) {
                        DaoSession daoSession = DbManager.getInstance(context).getDaoSession();
                        PraiseFaceDao dao = daoSession.getPraiseFaceDao();
                        // greenDAO's unique() returns null when no row has this id, which is the
                        // case when the face has never been stored before.
                        PraiseFace momentFace = dao.queryBuilder().where(PraiseFaceDao.Properties.Id.eq(face.getId())).unique();

                        // No row yet: the path is set on the server's face object, which is then
                        // inserted whole. This branch counts the download but does not compare the
                        // count with the target.
                        if (momentFace == null) {
                            switch (type) {
                                case TYPE_SMALL_IMAGE:
                                    face.setSmallPath(filePath);
                                    break;
                                case TYPE_LARGE_IMAGE:
                                    face.setLargePath(filePath);
                                    break;
                                case TYPE_GIF_IMAGE:
                                    face.setGifPath(filePath);
                                    break;
                            }
                            savedMomentSize++;
                            dao.insertOrReplace(face);
                        } else {
                            // A row already exists, so only this type's path changes and the paths
                            // saved by the face's other downloads are kept.
                            switch (type) {
                                case TYPE_SMALL_IMAGE:
                                    momentFace.setSmallPath(filePath);
                                    break;
                                case TYPE_LARGE_IMAGE:
                                    momentFace.setLargePath(filePath);
                                    break;
                                case TYPE_GIF_IMAGE:
                                    momentFace.setGifPath(filePath);
                                    break;
                            }
                            savedMomentSize++;
                            dao.update(momentFace);
                            ALLog.e("face--face**" + singleCount);
                            // Checked only in this branch. With six faces, the 18th finished
                            // download that reaches here records the pending version and reloads
                            // allMomentFaces from the database.
                            if (savedMomentSize == expectedMomentSize) {
                                //所有表情都下载好之后重新加载
                                SpUtil.put(context, "moment_face_version", pendingMomentVersion);
                                initFace(context);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDownloadError(Exception e) {
                        ALLog.e(tag + "exception--" + e.toString());
                        // A failed download only logs and shows a toast; no retry, and the counter
                        // does not advance, so the reload and the version record will not happen.
                        MyToastUtil.getInstance().showToastOnButtom("下载失败");
                    }
                });
    }

    /**
     * 通过id获取到图片
     *
     * @param id
     * @return
     */
    public static PraiseFace getFaceById(String id) {
        PraiseFace praiseFace = null;
        int fromId = NumericUtils.parseInt(id, 7);
        // Ids below 7 are raised to 7, so "3" looks up face 7.
        if (fromId < 7) fromId = 7;
        if (fromId <= 6) fromId = 7;
        // A linear scan without a break, so if two entries share an id the later one wins. When
        // nothing matches, for example id 13 while only placeholders are loaded, the result is
        // null.
        for (int i = 0; i < allMomentFaces.size(); i++) {
            PraiseFace tmpFace = allMomentFaces.get(i);
            if (tmpFace.getId() == fromId) {
                praiseFace = tmpFace;
            }
        }
        return praiseFace;
    }

    /**
     * 获取本地表情
     *
     * @param fromId
     * @param type     1小图；2大图；3动态图
     * @param ivTarget
     * @param context
     */
    public static void getLocalFaceImage(int fromId, int type, ImageView ivTarget, Context context) {
        // The int id goes through the string lookup, which clamps it; a null face leaves the view
        // untouched.
        PraiseFace face = getFaceById(fromId + "");
        if (face != null) {
            // Stays empty when the chosen path is null, which sends control to the
            // bundled-drawable fallback.
            String filePath = "";
            switch (type) {
                case TYPE_SMALL_IMAGE:
                    if (face.getSmallPath() != null) {
                        filePath = face.getSmallPath();
                    }
                    break;
                case TYPE_LARGE_IMAGE:
                    if (face.getLargePath() != null) {
                        filePath = face.getLargePath();
                    }
                    break;
                case TYPE_GIF_IMAGE:
                    if (face.getGifPath() != null) {
                        filePath = face.getGifPath();
                    }
                    break;
                default:
                    if (face.getSmallPath() != null) {
                        filePath = face.getSmallPath();
                    }
                    break;
            }

            if (!TextUtils.isEmpty(filePath)) {
                if (type == TYPE_GIF_IMAGE) {
                    ImageUtil.loadActiveImageFile(context, filePath, ivTarget);
                } else {
                    // Decodes on the calling thread; decodeFile returns null for a file it cannot
                    // read, and setting null clears the view.
                    ivTarget.setImageBitmap(BitmapFactory.decodeFile(filePath));
                }
            } else {
                // Default drawable for ids and types the switches below do not cover, such as type
                // 4 or id 13.
                int resourceId = R.drawable.expression_amazed;
                // fromId is the caller's value, not the clamped copy inside getFaceById, so it is
                // raised again. For example, fromId 3 with type 1 and no small path shows
                // expression_time_good_small.
                if (fromId < 7) fromId = 7;
                if (fromId <= 6) fromId = 7;
                switch (type) {
                    case TYPE_SMALL_IMAGE:
                        switch (fromId) {
                            case 7:
                                resourceId = R.drawable.expression_time_good_small;
                                break;
                            case 8:
                                resourceId = R.drawable.expression_time_love_small;
                                break;
                            case 9:
                                resourceId = R.drawable.expression_time_haha_small;
                                break;
                            case 10:
                                resourceId = R.drawable.expression_time_bye_small;
                                break;
                            case 11:
                                resourceId = R.drawable.time_amazed_small;
                                break;
                            case 12:
                                resourceId = R.drawable.time_cry_small;
                                break;
                        }
                        break;
                    case TYPE_LARGE_IMAGE:
                        switch (fromId) {
                            case 7:
                                resourceId = R.drawable.expression_good_lose;
                                break;
                            case 8:
                                resourceId = R.drawable.expression_love_lose;
                                break;
                            case 9:
                                resourceId = R.drawable.expression_haha_lose;
                                break;
                            case 10:
                                resourceId = R.drawable.expression_bye_lose;
                                break;
                            case 11:
                                resourceId = R.drawable.expression_amazed_lose;
                                break;
                            case 12:
                                resourceId = R.drawable.expression_cye_lose;
                                break;
                        }
                        break;
                    case TYPE_GIF_IMAGE:
                        switch (fromId) {
                            case 7:
                                resourceId = R.drawable.expression_good;
                                break;
                            case 8:
                                resourceId = R.drawable.expression_love;
                                break;
                            case 9:
                                resourceId = R.drawable.expression_haha;
                                break;
                            case 10:
                                resourceId = R.drawable.expression_bye;
                                break;
                            case 11:
                                resourceId = R.drawable.expression_amazed;
                                break;
                            case 12:
                                resourceId = R.drawable.expression_cry;
                                break;
                        }
                        break;
                }
                // GIF fallbacks load through ImageUtil; the other types are set directly as
                // resources.
                if (type == TYPE_GIF_IMAGE) {
                    ImageUtil.loadActiveImage(context, resourceId, ivTarget, true);
                } else {
                    ivTarget.setImageResource(resourceId);
                }
            }
        }
    }

    /**
     * 初始化表情，当所有的新表情下载好之后，执行该方法
     * @param context
     */
    public static void initFace(Context context) {
        DaoSession daoSession = DbManager.getInstance(context).getDaoSession();
        PraiseFaceDao dao = daoSession.getPraiseFaceDao();
        // Called by saveMomentFaces and again after a batch completes; a null DAO leaves
        // allMomentFaces as it was.
        if (dao != null) {
            List<PraiseFace> faceList = dao.queryBuilder().list();
            addAllFace(faceList);
        }
    }

}

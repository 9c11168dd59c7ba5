/*
 * Holds one static map from bracketed emoticon text tokens, such as "[Hello]", to Integer ids
 * taken from R.mipmap.image_face_NNN. A static initializer fills the map once, when the class is
 * first initialised. The class has no methods, so callers read the public field directly: looking
 * up a listed token returns its id, and any other string returns null.
 */
package sj.keyboard;

import com.keyboard.view.R;

import java.util.HashMap;

public class DefQqEmoticons {
    /**
     * Being final stops the reference from being reassigned, but the map itself is a mutable
     * HashMap, so a put or remove by any caller changes it for every user in the process. HashMap
     * is not synchronized, so writes that run alongside reads need outside locking.
     */
    public static final HashMap<String, Integer> sQqEmoticonHashMap;

    static {
        // HashMap iteration follows hashing, not the order of the puts below. Code that wants the
        // emoticons in image_face order must sort them or keep its own ordered list instead of
        // iterating this map.
        sQqEmoticonHashMap = new HashMap<String, Integer>();

        // Keys include the square brackets and are matched exactly by String equality. "笑哭"
        // without brackets, or with other bracket characters such as 【】, is not found. Each int
        // constant is autoboxed to Integer when it is stored.
        sQqEmoticonHashMap.put("[笑哭]", R.mipmap.image_face_001);
        sQqEmoticonHashMap.put("[发呆]", R.mipmap.image_face_002);
        sQqEmoticonHashMap.put("[机智]", R.mipmap.image_face_003);
        sQqEmoticonHashMap.put("[亲亲]", R.mipmap.image_face_004);
        sQqEmoticonHashMap.put("[喜欢]", R.mipmap.image_face_005);
        sQqEmoticonHashMap.put("[安静]", R.mipmap.image_face_006);
        sQqEmoticonHashMap.put("[伪笑]", R.mipmap.image_face_007);
        sQqEmoticonHashMap.put("[气炸了]", R.mipmap.image_face_008);
        sQqEmoticonHashMap.put("[恐惧]", R.mipmap.image_face_009);
        sQqEmoticonHashMap.put("[白眼]", R.mipmap.image_face_010);
        sQqEmoticonHashMap.put("[阴险]", R.mipmap.image_face_011);
        sQqEmoticonHashMap.put("[贪财]", R.mipmap.image_face_012);
        // This key uses Latin letters, and matching is case-sensitive, so "[hello]" or "[HELLO]"
        // returns null.
        sQqEmoticonHashMap.put("[Hello]", R.mipmap.image_face_013);
        sQqEmoticonHashMap.put("[失望]", R.mipmap.image_face_014);
        sQqEmoticonHashMap.put("[睡觉]", R.mipmap.image_face_015);
        sQqEmoticonHashMap.put("[伤心]", R.mipmap.image_face_016);
        sQqEmoticonHashMap.put("[隔离]", R.mipmap.image_face_017);
        sQqEmoticonHashMap.put("[测体温]", R.mipmap.image_face_018);
        sQqEmoticonHashMap.put("[头疼]", R.mipmap.image_face_019);
        sQqEmoticonHashMap.put("[受教了]", R.mipmap.image_face_020);
        // Token lengths vary, from "[汗]" at three characters to "[一箭穿心]" at six. Any code that
        // scans text for these tokens must find the closing bracket rather than assume a fixed
        // width.
        sQqEmoticonHashMap.put("[汗]", R.mipmap.image_face_021);
        sQqEmoticonHashMap.put("[大笑]", R.mipmap.image_face_022);
        sQqEmoticonHashMap.put("[吐舌头]", R.mipmap.image_face_023);
        sQqEmoticonHashMap.put("[明了]", R.mipmap.image_face_024);
        sQqEmoticonHashMap.put("[眼镜]", R.mipmap.image_face_025);
        sQqEmoticonHashMap.put("[叹气]", R.mipmap.image_face_026);
        sQqEmoticonHashMap.put("[光环]", R.mipmap.image_face_027);
        sQqEmoticonHashMap.put("[开心]", R.mipmap.image_face_028);
        sQqEmoticonHashMap.put("[呆]", R.mipmap.image_face_029);
        sQqEmoticonHashMap.put("[抓狂]", R.mipmap.image_face_030);
        sQqEmoticonHashMap.put("[调皮]", R.mipmap.image_face_031);
        sQqEmoticonHashMap.put("[搞怪]", R.mipmap.image_face_032);
        sQqEmoticonHashMap.put("[憨笑]", R.mipmap.image_face_033);
        sQqEmoticonHashMap.put("[呆看]", R.mipmap.image_face_034);
        sQqEmoticonHashMap.put("[酷]", R.mipmap.image_face_035);
        sQqEmoticonHashMap.put("[冷汗]", R.mipmap.image_face_036);
        sQqEmoticonHashMap.put("[惊叹]", R.mipmap.image_face_037);
        sQqEmoticonHashMap.put("[眯笑]", R.mipmap.image_face_038);
        sQqEmoticonHashMap.put("[美味]", R.mipmap.image_face_039);
        sQqEmoticonHashMap.put("[笑出汗]", R.mipmap.image_face_040);
        sQqEmoticonHashMap.put("[怒]", R.mipmap.image_face_041);
        sQqEmoticonHashMap.put("[黑脸]", R.mipmap.image_face_042);
        sQqEmoticonHashMap.put("[大便]", R.mipmap.image_face_043);
        sQqEmoticonHashMap.put("[小怪]", R.mipmap.image_face_044);
        sQqEmoticonHashMap.put("[红唇]", R.mipmap.image_face_045);
        sQqEmoticonHashMap.put("[雨伞]", R.mipmap.image_face_046);
        sQqEmoticonHashMap.put("[浴缸]", R.mipmap.image_face_047);
        sQqEmoticonHashMap.put("[米饭]", R.mipmap.image_face_048);
        sQqEmoticonHashMap.put("[啤酒]", R.mipmap.image_face_049);
        sQqEmoticonHashMap.put("[猪头]", R.mipmap.image_face_050);
        sQqEmoticonHashMap.put("[小狗]", R.mipmap.image_face_051);
        sQqEmoticonHashMap.put("[太阳]", R.mipmap.image_face_052);
        sQqEmoticonHashMap.put("[月亮]", R.mipmap.image_face_053);
        sQqEmoticonHashMap.put("[一箭穿心]", R.mipmap.image_face_054);
        sQqEmoticonHashMap.put("[玫瑰]", R.mipmap.image_face_055);
        sQqEmoticonHashMap.put("[马术]", R.mipmap.image_face_056);
        sQqEmoticonHashMap.put("[猴哥]", R.mipmap.image_face_057);
        sQqEmoticonHashMap.put("[不看]", R.mipmap.image_face_058);
        sQqEmoticonHashMap.put("[捂嘴]", R.mipmap.image_face_059);
        sQqEmoticonHashMap.put("[骷髅]", R.mipmap.image_face_060);
        sQqEmoticonHashMap.put("[跑步]", R.mipmap.image_face_061);
        sQqEmoticonHashMap.put("[污气]", R.mipmap.image_face_062);
        sQqEmoticonHashMap.put("[眠]", R.mipmap.image_face_063);
        sQqEmoticonHashMap.put("[眼睛]", R.mipmap.image_face_064);
        // Each of the four direction tokens here has its own id, following the same numbering as
        // the rest of the table.
        sQqEmoticonHashMap.put("[向上]", R.mipmap.image_face_065);
        sQqEmoticonHashMap.put("[向下]", R.mipmap.image_face_066);
        sQqEmoticonHashMap.put("[向左]", R.mipmap.image_face_067);
        sQqEmoticonHashMap.put("[向右]", R.mipmap.image_face_068);
        sQqEmoticonHashMap.put("[顶呱呱]", R.mipmap.image_face_069);
        sQqEmoticonHashMap.put("[不耻]", R.mipmap.image_face_070);
        sQqEmoticonHashMap.put("[拜托]", R.mipmap.image_face_071);
        sQqEmoticonHashMap.put("[鼓掌]", R.mipmap.image_face_072);
        sQqEmoticonHashMap.put("[强壮]", R.mipmap.image_face_073);
        sQqEmoticonHashMap.put("[拳头]", R.mipmap.image_face_074);
        sQqEmoticonHashMap.put("[同意]", R.mipmap.image_face_075);
        sQqEmoticonHashMap.put("[手掌]", R.mipmap.image_face_076);
        sQqEmoticonHashMap.put("[拳]", R.mipmap.image_face_077);
        sQqEmoticonHashMap.put("[美甲]", R.mipmap.image_face_078);
        sQqEmoticonHashMap.put("[汉堡包]", R.mipmap.image_face_079);
        sQqEmoticonHashMap.put("[彩虹]", R.mipmap.image_face_080);
        sQqEmoticonHashMap.put("[鸡]", R.mipmap.image_face_081);
        sQqEmoticonHashMap.put("[蛋糕]", R.mipmap.image_face_082);
        sQqEmoticonHashMap.put("[庆祝]", R.mipmap.image_face_083);
        sQqEmoticonHashMap.put("[床]", R.mipmap.image_face_084);
        sQqEmoticonHashMap.put("[女孩]", R.mipmap.image_face_085);
        sQqEmoticonHashMap.put("[女人]", R.mipmap.image_face_086);
        sQqEmoticonHashMap.put("[圣诞老人]", R.mipmap.image_face_087);
        sQqEmoticonHashMap.put("[果汁]", R.mipmap.image_face_088);
        sQqEmoticonHashMap.put("[马桶]", R.mipmap.image_face_089);
        sQqEmoticonHashMap.put("[蜗牛]", R.mipmap.image_face_090);
        sQqEmoticonHashMap.put("[撸串]", R.mipmap.image_face_091);
        sQqEmoticonHashMap.put("[教堂]", R.mipmap.image_face_092);
        sQqEmoticonHashMap.put("[公寓]", R.mipmap.image_face_093);
        sQqEmoticonHashMap.put("[医院]", R.mipmap.image_face_094);
        sQqEmoticonHashMap.put("[游戏]", R.mipmap.image_face_095);
        sQqEmoticonHashMap.put("[颜料]", R.mipmap.image_face_096);
        sQqEmoticonHashMap.put("[音乐]", R.mipmap.image_face_097);
        sQqEmoticonHashMap.put("[奖杯]", R.mipmap.image_face_098);
        sQqEmoticonHashMap.put("[麦克风]", R.mipmap.image_face_099);
        sQqEmoticonHashMap.put("[药丸]", R.mipmap.image_face_100);
        sQqEmoticonHashMap.put("[钱]", R.mipmap.image_face_101);
        sQqEmoticonHashMap.put("[星星]", R.mipmap.image_face_102);
        sQqEmoticonHashMap.put("[蜜蜂]", R.mipmap.image_face_103);
        sQqEmoticonHashMap.put("[蜘蛛网]", R.mipmap.image_face_104);
        sQqEmoticonHashMap.put("[棒棒糖]", R.mipmap.image_face_105);
        sQqEmoticonHashMap.put("[炸弹]", R.mipmap.image_face_106);
        sQqEmoticonHashMap.put("[皇冠]", R.mipmap.image_face_107);
        sQqEmoticonHashMap.put("[礼物]", R.mipmap.image_face_108);
        sQqEmoticonHashMap.put("[摩托车]", R.mipmap.image_face_109);
        sQqEmoticonHashMap.put("[奶瓶]", R.mipmap.image_face_110);
        // To add an emoticon, add a put with a new bracketed key and its image id. Because put
        // replaces the value of an equal key, reusing a token already in the table replaces that
        // token's id instead of adding an entry.
        sQqEmoticonHashMap.put("[气球]", R.mipmap.image_face_111);
        sQqEmoticonHashMap.put("[气炸了]", R.mipmap.image_face_112);
    }
}

/*
 * Collects app-wide constants: server base paths and endpoint strings, local storage directories,
 * status codes carried in the JSON result field, JSON reply keys, keys for values passed between
 * screens, broadcast action strings and small integer codes. Every member is public static final,
 * and there is no instance state. Only the storage paths depend on a runtime call, to Environment,
 * made when the class loads; the server bases are built by concatenating literals.
 * ForgetPasswordActivity reads replies through _STATUS and _MSG and compares the status with
 * RESULT_OK.
 */
package com.elvorio.wsy;

import android.os.Environment;

public class GlobalConst {

    /**
     * Plain distinct integer codes; IMG_RAW is 0 and IMG_USER_BANNER is 10, apart from the others.
     */
    public static final int IMG_RAW = 0;
    public static final int IMG_50 = 50;
    public static final int IMG_80 = 80;
    public static final int IMG_100 = 100;
    public static final int IMG_150 = 150;
    public static final int IMG_200 = 200;
    public static final int IMG_USER_BANNER = 10;

    /**
     * 0 and 1 tell the two group kinds apart; callers compare by value, so the values must stay
     * distinct.
     */
    public static final int GROUP_TUANDUI = 0;
    public static final int GROUP_HAOYOU = 1;


    /**
     * Same pattern as the group codes: 0 and 1 must stay distinct because callers compare by
     * value.
     */
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * Computed by calling Environment during class initialization, so it is not a compile-time
     * constant, and neither are CACHE_DIR and DIR_TEMP, which build on it. They stay fixed for the
     * life of the process after GlobalConst is first used.
     */
    public static final String ROOT_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Ends with a slash, and so does YACHATMANAGE_VERSION, so the concatenations below join with
     * single separators; keep both trailing slashes when editing.
     */
    public static final String SERVER_ADDR = "http://chat-server.example:80/";
    public static final String YACHATMANAGE_VERSION = "YAChatManage/";
    /**
     * Built only from literals, so Java treats these as compile-time constants and copies their
     * values into calling classes, which pick up a change only when they are recompiled.
     */
    public static final String SERVER_RESOURCE = SERVER_ADDR + YACHATMANAGE_VERSION + "resources/";
    public static final String SERVER_API = SERVER_ADDR + YACHATMANAGE_VERSION + "clientAPI/";
    /**
     * Unlike SERVER_RESOURCE and SERVER_API, this value has no trailing slash.
     */
    public static final String URL_APP_DOWNLOAD = SERVER_ADDR + YACHATMANAGE_VERSION
            + "App/download";


    /**
     * CACHE_DIR has no trailing slash but DIR_TEMP ends with one, so a file name can be appended
     * straight to DIR_TEMP but needs a separator after CACHE_DIR. The leading dot hides the folder
     * from default listings on Unix-like systems.
     */
    public static final String CACHE_DIR = ROOT_DIR + "/.wsy";
    public static final String DIR_TEMP = CACHE_DIR + "/temp/";

    /**
     * Result codes are strings, compared with equals against the value read under _STATUS, as
     * ForgetPasswordActivity does. "1" marks success; the negative codes mark the failure kinds.
     */
    public static final String RESULT_OK                = "1";
    public static final String RESULT_ERROR_PARAM       = "-1";
    public static final String RESULT_ERROR_DONGJIE     = "-102";
    public static final String RESULT_ERROR_BUCUNZAI    = "-103";    //已经不存在了
    public static final String RESULT_ERROR_OTHER       = "-104";

    /**
     * 5 * 1000 evaluates to 5000; the unit is whatever the code using it applies.
     */
    public static final int SLIDE_CYCLE_S = 5 * 1000;

    /**
     * Consecutive values 0 to 4; a new code would take 5 to stay distinct.
     */
    public static final int QRCORD_ANZHUO = 0;
    public static final int QRCORD_PINGGUO = 1;
    public static final int QRCORD_WODE = 2;
    public static final int QRCORD_TUANDAI = 3;
    public static final int QRCORD_LIAOTIANSHI = 4;

    /**
     * These endpoints spell out the full address as literals instead of extending SERVER_API. A
     * change to SERVER_ADDR or YACHATMANAGE_VERSION therefore does not reach them, and each must
     * be edited on its own.
     */
    public static final String API_USER_TOUXIANG = "http://chat-server.example:80/YAChatManage/clientAPI/uploadUserImage";
    public static final String API_USER_INFO = "http://chat-server.example:80/YAChatManage/clientAPI/setUserInfo";
    public static final String API_USER_PORTRAIT = "http://chat-server.example:80/YAChatManage/clientAPI/uploadUserPortrait";
    public static final String API_PINGTAI_ZAIXIAN_STATE = "http://chat-server.example:80/YAChatManage/clientAPI/checkAdminKehuTime";
    public static final String API_PINGTAI_PINGJIA = "http://chat-server.example:80/YAChatManage/clientAPI/setPlatformZan";

    public static final String API_SPLASH_GONGGAO = "http://chat-server.example:80/YAChatManage/clientAPI/getSplashInfo";
    public static final String API_IMG_CROP = "http://chat-server.example:80/YAChatManage/clientAPI/getCropImage";

    //获取忽略列表
    public static final String API_YIPINGBI_HAOYOU = "http://chat-server.example:80/YAChatManage/clientAPI/getMsgFriendBlackList";

    public static final String API_BUKAN_PENGYOUQUAN = "http://chat-server.example:80/YAChatManage/clientAPI/getMyActionBlackList";

    public static final String API_BURANGKAN_PENGYOUQUAN = "http://chat-server.example:80/YAChatManage/clientAPI/setShowMeAction";

    public static final String API_BEIZHU_SHEZHI = "http://chat-server.example:80/YAChatManage/clientAPI/setMsgFriendComment";


    /**
     * The multi and single upload endpoints differ only in their final path segment.
     */
    public static final String API_PENGYOUQUN_TUPIAN_MULTI = "http://chat-server.example:80/YAChatManage/clientAPI/uploadMultiImage";
    public static final String API_PENGYOUQUN_TUPIAN_SINGLE = "http://chat-server.example:80/YAChatManage/clientAPI/uploadSingleImage";


    public static final String API_UPDATE_USERINFO_ONE =
            "http://chat-server.example:80/YAChatManage/clientAPI/updateUserInfo";

    public static final String API_APPDATA_INFO = "http://chat-server.example:80/YAChatManage/clientAPI/getAppDataInfo";
    public static final String API_TAB_INFO = "http://chat-server.example:80/YAChatManage/clientAPI/getTabMenuInfo";
    public static final String API_TAB_LIST_INFO = "http://chat-server.example:80/YAChatManage/clientAPI/getTabMenuList";
    public static final String API_GET_MEMBER_BY_PHONE = "http://chat-server.example:80/YAChatManage/clientAPI/getMemberByPhone";
    public static final String API_TONGXUNLU = "http://chat-server.example:80/YAChatManage/clientAPI/getMemberFromPhoneNums";
    public static final String API_JIA_HAOYOU = "http://chat-server.example:80/YAChatManage/clientAPI/requestAddMsgFriend";
    public static final String API_HAOYOU_SHENQING_TONGYI = "http://chat-server.example:80/YAChatManage/clientAPI/permitAddMsgFriend";
    public static final String API_HAOYOU_LIEBIAO = "http://chat-server.example:80/YAChatManage/clientAPI/getMsgFriendList";
    public static final String API_HAOYOU_SHENQING_LIEBIAO = "http://chat-server.example:80/YAChatManage/clientAPI/requestMsgFriendList";
    public static final String API_SHANCHU_PENGYOU = "http://chat-server.example:80/YAChatManage/clientAPI/removeMyMsgFriend";
    public static final String API_QUN_LIEBIAO = "http://chat-server.example:80/YAChatManage/clientAPI/getGroupList";
    public static final String API_YONGHU_ZILIAO = "http://chat-server.example:80/YAChatManage/clientAPI/getUserInfo";
    public static final String API_YONGHU_PINGBI = "http://chat-server.example:80/YAChatManage/clientAPI/setMsgFriendBlack";
    public static final String API_QUN_ZILIAO = "http://chat-server.example:80/YAChatManage/clientAPI/getGroupInfo";

    public static final String API_TUANDUI_LIEBIAO = "http://chat-server.example:80/YAChatManage/clientAPI/getFriendList";
    public static final String API_TUANDUI_QUN_LIEBIAO = "http://chat-server.example:80/YAChatManage/clientAPI/getGroupContactList";
    public static final String API_TUANDUI_CHUANGJIAN = "http://chat-server.example:80/YAChatManage/clientAPI/makeGroup";
    public static final String API_HAOYOUQUN_CHUANGJIAN = "http://chat-server.example:80/YAChatManage/clientAPI/makeMsgGroup";
    public static final String API_TUANDUI_QUN_SHANCHU = "http://chat-server.example:80/YAChatManage/clientAPI/deleteGroupContact";
    public static final String API_QUN_GONGGAO = "http://chat-server.example:80/YAChatManage/clientAPI/setGroupNews";
    public static final String API_QUN_TOUXIANG = "http://chat-server.example:80/YAChatManage/clientAPI/uploadGroupIcon";
    public static final String API_QUN_MINGCHENG = "http://chat-server.example:80/YAChatManage/clientAPI/setGroupName";

    public static final String API_QUN_CHENGYUAN_LIEBIAO = "http://chat-server.example:80/YAChatManage/clientAPI/getGroupMember";
    public static final String API_QUN_TUANDUI_CHENGYUAN_TIANJIA = "http://chat-server.example:80/YAChatManage/clientAPI/addDelGroupUser";
    public static final String API_QUN_HAOYOU_CHENGYUAN_TIANJIA = "http://chat-server.example:80/YAChatManage/clientAPI/addDelMsgGroupUser";
    public static final String API_QUN_TUICHU = "http://chat-server.example:80/YAChatManage/clientAPI/outGroup";
    public static final String API_QUN_JIESAN = "http://chat-server.example:80/YAChatManage/clientAPI/dissolveGroup";

    public static final String API_TUANDUI_YONGHU_PINGBI = "http://chat-server.example:80/YAChatManage/clientAPI/setBlockFriend";
    public static final String API_TUANDUI_YONGHU_ZILIAO =
            "http://chat-server.example:80/YAChatManage/clientAPI/getFriendInfo";
    public static final String API_YIPINGBI_TUANDAI_HAOYOU =
            "http://chat-server.example:80/YAChatManage/clientAPI/getFriendBlockList";
    /**
     * The group and friend variants differ only in their final path segment.
     */
    public static final String API_LIAOTIAN_QINGKONG_GROUP =
            "http://chat-server.example:80/YAChatManage/clientAPI/setGroupChatNoAll";
    public static final String API_LIAOTIAN_QINGKONG_FRIEND = "http://chat-server.example:80/YAChatManage/clientAPI/setFriendChatNoAll";


    //朋友圈
    public static final String API_PENGYOUQUN_LIEBIAO =
            "http://chat-server.example:80/YAChatManage/clientAPI/getActionList";
    public static final String API_PENGYOUQUN_ACTION_DELETE =
            "http://chat-server.example:80/YAChatManage/clientAPI/deleteActionTemp";
    public static final String API_PENGYOUQUN_GEREN =
            "http://chat-server.example:80/YAChatManage/clientAPI/getMyActionList";
    public static final String API_PENGYOUQUN_FABU =
            "http://chat-server.example:80/YAChatManage/clientAPI/createAction";
    public static final String API_PENGYOUQUN_XINGQING =
            "http://chat-server.example:80/YAChatManage/clientAPI/getActionInfo";
    public static final String API_PENGYOUQUN_SHANCHU =
            "http://chat-server.example:80/YAChatManage/clientAPI/removeAction";
    public static final String API_PENGYOUQUN_ZAN =
            "http://chat-server.example:80/YAChatManage/clientAPI/setActionLike";
    public static final String API_PENGYOUQUN_PINGLUN =
            "http://chat-server.example:80/YAChatManage/clientAPI/setActionComment";
    public static final String API_PENGYOUQUN_ACTION =
            "http://chat-server.example:80/YAChatManage/clientAPI/getCommentList";
    public static final String API_PENGYOUQUN_ACTION_COUNT =
            "http://chat-server.example:80/YAChatManage/clientAPI/getCommentCount";


    //投诉
    public static final String API_TOUSU_QUN =
            "http://chat-server.example:80/YAChatManage/clientAPI/setGroupReport";
    public static final String API_TOUSU_YONGHU =
            "http://chat-server.example:80/YAChatManage/clientAPI/setUserReport";

    //隐藏手机号
    public static final String API_YINCANG_SHOUJIHAO_4 =
            "http://chat-server.example:80/YAChatManage/clientAPI/setPhoneHidden";
    //意见反烦
    public static final String API_PICTURE_UPLOAD = "http://chat-server.example:80/YAChatManage/clientAPI/saveFeedBack";

    /**
     * Any store opened under this name loses access to earlier saved data if the name changes.
     */
    public static final String PREFERENCE_NAME = "preference_wsy";

    /**
     * Each key's value repeats its constant name, so the keys stay distinct as long as the names
     * do. Sender and receiver both refer to the constant, so the text itself matters only for
     * matching.
     */
    public static final String IT_KEY_PAGE_TYPE = "IT_KEY_PAGE_TYPE";
    public static final String IT_KEY_RETURN_RESULT_TYPE = "IT_KEY_RETURN_RESULT_TYPE";
    public static final String IT_KEY_TYPE = "IT_KEY_TYPE";
    public static final String IT_KEY_NAME = "IT_KEY_NAME";
    public static final String IT_KEY_ITEM = "IT_KEY_ITEM";
    public static final String IT_KEY_IDX = "IT_KEY_IDX";
    public static final String IT_KEY_ARRAY = "IT_KEY_ARRAY";
    public static final String IT_KEY_SEARCH_TYPE = "IT_KEY_SEARCH_TYPE";
    public static final String IT_KEY_FROME_TYPE = "IT_KEY_FROME_TYPE";
    public static final String IT_KEY_SUCAIKU_NOTIFY = "IT_KEY_SUCAIKU_NOTIFY";

    /**
     * The numbered keys carry no meaning in their names; what each holds is decided by the screens
     * that use it.
     */
    public static final String IT_KEY_1 = "IT_KEY_1";
    public static final String IT_KEY_2 = "IT_KEY_2";
    public static final String IT_KEY_3 = "IT_KEY_3";
    public static final String IT_KEY_4 = "IT_KEY_4";
    public static final String IT_KEY_5 = "IT_KEY_5";

    /**
     * Every action shares the package-name prefix followed by ".broadcast.", which keeps them
     * apart from other apps' actions. Sender and receiver must use the same constant for delivery
     * to match.
     */
    public static final String BROADCAST_HAOYOU_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.haoyou_liebiao_refresh";
    public static final String BROADCAST_PENGYOUQUAN_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.pengyouquan_liebiao_refresh";
    public static final String BROADCAST_PENGYOUQUAN_GEREN_LIEBIAO_REFRESH = "com.elvorio.wsy.broadcast.pengyouquan_geren_liebiao_refresh";
    public static final String BROADCAST_MSG_RECEIVE_ZAN = "com.elvorio.wsy.broadcast.receive_zan";
    public static final String BROADCAST_MSG_RECEIVE_PINGLUN = "com.elvorio.wsy.broadcast.receive_pinglun";
    public static final String BROADCAST_YONGHU_HAOYOU_PAGE_CLOSE = "com.elvorio.wsy.broadcast.yonghu_haoyou_page_close";
    public static final String BROADCAST_YONGHU_TUANDUI_PAGE_CLOSE = "com.elvorio.wsy.broadcast.yonghu_tuandui_page_close";
    public static final String BROADCAST_WEB_CHANGEUSER = "com.elvorio.wsy.broadcast.web_changeuser";

    public static final String BROADCAST_XINPENGYOU_SHENQING = "com.elvorio.wsy.broadcast.xinpengyou_shenqing";//新朋友申请事件通知
    public static final String BROADCAST_SUCAI_REFRESH = "com.elvorio.wsy.broadcast.sucai_refresh";

    /**
     * Stored as a string. ForgetPasswordActivity sends ConfigInfo.platformId instead, so changing
     * this value does not affect those requests.
     */
    public static final String platformId = "206";
    /**
     * The value ends in an open query parameter, so anything appended becomes that parameter's
     * value; an appended target containing & or # must be percent-encoded to stay inside it.
     */
    public static final String redirect_url = "http://shop-web.example/weixinpl/common_shop/jiushop/forward.php?redirect_url=";//重定向
    /**
     * Ends with a slash, so paths can be appended directly.
     */
    public static final String link_url = "http://shop-web.example/weixinpl/mshop/"; //对应平台webapp地址

    /**
     * Keys read from server JSON replies: _STATUS names the field that holds a RESULT_ code, and
     * _MSG names the text shown in toasts.
     */
    public static final String _MSG = "msg";
    public static final String _STATUS = "result";

}

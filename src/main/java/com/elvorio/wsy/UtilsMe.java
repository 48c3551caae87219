/*
 * Static helpers for an Android app: they create two storage directories, keep scalar values and
 * JSON text in one private preferences file named "preference_wsy", turn numeric codes into
 * resource strings, and build image, crop and QR-code URLs under a fixed server base. Each getter
 * and setter opens the preferences file by name on each call, and every setter writes with
 * commit(). Some helpers build on others: getGonggaoImgUrl reads stored JSON and resolves it
 * through getImgUrl, isBlockUrl compares two stored strings, and getUserBannerCrop passes a banner
 * URL through the crop builder.
 */
package com.elvorio.wsy;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.selrivo.ConfigInfo;
import org.selrivo.MyUtil;

/**
 * Holds no fields, so all persistent state lives in the preferences file and survives restarts;
 * within one process, every caller that opens the file by the same name reads the same values.
 */
public class UtilsMe {

    /**
     * File.mkdir creates only the last path element, so each directory is made only if its parent
     * already exists; a false return from mkdir is ignored, and a failure is not reported here.
     */
    public static void initStorage(){
        File fDirCache = new File(GlobalConst.CACHE_DIR);
        if (!fDirCache.exists()){
            fDirCache.mkdir();
        }

        File fDirTemp = new File(GlobalConst.DIR_TEMP);
        if (!fDirTemp.exists()){
            fDirTemp.mkdir();
        }
    }

    /**
     * commit() writes to disk synchronously before returning, so a getScreenW call right
     * afterwards sees the new value; its boolean result is discarded.
     */
    public static void setScreenW(Context context, int nW){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("my_screen_w_",nW);
        editor.commit();
    }
    public static int getScreenW(Context context){
        SharedPreferences sp = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Returns 0 until setScreenW has stored a value, so callers must treat 0 as "unknown".
        return sp.getInt("my_screen_w_", 0);
    }
    public static void setScreenH(Context context, int nH){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("my_screen_h_",nH);
        editor.commit();
    }
    public static int getScreenH(Context context){
        SharedPreferences sp = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        return sp.getInt("my_screen_h_", 0);
    }

    /**
     * Only codes 0 and 1 map to a label; any other code, including negative ones, yields an empty
     * string rather than an error.
     */
    public static String getSex(Context context, int nType){
        if (nType == 0){
            return context.getResources().getString(R.string.label_nv);
        } else if (nType == 1){
            return context.getResources().getString(R.string.label_nan);
        }
        return "";
    }

    /**
     * Code 0 and any value outside 1..2 both give label_baomi, so an unknown code reads the same
     * as the stored 0 state.
     */
    public static String getMarryState(Context context, int nType){
        if (nType == 0){
            return context.getResources().getString(R.string.label_baomi);
        } else if (nType == 1){
            return context.getResources().getString(R.string.label_danshen);
        } else if (nType == 2){
            return context.getResources().getString(R.string.label_yihun);
        } else {
            return context.getResources().getString(R.string.label_baomi);
        }
    }
    /**
     * The list is stored as a JSON array of numbers under one key, and a missing key parses as the
     * empty array "[]".
     */
    public static void setMiantimoshiYonghu(Context context, long lUserIdx, boolean bAdd){
        try {
            SharedPreferences _pref = context.getSharedPreferences(
                    "preference_wsy", Context.MODE_PRIVATE);
            String strJsonUserList = _pref.getString("_miantiimoshi_user_list", "[]");
            JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);

            // Adding checks for the id first and returns without writing when it is present, so
            // the stored array never holds duplicates from this path; for example, adding 5 to
            // [3,5] leaves [3,5] untouched.
            if (bAdd) {
                for (int i = 0; i < jArrUser.size(); ++i) {
                    if (lUserIdx == jArrUser.getLongValue(i)) { return; }
                }
                jArrUser.add(lUserIdx);
            } else {
                for (int i = 0; i < jArrUser.size(); ++i) {
                    if (lUserIdx == jArrUser.getLongValue(i)) {
                        // Removing stops after the first match, which is enough because the add
                        // branch never stores the same id twice.
                        jArrUser.remove(i);
                        break;
                    }
                }
            }

            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("_miantiimoshi_user_list", jArrUser.toJSONString());
            editor.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns true exactly when the id is in the stored list that setMiantimoshiYonghu maintains;
     * an empty list or a parse failure gives false.
     */
    public static boolean isSetMiantiFalseByUserIdx(Context context, long lUserIdx){
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    "preference_wsy", Context.MODE_PRIVATE);
            String strJsonUserList = sp.getString("_miantiimoshi_user_list", "[]");
            JSONArray jArrUser = (JSONArray) JSONArray.parse(strJsonUserList);

            for (int i = 0; i < jArrUser.size(); ++i) {
                if (lUserIdx == jArrUser.getLongValue(i)) { return true; }
            }

            return false;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static String getImgUrl(String strFile){
        if (strFile.indexOf("http://") < 0 && strFile.indexOf("https://") < 0){
            return String.format("%s%s", "http://app-server.example:80/YAChatManage/resources/", strFile);
        }
        return strFile;
    }

    // Builds a request to the server-side crop service for the given image
    public static String getImgCrop(String strImgUrl, int nW, int nH){
        // A zero width or height means no crop, so the URL comes back unchanged; negative sizes
        // are not caught and are formatted into the query as given.
        if (nW == 0 || nH == 0){
            return strImgUrl;
        }
        // Uri.encode escapes characters such as '/', ':' and '?', so the image URL fits in one
        // query value; for example "a/b.png" with 100x100 becomes
        // "...getCropImage?url=a%2Fb.png&w=100&h=100".
        strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app-server.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), nW, nH);
        return strImgUrl;
    }

    /**
     * Each size constant maps to a square crop of that many pixels, checked in the order 100, 150,
     * 200, 50, 80; a type that matches none of them returns the input unencoded and uncropped.
     */
    public static String getImgCrop(String strImgUrl, int nType){
        if (nType == GlobalConst.IMG_100){
            strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app-server.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 100, 100);
        } else if (nType == GlobalConst.IMG_150){
            strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app-server.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 150, 150);
        } else if (nType == GlobalConst.IMG_200){
            strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app-server.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 200, 200);
        } else if (nType == GlobalConst.IMG_50){
            strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app-server.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 50, 50);
        } else if (nType == GlobalConst.IMG_80){
            strImgUrl = String.format("%s?url=%s&w=%d&h=%d", "http://app-server.example:80/YAChatManage/clientAPI/getCropImage", Uri.encode(strImgUrl), 80, 80);
        }

        return strImgUrl;
    }

    public static boolean isLogin(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install counts as logged out until setIsLogin(context,
        // true) runs.
        return _pref.getBoolean("user_is_login", false);
    }

    public static void setIsLogin(Context context, boolean bFlag){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putBoolean("user_is_login",bFlag);
        editor.commit();
    }

    public static int getPinTaiMsgCount(Context context, long userId){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // The user id is appended in decimal to the key prefix, so each user gets a separate
        // counter; user 42 reads "pingtai_msg_count42", and a user with no entry reads 0.
        return _pref.getInt("pingtai_msg_count"+userId, 0);
    }

    public static void setPinTaiMsgCount(Context context, long userId, int count){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("pingtai_msg_count"+userId, count);
        editor.commit();
    }

    public static String getPinTaiMsgContent(Context context, long userId){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Keyed per user in the same way as the count, with an empty string when nothing has been
        // stored for that user.
        return _pref.getString("pingtai_msg_content"+userId, "");
    }

    public static void setPinTaiMsgContent(Context context, long userId, String content){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("pingtai_msg_content"+userId, content);
        editor.commit();
    }

    /**
     * The plain URL stays the same on every call for a given user; the refresh form adds a ts
     * query value from MyUtil.getTodayTimestamp, so it differs from the plain URL and a cache
     * keyed by URL treats it as a separate entry.
     */
    public static String getUserImg(long lUserIdx, boolean bRefresh){
        String strUrl = "";
        if (!bRefresh) {
            strUrl = String.format("%suploads/user/%s/photo.png", "http://app-server.example:80/YAChatManage/resources/", "" + lUserIdx);
        } else {
            long timestamp = MyUtil.getTodayTimestamp();
            strUrl = String.format("%suploads/user/%s/photo.png?ts=%s", "http://app-server.example:80/YAChatManage/resources/", "" + lUserIdx, "" + timestamp);
        }
        return strUrl;
    }

    /**
     * Builds the URL like getUserImg but under the manager folder, using portrait.jpg.
     */
    public static String getAdminImg(long lAdminIdx, boolean bRefresh){
        String strUrl = "";
        if (!bRefresh) {
            strUrl = String.format("%suploads/manager/%s/portrait.jpg", "http://app-server.example:80/YAChatManage/resources/", "" + lAdminIdx);
        } else {
            long timestamp = MyUtil.getTodayTimestamp();
            strUrl = String.format("%suploads/manager/%s/portrait.jpg?ts=%s", "http://app-server.example:80/YAChatManage/resources/", "" + lAdminIdx, "" + timestamp);
        }
        return strUrl;
    }

    /**
     * Builds the URL like getUserImg but names the file photo_raw.png.
     */
    public static String getUserImgRaw(long lUserIdx, boolean bRefresh){
        String strUrl = "";
        if (!bRefresh) {
            strUrl = String.format("%suploads/user/%s/photo_raw.png", "http://app-server.example:80/YAChatManage/resources/", "" + lUserIdx);
        } else {
            long timestamp = MyUtil.getTodayTimestamp();
            strUrl = String.format("%suploads/user/%s/photo_raw.png?ts=%s", "http://app-server.example:80/YAChatManage/resources/", "" + lUserIdx, "" + timestamp);
        }
        return strUrl;
    }

    /**
     * strFilename must not be null; a value holding either scheme is returned as it is, and any
     * other value is treated as a file name in the user's portrait folder.
     */
    public static String getUserBannerURL(long lUserIdx, String strFilename){
        String strUrl = "";
        if (strFilename.indexOf("http://") < 0 && strFilename.indexOf("https://") < 0) {
            strUrl = String.format("%suploads/user/%s/portrait/%s", "http://app-server.example:80/YAChatManage/resources/", "" + lUserIdx, strFilename);
        } else {
            strUrl = strFilename;
        }
        return strUrl;
    }

    /**
     * The banner is always cropped to 750x410. A filename that is already an absolute URL is
     * passed to the crop service as given, encoded as the url value.
     */
    public static String getUserBannerCrop(long lUserIdx, String strFilename){
        return getImgCrop(getUserBannerURL(lUserIdx, strFilename), 750, 410);
    }

    /**
     * Builds the URL like getUserImg but names the file photo_action.png.
     */
    public static String getUserPengyouquanBannerUrl(long lUserIdx, boolean bRefresh){
        String strUrl = "";
        if (!bRefresh) {
            strUrl = String.format("%suploads/user/%s/photo_action.png", "http://app-server.example:80/YAChatManage/resources/", "" + lUserIdx);
        } else {
            long timestamp = MyUtil.getTodayTimestamp();
            strUrl = String.format("%suploads/user/%s/photo_action.png?ts=%s", "http://app-server.example:80/YAChatManage/resources/", "" + lUserIdx, "" + timestamp);
        }
        return strUrl;
    }

    /**
     * nType picks the folder and the group id names the file; for example, group 7 with type 2
     * gives "uploads/group2/group7.png" under the resource base.
     */
    public static String getGroupImg(long lGroupIdx, int nType, boolean bRefresh){
        String strUrl = "";
        if (!bRefresh) {
            strUrl = String.format("%suploads/group%d/group%s.png", "http://app-server.example:80/YAChatManage/resources/", nType, "" + lGroupIdx);
        } else {
            long timestamp = MyUtil.getTodayTimestamp();
            strUrl = String.format("%suploads/group%d/group%s.png?ts=%s", "http://app-server.example:80/YAChatManage/resources/", nType, "" + lGroupIdx, "" + timestamp);
        }
        return strUrl;
    }

    public static String getQrcodeUrl(int nKind, long lIdx){
        // platformId comes from ConfigInfo and is formatted with %s, so it is inserted as its
        // string form without URL encoding; the index is inserted in decimal.
        return String.format("%scheckQRCodeUrl?platformId=%s&kind=%d&idx=%s", "http://app-server.example:80/YAChatManage/clientAPI/", ConfigInfo.platformId, nKind, ""+lIdx);
    }

    public static void setPingtaiAdminIdx(Context context, long lIdx){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putLong("pingtai_admin_idx",lIdx);
        editor.commit();
    }
    public static long getPingtaiAdminIdx(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Both admin indices default to 0 when they have never been set.
        return _pref.getLong("pingtai_admin_idx", 0);
    }
    public static void setPingtaiOldAdminIdx(Context context, long lIdx){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putLong("pingtai_old_admin_idx",lIdx);
        editor.commit();
    }
    public static long getPingtaiOldAdminIdx(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        return _pref.getLong("pingtai_old_admin_idx", 0);
    }

    public static void setTabInfoJObj(Context context, String strInfo){
        // A null argument is ignored and the earlier value is kept, whereas the other string
        // setters here pass null straight to putString, which Android treats as removing the key.
        if (strInfo != null) {
            SharedPreferences _pref = context.getSharedPreferences(
                    "preference_wsy", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = _pref.edit();
            editor.putString("tab_info_jsonobj_info", strInfo);
            editor.commit();
        }
    }
    public static String getTabInfoJObj(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Falls back to the empty JSON object "{}" so callers can always parse the result as an
        // object.
        return _pref.getString("tab_info_jsonobj_info", "{}");
    }

    public static void setGonggaoInfoJArr(Context context, String strInfo){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("gonggao_info_json_info", strInfo);
        editor.commit();
    }

    public static String getGonggaoInfoJArr(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // The default "{}" is what getGonggaoImgUrl treats as "nothing stored".
        return _pref.getString("gonggao_info_json_info", "{}");
    }

    public static String getGonggaoImgUrl(Context context){
        String strInfo = "";
        try {
            String strJsonInfo = getGonggaoInfoJArr(context);
            // Both the empty string and "{}" skip parsing, so either one yields an empty URL.
            if (!strJsonInfo.equals("") && !strJsonInfo.equals("{}")){
                JSONObject jObj = JSONObject.parseObject(strJsonInfo);
                String strPicUrl = jObj.getString("filePath");
                // A missing filePath gives null, which makes getImgUrl throw; the empty catch
                // below then returns "", because strInfo is assigned only after every step has
                // succeeded.
                strInfo = UtilsMe.getImgUrl(strPicUrl);
            }
        } catch (Exception e){}

        return strInfo;
    }

    /**
     * The file name is appended with no separator, so DIR_TEMP must end with a path separator for
     * the file to land inside that directory.
     */
    public static String getGonggaoFilePath(boolean bLoading){
        if (bLoading){
            return String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao_loading.jpg");
        }
        return String.format("%s%s", GlobalConst.DIR_TEMP, "gonggao.jpg");
    }

    public static void setBlockMenu(Context context, String strInfo){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("block_menu_info_json_info", strInfo);
        editor.commit();
    }

    public static String getBlockMenu(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        return _pref.getString("block_menu_info_json_info", "{}");
    }

    public static void setAppData(Context context, String strInfo){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("appdata_json_info", strInfo);
        editor.commit();
    }

    public static String getAppData(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Unlike the other JSON getters here, this one defaults to an empty string rather than
        // "{}".
        return _pref.getString("appdata_json_info", "");
    }

    /**
     * The stored block menu is read as a list of entries separated by ';', and each entry is
     * trimmed and matched as a substring of the stored page URL.
     */
    public static boolean isBlockUrl(Context context){
        try {
            String strBlockMenu = UtilsMe.getBlockMenu(context);
            String strPageUrl = UtilsMe.getSouyePageUrl(context);
            String[] lstBlockMenu = strBlockMenu.split(";");
            for (int i=0;i<lstBlockMenu.length;i++){
                // Blank entries are skipped so that ";;" or trailing separators never match; for
                // example, a menu "abc; def" against the page URL "x/def/y" returns true at the
                // second entry, and an empty stored page URL never matches.
                if (!lstBlockMenu[i].trim().isEmpty() && strPageUrl.contains(lstBlockMenu[i].trim())){
                    return true;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static void setXinpengyouBadge(Context context, int nCnt){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("xinpengyou_badge_cnt",nCnt);
        editor.commit();
    }

    public static int getXinpengyouBadge(Context context){
        SharedPreferences sp = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Each badge counter reads 0 when it has not been set.
        return sp.getInt("xinpengyou_badge_cnt", 0);
    }

    public static void setPengyouquanBadge(Context context, int nCnt){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("pengyouquan_badge_cnt",nCnt);
        editor.commit();
    }

    public static int getPengyouquanBadge(Context context){
        SharedPreferences sp = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        return sp.getInt("pengyouquan_badge_cnt", 0);
    }

    public static void setFaxianBadge(Context context, int nCnt){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putInt("faxian_badge_cnt",nCnt);
        editor.commit();
    }

    public static int getFaxianBadge(Context context){
        SharedPreferences sp = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        return sp.getInt("faxian_badge_cnt", 0);
    }

    public static void setLanguage(Context context, String strInfo){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("_app_language", strInfo);
        editor.commit();
    }
    public static String getLanguage(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Falls back to "zh" when no language has been stored.
        return _pref.getString("_app_language", "zh");
    }

    public static void setSouyePageUrl(Context context, String strInfo){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _pref.edit();
        editor.putString("souye_page_url", strInfo);
        editor.commit();
    }
    public static String getSouyePageUrl(Context context){
        SharedPreferences _pref = context.getSharedPreferences(
                "preference_wsy", Context.MODE_PRIVATE);
        // Returns an empty string when unset, which makes isBlockUrl return false.
        return _pref.getString("souye_page_url", "");
    }
}

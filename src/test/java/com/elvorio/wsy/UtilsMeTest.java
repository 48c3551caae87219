/*
 * Checks UtilsMe's helpers under Robolectric, which gives each test a fresh application, so every
 * preference starts empty. Values kept in the preferences first read back their defaults, then
 * what was stored. Codes map to labels, and the per-user list adds an entry once and removes it.
 * Image and QR addresses are built from fixed server prefixes, and the storage folders get made.
 */
package com.elvorio.wsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest {

    /**
     * The prefixes that UtilsMe's address builders must produce; every expected address below is
     * built from one of them.
     */
    private static final String RES = "http://app-server.example:80/YAChatManage/resources/";
    private static final String CROP = "http://app-server.example:80/YAChatManage/clientAPI/getCropImage";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keptValuesReadBackWithTheirDefaults() {
        // Before any set, numbers read 0, the login flag false and strings empty. The exceptions
        // are the three JSON values, which read {}, and the language, which reads zh.
        assertEquals(0, UtilsMe.getScreenW(context));
        assertEquals(0, UtilsMe.getScreenH(context));
        assertFalse(UtilsMe.isLogin(context));
        assertEquals(0, UtilsMe.getPinTaiMsgCount(context, 12));
        assertEquals("", UtilsMe.getPinTaiMsgContent(context, 12));
        assertEquals(0, UtilsMe.getPingtaiAdminIdx(context));
        assertEquals(0, UtilsMe.getPingtaiOldAdminIdx(context));
        assertEquals("{}", UtilsMe.getTabInfoJObj(context));
        assertEquals("{}", UtilsMe.getGonggaoInfoJArr(context));
        assertEquals("{}", UtilsMe.getBlockMenu(context));
        assertEquals("", UtilsMe.getAppData(context));
        assertEquals(0, UtilsMe.getXinpengyouBadge(context));
        assertEquals(0, UtilsMe.getPengyouquanBadge(context));
        assertEquals(0, UtilsMe.getFaxianBadge(context));
        assertEquals("zh", UtilsMe.getLanguage(context));
        assertEquals("", UtilsMe.getSouyePageUrl(context));
        assertFalse(UtilsMe.isBlockUrl(context));

        UtilsMe.setScreenW(context, 1080);
        UtilsMe.setScreenH(context, 1920);
        UtilsMe.setIsLogin(context, true);
        // Message count and content are kept per number: 12 is set here, while 13 keeps its
        // defaults below.
        UtilsMe.setPinTaiMsgCount(context, 12, 3);
        UtilsMe.setPinTaiMsgContent(context, 12, "hi");
        UtilsMe.setPingtaiAdminIdx(context, 5);
        UtilsMe.setPingtaiOldAdminIdx(context, 4);
        UtilsMe.setTabInfoJObj(context, "{\"t\":1}");
        // A null passed afterwards leaves the earlier value in place, as the read-back below
        // shows.
        UtilsMe.setTabInfoJObj(context, null);
        UtilsMe.setGonggaoInfoJArr(context, "{\"g\":1}");
        UtilsMe.setBlockMenu(context, "{\"b\":1}");
        UtilsMe.setAppData(context, "{\"a\":1}");
        UtilsMe.setXinpengyouBadge(context, 1);
        UtilsMe.setPengyouquanBadge(context, 2);
        UtilsMe.setFaxianBadge(context, 3);
        UtilsMe.setLanguage(context, "en");
        UtilsMe.setSouyePageUrl(context, "http://shop.example/");

        assertEquals(1080, UtilsMe.getScreenW(context));
        assertEquals(1920, UtilsMe.getScreenH(context));
        assertTrue(UtilsMe.isLogin(context));
        assertEquals(3, UtilsMe.getPinTaiMsgCount(context, 12));
        assertEquals("hi", UtilsMe.getPinTaiMsgContent(context, 12));
        assertEquals(0, UtilsMe.getPinTaiMsgCount(context, 13));
        assertEquals("", UtilsMe.getPinTaiMsgContent(context, 13));
        assertEquals(5, UtilsMe.getPingtaiAdminIdx(context));
        assertEquals(4, UtilsMe.getPingtaiOldAdminIdx(context));
        assertEquals("{\"t\":1}", UtilsMe.getTabInfoJObj(context));
        assertEquals("{\"g\":1}", UtilsMe.getGonggaoInfoJArr(context));
        assertEquals("{\"b\":1}", UtilsMe.getBlockMenu(context));
        assertEquals("{\"a\":1}", UtilsMe.getAppData(context));
        assertEquals(1, UtilsMe.getXinpengyouBadge(context));
        assertEquals(2, UtilsMe.getPengyouquanBadge(context));
        assertEquals(3, UtilsMe.getFaxianBadge(context));
        assertEquals("en", UtilsMe.getLanguage(context));
        assertEquals("http://shop.example/", UtilsMe.getSouyePageUrl(context));

        // isBlockUrl stays false for the JSON menu and turns true for a plain-text menu that
        // contains the home page address just stored, minus its scheme. It is false again for an
        // empty menu.
        assertFalse(UtilsMe.isBlockUrl(context));
        UtilsMe.setBlockMenu(context, "cart; shop.example/");
        assertTrue(UtilsMe.isBlockUrl(context));
        UtilsMe.setBlockMenu(context, "");
        assertFalse(UtilsMe.isBlockUrl(context));
    }

    @Test
    public void sexAndMarryStateLabels() {
        // Sex codes 0 and 1 have labels and any other gives an empty string. Marriage codes 0 to 2
        // have labels, and -1 falls back to the label of 0.
        assertEquals("女", UtilsMe.getSex(context, 0));
        assertEquals("男", UtilsMe.getSex(context, 1));
        assertEquals("", UtilsMe.getSex(context, 2));
        assertEquals("保密", UtilsMe.getMarryState(context, 0));
        assertEquals("单身", UtilsMe.getMarryState(context, 1));
        assertEquals("已婚", UtilsMe.getMarryState(context, 2));
        assertEquals("保密", UtilsMe.getMarryState(context, -1));
    }

    @Test
    public void doNotDisturbListAddsOnceAndRemoves() {
        // Setting 9 twice stores it once. The list is kept as a JSON array, in insertion order,
        // under _miantiimoshi_user_list, and clearing 9 leaves 10.
        assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 9));
        UtilsMe.setMiantimoshiYonghu(context, 9, true);
        UtilsMe.setMiantimoshiYonghu(context, 9, true);
        UtilsMe.setMiantimoshiYonghu(context, 10, true);
        assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(context, 9));
        assertEquals("[9,10]", context.getSharedPreferences("preference_wsy", Context.MODE_PRIVATE)
                .getString("_miantiimoshi_user_list", null));
        UtilsMe.setMiantimoshiYonghu(context, 9, false);
        assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(context, 9));
        assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(context, 10));
    }

    @Test
    public void imageAndQrcodeAddresses() {
        // Today's local midnight in milliseconds, the same value MyUtil.getTodayTimestamp
        // computes. Addresses asked for with true carry it as ?ts=, so they stay the same all day.
        long ts = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

        // A bare name gets the resources prefix, while a full https address passes through
        // unchanged.
        assertEquals(RES + "a.png", UtilsMe.getImgUrl("a.png"));
        assertEquals("https://cdn.example/a.png", UtilsMe.getImgUrl("https://cdn.example/a.png"));
        // A crop with both sizes becomes a getCropImage query; a zero height returns the name
        // unchanged.
        assertEquals(CROP + "?url=a.png&w=750&h=410", UtilsMe.getImgCrop("a.png", 750, 410));
        assertEquals("a.png", UtilsMe.getImgCrop("a.png", 750, 0));
        // The one-size form gives a square 100 by 100 crop for GlobalConst.IMG_100 and returns the
        // name unchanged for 60.
        assertEquals(CROP + "?url=a.png&w=100&h=100", UtilsMe.getImgCrop("a.png", GlobalConst.IMG_100));
        assertEquals("a.png", UtilsMe.getImgCrop("a.png", 60));

        // Each image kind has a fixed path under uploads; getGroupImg(15, 2) lands in
        // group2/group15.png, so the second number picks the folder.
        assertEquals(RES + "uploads/user/3/photo.png", UtilsMe.getUserImg(3, false));
        assertEquals(RES + "uploads/user/3/photo.png?ts=" + ts, UtilsMe.getUserImg(3, true));
        assertEquals(RES + "uploads/manager/3/portrait.jpg", UtilsMe.getAdminImg(3, false));
        assertEquals(RES + "uploads/manager/3/portrait.jpg?ts=" + ts, UtilsMe.getAdminImg(3, true));
        assertEquals(RES + "uploads/user/3/photo_raw.png", UtilsMe.getUserImgRaw(3, false));
        assertEquals(RES + "uploads/user/3/photo_raw.png?ts=" + ts, UtilsMe.getUserImgRaw(3, true));
        assertEquals(RES + "uploads/user/3/photo_action.png", UtilsMe.getUserPengyouquanBannerUrl(3, false));
        assertEquals(RES + "uploads/user/3/photo_action.png?ts=" + ts, UtilsMe.getUserPengyouquanBannerUrl(3, true));
        assertEquals(RES + "uploads/group2/group15.png", UtilsMe.getGroupImg(15, 2, false));
        assertEquals(RES + "uploads/group2/group15.png?ts=" + ts, UtilsMe.getGroupImg(15, 2, true));

        // A banner name is placed under the user's portrait folder unless it is already an http
        // address.
        assertEquals(RES + "uploads/user/3/portrait/b.jpg", UtilsMe.getUserBannerURL(3, "b.jpg"));
        assertEquals("http://cdn.example/b.jpg", UtilsMe.getUserBannerURL(3, "http://cdn.example/b.jpg"));
        // The crop form URL-encodes the full banner address into the url parameter and fixes the
        // size at 750 by 410.
        assertEquals(CROP + "?url=http%3A%2F%2Fapp-server.example%3A80%2FYAChatManage%2Fresources%2Fuploads%2Fuser%2F3%2Fportrait%2Fb.jpg&w=750&h=410",
                UtilsMe.getUserBannerCrop(3, "b.jpg"));
        // The QR address for QRCORD_WODE and idx 15 is fixed, down to its query parameters.
        assertEquals("http://app-server.example:80/YAChatManage/clientAPI/checkQRCodeUrl?platformId=43&kind=2&idx=15",
                UtilsMe.getQrcodeUrl(GlobalConst.QRCORD_WODE, 15));
    }

    @Test
    public void announcementImageAndFiles() {
        // The announcement image is empty while the stored value is the default {}, which has no
        // filePath. Once filePath is set, the resources prefix goes in front of it.
        assertEquals("", UtilsMe.getGonggaoImgUrl(context));
        UtilsMe.setGonggaoInfoJArr(context, "{\"filePath\":\"gonggao/1.jpg\"}");
        assertEquals(RES + "gonggao/1.jpg", UtilsMe.getGonggaoImgUrl(context));

        // Both announcement files sit in .wsy/temp under ROOT_DIR, and true picks the loading
        // file.
        String temp = GlobalConst.ROOT_DIR + "/.wsy/temp/";
        assertEquals(temp + "gonggao_loading.jpg", UtilsMe.getGonggaoFilePath(true));
        assertEquals(temp + "gonggao.jpg", UtilsMe.getGonggaoFilePath(false));
    }

    @Test
    public void initStorageMakesTheAppsFolders() {
        new File(GlobalConst.ROOT_DIR).mkdirs(); // the external storage, there on a device
        // Afterwards, initStorage must leave both CACHE_DIR and DIR_TEMP as directories.
        UtilsMe.initStorage();
        assertTrue(new File(GlobalConst.CACHE_DIR).isDirectory());
        assertTrue(new File(GlobalConst.DIR_TEMP).isDirectory());
    }
}

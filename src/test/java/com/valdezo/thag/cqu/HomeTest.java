/*
 * Checks MainActivity's home screen against the local idiom server for each identity stored under
 * "identity". It covers the daily idiom and calendar, the exam countdown, switching through the
 * stored set, audio playback, error dialogs, the daily free-times reset, and the detail, search
 * and photo entry points. Each test starts from AppStart.reset with the server running. home
 * builds a MainActivity and takes the HomeFragment from fl_main after 2 s of settling; tap clicks
 * a view in that fragment and settles 1 s, so posted work and server answers arrive before the
 * asserts.
 */
package com.valdezo.thag.cqu;

import static com.valdezo.thag.cqu.AppStart.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.blankj.utilcode.util.SPUtils;
import com.idiom.study.app.util.DateTextHelper;
import com.valdezo.thag.cqu.activity.detail.DetailActivity;
import com.valdezo.thag.cqu.activity.main.MainActivity;
import com.valdezo.thag.cqu.activity.search.SearchActivity;
import com.valdezo.thag.cqu.bean.HomeIdiomBean;
import com.valdezo.thag.cqu.fragment.home.HomeFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

  /**
   * The primary idioms that the server may serve; the tests check only that the shown word is one
   * of them, not which one.
   */
  static final List<String> PRIMARY = Arrays.asList("一心一意", "三心二意", "画蛇添足", "守株待兔", "亡羊补牢", "自相矛盾");

  /**
   * The activity from the latest home call; activities built earlier stay alive but are no longer
   * checked.
   */
  MainActivity main;

  @Before
  public void setUp() throws Exception {
    AppStart.reset();
    AppStart.startService();
  }

  private HomeFragment home(String identity) {
    // The identity is stored before the activity is built, so the home screen reads it when it
    // starts.
    SPUtils.getInstance().put("identity", identity);
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle(2000);
    return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
  }

  private void tap(HomeFragment home, int id) {
    home.requireView().findViewById(id).performClick();
    settle(1000);
  }

  private static String text(TextView view) {
    return view.getText().toString();
  }

  /**
   * The error dialog is told apart from other dialogs because it holds the tv_err_web_refresh
   * view; gives null when no such dialog is showing.
   */
  private static Dialog errorDialog() {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && dialog.findViewById(R.id.tv_err_web_refresh) != null) return dialog;
    }
    return null;
  }

  @Test
  public void primaryPupilGetsTheDailyIdiomWithCalendarAndALaterStartKeepsIt() {
    HomeFragment home = home("小学生");
    assertEquals("日习一词", text(home.tv_home_title));
    // The expected calendar line is built from the fragment's own year, month, day and weekday
    // fields, so the check holds on any date.
    assertEquals(home.year + "." + home.month + "." + home.day + " " + home.weekday, text(home.tv_calendar_data));
    assertTrue(text(home.tv_calendar_title).startsWith("农历"));
    assertTrue(PRIMARY.contains(text(home.tv_home_main_word)));
    assertFalse(text(home.tv_home_pinyin).isEmpty());
    assertFalse(text(home.tv_home_main_data).isEmpty());
    // A fresh start must store a set of three idioms.
    assertEquals(3, home.loadIdiomList().size());

    // With the server down, a second MainActivity for the same identity must show the same word
    // and no error dialog, so the day's idiom is expected to come from what the first start
    // stored.
    AppStart.stopService();
    assertEquals(text(home.tv_home_main_word), text(home("小学生").tv_home_main_word));
    assertNull(errorDialog());
  }

  @Test
  public void seniorsCountDownToJuneSeventhAndJuniorsDrawFromTheirRange() {
    HomeFragment senior = home("高中生");
    assertEquals("高考常考成语", text(senior.tv_home_title));
    assertTrue(Arrays.asList("差强人意", "不刊之论", "首当其冲", "蔚然成风", "炙手可热", "不可理喻").contains(text(senior.tv_home_main_word)));
    // Month runs 1 to 12 here (5 is May). 31 May 2021 is 7 days before 7 June, while 7 June itself
    // must count 365, the days until 7 June 2022.
    senior.year = 2021;
    senior.month = 5;
    senior.day = 31;
    senior.updateDayCount();
    settle(100);
    assertEquals("7", text(senior.tv_home_days));
    senior.month = 6;
    senior.day = 7;
    senior.updateDayCount();
    settle(100);
    assertEquals("365", text(senior.tv_home_days));

    // The identity changes while the fragment is hidden. Showing the fragment again, with no new
    // activity, must reload the title and words for 初中生.
    main.getSupportFragmentManager().beginTransaction().hide(senior).commitNow();
    SPUtils.getInstance().put("identity", "初中生");
    main.getSupportFragmentManager().beginTransaction().show(senior).commitNow();
    settle(2000);
    assertEquals("中考常考成语", text(senior.tv_home_title));
    assertTrue(Arrays.asList("不求甚解", "刻舟求剑", "望梅止渴", "胸有成竹", "井底之蛙", "杯弓蛇影").contains(text(senior.tv_home_main_word)));
    assertEquals(3, senior.loadIdiomList().size());
  }

  @Test
  public void lunarTitleNamesLeapMonths() {
    // The expected text for 20 June 2020 carries 闰, so the helper must mark a leap lunar month.
    assertEquals("农历闰四月廿九", new DateTextHelper().getTitlePrefix(2020, 6, 20) + new DateTextHelper().getTitleSuffix(2020, 6, 20));
  }

  @Test
  public void switchShowsTheNextStoredIdiomThenFetchesANewSet() {
    HomeFragment home = home("小学生");
    // Trace: the set starts as [0, 1, 2] with 0 shown. The first switch shows 1, and the second
    // shows 2 with one stored entry left. The third switch finds no next entry, so it fetches a
    // new set of three and shows that set's first idiom.
    List<HomeIdiomBean> set = home.loadIdiomList();
    tap(home, R.id.img_home_switch);
    assertEquals(set.get(1).getIdiom(), text(home.tv_home_main_word));
    tap(home, R.id.img_home_switch);
    assertEquals(set.get(2).getIdiom(), text(home.tv_home_main_word));
    assertEquals(1, home.loadIdiomList().size());
    tap(home, R.id.img_home_switch);
    assertEquals(3, home.loadIdiomList().size());
    assertEquals(home.loadIdiomList().get(0).getIdiom(), text(home.tv_home_main_word));
  }

  @Test
  public void playbackWaitsForPreparationIgnoresTapsUntilItCompletesAndReleasesOldPlayers() throws Exception {
    // The server is down at start, so play is tapped before any set has loaded; the server then
    // comes back and switch loads a set.
    AppStart.stopService();
    HomeFragment home = home("小学生");
    errorDialog().findViewById(R.id.img_web_close).performClick();
    tap(home, R.id.img_home_pay);
    AppStart.startService();
    tap(home, R.id.img_home_switch);
    home.requireView().findViewById(R.id.img_home_pay).performClick();
    // Every media source has a 1000 ms length and no preparation delay, so the player is already
    // playing right after the tap.
    assertTrue(home.mediaPlayer.isPlaying());
    assertTrue(home.audioUrl.contains("/audio?w="));
    // At 600 ms the 1000 ms clip is still playing, so a second tap must leave the player STARTED
    // with canPlayAudio still false.
    settle(600);
    home.requireView().findViewById(R.id.img_home_pay).performClick();
    assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(home.mediaPlayer).getState());
    assertFalse(home.canPlayAudio);
    // Another 1000 ms passes the clip's end, which must set canPlayAudio back to true.
    settle(1000);
    assertTrue(home.canPlayAudio);
    MediaPlayer first = home.mediaPlayer;
    // A switch must release the old player (state END) and start preparing a new one.
    home.requireView().findViewById(R.id.img_home_switch).performClick();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(home.mediaPlayer).getState());
  }

  @Test
  public void serviceOrNetworkErrorsShowTheDialogThatRetriesAndCloses() throws Exception {
    // Starting with the server down must show the error dialog on the first load, and its close
    // button must remove it.
    AppStart.stopService();
    HomeFragment home = home("小学生");
    errorDialog().findViewById(R.id.img_web_close).performClick();
    settle(1000);
    assertNull(errorDialog());

    AppStart.startService();
    // The active network is saved so it can be restored after the offline refresh.
    ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo online = connectivity.getActiveNetworkInfo();
    // With no active network, refreshByIdentity must show the error dialog even though the server
    // is up.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    home.refreshByIdentity();
    settle(1000);
    shadowOf(connectivity).setActiveNetworkInfo(online);
    // With the network back, tapping refresh must close the dialog and load a primary idiom.
    errorDialog().findViewById(R.id.tv_err_web_refresh).performClick();
    settle(2000);
    assertNull(errorDialog());
    assertTrue(PRIMARY.contains(text(home.tv_home_main_word)));
  }

  @Test
  public void freeTimesResetOnTheDaysFirstOpenOnly() {
    // reset cleared the preferences, so the first home call is the day's first open and sets
    // free_times to 0; the second call on the same day must leave the 5 put back in between.
    SPUtils.getInstance().put("free_times", 5);
    home("其他身份");
    assertEquals(0, SPUtils.getInstance().getInt("free_times"));
    SPUtils.getInstance().put("free_times", 5);
    home("其他身份");
    assertEquals(5, SPUtils.getInstance().getInt("free_times"));
  }

  @Test
  public void cardOpensTheIdiomsDetailAndSearchFindsIdioms() {
    HomeFragment home = home("小学生");
    // The card starts DetailActivity with the shown word as "word", and the detail built from that
    // intent must show the card's pinyin.
    tap(home, R.id.cl_home_main);
    Intent detail = shadowOf(main).getNextStartedActivity();
    assertEquals(text(home.tv_home_main_word), detail.getStringExtra("word"));
    DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    settle(1000);
    assertEquals(text(home.tv_home_pinyin), text(shown.findViewById(R.id.tv_detail_pinyin)));

    tap(home, R.id.tv_input);
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    ((TextView) search.findViewById(R.id.et_search)).setText("不存在的词");
    search.findViewById(R.id.tv_search).performClick();
    shown = Robolectric.buildActivity(DetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    settle(1000);
    assertEquals(shown.getString(R.string.not_found), text(shown.findViewById(R.id.tv_detail_data)));
  }

  @Test
  public void photoSearchAsksForTheCameraAndARefusalIsRemembered() {
    HomeFragment home = home("小学生");
    tap(home, R.id.input_photo);
    // The first tap shows an explanation dialog, and its positive button asks for the camera with
    // request code 1001.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle(100);
    ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
    assertEquals(1001, request.requestCode);
    // The denial is passed to the activity directly, as the system would pass it, and must raise a
    // toast that says where to enable the camera.
    main.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
    assertEquals("请到设置-应用-权限管理中开启相机权限", ShadowToast.getTextOfLatestToast());

    ShadowToast.reset();
    // After the refusal, and with the old toast cleared, a second tap must raise the toast again.
    tap(home, R.id.input_photo);
    assertEquals("请到设置-应用-权限管理中开启相机权限", ShadowToast.getTextOfLatestToast());

    // Once the camera permission is granted, the tap must open the OCR camera screen.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    tap(home, R.id.input_photo);
    assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
  }
}

/*
 * Tests the splash path on a first install and on later launches: the privacy agreement and the
 * app_version it stores, the OAID wait before the next screen, and the identity chooser that leads
 * to MainActivity. AppStart.reset clears preferences first, so each test starts as a first launch
 * unless it puts values itself. splash builds SplashActivity and settles 100 ms, and privacyDialog
 * gives the latest dialog only while it still shows.
 */
package com.valdezo.thag.cqu;

import static com.valdezo.thag.cqu.AppStart.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.valdezo.thag.cqu.activity.main.ChooseIdentityActivity;
import com.valdezo.thag.cqu.activity.main.MainActivity;
import com.valdezo.thag.cqu.activity.main.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Before
  public void setUp() {
    AppStart.reset();
  }

  private SplashActivity splash() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    settle(100);
    return splash;
  }

  private static AlertDialog privacyDialog() {
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    // A dialog that has already been answered counts as none, so a test can check that no
    // agreement is showing.
    return dialog != null && dialog.isShowing() ? dialog : null;
  }

  @Test
  public void firstLaunchShowsAgreementAndAgreeingLeadsToChooseIdentity() {
    SplashActivity splash = splash();
    // Back must not finish the splash while the agreement is open.
    splash.onBackPressed();
    assertFalse(splash.isFinishing());
    privacyDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle(100);
    // Agreeing must store the current version name, 1.0, under app_version.
    assertEquals("1.0", SPUtils.getInstance().getString("app_version"));
    // With no background thread, settle(100) runs 200 ms and settle(9500) runs 9600 ms, so this
    // check comes 9800 ms after the agree tap and the next one 11900 ms after it.
    settle(9500);
    assertNull("the OAID wait lasts 10 s", shadowOf(splash).getNextStartedActivity());
    settle(2000);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(ChooseIdentityActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getBooleanExtra("isMain", false));
    // On a first launch, agreeing leaves firstInto false, firstDay set to today's date in
    // yyyy-MM-dd form, and newUser true.
    assertFalse(SPUtils.getInstance().getBoolean("firstInto", true));
    assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SPUtils.getInstance().getString("firstDay"));
    assertTrue(SPUtils.getInstance().getBoolean("newUser"));
  }

  @Test
  public void laterLaunchOfTheSameVersionSkipsTheAgreement() {
    // The stored version matches and an identity exists, so no dialog shows, and after the waits
    // MainActivity opens instead of the chooser.
    SPUtils.getInstance().put("app_version", "1.0");
    SPUtils.getInstance().put("identity", "初中生");
    SplashActivity splash = splash();
    assertNull(privacyDialog());
    settle(12000);
    assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aNewVersionAsksAgainAndRefusingCloses() {
    SPUtils.getInstance().put("app_version", "0.9");
    SplashActivity splash = splash();
    // An older stored version brings the agreement back; refusing finishes the splash and leaves
    // 0.9 stored.
    privacyDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    settle(100);
    assertTrue(splash.isFinishing());
    assertEquals("0.9", SPUtils.getInstance().getString("app_version"));
  }

  @Test
  public void chosenIdentityIsStoredAndOpensHome() {
    Intent intent = new Intent().putExtra("isMain", true);
    ChooseIdentityActivity choose = Robolectric.buildActivity(ChooseIdentityActivity.class, intent).setup().get();
    // Picking 初中生 must store it, open MainActivity and finish the chooser.
    AppStart.find(choose.getWindow().getDecorView(), "初中生").performClick();
    assertEquals("初中生", SPUtils.getInstance().getString("identity"));
    assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    assertTrue(choose.isFinishing());
  }
}

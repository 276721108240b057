/*
 * Drives the app end to end under Robolectric and supplies the helpers that the other tests share.
 * start builds the launcher activity. follow then settles the main looper, builds every activity
 * the open screens asked to start, and prints the top screen, the showing dialogs and the last
 * toast. Each "taps" entry acts on the topmost dialog or screen, and follow runs again after it.
 * The static service and the tests counter outlive a single test, so startService returns early
 * when a server is already running, and reset must run before each test.
 */
package com.valdezo.thag.cqu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;

import idiomservice.IdiomServer;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: App, then the manifest's launcher activity and each screen it opens,
 * as Android would, with the idiom service stand-in started; prints every screen it reaches (* marks
 * the selected entry).
 * -Dtaps="同意,初中生" taps the views with these texts in turn; "back", "restart" (launch again),
 * "allow" / "deny" (answer a permission request) and "text=..." (type into the input) act too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  /**
   * Only one server runs at a time: startService leaves a running one in place, so stopService
   * must run before a new one can start on the same port.
   */
  static HttpServer service;
  /**
   * Counts the resets so far; each reset moves the clock forward by this many hours, so the jumps
   * are 1 h, then 2 h, then 3 h, and so on.
   */
  static int tests;
  /**
   * Activities built so far, oldest first; the last one is treated as the top screen, and follow
   * removes those that are finishing.
   */
  final List<Activity> screens = new ArrayList<>();

  static void startService() throws Exception {
    // Runs on every call, even when the server is already up: every media source reports a 1000 ms
    // length and no preparation delay, and the playback test's timings depend on this.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    if (service != null) return;
    // The port is read from the app's idiom_service URL, so the app's requests reach this server;
    // URI.getPort gives -1 when that URL names no port.
    int port = URI.create(RuntimeEnvironment.getApplication().getString(R.string.idiom_service)).getPort();
    service = IdiomServer.start(port, "stubs/idiomservice/idioms.json");
  }

  static void stopService() {
    // stop(0) closes the server without waiting for exchanges in progress; clearing the field lets
    // the next startService start a new server.
    service.stop(0);
    service = null;
  }

  /**
   * A fresh start for a test in the same sandbox: SPUtils keeps the last test's preferences, and the
   * fast-click time of the last test's clock must lie in the past.
   */
  static void reset() {
    // clear(true) commits at once instead of applying in the background, so the next screen built
    // reads empty preferences.
    SPUtils.getInstance().clear(true);
    // The first test moves the clock 1 h, the second 2 h, and so on, so the clock always passes
    // any fast-click time set by an earlier test.
    ShadowSystemClock.advanceBy(Duration.ofHours(++tests));
  }

  /**
   * Runs the main looper for this long (its clock), and on while the app's background threads
   * (plain "Thread-N") work, at most 30 s more.
   */
  static void settle(int millis) {
    // t counts looper time in 100 ms steps, and each step also sleeps 20 ms of real time so that
    // background threads can progress. With no busy thread, settle(100) idles at t=0 and again at
    // t=100, so the looper runs 200 ms; in general it runs millis + 100 ms.
    for (int t = 0; ; t += 100) {
      // Threads that ended before this idle have their posts run by it.
      boolean done = t >= millis && !busy();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // The wait ends only when the threads were idle before a step and still are after it, so
      // posts from a thread that ended during the step get one more idle; once t passes millis +
      // 30 s, the wait ends anyway.
      if (done && !busy() || t > millis + 30000) return;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  private static boolean busy() {
    // Any live thread named with the "Thread-" prefix counts; Java gives that default name to an
    // unnamed Thread, and named pools are ignored.
    for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread.getName().startsWith("Thread-")) return true;
    return false;
  }

  /** The view showing this text, or the clickable view holding it. */
  static View find(View view, String text) {
    // A view that is not visible hides its whole subtree from the search.
    if (view.getVisibility() != View.VISIBLE) return null;
    // Only an exact match of the full text counts. The climb stops at the first clickable
    // ancestor; when no ancestor is clickable, it stops at the root, and the root is returned.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
      return view;
    }
    // The search is depth-first over children in order, so the first match in layout order wins.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  @Test
  public void start() throws Exception {
    startService();
    Application app = RuntimeEnvironment.getApplication();
    // The launcher intent names the manifest's launcher activity, so the test runs the same start
    // path as a real launch.
    Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    open(launcher);
    follow();
    // With no taps property, the split gives one empty entry, and the check below skips it.
    for (String tap : System.getProperty("taps", "").split(",")) {
      if (tap.isEmpty()) continue;
      System.out.println("> " + tap);
      // "restart" builds a fresh launcher activity on top of the screens already kept. A restart,
      // or any tap after every screen has closed, only runs follow and acts on nothing.
      if (tap.equals("restart")) open(launcher);
      if (screens.isEmpty() || tap.equals("restart")) {
        follow();
        continue;
      }
      Activity top = screens.get(screens.size() - 1);
      // The top screen's last permission request is read before acting, and it is null if the
      // screen never asked; allow and deny act only when a request exists.
      ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
      View view = null;
      // Dialogs come first in roots, so text shown in a dialog is found there before the screen
      // underneath it.
      for (View root : roots()) if (view == null) view = find(root, tap);
      if (tap.equals("back")) top.onBackPressed();
      else if (tap.startsWith("text=")) ((EditText) top.findViewById(R.id.et_search)).setText(tap.substring(5));
      else if (request != null && (tap.equals("allow") || tap.equals("deny"))) {
        // The array starts filled with zeros, which equal PERMISSION_GRANTED, so allow only has to
        // grant the permissions to the app; deny fills the array with PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (tap.equals("allow")) shadowOf(app).grantPermissions(request.requestedPermissions);
        else Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // The answer goes straight to the activity, as the system would deliver it after its
        // prompt.
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
      } else if (view != null) view.performClick();
      else System.out.println("(nothing shows " + tap + ")");
      follow();
    }
    stopService();
  }

  private void open(Intent intent) throws Exception {
    // Builds the activity the intent names and runs its full create, start and resume setup; the
    // intent must name an explicit component.
    screens.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
  }

  /** Waits, opening each screen that was started, until no more are. */
  private void follow() throws Exception {
    // Loops until a pass opens nothing. Each pass settles 12 s of looper time, which is longer
    // than the 10 s OAID wait that StartTest checks, and then takes each screen's next started
    // intent; a screen built in this pass is checked in the next one.
    for (boolean opened = true; opened; ) {
      settle(12000);
      opened = false;
      // The loop works on a copy because open adds to screens while the loop runs.
      for (Activity screen : new ArrayList<>(screens)) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // A system screen (the permission prompt) is answered with allow or deny.
        if (next != null && next.getComponent() == null) System.out.println("(system: " + next.getAction() + ")");
        else if (next != null) open(next);
        opened |= next != null && next.getComponent() != null;
      }
    }
    // Finishing screens are removed only after the waits, so a closed activity is never printed as
    // the top screen.
    screens.removeIf(Activity::isFinishing);
    if (screens.isEmpty()) {
      System.out.println("== the app is closed");
      return;
    }
    System.out.println("== " + screens.get(screens.size() - 1).getLocalClassName());
    for (View root : roots()) print(root);
    if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    // Clearing the toast means the next print shows only toasts raised after this one.
    ShadowToast.reset();
  }

  /** The showing dialogs, latest first, then the top screen. */
  private List<View> roots() {
    List<View> roots = new ArrayList<>();
    // add(0, …) puts each dialog shown later ahead of the earlier ones; dialogs already dismissed
    // are left out.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) roots.add(0, dialog.getWindow().getDecorView());
    if (!screens.isEmpty()) roots.add(screens.get(screens.size() - 1).getWindow().getDecorView());
    return roots;
  }

  private static void print(View view) {
    // A view that is not visible prints nothing, and neither do its children.
    if (view.getVisibility() != View.VISIBLE) return;
    // An input prints as [text|hint]. Other texts print only when not empty, with newlines turned
    // into spaces and a leading * when the view is selected.
    if (view instanceof EditText) System.out.println("  [" + ((EditText) view).getText() + "|" + ((EditText) view).getHint() + "]");
    else if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println((view.isSelected() ? "* " : "  ") + ((TextView) view).getText().toString().replace('\n', ' '));
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
  }
}

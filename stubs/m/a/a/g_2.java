package m.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for a dialog-layer library's dialog (not served): a full-screen window with a coloured
 * background and one content layout placed by gravity, shown and hidden through animators.
 */
public class g_2 extends i_2 {

  public final Dialog dialog;
  private final FrameLayout background;
  private View content;
  private boolean cancelableOnTouchOutside = true;
  private long duration;
  private m_2 animator;

  private g_2(Context context) {
    dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
    background = new FrameLayout(context);
    background.setOnClickListener(v -> {
      if (cancelableOnTouchOutside) a();
    });
    dialog.setContentView(background);
  }

  /** Creates a dialog for the context. */
  public static g_2 a(Context context) {
    return new g_2(context);
  }

  /** Sets the content layout. */
  public void b(int layoutId) {
    content = LayoutInflater.from(background.getContext()).inflate(layoutId, background, false);
    content.setClickable(true);
    background.addView(content);
  }

  public void b(boolean cancelableOnTouchOutside) {
    this.cancelableOnTouchOutside = cancelableOnTouchOutside;
  }

  /** Whether the back key closes the dialog. */
  public void a(boolean cancelableOnBack) {
    dialog.setCancelable(cancelableOnBack);
  }

  public void a(int backgroundColor) {
    background.setBackgroundColor(backgroundColor);
  }

  public void d(int gravity) {
    ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
  }

  public void a(long animDuration) {
    duration = animDuration;
  }

  public void a(m_2 animator) {
    this.animator = animator;
  }

  /** Shows the dialog. */
  public void c() {
    dialog.show();
    animate(animator == null ? null : animator.inAnim(content), null);
  }

  public boolean b() {
    return dialog.isShowing();
  }

  /** Hides the dialog once its out animation ends. */
  public void a() {
    if (!b()) return;
    animate(animator == null ? null : animator.outAnim(content), dialog::dismiss);
  }

  /** A click on the view with this id closes the dialog, then reaches the listener. */
  public void b(int id, n_2 listener) {
    content.findViewById(id).setOnClickListener(v -> {
      a();
      if (listener != null) listener.a(this, v);
    });
  }

  /** A click on any view with these ids closes the dialog. */
  public void e(int... ids) {
    for (int id : ids) b(id, null);
  }

  private void animate(Animator anim, Runnable end) {
    if (anim == null) {
      if (end != null) end.run();
      return;
    }
    anim.setDuration(duration);
    if (end != null) anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        end.run();
      }
    });
    anim.start();
  }
}

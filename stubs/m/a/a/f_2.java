package m.a.a;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/** Stand-in for the dialog-layer library's animator helper (not served). */
public class f_2 {

  /** Fades the view in. */
  public static Animator a(View target) {
    return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
  }

  /** Fades the view out. */
  public static Animator b(View target) {
    return ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f);
  }
}

package m.a.a;

import android.animation.Animator;
import android.view.View;

/** Stand-in for a dialog-layer library's layer (not served): the callbacks a layer takes. */
public class i_2 {

  /** Makes the animators that show and hide the layer's content. */
  public interface m_2 {
    Animator inAnim(View target);

    Animator outAnim(View target);
  }

  /** A click on a view of the layer. */
  public interface n_2 {
    void a(g_2 layer, View view);
  }
}

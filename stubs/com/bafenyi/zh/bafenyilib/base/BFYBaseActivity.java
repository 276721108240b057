package com.bafenyi.zh.bafenyilib.base;

import androidx.fragment.app.FragmentActivity;

/** Stand-in for the BFY SDK's base activity (not served): a FragmentActivity with a swipe-back switch. */
public class BFYBaseActivity extends FragmentActivity {

  private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

  public SwipeBackLayout getSwipeBackLayout() {
    return swipeBackLayout;
  }

  /** Holds whether a swipe from the edge may close the screen. */
  public static class SwipeBackLayout {
    public boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
      enableGesture = enable;
    }
  }
}

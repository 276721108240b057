/*
 * Answers the enter and exit animator calls of i_2.m_2 by returning f_2.a or f_2.b for the target
 * view. isAdded is checked on every call, so each answer follows the fragment's state at that
 * moment.
 */
package com.idiom.study.app.fragment.home;

import android.animation.Animator;
import android.view.View;

import com.valdezo.thag.cqu.fragment.home.HomeFragment;

import m.a.a.f_2;
import m.a.a.i_2;

/** Fades HomeFragment's error dialog in and out; a fragment that is gone gets no animation. */
public class ErrorDialogAnimator implements i_2.m_2 {

  private final HomeFragment fragment;

  public ErrorDialogAnimator(HomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Animator inAnim(View target) {
    return fragment.isAdded() ? f_2.a(target) : null;
  }

  @Override
  public Animator outAnim(View target) {
    return fragment.isAdded() ? f_2.b(target) : null;
  }
}

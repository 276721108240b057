/*
 * Base for the app's fragments: onCreateView inflates getLayoutId, binds views with ButterKnife
 * and sets realm, then onViewCreated calls the subclass's init, and onDestroyView clears the
 * bindings. Because init runs once the view exists, subclasses may call setClickListeners from it.
 */
package com.idiom.study.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdezo.thag.cqu.base.BaseActivity;

import g.b.x;

public abstract class BaseFragment extends Fragment {

  /**
   * Public so that WordsLoadCallback can reach it through the fragment; it is set anew on each
   * onCreateView.
   */
  public x realm;
  private Unbinder unbinder;

  public abstract int getLayoutId();

  public abstract void init(Bundle savedInstanceState);

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    View view = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, view);
    realm = x.c(requireContext());
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    init(savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fragment outlives its view, so the bindings are cleared here and the next onCreateView
    // binds again.
    unbinder.unbind();
  }

  public void setClickListeners(int[] ids, ClickListener listener) {
    // requireView throws before the view exists, and an id missing from the layout gives a null
    // view and a NullPointerException.
    for (int id : ids) requireView().findViewById(id).setOnClickListener(listener);
  }

  /** One clock for the fragments and the activities, as there is one finger. */
  public static boolean isFastClick() {
    return BaseActivity.isFastClick();
  }

  public interface ClickListener extends View.OnClickListener {
  }
}

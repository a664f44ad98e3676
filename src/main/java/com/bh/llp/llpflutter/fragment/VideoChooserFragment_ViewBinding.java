/*
 * Wires the camera, gallery and cancel views of a VideoChooserFragment layout to its onViewClicked
 * handler through debouncing click listeners. No fields are set on the fragment itself. The views
 * are remembered here only so unbind can remove their listeners, and unbind may run once, with a
 * second call throwing.
 */
package com.bh.llp.llpflutter.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bh.llp.llpflutter.R;

public class VideoChooserFragment_ViewBinding implements Unbinder {
  private VideoChooserFragment target;

  private View cameraView;
  private View galleryView;
  private View cancelView;

  public VideoChooserFragment_ViewBinding(final VideoChooserFragment target, View source) {
    this.target = target;

    View view;
    // Unlike a field binding, this view is not stored on the target, because only the click method
    // needs it.
    view = Utils.findRequiredView(source, R.id.tvCamera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGallery, "method 'onViewClicked'");
    galleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    target = null;

    // Removing each listener drops the reference from the view back to the fragment.
    cameraView.setOnClickListener(null);
    cameraView = null;
    galleryView.setOnClickListener(null);
    galleryView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

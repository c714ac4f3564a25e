/*
 * Wires nineteen view fields of the scan fragment to views in its inflated layout by id, and
 * clears the same nineteen on unbind. They cover the title and tips texts, an overview container,
 * front and back images each with a progress bar, front and back containers each with a "new" text
 * and icon, a forward container, a camera container holding a CameraView, a rotate container with
 * its image, and a hit-rect view.
 */
package de.dalreria.nachtwerk.npay;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

import de.dalreria.nachtwerk.R;

public class FragmentRegisterNpayPersonalDataScan_ViewBinding implements Unbinder {
  private FragmentRegisterNpayPersonalDataScan target;

  @UiThread
  public FragmentRegisterNpayPersonalDataScan_ViewBinding(
      FragmentRegisterNpayPersonalDataScan target, View source) {
    // The target is kept so unbind can reach the same fragment.
    this.target = target;

    // Each call throws if the id is absent or the view is not of the given class; the string names
    // the field in that message.
    target.scanTitle = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_title, "field 'scanTitle'", TextView.class);
    target.scanTipps = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_tipps, "field 'scanTipps'", TextView.class);
    target.scanOverviewContainer = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_container, "field 'scanOverviewContainer'", ConstraintLayout.class);
    target.scanOverviewFrontImage = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_front_image, "field 'scanOverviewFrontImage'", ImageView.class);
    // Progress bars are bound next to their images, paired by front and back ids.
    target.progressFrontImage = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_front_image_progress, "field 'progressFrontImage'", ProgressBar.class);
    target.scanOverviewBackImage = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_back_image, "field 'scanOverviewBackImage'", ImageView.class);
    target.progressBackImage = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_back_image_progress, "field 'progressBackImage'", ProgressBar.class);
    // Front and back containers, texts and icons share one id scheme, with a _new suffix for the
    // text and _new_icon for the icon.
    target.scanOverviewFront = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_front, "field 'scanOverviewFront'", ConstraintLayout.class);
    target.scanOverviewFrontNew = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_front_new, "field 'scanOverviewFrontNew'", TextView.class);
    target.scanOverviewFrontNewImage = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_front_new_icon, "field 'scanOverviewFrontNewImage'", ImageView.class);
    target.scanOverviewBack = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_back, "field 'scanOverviewBack'", ConstraintLayout.class);
    target.scanOverviewBackNew = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_back_new, "field 'scanOverviewBackNew'", TextView.class);
    target.scanOverviewBackNewImage = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_overview_back_new_icon, "field 'scanOverviewBackNewImage'", ImageView.class);
    target.forward = Utils.findRequiredViewAsType(source, R.id.register_npay_forward, "field 'forward'", ConstraintLayout.class);
    // CameraView comes from the otaliastudios cameraview library; its container is bound as a
    // RelativeLayout.
    target.cameraViewContainer = Utils.findRequiredViewAsType(source, R.id.camerview_container, "field 'cameraViewContainer'", RelativeLayout.class);
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camerview, "field 'cameraView'", CameraView.class);
    // The rotate container and its image are bound as ConstraintLayout and ImageView.
    target.idRotate = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_idrotate, "field 'idRotate'", ConstraintLayout.class);
    target.idRotateImage = Utils.findRequiredViewAsType(source, R.id.register_npay_scan_idrotate_image, "field 'idRotateImage'", ImageView.class);
    // hitRect is a plain View, so findRequiredView is used with no type to check against.
    target.hitRect = Utils.findRequiredView(source, R.id.register_npay_personal_data_scan_hitrect, "field 'hitRect'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRegisterNpayPersonalDataScan target = this.target;
    // A second unbind throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, cameraView included, so the fragment keeps no reference to the
    // old layout.
    target.scanTitle = null;
    target.scanTipps = null;
    target.scanOverviewContainer = null;
    target.scanOverviewFrontImage = null;
    target.progressFrontImage = null;
    target.scanOverviewBackImage = null;
    target.progressBackImage = null;
    target.scanOverviewFront = null;
    target.scanOverviewFrontNew = null;
    target.scanOverviewFrontNewImage = null;
    target.scanOverviewBack = null;
    target.scanOverviewBackNew = null;
    target.scanOverviewBackNewImage = null;
    target.forward = null;
    target.cameraViewContainer = null;
    target.cameraView = null;
    target.idRotate = null;
    target.idRotateImage = null;
    target.hitRect = null;
  }
}

/*
 * Holds ButterKnife's view binding for ActivityQRCodeScan, used when that activity calls
 * ButterKnife.bind. It fills each @BindView field by looking up its ID under a source view and
 * casting it to the field's type. unbind sets those same fields back to null and can run only
 * once.
 */
package de.dalreria.nachtwerk.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;

import de.dalreria.nachtwerk.R;

public class ActivityQRCodeScan_ViewBinding implements Unbinder
{
   /**
    * Activity whose fields are filled; null after unbind, which marks the binding as spent.
    */
   private ActivityQRCodeScan target;

   public ActivityQRCodeScan_ViewBinding( ActivityQRCodeScan target )
   {
      // Uses the window's decor view as the root, so any view in the activity's layout can be
      // found.
      this( target, target.getWindow().getDecorView() );
   }

   public ActivityQRCodeScan_ViewBinding( ActivityQRCodeScan target, View source )
   {
      this.target = target;

      // Each lookup fails with an exception naming the quoted field when the ID is missing or the
      // view has another type. Every field here is therefore required by the layout.
      target.toolbar              = Utils.findRequiredViewAsType( source, R.id.toolbar, "field 'toolbar'", Toolbar.class );
      target.qrScanPreview        = Utils.findRequiredViewAsType( source, R.id.qrscan_preview, "field 'qrScanPreview'", ImageView.class );
      target.cameraView           = Utils.findRequiredViewAsType( source, R.id.camerview, "field 'cameraView'", CameraView.class );
      target.cameraViewFrame      = Utils.findRequiredViewAsType( source, R.id.camerview_frame, "field 'cameraViewFrame'", ImageView.class );

      target.resultContainer      = Utils.findRequiredViewAsType( source, R.id.qrscan_result, "field 'resultContainer'", ConstraintLayout.class );
      target.resultIcon           = Utils.findRequiredViewAsType( source, R.id.qrscan_result_icon, "field 'resultIcon'", ImageView.class );
      target.resultTitle          = Utils.findRequiredViewAsType( source, R.id.qrscan_result_title, "field 'resultTitle'", TextView.class );
      target.resultTime           = Utils.findRequiredViewAsType( source, R.id.qrscan_result_time, "field 'resultTime'", TextView.class );
      target.resultEventImage     = Utils.findRequiredViewAsType( source, R.id.qrscan_result_image, "field 'resultEventImage'", ImageView.class );

      target.resultEventTitle                = Utils.findRequiredViewAsType( source, R.id.qrscan_result_event_title, "field 'resultEventTitle'", TextView.class );
      target.resultEventTimeOfArrival        = Utils.findRequiredViewAsType( source, R.id.qrscan_result_event_time_of_arrival, "field 'resultEventTimeOfArrival'", TextView.class );
      target.resultEventDateOfEvent          = Utils.findRequiredViewAsType( source, R.id.qrscan_result_event_date_of_event, "field 'resultEventDateOfEvent'", TextView.class );
      target.resultEventOrderedOn            = Utils.findRequiredViewAsType( source, R.id.qrscan_result_event_ordered_on, "field 'resultEventOrderedOn'", TextView.class );

   }

   @Override
   public void unbind()
   {
      ActivityQRCodeScan target = this.target;
      // A second call fails, because the first one cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Drops every view reference the constructor set, one per bound field, so the views can be
      // collected.
      target.toolbar                   = null;
      target.qrScanPreview             = null;
      target.cameraView                = null;
      target.cameraViewFrame           = null;

      target.resultContainer           = null;
      target.resultIcon                = null;
      target.resultTitle               = null;
      target.resultTime                = null;
      target.resultEventImage          = null;

      target.resultEventTitle          = null;
      target.resultEventTimeOfArrival  = null;
      target.resultEventDateOfEvent    = null;
      target.resultEventOrderedOn      = null;

   }
}

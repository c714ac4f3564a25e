/*
 * Runs a camera-based QR code scanner and shows the server's verdict for each new code. Each
 * preview frame goes through a FrameProcessor into an AsyncTask that wraps the raw bytes as a
 * vision image. The shared barcode detector then looks for codes in it, and a new value is sent
 * with APIClient.loadQRCode. The answer comes back as an EventScanQRCode on the main thread, and
 * onMessageEvent routes it to the booking or ticket display. The isDetecting flag lets only one
 * frame be in work at a time, and latestQRCode stops a code from being requested again once its
 * answer has arrived. onCreate binds views and registers on the bus, onResume asks for the camera
 * and opens it, onPause closes it, and onDestroy unregisters and releases the detector.
 */
package de.dalreria.nachtwerk.qr;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode;
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.api.ResponseQRCodeScan;
import de.dalreria.nachtwerk.bus.EventScanQRCode;
import de.dalreria.nachtwerk.database.LoungeBooking;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityQRCodeScan extends AppCompatActivity
{

   /**
    * bind views
    */
   @BindView(R.id.toolbar)             Toolbar       toolbar;
   @BindView(R.id.qrscan_preview)      ImageView     qrScanPreview;
   @BindView(R.id.camerview)           CameraView    cameraView;
   @BindView(R.id.camerview_frame)     ImageView     cameraViewFrame;

   @BindView(R.id.qrscan_result)       ConstraintLayout resultContainer;
   @BindView(R.id.qrscan_result_icon)  ImageView     resultIcon;
   @BindView(R.id.qrscan_result_title) TextView      resultTitle;
   @BindView(R.id.qrscan_result_time)  TextView      resultTime;
   @BindView(R.id.qrscan_result_image) ImageView     resultEventImage;

   @BindView(R.id.qrscan_result_event_title)              TextView resultEventTitle;
   @BindView(R.id.qrscan_result_event_time_of_arrival)    TextView resultEventTimeOfArrival;
   @BindView(R.id.qrscan_result_event_date_of_event)      TextView resultEventDateOfEvent;
   @BindView(R.id.qrscan_result_event_ordered_on)         TextView resultEventOrderedOn;


   /**
    * Qrcode Detector
    */
   private FirebaseVisionBarcodeDetector detector;
   /**
    * Code whose server answer was handled last, set in onMessageEvent even when that answer
    * reports no success. Empty raw values are rejected before the comparison, so the initial empty
    * string never matches a scanned code.
    */
   private String latestQRCode = "";
   /**
    * Gate shared by the frame thread and the main thread: true from the moment a frame is taken
    * until its outcome is known. It is cleared on each path that ends without a request, and after
    * a request when its answer is handled.
    */
   private Boolean isDetecting = false;


   /**
    * Start the QR code scan activity from the given context
    * @param context
    */
   public static void startQRCodeScan( Context context )
   {
      // Starts the activity with no extras; nothing is read from the intent.
      context.startActivity( new Intent( context, ActivityQRCodeScan.class ) );
   }


   /**
    * overrides
    * @param savedInstanceState
    */
   @Override
   protected void onCreate( Bundle savedInstanceState )
   {
      super.onCreate( savedInstanceState );
      setContentView( R.layout.activity_lounge_qrcode_scan );
      ButterKnife.bind( this );
      // Registered for the whole life of the activity and unregistered in onDestroy, so an answer
      // that arrives while paused is still handled.
      EventBus.getDefault().register( this );

      /* load toolbar */
      loadToolbar();

      /* use glide to load and cache codescan frame */
      Glide.with( this )
            .load( R.drawable.codescan_frame )
            .transition( DrawableTransitionOptions.withCrossFade() )
            .into( cameraViewFrame );

      Glide.with( this )
            .load( R.drawable.codescan_preview )
            .transition( DrawableTransitionOptions.withCrossFade() )
            .into( qrScanPreview );

      /* init the camera */
      initCamera();
   }


   /**
    * load the toolbar and enable back button
    */
   private void loadToolbar()
   {
      /* set toolbar title */
      toolbar.setTitle( getString( R.string.menu_drawer_code ) );

      /* init toolbar */
      setSupportActionBar( toolbar );
      // Makes the up arrow visible; its click arrives as android.R.id.home in
      // onOptionsItemSelected, which finishes the activity.
      getSupportActionBar().setDisplayHomeAsUpEnabled( true );
   }


   /**
    * Init the camera and the QR Code detection
    */
   private void initCamera()
   {
      /* init detector */
      detector = FirebaseVision.getInstance().getVisionBarcodeDetector();

      /* add process listener */
      cameraView.addFrameProcessor( new FrameProcessor()
      {
         @Override
         public void process( final Frame frame )
         {
            // Frames that arrive while a detection is running are dropped, not queued, so at most
            // one frame is decoded at a time.
            if (! isDetecting && ! isFinishing() && ! isDestroyed() )
            {
               detectImage( frame.getData(),
                     frame.getFormat(),
                     frame.getSize().getWidth(),
                     frame.getSize().getHeight(),
                     frame.getRotation() );
            }
         }
      });

   }


   /**
    * Convert the camera raw binary data to a firebase image and scan it for barcodes
    *
    * @param bitmapData
    * @param format
    * @param width
    * @param height
    * @param rotation
    */
   private void detectImage( final byte[] bitmapData,
                             final int format,
                             final int width,
                             final int height,
                             final int rotation )
   {
      // AsyncTask calls onPreExecute on the calling thread inside executeOnExecutor, so
      // isDetecting is already true before process returns. The next frame therefore sees the gate
      // closed.
      new AsyncTask< Void, Void, FirebaseVisionImage >()
      {
         @Override
         protected void onPreExecute()
         {
            isDetecting = true;
         }

         // Converts the frame's rotation in degrees to the metadata constant, e.g. 90 gives
         // ROTATION_90. Any other value throws, which doInBackground catches, so that frame is
         // skipped.
         private int degreesToFirebaseRotation( int degrees )
         {
            switch ( degrees )
            {
               case 0:
                  return FirebaseVisionImageMetadata.ROTATION_0;
               case 90:
                  return FirebaseVisionImageMetadata.ROTATION_90;
               case 180:
                  return FirebaseVisionImageMetadata.ROTATION_180;
               case 270:
                  return FirebaseVisionImageMetadata.ROTATION_270;
               default:
                  throw new IllegalArgumentException( "Rotation must be 0, 90, 180, or 270." );
            }
         }

         @Override
         protected FirebaseVisionImage doInBackground( Void... params )
         {
            // Any failure while building the metadata or the image, such as an odd rotation or
            // format, is logged. It yields null instead of crashing the background thread.
            try
            {
               /* create firebase image metadata */
               FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                     .setFormat( format )
                     .setHeight( height )
                     .setWidth( width )
                     .setRotation( degreesToFirebaseRotation( rotation ) )
                     .build();

               /* return the firebase vision image */
               return FirebaseVisionImage.fromByteArray( bitmapData, metadata );
            }
            catch ( Exception e )
            {
               Log.e( "DETECTOR:", "Error processing frame: " + e.toString() );
               return null;
            }
         }

         @Override
         protected void onPostExecute( FirebaseVisionImage image )
         {
            // No image means nothing to scan, so the gate reopens and the next frame is tried.
            if ( image == null )
            {
               isDetecting = false;
               return;
            }

            // Calls the one-argument overload declared in this anonymous task, not the outer
            // five-argument method.
            detectImage( image );
         }

         private void detectImage( FirebaseVisionImage image )
         {
            // Detection runs asynchronously; listeners added without an executor run on the main
            // thread, where the UI and the flag are touched.
            detector.detectInImage( image )
                  .addOnSuccessListener( new OnSuccessListener<List<FirebaseVisionBarcode>>()
                  {
                     @Override
                     public void onSuccess( List<FirebaseVisionBarcode> barcodes )
                     {
                        // Leaves the flag set, so no further frame is processed while the activity
                        // is closing.
                        if ( isFinishing() || isDestroyed() )
                        {
                              return;
                        }

                        /* no qr code detected */
                        if (barcodes == null || barcodes.size() <= 0)
                        {
                           isDetecting = false;
                           return;
                        }

                        /* qr code seems to be correct */
                        FirebaseVisionBarcode barcode = barcodes.get( 0 );
                        // Only the first barcode in the list is used; others found in the same
                        // frame are ignored. A missing or empty raw value counts as no code.
                        if ( barcode == null || barcode.getRawValue() == null || barcode.getRawValue().isEmpty() )
                        {
                           isDetecting = false;
                           return;
                        }

                        /* everything ok, compare qr code */
                        if ( ! barcode.getRawValue().equals( latestQRCode ) )
                        {
                           // The flag stays true while the request is in flight and is cleared
                           // only once onMessageEvent handles the answer. Example: code A is
                           // answered and latestQRCode becomes A, so later frames showing A take
                           // the else branch; showing B triggers a new request.
                           APIClient.loadQRCode( ActivityQRCodeScan.this, barcode.getRawValue() );
                        }
                        else
                        {
                           isDetecting = false;
                        }
                     }
                  })
                  .addOnFailureListener( new OnFailureListener()
                  {
                     // A failed detection only reopens the gate; the next frame is tried.
                     @Override
                     public void onFailure( Exception e )
                     {
                        isDetecting = false;
                     }
                  });
         }

      }.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
   }


   /**
    * Start the camera
    */
   private void startCamera()
   {
      // The permission check is asynchronous, so a finishing activity does not start one.
      if ( isFinishing() || isDestroyed() )
      {
         return;
      }

      /* ask for permissions */
      Dexter.withActivity( this )
            .withPermission( Manifest.permission.CAMERA )
            .withListener( new PermissionListener() {
               // The camera opens only once the permission is granted. On denial it stays closed
               // and no frames arrive; a rationale asks again.
               @Override
               public void onPermissionGranted( PermissionGrantedResponse response ) { doStartCamera(); }
               @Override
               public void onPermissionDenied( PermissionDeniedResponse response ) {}
               @Override
               public void onPermissionRationaleShouldBeShown( PermissionRequest permission, PermissionToken token ) { token.continuePermissionRequest(); }
            })
            .check();
   }


   /**
    * run camera if allowed to
    */
   private void doStartCamera()
   {
      // The permission callback can arrive after the activity began to finish; opening the camera
      // then is skipped.
      if ( isFinishing() || isDestroyed() )
      {
         return;
      }

      /* only start if not opened already */
      if ( cameraView != null && ! cameraView.isOpened() )
      {
         /* open camera */
         if ( cameraView != null )
         {
            // The isOpened check above avoids a second open when onResume runs while the camera is
            // already open.
            try
            {
               // Errors while opening are logged. The view stays closed and the next onResume
               // tries again.
               cameraView.open();
            }
            catch ( Exception e ) { Log.e( "CAMERA:", "Error opening camera: " + e.toString() ); }
         }
      }
   }


   /**
    * display the scan result
    *
    * @param scanResponse
    */
   private void setScanResult( ResponseQRCodeScan scanResponse )
   {
      // Ignores answers that arrive while the activity is closing.
      if ( isFinishing() || isDestroyed() )
      {
         return;
      }

      /* we got a booking */
      if ( scanResponse.getBooking() != null )
      {
         // A booking takes precedence; ticket data is shown only when there is no booking.
         setBookingResult( scanResponse.getBooking() );
      }
      else if ( scanResponse.getTicketData() != null )
      {
         setTicketResult( scanResponse.getTicketData() );
      }
      else
      {
         // An answer with neither booking nor ticket shows nothing and only reopens the gate.
         isDetecting = false;
      }
   }


   /**
    * display the result
    * @param data
    */
   private void setTicketResult(ResponseQRCodeScan.TicketData data)
   {
      /* show result if first result */
      if ( qrScanPreview.getVisibility() == View.VISIBLE )
      {
         // The first result replaces the preview placeholder with the result container. Later
         // results reuse the same views, so each field shown must be overwritten.
         qrScanPreview.setVisibility( View.GONE );
      }

      if ( resultContainer.getVisibility() != View.VISIBLE )
      {
         resultContainer.setVisibility( View.VISIBLE );
      }

      /* try to get event */
      ResponseQRCodeScan.Event event = null;
      // The event comes from the ticket's order; without an order it stays null and the event
      // views are cleared below.
      if(data.getOrder() != null)
      {
         event = data.getOrder().getEvent();
      }

      /* time formaters */
      DateFormat timeFormat            = new SimpleDateFormat( "HH:mm 'Uhr'" );
      // The formatters use the device's default locale and time zone, so the month name in
      // dateFormat follows the locale. The quoted parts are literal text, e.g. "HH:mm 'Uhr'"
      // renders hour and minute followed by the word Uhr.
      DateFormat dateFormat            = new SimpleDateFormat( "dd. MMM yyyy"  );
      DateFormat redeemedAtFormat      = new SimpleDateFormat( "'am' dd.MM.yyyy 'um' HH:mm 'Uhr'" );

      /* status of the ticket */
      if ( data.getRedeemed() == 0 )
      {
         // A redeemed value of 0 shows success colours and icon. Any other value, not only 1, is
         // shown as already redeemed.
         resultTitle.setTextColor( getResources().getColor( R.color.const_successColor ) );
         resultTime.setTextColor( getResources().getColor( R.color.const_successColor ) );
         resultIcon.setImageResource( R.drawable.codescan_success );
         resultTitle.setText( R.string.scan_gr_ticket_not_redeemed );
         resultTime.setText( "" );
      }
      else
      {
         resultTitle.setTextColor( getResources().getColor( R.color.const_failedColor ) );
         resultTime.setTextColor( getResources().getColor( R.color.const_failedColor ) );
         resultIcon.setImageResource( R.drawable.codescan_failed );
         resultTitle.setText( R.string.scan_gr_ticket_redeemed );

         if( data.getRedeemedAt() != null )
         {
            // The redemption time is shown only when the response carries one; else it is cleared.
            resultTime.setText( redeemedAtFormat.format( data.getRedeemedAt() ) );
         }
         else
         {
            resultTime.setText( "" );
         }
      }

      /* name */
      if ( data.getName() != null )
      {
         resultEventTitle.setText( data.getName() );
      }
      else
      {
         resultEventTitle.setText( "" );
      }

      /* event */
      if ( event != null )
      {
         // The event name goes into the date-of-event view. The start date fills the arrival view
         // with both its date and its time.
         resultEventDateOfEvent.setText(event.getName());
         resultEventTimeOfArrival.setText(getString(R.string.booking_date_and_time_of_event,
                     dateFormat.format(event.getStartDate()), timeFormat.format(event.getStartDate())));

         // The image path is loaded with a cross-fade, replacing any image from an earlier scan.
         Glide.with( this )
               .load( event.getImagePath() )
               .transition( new DrawableTransitionOptions().crossFade() )
               .into( resultEventImage );
      }
      else
      {
         resultEventDateOfEvent.setText( "" );
         resultEventTimeOfArrival.setText( "" );
         // Clearing removes a previous scan's event image, so it does not stay beside a ticket
         // without an event.
         Glide.with( this ).clear( resultEventImage );
      }

      /* order info */
      resultEventOrderedOn.setText( "" );

      /* detection finished */
      isDetecting = false;
   }


   /**
    * display the result
    * @param booking
    */
   private void setBookingResult(LoungeBooking booking)
   {
      /* show result if first result */
      if ( qrScanPreview.getVisibility() == View.VISIBLE )
      {
         qrScanPreview.setVisibility( View.GONE );
      }

      if ( resultContainer.getVisibility() != View.VISIBLE )
      {
         resultContainer.setVisibility( View.VISIBLE );
      }

      /* time formaters */
      DateFormat timeFormat            = new SimpleDateFormat("HH:mm 'Uhr'");
      DateFormat dateFormat            = new SimpleDateFormat("dd. MMM yyyy");
      DateFormat redeemedAtFormat      = new SimpleDateFormat("'am' dd.MM.yyyy 'um' HH:mm 'Uhr'");

      /* status of the booking */
      if ( booking.getRedeemed() == 0 )
      {
         // Same status rule as for tickets: 0 means not yet redeemed, any other value means
         // redeemed.
         resultTitle.setTextColor( getResources().getColor( R.color.const_successColor ) );
         resultTime.setTextColor( getResources().getColor( R.color.const_successColor ) );
         resultIcon.setImageResource( R.drawable.codescan_success );
         resultTitle.setText( R.string.scan_gr_not_redeemed );
         resultTime.setText( "" );
      }
      else
      {
         resultTitle.setTextColor( getResources().getColor( R.color.const_failedColor ) );
         resultTime.setTextColor( getResources().getColor( R.color.const_failedColor ) );
         resultIcon.setImageResource( R.drawable.codescan_failed );
         resultTitle.setText( R.string.scan_gr_redeemed );

         if( booking.getRedeemedAt() != null )
         {
            resultTime.setText( redeemedAtFormat.format( booking.getRedeemedAt() ) );
         }
         else
         {
            resultTime.setText( "" );
         }
      }

      /* lounge booking */
      if ( booking.getLounge() != null )
      {
         // The person count both picks the plural form and fills the number, e.g. 1 selects the
         // singular form and 4 the plural. When there is no lounge this view is not written, so it
         // keeps earlier text.
         resultEventTitle.setText( getString( R.string.booking_title, booking.getLounge().getName(),
               getResources().getQuantityString( R.plurals.booking_num_persons, booking.getNumPersons(), booking.getNumPersons() ) ) );
      }

      /* booking event */
      if ( booking.getEvent() != null )
      {
         // Date and time are both taken from the arrival time, not from the event itself. The date
         // is paired with the event name here, and the time of day goes into the next view.
         resultEventDateOfEvent.setText( getString( R.string.booking_date_of_event,
               dateFormat.format(booking.getArrivalTime()), booking.getEvent().getName() ) );

         resultEventTimeOfArrival.setText( getString( R.string.booking_time_of_arrival,
               timeFormat.format(booking.getArrivalTime() ) ) );

         Glide.with( this )
               .load( booking.getEvent().getImage( this ) )
               .transition( new DrawableTransitionOptions().crossFade() )
               .into( resultEventImage );
      }

      /* order info */
      if ( booking.getUser() != null && booking.getDate() != null )
      {
         // The ordered-on line needs both a user and an order date. Otherwise the view keeps what
         // it showed before.
         resultEventOrderedOn.setText( getString( R.string.booking_ordered_on,
               booking.getUser().getDisplayName(),
               dateFormat.format(booking.getDate()) ) );
      }

      /* detection finished */
      isDetecting = false;
   }


   /**
    * handle the result of a QR code request
    * @param event
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onMessageEvent( EventScanQRCode event )
   {
      // Delivered on the main thread because of ThreadMode.MAIN, so the UI can be updated
      // directly.
      if ( isFinishing() || isDestroyed() )
      {
         return;
      }

      /* request failed, set status */
      if ( event.success == null )
      {
         // A null success marks a failed request. latestQRCode is not updated, so the same code is
         // requested again from the next frame.
         isDetecting = false;
         return;
      }

      /* update latest QR Code */
      latestQRCode = event.qrcode;

      /* valid result */
      if ( event.success && event.response != null )
      {
         // The display methods clear the flag when they finish. For a false success, latestQRCode
         // has already been set above, so that code is not requested again until another code's
         // answer replaces it.
         setScanResult( event.response );
      }
      else
      {
         isDetecting = false;
      }
   }


   /**
    * overrides
    */
   @Override
   public void onResume()
   {
      super.onResume();
      // The permission is checked on every resume, so a camera refused earlier can be granted
      // later without restarting the activity.
      startCamera();
   }


   /**
    * overrides
    */
   @Override
   public void onPause()
   {
      super.onPause();

      if ( cameraView != null )
      {
         // Closing stops the frame callbacks while the activity is in the background; onResume
         // opens the camera again.
         cameraView.close();
      }
   }


   /**
    * overrides
    */
   @Override
   public void onDestroy()
   {
      super.onDestroy();
      // Mirrors the registration in onCreate so the bus holds no reference to the destroyed
      // activity.
      EventBus.getDefault().unregister( this );

      if ( cameraView != null )
      {
         cameraView.close();
      }

      if ( detector != null )
      {
         try
         {
            // Releases the detector; a failure on close is ignored because the activity is already
            // gone.
            detector.close();
         }
         catch ( IOException e ) {}
      }
   }


   /**
    * overrides
    * Click on a menu item
    * @param item
    * @return
    */
   @Override
   public boolean onOptionsItemSelected( MenuItem item )
   {
      // Only the up arrow is handled here; other items go to the superclass.
      switch ( item.getItemId() )
      {
         case android.R.id.home:
            finish();
            return true;
      }
      return super.onOptionsItemSelected( item );
   }

}

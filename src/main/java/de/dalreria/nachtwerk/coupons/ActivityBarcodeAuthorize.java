/*
 * Collects a staff authorization code for one item and sends it back over EventBus. startActivity
 * passes the item id as an extra. When the code input is complete, onCreate's listener posts the
 * id and code as an EventBarcodeAuthorization and closes the screen. Whoever started the screen
 * must be registered on EventBus at that moment to get the code. The Up button closes the screen
 * without posting anything.
 */
package de.dalreria.nachtwerk.coupons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.broooapps.otpedittext2.OnCompleteListener;
import com.broooapps.otpedittext2.OtpEditText;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.bus.EventBarcodeAuthorization;
import de.dalreria.nachtwerk.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The staff enters their authorization code here. The code is posted with the item id (a coupon
 * or an event) as EventBarcodeAuthorization, and the screen closes.
 */
public class ActivityBarcodeAuthorize extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.coupon_authorize_input) OtpEditText input;

    private int itemId;

    /**
     * ctx is used to start the activity directly, so a non-activity context may need a new-task
     * flag, which is not set here.
     */
    public static void startActivity(Context ctx, int itemId) {
        Intent intent = new Intent(ctx, ActivityBarcodeAuthorize.class);
        // This "ITEM_ID" key must match the one read in onCreate.
        intent.putExtra("ITEM_ID", itemId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_authorize);
        ButterKnife.bind(this);

        // A single space shows a blank toolbar title in place of the activity label.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives -1, and that -1 is then posted with the code.
        itemId = getIntent().getIntExtra("ITEM_ID", -1);

        // The listener fires once the OTP field is full. value is the whole entered code.
        input.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(String value) {
                // The keyboard is hidden before the screen closes, so it does not stay on screen
                // over the previous one.
                Utils.hideSoftKeyboard(input);
                // The event is posted synchronously before finish, so registered subscribers see
                // it while this activity is still alive.
                EventBus.getDefault().post(new EventBarcodeAuthorization(itemId, value));
                finish();
            }
        });
        // Focus on the code field so typing can start at once.
        input.requestFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow just closes the screen and posts no event.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

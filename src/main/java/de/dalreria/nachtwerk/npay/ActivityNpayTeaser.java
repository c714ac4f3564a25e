/*
 * Teaser for the npay payment: it shows a background image and a forward area that opens
 * ActivityRegisterNpay. When the build flag const_option_payment is off, the screen closes at once
 * without inflating a layout. The back arrow also closes it.
 */
package de.dalreria.nachtwerk.npay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;

/**
 * Promotes the in-app payment to a user who is not registered for it yet. Forward leads to the
 * registration.
 */
public class ActivityNpayTeaser extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.bg) ImageView bg;
    @BindView(R.id.npay_teaser_forward) ConstraintLayout forward;

    public static void startNpayTeaser(Context context) {
        Intent intent = new Intent(context, ActivityNpayTeaser.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, and the return skips the binding, so no views exist when
        // the feature is off.
        if (!getResources().getBoolean(R.bool.const_option_payment)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_npay_teaser);
        ButterKnife.bind(this);

        // Same blank title as in ActivityLogin, so the activity label stays off the toolbar.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Glide loads the local drawable with a cross-fade and ties the load to this activity's
        // lifecycle.
        Glide.with(this)
                .load(R.drawable.const_payout_background)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bg);

        forward.setOnClickListener(v -> {
            ActivityRegisterNpay.startRegister(ActivityNpayTeaser.this);
            // finish takes the teaser off the back stack, so back from the registration does not
            // return here.
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

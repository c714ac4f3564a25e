/*
 * Shows the outcome of a payment-related action, with the mode and message taken from the
 * launching intent. Success modes play confetti and a checkmark, and the error mode plays an error
 * animation. When a price extra is present, a pay link opens ActivityPayment with that price.
 * Without a MODE extra, the screen closes at once.
 */
package de.dalreria.nachtwerk.npay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.styler.Styler;

public class ActivityResultNpay extends AppCompatActivity {

    /**
     * No PRICE extra is put here, so the pay link stays hidden on success.
     */
    public static void startResult(final Context context, final int mode, final String message) {
        final Intent starter = new Intent(context, ActivityResultNpay.class);
        starter.putExtra("MODE", mode);
        starter.putExtra("MESSAGE", message);
        context.startActivity(starter);
    }

    public static void startResultWithPayOption(final Context context, final int mode, final String message, final String price) {
        final Intent starter = new Intent(context, ActivityResultNpay.class);
        starter.putExtra("MODE", mode);
        starter.putExtra("MESSAGE", message);
        starter.putExtra("PRICE", price);
        context.startActivity(starter);
    }

    /**
     * These values travel in the MODE extra. Any other value runs neither loadSuccess nor
     * loadError, so the views keep their layout state.
     */
    public static int MODE_SUCCESS = 0;
    public static int MODE_ERROR = 1;
    public static int MODE_SUCCESS_COUPON = 2;

    @BindView(R.id.result_confetti)
    LottieAnimationView confetti;
    @BindView(R.id.result_pay)
    TextView pay;
    @BindView(R.id.result_coupon_info)
    TextView couponInfo;
    @BindView(R.id.result_done)
    TextView done;
    @BindView(R.id.result_check)
    LottieAnimationView animation;
    @BindView(R.id.result_message)
    TextView message;

    private int mode = MODE_SUCCESS;
    private String initPrice = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_npay);
        ButterKnife.bind(this);

        // The done button closes this screen; the pay link reuses it through performClick.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ActivityResultNpay.this.finish();
            }
        });

        loadContent();
    }

    private void loadSuccess() {
        confetti.playAnimation();

        animation.setAnimation(R.raw.checkmark);
        animation.playAnimation();

        // The pay link is shown only when a price came in with the intent.
        if(initPrice != null) {
            pay.setVisibility(View.VISIBLE);
        } else {
            pay.setVisibility(View.GONE);
        }

        // The coupon variant is a success that also shows the coupon info and relabels the done
        // button.
        if(mode == MODE_SUCCESS_COUPON) {
            couponInfo.setVisibility(View.VISIBLE);
            done.setText(R.string.coupon_coupon_done);
        }
    }

    private void loadError() {
        pay.setVisibility(View.GONE);

        animation.setAnimation(R.raw.error);
        animation.playAnimation();
    }

    private void loadContent() {
        if(getIntent() == null || getIntent().getExtras() == null || !getIntent().hasExtra("MODE")) {
            finish();
            return;
        }

        // The pay text is set for every mode; whether it is visible is decided later in
        // loadSuccess or loadError.
        pay.setText(Styler.getString(ActivityResultNpay.this, R.string.const_result_pay, R.string.const_pay_exclusive));

        // If the extra holds no int, this falls back to MODE_SUCCESS.
        mode = getIntent().getExtras().getInt("MODE", MODE_SUCCESS);

        message.setText(getIntent().getExtras().getString("MESSAGE", ""));

        // PRICE is only present when the screen was started through startResultWithPayOption.
        if(getIntent().hasExtra("PRICE")) {
            initPrice = getIntent().getExtras().getString("PRICE");
        }

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(isFinishing() || isDestroyed()) {
                    return;
                }

                ActivityPayment.startPaymentWithInitialPrice(ActivityResultNpay.this, initPrice);
                // Clicking done after starting the payment closes this screen, so it does not stay
                // behind the payment screen.
                done.performClick();
            }
        });

        if(mode == MODE_SUCCESS || mode == MODE_SUCCESS_COUPON) {
            loadSuccess();
        } else if(mode == MODE_ERROR) {
            loadError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the npay top-up screen, where the user picks an amount of 10, 25 or 50 and then taps one
 * of four payment tiles. The tapped tile is turned into a payment type, card type and provider
 * string, which go to APIClient.topUpNpay together with the amount. The credit card tile first
 * asks for a card brand in a dialog, and the chosen index sets the card type. The screen closes
 * itself when an EventNPayTopUp arrives on the main thread, when the toolbar home button is
 * pressed, or at once in onCreate if the payment option resource is false.
 */
package de.dalreria.nachtwerk.npay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.savvyapps.togglebuttonlayout.ToggleButtonLayout;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventNPayTopUp;
import de.dalreria.nachtwerk.styler.Styler;
import de.dalreria.nachtwerk.utils.ActivityWebView;
import de.dalreria.nachtwerk.views.ViewCredit;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityTopUpNpay extends AppCompatActivity
{
    /**
     * Launches the screen from any Context. No extras are passed, so all of its state comes from
     * resources and the layout.
     */
    public static void startTopUpNpay(Context context)
    {
        Intent intent = new Intent(context, ActivityTopUpNpay.class);

        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)                             Toolbar toolbar;
    @BindView(R.id.toolbar_title_image)                 ImageView toolbarTitleImage;
    @BindView(R.id.view_credit)                         ViewCredit viewCredit;

    @BindView(R.id.topup_load_toggle)                   ToggleButtonLayout amount;

    @BindView(R.id.topup_paypal)                        ConstraintLayout paypal;
    @BindView(R.id.topup_paypal_image)                  ImageView paypalImage;

    @BindView(R.id.topup_sofort)                        ConstraintLayout sofort;
    @BindView(R.id.topup_sofort_image)                  ImageView sofortImage;

    @BindView(R.id.topup_creditcard)                    ConstraintLayout creditcard;
    @BindView(R.id.topup_creditcard_image)              ImageView creditcardImage;

    @BindView(R.id.topup_giropay)                       ConstraintLayout giropay;
    @BindView(R.id.topup_giropay_image)                 ImageView giropayImage;

    @BindView(R.id.topup_legal)                         TextView legal;

    /**
     * Opened in onCreate and closed in onDestroy. It stays null when the payment option is off,
     * which is why onDestroy checks it.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registration comes before the feature check, so even an activity that finishes at once
        // is registered. The unregister in onDestroy balances it in both cases.
        EventBus.getDefault().register(this);

        if (!getResources().getBoolean(R.bool.const_option_payment))
        {
            // Returning before setContentView leaves every bound view and the realm null, and
            // onDestroy has to cope with that.
            finish();
            return;
        }

        setContentView(R.layout.activity_topup_npay);

        // Binding must follow setContentView because it looks up views in the inflated layout.
        // loadToolbar and loadConstant use the fields it fills.
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();

        loadToolbar();

        loadConstant();
    }

    private void loadConstant()
    {
        // Preselects the ten toggle, so getSelectedAmount returns 10 unless the user chooses
        // another amount.
        amount.setToggled(R.id.toggle_ten, true);

        Glide.with(this)
                .load(R.drawable.paypal)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(paypalImage);

        Glide.with(this)
                .load(R.drawable.sofort)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(sofortImage);

        Glide.with(this)
                .load(R.drawable.creditcard)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(creditcardImage);

        Glide.with(this)
                .load(R.drawable.giropay)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(giropayImage);

        legal.setText(Styler.getString(this, R.string.npay_topup_legal, R.string.const_pay_exclusive));

        // Links are matched against the legal text by these literal words, so the string resource
        // must contain them exactly for the taps to work.
        Link gtcLink = new Link("Geschäftsbedingungen")
                .setTextColor(getResources().getColor(R.color.colorAccent))
                .setOnClickListener(new Link.OnClickListener()
                {
                    @Override
                    public void onClick(String clickedText)
                    {
                        ActivityWebView.startGTC(ActivityTopUpNpay.this);
                    }
                });

        Link privacyLink = new Link("Datenschutzbestimmungen")
                .setTextColor(getResources().getColor(R.color.colorAccent))
                .setOnClickListener(new Link.OnClickListener()
                {
                    @Override
                    public void onClick(String clickedText)
                    {
                        ActivityWebView.startPrivacy(ActivityTopUpNpay.this);
                    }
                });

        LinkBuilder.on(legal)
                .addLink(gtcLink)
                .addLink(privacyLink)
                .build();

        // PayPal, Sofort and giropay share one listener that passes the tapped view itself, so
        // startToppingUp tells them apart by identity.
        paypal.setOnClickListener(clickListenerTopup);
        sofort.setOnClickListener(clickListenerTopup);
        giropay.setOnClickListener(clickListenerTopup);

        creditcard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTopUpNpay.this);

                builder.setTitle(R.string.generell_creditcard);

                // which is the index of the tapped entry in the card items array. startToppingUp
                // maps index 0 and index 1 to card brands.
                builder.setItems(R.array.generell_creditcard_items, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which)
                    {
                        startToppingUp(creditcard, which);
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Turns the tapped tile into the three strings the API call needs. The defaults describe
     * PayPal, so any view not matched below, paypal included, sends payment_type paypal, an empty
     * card_type and provider paypal. Sofort sends direct_debit and sofort, and creditcard with
     * which 1 sends creditcard, visa and paypal. which is only unboxed in the creditcard branch,
     * so the null from clickListenerTopup is never read. Any index other than 0 or 1 leaves
     * card_type empty.
     */
    private void startToppingUp(View view, Integer which)
    {
        String payment_type = "";
        String card_type = "";
        String provider = "paypal";

        payment_type = "paypal";

        if (view == sofort || view == giropay)
        {
            provider = view == sofort ? "sofort" : "giropay";
            payment_type = "direct_debit";
        }
        else if (view == creditcard)
        {
            payment_type = "creditcard";
            provider = "paypal";

            if (which == 0)
                card_type = "mastercard";
            else if (which == 1)
                card_type = "visa";
        }

        // The amount is read at tap time, so the toggle state at that moment decides the value.
        APIClient.topUpNpay(this, getSelectedAmount(), payment_type, card_type, provider);
    }

    /**
     * Maps the first selected toggle to a whole amount; for example, toggle_twentyfive gives 25.
     * No selection, a null toggle layout or an unknown id gives 0.
     */
    private int getSelectedAmount()
    {
        if (amount == null || amount.selectedToggles().size() < 1)
            return 0;

        if (amount.selectedToggles().get(0).getId() == R.id.toggle_ten)
            return 10;
        else if (amount.selectedToggles().get(0).getId() == R.id.toggle_twentyfive)
            return 25;
        else if (amount.selectedToggles().get(0).getId() == R.id.toggle_fivetee)
            return 50;

        return 0;
    }

    private View.OnClickListener clickListenerTopup = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            startToppingUp(view, null);
        }
    };

    private void loadToolbar()
    {
        // Sets a blank title, so the image in toolbarTitleImage is what identifies the screen.
        toolbar.setTitle(" ");

        setSupportActionBar(toolbar);

        // Shows the up arrow. Pressing it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Glide.with(this)
                .load(R.drawable.toolbar_npay)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(toolbarTitleImage);
    }

    /**
     * Any EventNPayTopUp closes the screen, whatever its content. The isFinishing check skips
     * finish when the activity is already closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNPayTopUp eventNPayTopUp)
    {
        if (isFinishing())
            return;

        finish();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemID = item.getItemId();

        if (itemID == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // These null checks cover the early finish in onCreate, when no views were bound and no
        // realm was opened.
        if (viewCredit != null)
            viewCredit.onDestroy();

        if (realm != null)
            realm.close();
    }
}

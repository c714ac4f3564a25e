/*
 * Runs a two-page payment under an amount field. The pager holds FragmentPaymentTip, created with
 * the initial price, and FragmentPaymentAuthorize. Every text change in the amount field is
 * rounded into inputAmount and passed to the tip page. goToAuthorization checks the total and
 * advances the pager, and transferMoney sends the amount, pin and tip through APIClient. A Realm
 * listener on the User refreshes the tip page when the balance changes, and touching the field on
 * the second page returns to the first.
 */
package de.dalreria.nachtwerk.npay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.PageAdapterViewPager;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewPagerNoneSwipe;

import faranjit.currency.edittext.CurrencyEditText;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

public class ActivityPayment extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title_image)
    ImageView toolbarTitleImage;
    @BindView(R.id.payment_top_bg) ImageView topBg;
    @BindView(R.id.view_pager) ViewPagerNoneSwipe viewPager;
    @BindView(R.id.payment_transfer) ImageView transferImage;
    @BindView(R.id.payment_provider_image) ImageView providerImage;
    @BindView(R.id.payment_user_image)
    ImageView userImage;
    @BindView(R.id.payment_value) CurrencyEditText value;

    private Realm realm;
    private User user;

    private PageAdapterViewPager adapter;
    /**
     * Text placed in the amount field at start; it stays "0" unless the PRICE extra is present.
     */
    private String initialPrice = "0";

    private FragmentPaymentTip fragmentPaymentTip;
    private FragmentPaymentAuthorize fragmentPaymentAuthorize;

    /**
     * Kept equal to the amount field rounded to two places by updatePaymentTips, so after
     * goToAuthorization writes amount plus tip into the field, it includes the tip.
     */
    public BigDecimal inputAmount = new BigDecimal(0);
    /**
     * Null until goToAuthorization stores a tip; returning to the first page does not clear it.
     */
    public BigDecimal inputTip = null;

    public static void startPayment(Context context){
        Intent i = new Intent(context, ActivityPayment.class);
        context.startActivity(i);
    }

    public static void startPaymentWithInitialPrice(Context context, String price){
        Intent i = new Intent(context, ActivityPayment.class);
        i.putExtra("PRICE", price);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once when the payment option is off, leaving realm and user null.
        if(!getResources().getBoolean(R.bool.const_option_payment)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_payment_npay);
        ButterKnife.bind(this);
        this.realm = Realm.getDefaultInstance();
        this.user = User.getUser(realm);

        // Only a balance change on an object that was not deleted refreshes the tip page; other
        // user changes are ignored.
        this.user.addChangeListener(new RealmObjectChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel model, @Nullable ObjectChangeSet changeSet) {
                if(!isFinishing() && !isDestroyed()){
                    if(changeSet != null && !changeSet.isDeleted()) {
                        if(changeSet.isFieldChanged("balance")){
                                ActivityPayment.this.updatePaymentTips();
                        }
                    }
                }
            }
        });

        if(getIntent() != null && getIntent().getExtras() != null){
            if(getIntent().hasExtra("PRICE")) {
                initialPrice = getIntent().getExtras().getString("PRICE");
            }
        }
        // Order matters: initViewPager creates fragmentPaymentTip before loadTop writes the
        // initial text, whose watcher calls updatePaymentTips, and that method does nothing while
        // the fragment is null.
        loadToolbar();
        initViewPager();
        loadTop();
    }

    /**
     * A zero or negative amount shows a dialog and stays on the page. Otherwise the total is
     * amount plus tip, for example 10.00 + 1.50 = 11.50, and User.canPay must accept it. The field
     * is then set to 11.50, which makes inputAmount 11.50 through the text watcher, and the pager
     * moves one page forward.
     */
    public void goToAuthorization(BigDecimal inputTip) {
        if(inputAmount.compareTo(BigDecimal.ZERO) <= 0){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.npay_tip_pay_noamount_title);
            builder.setMessage(R.string.npay_tip_pay_noamount_text);
            builder.setPositiveButton(R.string.generell_ok, null);
            builder.show();
            return;
        }
        BigDecimal totalPrice = inputTip != null ? inputAmount.add(inputTip) : inputAmount;
        if  (!user.canPay(this,totalPrice.doubleValue(), true)) return;
        this.inputTip = inputTip;
        if(inputTip != null){
            value.setText(String.valueOf(inputAmount.add(inputTip)));
        }
        value.clearFocus();
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Does nothing on a closing activity. It hides the keyboard and sends inputAmount, which
     * already includes any tip written by goToAuthorization, together with the pin and inputTip.
     */
    public void transferMoney(String pin){
        if(this.isFinishing() || this.isDestroyed()){
            return;
        }
        Utils.hideSoftKeyboard(value);
        APIClient.transferMoney(this, inputAmount.doubleValue(), pin, inputTip);
    }

    /**
     * Rounds the field value half-up to two places, for example 12.3456 becomes 12.35, passes it
     * to the tip page and stores it in inputAmount. If parsing or the update throws, the error is
     * printed and inputAmount keeps its old value.
     */
    private void updatePaymentTips(){
        if(fragmentPaymentTip != null){
            try{
                fragmentPaymentTip.updateSubtitle(new BigDecimal(value.getCurrencyDouble()).setScale(2, BigDecimal.ROUND_HALF_UP ));
                inputAmount = new BigDecimal(value.getCurrencyDouble()).setScale(2, BigDecimal.ROUND_HALF_UP);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Page 0 is the tip fragment and page 1 the authorize fragment; goToAuthorization and the
     * touch listener rely on this order.
     */
    private void initViewPager() {
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentPaymentTip = FragmentPaymentTip.newInstance(initialPrice);
        fragmentPaymentAuthorize = FragmentPaymentAuthorize.newInstance();
        fragmentList.add(fragmentPaymentTip);
        fragmentList.add(fragmentPaymentAuthorize);
        adapter = new PageAdapterViewPager(this, getSupportFragmentManager(), fragmentList, null);
        this.viewPager.setAdapter(adapter);
    }

    private void loadTop(){
        Glide.with(this)
                .load(Utils.getBackgroundResource(getResources(), this.user))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(topBg);

        Glide.with(this)
                .load(R.drawable.transfer)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(transferImage);

        Glide.with(this)
                .load(R.drawable.const_provider_image)
                .apply(RequestOptions.circleCropTransform())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(providerImage);

        if(this.user != null) {
            if(this.user.getImage(this) != null && !this.user.getImage(this).isEmpty()) {
                Glide.with(this)
                        .load(this.user.getImage(this))
                        .apply(RequestOptions.circleCropTransform())
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(userImage);
            } else {
                userImage.setImageResource(R.drawable.ic_avatar);
            }
        } else {
            userImage.setImageResource(R.drawable.ic_avatar);
        }
        // Touching the field on any page but the first jumps back to page 0 and removes the tip
        // from the shown amount, for example 11.50 - 1.50 = 10.00, which the watcher copies into
        // inputAmount. Returning false lets the field still handle the touch.
        value.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (viewPager != null && viewPager.getCurrentItem() != 0) {
                    value.requestFocus();
                    viewPager.setCurrentItem(0);
                    if(inputTip != null){
                        value.setText(String.valueOf(inputAmount.subtract(inputTip)));
                    }

                }
                return false;
            }
        });
        value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updatePaymentTips();
            }
        });
        // Locale and watcher are set before setText, so the initial price is read under Locale.US
        // and already reaches inputAmount.
        value.setLocale(Locale.US);
        value.requestFocus();
        value.setText(initialPrice);
    }

    private void loadToolbar() {
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Glide.with(this)
                .load(R.drawable.toolbar_npay)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(toolbarTitleImage);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard on leaving, then removes the user listener and closes Realm if they
        // were opened.
        Utils.hideSoftKeyboard(viewPager);
        if(user != null) user.removeAllChangeListeners();
        if(realm != null) realm.close();
    }
}

/*
 * Card that shows the signed-in user's name, visit count, balance, avatar and verification status,
 * and sends taps to registration, payment history or support. On construction it inflates and
 * binds the layout, opens a Realm instance, fetches the user and registers a change listener, so
 * that loadUser redraws the card whenever that user object changes. loadConstant sets the
 * background, the logo and the card's tap handler once. loadUser fills the user fields and then
 * calls loadUserValidation for the refusal panel. The Realm and the listener stay open until
 * onDestroy is called, and nothing in this class calls it.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.npay.ActivityHistoryNpay;
import de.dalreria.nachtwerk.npay.ActivityRegisterNpay;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import javax.annotation.Nullable;

public class ViewNpayCard extends ConstraintLayout {

    @BindView(R.id.view_npay_cardview)
    CardView cardView;
    @BindView(R.id.view_npay_top_bg)
    ImageView topBg;
    @BindView(R.id.view_npay_npay_logo)
    ImageView npayLogo;
    @BindView(R.id.view_npay_user_image)
    ImageView userImage;
    @BindView(R.id.view_npay_user_name)
    TextView userName;
    @BindView(R.id.view_npay_user_party_visited)
    TextView userPartyVisited;
    @BindView(R.id.view_npay_user_credits)
    TextView userCredits;
    @BindView(R.id.view_npay_validation)
    ConstraintLayout validation;
    @BindView(R.id.view_npay_validation_title)
    TextView validationTitle;
    @BindView(R.id.view_npay_validation_reason)
    TextView validationReason;
    @BindView(R.id.view_npay_validation_action)
    TextView validationAction;

    /**
     * Opened in initView and closed only by onDestroy. The user object below belongs to this Realm
     * and cannot be used once it is closed.
     */
    private Realm realm;
    private User user;

    public ViewNpayCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ViewNpayCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ViewNpayCard(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.view_npay, this);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        user = User.getUser(realm);
        // Realm invokes this when the user object changes, so the card stays in step with stored
        // data without polling.
        user.addChangeListener(new RealmObjectChangeListener<User>() {
            @Override
            public void onChange(User object, @Nullable ObjectChangeSet changeSet) {
                loadUser();
            }
        });

        loadConstant();
        loadUser();
    }

    private void loadUser() {
        if (getContext() == null)
            return;
        // A missing, deleted or logged-out user blanks every text and shows the default avatar,
        // and the refusal panel keeps whatever state it had.
        if (user == null || !user.isValid() || !User.isLoggedIn(getContext())) {
            userName.setText("");
            userPartyVisited.setText("");
            userCredits.setText("");
            userImage.setImageResource(R.drawable.ic_avatar);
            return;
        }
        userName.setText(user.getDisplayName());
        // The visit count both selects the plural form and fills its placeholder, so 1 gives the
        // singular wording and 3 gives the plural wording with 3 inserted.
        userPartyVisited.setText(getContext().getResources().getQuantityString(R.plurals.npay_user_party_visit, user.getAmountCheckinsInt(), user.getAmountCheckinsInt()));
        userCredits.setText(Utils.getCurrencyString(user.getBalance()));
        // A null or empty image path falls back to the bundled avatar. Otherwise the image is
        // loaded asynchronously, cropped to a circle and faded in.
        if (user.getImage(getContext()) != null && !user.getImage(getContext()).isEmpty())
            Glide.with(this)
                    .load(user.getImage(getContext()))
                    .apply(RequestOptions.circleCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(userImage);
        else userImage.setImageResource(R.drawable.ic_avatar);

        loadUserValidation();
    }

    private void loadUserValidation() {
        // The panel shows only when a verification record exists and carries a refusal reason. A
        // null retry flag counts as no retry.
        if (user.getUserVerification() != null && user.getUserVerification().getRefusedReason() != null) {
            validation.setVisibility(View.VISIBLE);
            if (user.getUserVerification().getRetry() != null && user.getUserVerification().getRetry()) {
                validationReason.setText(R.string.npay_validation_fail_action_reason);
                // Appends the refusal reason to the resource text set just above, so these two
                // calls must stay in this order.
                validationReason.setText(validationReason.getText() + user.getUserVerification().getRefusedReason());
                validationAction.setText(R.string.npay_validation_fail_action_retry);
                validationAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user is checked again when tapped, because it may have been deleted
                        // or its Realm closed since the listener was set.
                        if (getContext() == null || !user.isValid())
                            return;
                        if (user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
                            user.showEmailUnconfirmedAlert(getContext());
                            return;
                        }
                        ActivityRegisterNpay.startRegister(getContext());
                    }
                });
            } else {
                validationReason.setText(R.string.npay_validation_fail_action_noretry_reason);
                validationAction.setText(R.string.npay_validation_fail_action_noretry);
                validationAction.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getContext() == null)
                            return;
                        // Without retry, the only action offered is mailing support.
                        Utils.sendMailToSupport(getContext());
                    }
                });
            }
        } else {
            validation.setVisibility(View.GONE);
        }
    }

    private void loadConstant() {
        // The background depends on the user passed to the helper, but it is loaded only once, so
        // later changes to the user do not refresh it.
        Glide.with(this)
                .load(Utils.getBackgroundResource(getResources(), user))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(topBg);

        Glide.with(this)
                .load(R.drawable.const_npay_logo)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(npayLogo);

        cardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getContext() == null || !user.isValid())
                    return;
                if (user.getEmailStatus() != User.EmailStatus.EMailConfirmed) {
                    user.showEmailUnconfirmedAlert(getContext());
                    return;
                }
                // Users with a confirmed email who are not yet registered for payment go to
                // registration; registered users go to their payment history.
                if (!user.getRegisteredForPay()) {
                    ActivityRegisterNpay.startRegister(getContext());
                } else {
                    ActivityHistoryNpay.startHistoryNpay(getContext());
                }
            }
        });
    }

    /**
     * Removes the user's change listeners before closing the Realm. This order is needed because
     * the user cannot be used once its Realm is closed.
     */
    public void onDestroy() {
        if (user != null)
            user.removeAllChangeListeners();
        if (realm != null)
            realm.close();
    }
}

/*
 * Displays the stored user's balance as currency over a background image chosen from the user. It
 * opens a Realm instance, fetches the user and listens for changes to that object, so the text
 * updates whenever the user record changes. The background is loaded once at construction and the
 * listener does not refresh it. The owner must call onDestroy to remove the listener and close
 * Realm.
 */
package de.dalreria.nachtwerk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.User;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

import javax.annotation.Nullable;

/**
 * Displays the user's current credit balance.
 */
public class ViewCredit extends ConstraintLayout {

    @BindView(R.id.view_credit_bg) ImageView creditsBg;
    @BindView(R.id.view_credit_credits) TextView credits;

    private Realm realm;
    private User user;

    public ViewCredit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public ViewCredit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public ViewCredit(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(getContext(), R.layout.view_credit, this);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        user = User.getUser(realm);
        // Realm calls this on changes to the user object; the check skips a null change set and a
        // deletion, where there is no longer a balance to show.
        user.addChangeListener(new RealmObjectChangeListener<RealmModel>() {
            @Override
            public void onChange(RealmModel o, @Nullable ObjectChangeSet changeSet) {
                if (changeSet == null || changeSet.isDeleted()) { return; }
                loadCredits();
            }
        });

        loadCredits();
        loadConstant();
    }

    private void loadCredits() {
        // isValid is false once the user is deleted or the Realm is closed, and the text then
        // keeps its last value.
        if (user != null && user.isValid()) {
            credits.setText(Utils.getCurrencyString(user.getBalance()));
        }
    }

    private void loadConstant() {
        // The background depends on the user but is loaded only here, so later changes to the user
        // do not reload it.
        Glide.with(this)
                .load(Utils.getBackgroundResource(getResources(), user))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(creditsBg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * To clean up the object we have to stop listening to changes to the realm model.
     */
    public void onDestroy() {
        if (user != null) {
            user.removeAllChangeListeners();
        }

        if (realm != null) {
            realm.close();
        }
    }
}

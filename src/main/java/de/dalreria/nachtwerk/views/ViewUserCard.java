/*
 * Shows the signed-in user's name, visit count and avatar on a card that opens the settings screen
 * when tapped, and keeps these values current. Each constructor runs initView, which inflates the
 * layout, binds the views, opens a Realm instance and reads the User from it. It then registers a
 * listener that reruns loadUser whenever that object changes. The Realm instance and the listener
 * stay held until the owner calls onDestroy.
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
import de.dalreria.nachtwerk.settings.ActivitySettings;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.ObjectChangeSet;
import io.realm.Realm;
import io.realm.RealmObjectChangeListener;

import javax.annotation.Nullable;

public class ViewUserCard extends ConstraintLayout {
    @BindView(R.id.view_cardview)
    CardView cardView;
    @BindView(R.id.view_top_bg)
    ImageView topBg;
    @BindView(R.id.view_user_image)
    ImageView userImage;
    @BindView(R.id.view_user_name)
    TextView userName;
    @BindView(R.id.view_user_party_visited)
    TextView userPartyVisited;
    private Realm realm;
    private User user;

    public ViewUserCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs, defStyleAttr);
    }

    public ViewUserCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs, 0);
    }

    public ViewUserCard(Context context) {
        super(context);
        this.initView(context, null, 0);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate(this.getContext(), R.layout.view_user_card, this);
        ButterKnife.bind(this);

        // The instance stays open for the life of the card, because the managed User and its
        // change listener work only while the Realm is open; onDestroy closes it.
        this.realm = Realm.getDefaultInstance();
        this.user = User.getUser(this.realm);
        this.user.addChangeListener(new RealmObjectChangeListener<User>() {
            @Override
            public void onChange(User object, @Nullable ObjectChangeSet changeSet) {
                ViewUserCard.this.loadUser();
            }
        });

        // loadConstant must run after the user is read, because the header image depends on it; it
        // runs once, while loadUser runs here and again on every change.
        this.loadConstant();
        this.loadUser();
    }

    private void loadUser() {
        if (this.getContext() == null) return;
        // Data is shown only when the object still exists in Realm and the user counts as logged
        // in; otherwise the fields are blanked so that no stale name remains.
        if (this.user != null && this.user.isValid() && User.isLoggedIn(this.getContext())) {
            this.userName.setText(this.user.getDisplayName());
            // The check-in count is passed twice: once to pick the plural form and once as the
            // format argument, so a count of 1 and a count of 5 can use different wording.
            this.userPartyVisited.setText(this.getContext()
                    .getResources()
                    .getQuantityString(R.plurals.npay_user_party_visit, this.user.getAmountCheckinsInt(), this.user.getAmountCheckinsInt()));
            // A null or empty image string falls back to the bundled avatar; any other value is
            // loaded by Glide, cropped to a circle and faded in.
            if (this.user.getImage(this.getContext()) == null ||
                    this.user.getImage(this.getContext()).isEmpty())
                this.userImage.setImageResource(R.drawable.ic_avatar);
            else
                Glide.with(this).load(this.user.getImage(this.getContext()))
                        .apply(RequestOptions.circleCropTransform())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(this.userImage);
        } else {
            this.userName.setText("");
            this.userPartyVisited.setText("");
            this.userImage.setImageResource(R.drawable.ic_avatar);
        }
    }

    private void loadConstant() {
        // The header background is chosen from the user only at setup, so later changes to the
        // user do not reload it.
        Glide.with(this).load(Utils.getBackgroundResource(this.getResources(), this.user))
                             .transition(DrawableTransitionOptions.withCrossFade())
                             .into(this.topBg);

        this.cardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUserCard.this.getContext() == null) return;
                ActivitySettings.startSettings(ViewUserCard.this.getContext());
            }
        });
    }

    /**
     * Removes every listener registered on this User object, not only the one this card added, and
     * then closes the card's Realm instance, after which the card's views stop updating.
     */
    public void onDestroy() {
        if (this.user != null) this.user.removeAllChangeListeners();
        if (this.realm != null) this.realm.close();
    }
}

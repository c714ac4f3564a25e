/*
 * Lets the user change their password. The form checks that the current password is filled in,
 * that a new one is filled in, and that the new one matches its repeat entry. It then starts the
 * button's progress animation and passes both values to APIClient.changePassword. The outcome
 * arrives later as an EventChangePassword on the main thread. That event stops the animation and,
 * on success, shows a dialog whose OK closes the screen. The activity is registered with the
 * default EventBus from onCreate to onDestroy, so replies only arrive while it lives. A link
 * inside the hint text starts the forgotten-password flow.
 */
package de.dalreria.nachtwerk.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.snackbar.Snackbar;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventChangePassword;
import de.dalreria.nachtwerk.utils.Utils;
import de.dalreria.nachtwerk.views.ViewTitledEditCard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityChangePw extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they stay null until that call. The
     * binding's unbind sets them back to null.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.change_pw_background) ImageView background;
    /**
     * Each input is read through getEditText() as a plain string and compared as typed. No
     * trimming is done anywhere in this class.
     */
    @BindView(R.id.change_pw_latest) ViewTitledEditCard latestPw;
    @BindView(R.id.change_pw_forgott) TextView forgottPw;
    @BindView(R.id.change_pw_new) ViewTitledEditCard newPw;
    @BindView(R.id.change_pw_new_submit) ViewTitledEditCard newPwSubmit;
    @BindView(R.id.change_pw_submit) CircularProgressButton submit;

    /**
     * Opens this screen from any Context. The intent carries no extras, so the activity needs no
     * input beyond its layout.
     */
    public static void startChangePw(Context context) {
        Intent changePwIntent = new Intent( context, ActivityChangePw.class );
        context.startActivity( changePwIntent );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pw);
        // Binding must follow setContentView so the views exist, and it must precede every use of
        // the annotated fields below.
        ButterKnife.bind(this);
        // Registration happens before any request can be sent, so the EventChangePassword reply
        // cannot be missed. The unregister in onDestroy matches it.
        EventBus.getDefault().register(this);

        // Hintergrund und Toolbar laden
        Glide.with(this).load(R.drawable.backgroundimage).transition(new DrawableTransitionOptions().crossFade()).into(background);
        loadToolbar();

        setForgottPw();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive while the activity is finishing or destroyed are ignored.
                if (!isFinishing() && !isDestroyed()) {
                    // The checks run in order and stop at the first failure, each shown as a long
                    // snackbar anchored to the button. For example, with the current password
                    // filled in, new "abc" and repeat "abd", only the match check fails.
                    if (latestPw.getEditText().getText().toString().isEmpty()) {
                        Utils.getSnackbar(ActivityChangePw.this, submit, R.string.error_login_passwort_missing, Snackbar.LENGTH_LONG).show();
                    } else if (newPw.getEditText().getText().toString().isEmpty()) {
                        Utils.getSnackbar(ActivityChangePw.this, submit, R.string.error_change_pw_newpwmissing, Snackbar.LENGTH_LONG).show();
                    } else if (!newPw.getEditText().getText().toString().equals(newPwSubmit.getEditText().getText().toString())) {
                        Utils.getSnackbar(ActivityChangePw.this, submit, R.string.error_change_pw_newpwnotmatch, Snackbar.LENGTH_LONG).show();
                    } else {
                        if (submit != null) {
                            // The animation starts before the request, and the button keeps
                            // showing progress until onMessageEvent reverts it.
                            submit.startAnimation(() -> null);
                        }
                        // Both strings go to the API unchanged. No length or strength rule is
                        // applied here.
                        APIClient.changePassword(ActivityChangePw.this, latestPw.getEditText().getText().toString(), newPw.getEditText().getText().toString());
                    }
                }
            }
        });
    }

    private void loadToolbar() {
        toolbar.setTitle(getString(R.string.settings_pw_change));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Setzt passwort vergessen
     */
    private void setForgottPw() {
        if (!isFinishing() && !isDestroyed()) {
            String stringFull = getString(R.string.change_pw_forgott);
            String stringExtra = getString(R.string.login_forgott_pw);

            // The clickable range is found by searching the full hint for the login_forgott_pw
            // string. For example, if that phrase starts at index 12 and is 8 characters long,
            // indices 12 up to 20 become the link.
            int startHotSpot = stringFull.indexOf(stringExtra);
            int endHotSpot = startHotSpot + stringExtra.length();

            //Klickbarer Link im Text
            SpannableString spanFull = new SpannableString(stringFull);
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the link from growing when text is inserted at its
            // edges. A tap hands off to Utils.resetPassword.
            spanFull.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    Utils.resetPassword(ActivityChangePw.this);
                }
            }, startHotSpot, endHotSpot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            forgottPw.setText(spanFull);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
            forgottPw.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly. The keyboard is hidden and the
     * button reverted whatever the outcome, but only success shows the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChangePassword event) {
        if (!isFinishing() && !isDestroyed()) {
            Utils.hideSoftKeyboard(latestPw);
            if (submit != null) {
                submit.revertAnimation(() -> null);
            }
            if(event.success){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(R.string.change_pw_success);
                builder.setPositiveButton(R.string.generell_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
                // The dialog is not cancelable, so OK is the only way out, and OK also finishes
                // this activity.
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate. Without it, the bus would keep holding the destroyed
        // activity and deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in loadToolbar simply closes this screen.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the sign-in form and offers two ways in. One is email and password, checked locally and
 * then sent to the API client. The other is Facebook login, whose token, profile, email, gender
 * and optional avatar are gathered and passed on for a Facebook check. Both paths start the submit
 * button's progress animation and end in an EventLogin on the default EventBus, which reverts the
 * animation and either shows the error or closes a hosting ActivityLogin. Activity results must be
 * forwarded to the Facebook callback manager for that flow to complete.
 */
package de.dalreria.nachtwerk.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.snackbar.Snackbar;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventLogin;
import de.dalreria.nachtwerk.styler.Styler;
import de.dalreria.nachtwerk.utils.Utils;

import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FragmentLogin extends Fragment {

    @BindView(R.id.login_background)
    ImageView background;

    @BindView(R.id.login_vip_card)
    ImageView vipCard;

    @BindView(R.id.login_logo)
    ImageView logo;

    @BindView(R.id.login_email)
    EditText email;

    @BindView(R.id.login_password)
    EditText password;

    @BindView(R.id.login_submit)
    CircularProgressButton login;

    /**
     * Holds the text with the register and reset-password links built in setMoreText.
     */
    @BindView(R.id.login_forgott)
    TextView more;

    @BindView(R.id.login_fb_login)
    LoginButton loginFB;

    /**
     * Created in onViewCreated; it receives the Facebook login result through onActivityResult and
     * routes it to the callback registered on loginFB.
     */
    private CallbackManager callbackManager;

    /**
     * Attaches an empty argument bundle; nothing in the fragment reads it.
     */
    public static FragmentLogin newInstance(){
        FragmentLogin fragmentLogin = new FragmentLogin();
        Bundle args = new Bundle();
        fragmentLogin.setArguments(args);
        return fragmentLogin;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view can be created again while the fragment lives on, and EventBus rejects
        // registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        this.callbackManager = CallbackManager.Factory.create();

        // Clearing any earlier Facebook session makes each visit start a fresh Facebook login
        // instead of reusing an old token.
        LoginManager.getInstance().logOut();

        Glide.with(this)
                .load(R.drawable.backgroundimage)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(background);

        Glide.with(this)
                .load(R.drawable.vip_card)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(vipCard);

        Glide.with(this)
                .load(R.drawable.logo_white)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(logo);

        // The keyboard's Go action on the password field submits the form. Returning false for
        // other actions leaves their default handling in place.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                    return true;
                }
                return false;
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        loginFB.setFragment(this);
        loginFB.setPermissions("public_profile, email");
        loginFB.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Progress is shown while the profile and avatar are fetched; it is reverted only
                // when an EventLogin arrives.
                if(login != null) {
                    login.startAnimation(() -> null);
                }

                AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                // Right after login the SDK may not have loaded the profile yet. In that case a
                // tracker waits for the first profile change, stops itself so it fires once,
                // stores the profile and continues the same way as the direct path.
                final Profile profile = Profile.getCurrentProfile();
                if (profile == null) {
                    new ProfileTracker() {
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            stopTracking();
                            Profile.setCurrentProfile(currentProfile);
                            preFetchFbParams(getActivity(), loginResult.getAccessToken(), currentProfile);
                        }
                    }.startTracking();
                } else {
                    preFetchFbParams(getActivity(), loginResult.getAccessToken(), profile);
                }
            }

            // A cancelled Facebook dialog needs no handling, as the progress animation is started
            // only in onSuccess.
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                // The localized error text carries a !!error!! placeholder that is swapped for the
                // SDK's message.
                Utils.getSnackbar(getActivity(), background, getResources().getString(R.string.error_login).replaceAll("!!error!!", error.getMessage()), Snackbar.LENGTH_LONG).show();
            }
        });

        setMoreText();
    }

    /**
     * Requests the user's Graph fields, then hands them to APIClient.checkFB, either directly or
     * after loadFBUserImage has downloaded the avatar.
     */
    private void preFetchFbParams(final Context ctx, final AccessToken accessToken, final Profile profile){
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A Graph error only shows a message and execution falls through to the
                        // try block. If the object is null there, the resulting exception lands in
                        // the catch branch.
                        if(response.getError() != null){
                            Utils.getSnackbar(getActivity(), background, getResources().getString(R.string.error_login).replaceAll("!!error!!", response.getError().getErrorMessage()), Snackbar.LENGTH_LONG).show();
                        }
                        try {
                            // optString returns an empty string for a missing field, so email and
                            // gender are never null here.
                            final String email = object.optString("email");
                            String gender = object.optString("gender");
                            // Only male and female, in any letter case, become the localized
                            // words. Any other value, such as an empty string, is passed on
                            // unchanged.
                            if(gender.equalsIgnoreCase("male"))
                                gender = ctx.getString(R.string.generll_man);
                            if(gender.equalsIgnoreCase("female"))
                                gender = ctx.getString(R.string.generll_woman);

                            // The avatar is downloaded only when picture.data exists; otherwise
                            // checkFB gets a null image path.
                            if(object.has("picture")
                                    && object.optJSONObject("picture").has("data")){
                                final String FBImageurl = object.optJSONObject("picture").optJSONObject("data").optString("url");
                                loadFBUserImage(accessToken.getToken(), profile, email, gender, FBImageurl);
                            } else {
                                APIClient.checkFB(getActivity(), accessToken.getToken(), profile, email, gender, null);
                            }


                        } catch (Exception e){
                            // Any failure while reading the response still continues the login,
                            // with empty email, gender and image path.
                            APIClient.checkFB(getActivity(), accessToken.getToken(), profile, "", "", "");
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // The callback reads email, gender and picture from this field list.
        parameters.putString("fields", "id,name,email,gender,birthday,picture");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void loadFBUserImage(final String accessToken, final Profile profile, final String email, final String gender, final String FBImageurl){
        // The download and file write run off the main thread on the shared pool executor, so they
        // don't queue behind other AsyncTasks on the serial default executor.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Returning null when the fragment is detached skips the download; onPostExecute
                // still calls checkFB with no image.
                if(getActivity() == null) return null;

                Bitmap avatarBitmap = null;
                try {
                    URL url = new URL(FBImageurl);
                    try (InputStream in = url.openConnection().getInputStream()) {
                        avatarBitmap = BitmapFactory.decodeStream(in);
                    }
                    // The bitmap is saved under the name userAvatar and its absolute path is
                    // returned. Any network, decode or storage error returns null instead.
                    return Utils.saveToInternalStorage(getActivity(), avatarBitmap, "userAvatar").getAbsolutePath();
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String filepath) {
                // A null path means the avatar could not be stored, and checkFB proceeds without
                // an image.
                if (filepath == null)
                    APIClient.checkFB(getActivity(), accessToken, profile, email, gender, null);
                else
                    APIClient.checkFB(getActivity(), accessToken, profile, email, gender, filepath);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Checks run in order: empty email, malformed email, empty password. The first failure shows
     * its message and stops. Only a fully valid form starts the animation and the API call, whose
     * outcome comes back as an EventLogin.
     */
    private void login(){
        Utils.hideSoftKeyboard(password);
        if(email.getText().toString().length() <= 0){
            Utils.getSnackbar(getActivity(), background, getResources().getString(R.string.error_login_email_missing), Snackbar.LENGTH_LONG).show();
        } else if(!Utils.isValidEmail(email.getText().toString())){
            Utils.getSnackbar(getActivity(), background, getResources().getString(R.string.error_login_email_invalid), Snackbar.LENGTH_LONG).show();
        } else if(password.getText().toString().length() <= 0){
            Utils.getSnackbar(getActivity(), background, getResources().getString(R.string.error_login_passwort_missing), Snackbar.LENGTH_LONG).show();
        } else {
            if(login != null) {
                login.startAnimation(() -> null);
            }
            APIClient.loginUser(getActivity(), email.getText().toString(), password.getText().toString());
        }
    }

    private void setMoreText(){
        // Both link phrases must occur inside this text, because indexOf would return -1 otherwise
        // and setSpan rejects negative bounds.
        String textToDisplay = Styler.getString(getActivity(), R.string.login_forgott, R.string.const_club_in);
        String subTextRegister = getString(R.string.login_hier);
        String subTextResetPW = getString(R.string.login_forgott_pw);

        int startRegister = textToDisplay.indexOf(subTextRegister);
        // The end index is exclusive. For a phrase found at 12 with length 4, the span covers
        // positions 12 to 15.
        int endRegister = startRegister + subTextRegister.length();

        int startResetPW = textToDisplay.indexOf(subTextResetPW);
        int endResetPW = startResetPW + subTextResetPW.length();

        SpannableString spannableString = new SpannableString(textToDisplay);

        ClickableSpan registerClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityAccount.startAccount(getActivity(), ActivityAccount.MODE_REGISTER);
            }
        };

        ClickableSpan forgottPWClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utils.resetPassword(getActivity());
            }
        };

        spannableString.setSpan(registerClickableSpan, startRegister, endRegister, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(forgottPWClickableSpan, startResetPW, endResetPW, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        more.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpans.
        more.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Delivered on the main thread, so the view updates below are allowed whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event) {
        // An event arriving after the fragment left its activity is ignored, as getResources and
        // the snackbar need an attached fragment.
        if(getActivity() == null || !isAdded()) return;
        if(login != null) {
            // The progress animation stops on every outcome, success or failure.
            login.revertAnimation(() -> null);
        }
        if(!event.success) {
            // Logging out of Facebook on failure lets the user retry the Facebook button from a
            // fresh state.
            LoginManager.getInstance().logOut();
            Snackbar mySnackbar = Utils.getSnackbar(getActivity(), background, getResources().getString(R.string.error_login).replaceAll("!!error!!", event.errorMessage), Snackbar.LENGTH_LONG);
            // The message NOERROR, compared ignoring case, marks a failure that stays silent: the
            // snackbar is built but not shown.
            if (!event.errorMessage.equalsIgnoreCase("NOERROR"))
                mySnackbar.show();
        } else {
            // On success only a hosting ActivityLogin is closed; other hosts stay open.
            if(getActivity() instanceof ActivityLogin)
                getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is needed for the Facebook login flow; without it the FacebookCallback
        // registered on loginFB never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onViewCreated. Unregistering here rather than when the view
        // goes keeps the subscription while only the view is torn down.
        EventBus.getDefault().unregister(this);
    }

}

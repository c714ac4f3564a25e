/*
 * Static helpers for an Android app's screens and support flows: image picking, dialogs, styled
 * toasts and snackbars, euro formatting, mail and URL intents, image sharing, keyboard control,
 * country lookups and Freshchat setup. The class keeps no state of its own, and each
 * Android-facing method works only with the Context, Activity or View handed in by the caller.
 * Image sharing chains a background Glide download into bitmapToFileDir, which writes a JPEG to
 * external storage and resolves it to a MediaStore content Uri through getImageContentUri, before
 * the result is shown in a dialog on the UI thread. Country helpers read either the platform's
 * available Locales or two bundled JSON assets, and the Freshchat helpers read the user and the
 * local Realm event store to decide what the support screens show.
 */
package de.dalreria.nachtwerk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.FaqOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.bus.EventNewSupportMessage;
import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.User;

import in.myinnos.savebitmapandsharelib.SaveAndShare;
import in.myinnos.savebitmapandsharelib.helper.BottomDialog;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Utils with well known functions like showing toasts etc.
 */
public class Utils {

    /**
     * Builds the picker with localized title, camera, gallery and cancel labels and shows it
     * through the given FragmentManager; the chosen image arrives later in iPickResult, nothing is
     * returned.
     */
    public static void pickImage(Context context, FragmentManager fragmentManager, IPickResult iPickResult) {
        PickSetup pickSetup = new PickSetup()
                .setTitle(context.getString(R.string.pick_image_title))
                .setCameraButtonText(context.getString(R.string.pick_image_camera))
                .setGalleryButtonText(context.getString(R.string.pick_image_gallery))
                .setCancelText(context.getString(R.string.generell_cancel));
        PickImageDialog.build(pickSetup).setOnPickResult(iPickResult).show(fragmentManager);
    }

    /**
     * Accepts a Number or a numeric String and formats it as euros in German style, so "12.5" is
     * parsed to 12.5 and formatted as "12,50 €". A non-numeric String, null or any other
     * non-Number throws inside the try, and the catch returns the formatted zero; that recursion
     * ends because 0 always formats.
     */
    public static String getCurrencyString(Object amount) {
        try {
            if (amount instanceof String) {
                // Reassigning the parameter turns the String into a boxed Double, so one format
                // call below serves both kinds of input.
                amount = Double.parseDouble((String) amount);
            }
            return NumberFormat.getCurrencyInstance(Locale.GERMANY).format(amount);
        } catch (Exception ex) {
            // Any unparsable or non-numeric amount yields the German zero amount.
            return getCurrencyString(0);
        }
    }

    /**
     * Shows an email input dialog and, once a valid address is entered, hands it to
     * APIClient.resetPassword. With autoDismiss off, neither button closes the dialog on its own,
     * which lets the user correct an invalid address without retyping everything.
     */
    public static void resetPassword(Context ctx) {
        new MaterialDialog.Builder(ctx)
                .title(R.string.password_reset_title)
                .content(R.string.password_reset_text)
                .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .autoDismiss(false)
                .input(R.string.generell_email, 0, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // An invalid address only shows a toast; the dialog stays open because
                        // autoDismiss is false.
                        if (!Utils.isValidEmail(input.toString())) {
                            Toast.makeText(ctx, R.string.error_login_email_invalid, Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            // The dialog is closed before the request starts.
                            dialog.cancel();
                            APIClient.resetPassword(ctx, input.toString());
                        }
                    }
                })
                .neutralText(R.string.generell_cancel)
                .positiveText(R.string.generell_ok)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Needed because autoDismiss is off; without this call the cancel button
                        // would leave the dialog on screen.
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * The OK button has no listener, so it only dismisses; the dialog can also be cancelled with
     * back or an outside tap.
     */
    public static void showPasswordResetSuccess(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.login_forgott_pw)
                .setMessage(R.string.login_forgott_pw_success_message)
                .setPositiveButton(R.string.generell_ok, null)
                .setCancelable(true)
                .show();
    }

    /**
     * Each null argument keeps the toast's default. Gravity is applied with zero x and y offsets,
     * and the two colors are color resource ids resolved through the context's Resources, not ARGB
     * values.
     */
    public static void showToast(Context context, String text, int duration, Integer gravity, Integer backgroundColor, Integer textColor) {
        Toast toast = Toast.makeText(context, text, duration);

        if (gravity != null) {
            toast.setGravity(gravity, 0, 0);
        }
        if (backgroundColor != null) {
            // SRC_IN tints the existing background drawable, so its shape stays and only its color
            // changes.
            toast.getView().getBackground().setColorFilter(context.getResources().getColor(backgroundColor), PorterDuff.Mode.SRC_IN);
        }
        if (textColor != null) {
            // android.R.id.message is the TextView of the default toast layout that holds the
            // text.
            TextView toastMessage = toast.getView().findViewById(android.R.id.message);
            toastMessage.setTextColor(context.getResources().getColor(textColor));
        }
        toast.show();
    }

    /**
     * Resolves the string resource and delegates, so both overloads share the same styling.
     */
    public static Snackbar getSnackbar(Context context, View view, int stringResourceId, int duration) {
        return getSnackbar(context, view, context.getString(stringResourceId), duration);
    }

    /**
     * Returns the snackbar without showing it; the caller adds any action and calls show(). Left,
     * right and bottom margins grow by padding_inner while the top stays, e.g. 8 px padding on
     * zero margins gives 8, 0, 8, 8.
     */
    public static Snackbar getSnackbar(Context context, View view, String message, int duration) {
        Snackbar snackbar = Snackbar.make(view, message, duration);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        // The cast requires the snackbar view's layout params to be MarginLayoutParams, otherwise
        // a ClassCastException is thrown.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) snackbarView.getLayoutParams();
        int paddingSmall = context.getResources().getDimensionPixelSize(R.dimen.padding_inner);
        params.setMargins(params.leftMargin + paddingSmall,
                params.topMargin,
                params.rightMargin + paddingSmall,
                params.bottomMargin + paddingSmall);
        // Setting the params back applies the changed margins to the view.
        snackbarView.setLayoutParams(params);
        // Styling the action view now means a later setAction on the returned snackbar already
        // uses the app's button style.
        TextView actionTextView = snackbar.getView().findViewById(R.id.snackbar_action);
        actionTextView.setTextAppearance(context, R.style.TextViewButton);
        return snackbar;
    }

    // check the validity of an email
    public static final boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats null and "" as invalid before the pattern runs, so null returns
        // false instead of throwing.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * If no installed app handles the Uri, startActivity throws ActivityNotFoundException to the
     * caller.
     */
    public static void openUrl(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }

    /**
     * Opens a chooser for a mailto Uri whose address, subject and body are built from string
     * resources, so the user picks the mail app each time.
     */
    public static void sendMail(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("mailto:" + context.getString(R.string.contact_email) + "?subject=Diskothek " + context.getString(R.string.const_app_name) + " Feedback&body=Hallo, ich nutze die Android App und möchte folgendes Feedback geben:\n\n"));
        context.startActivity(Intent.createChooser(i, "E-Mail senden"));
    }

    /**
     * Same flow as sendMail, but with a registration subject and an empty body.
     */
    public static void sendMailToSupport(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("mailto:" + context.getString(R.string.contact_email) + "?subject=Diskothek " + context.getString(R.string.const_app_name) + " Pay-Registrierung&body="));
        context.startActivity(Intent.createChooser(i, "E-Mail senden"));
    }

    /**
     * Without external storage permission this only requests it and returns, so the caller has to
     * call again after the grant. With permission, the image is downloaded and saved off the main
     * thread, and onPostExecute offers to share or open it.
     */
    public static void shareImageFromUrl(final Activity activity, final String image) {
        if (SaveAndShare.checkPermissionForExternalStorage(activity)) {
            AsyncTask<String, String, Uri> executor = new AsyncTask<String, String, Uri>() {
                @Override
                protected Uri doInBackground(String... params) {
                    Uri uri = null;
                    try {
                        // submit().get() blocks until the bitmap is loaded; Glide allows this only
                        // off the main thread, which doInBackground provides.
                        Bitmap bitmap = Glide.with(activity)
                                .asBitmap()
                                .load(image)
                                .submit()
                                .get();
                        uri = Utils.bitmapToFileDir(activity, bitmap);
                    } catch (Exception ex) {

                    }
                    // Null here means the download or the save failed, and onPostExecute turns it
                    // into an error toast.
                    return uri;
                }

                @Override
                protected void onPostExecute(final Uri result) {
                    if (result == null) {
                        Toast.makeText(activity, R.string.error_share, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    BottomDialog bottomDialog = new BottomDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.gallery_share_title))
                            .setContent(activity.getString(R.string.gallery_share_message))
                            .setPositiveText(activity.getString(R.string.generell_share))
                            .setPositiveBackgroundColorResource(R.color.colorPrimary)
                            .setPositiveTextColorResource(android.R.color.white)
                            .setNegativeText(activity.getString(R.string.generell_open))
                            .setNegativeTextColorResource(R.color.colorPrimaryDark)
                            .onPositive(new BottomDialog.ButtonCallback() {
                                @Override
                                public void onClick(BottomDialog dialog) {
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("image/jpeg");
                                    // The MediaStore content Uri is what the receiving app reads
                                    // the JPEG from.
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, result);
                                    activity.startActivity(Intent.createChooser(shareIntent, "Teilen über..."));
                                    dialog.dismiss();
                                }
                            })
                            .onNegative(new BottomDialog.ButtonCallback() {
                                @Override
                                public void onClick(BottomDialog dialog) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    // The wildcard image type lets any image viewer offer to open
                                    // the file.
                                    intent.setDataAndType(result, "image/*");
                                    activity.startActivity(intent);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            };
            // THREAD_POOL_EXECUTOR runs this alongside other AsyncTasks instead of queueing it on
            // the serial default executor.
            executor.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            SaveAndShare.requestPermissionForExternalStorage(activity);
        }
    }

    /**
     * Maps a file to a MediaStore content Uri: a row whose DATA column equals the absolute path is
     * reused by appending its _ID, e.g. id 42 gives the images Uri plus "/42". With no such row an
     * existing file gets a new row inserted, and a missing file yields null.
     */
    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder named after the app under the
     * external storage root. The file name is always share_tmp.jpg, so each share overwrites the
     * previous image; any exception yields null.
     */
    private static Uri bitmapToFileDir(Activity context, final Bitmap bmp) {
        try {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory + "/" + context.getString(R.string.app_name));
            if (!folder.exists()) {
                // mkdirs also creates missing parents; if it fails, the FileOutputStream below
                // throws and the catch returns null.
                folder.mkdirs();
            }
            File imageFile = new File(folder.getAbsolutePath() + "/" + "share_tmp.jpg");
            FileOutputStream fos = new FileOutputStream(imageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            SaveAndShare.getImageContent(imageFile, "share_tmp", context);
            // The stream is already closed here, so the MediaStore lookup and insert see the
            // finished file.
            return getImageContentUri(context, imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves the bitmap as a JPEG at quality 100 in the app-private directory obtained from
     * getDir("imageDir"). On a write error the exception is printed and the same File is still
     * returned.
     */
    public static File saveToInternalStorage(Context ctx, Bitmap bitmapImage, String imageName) {
        ContextWrapper cw = new ContextWrapper(ctx);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        File mypath = new File(directory, imageName + ".jpg");

        // Deleting first makes a repeated name replace the earlier image.
        if (mypath.exists()) {
            mypath.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when compress throws.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mypath;
    }

    /**
     * Shows soft keyboard on top of the view
     *
     * @param view View which requests the keyboard
     */
    public static void showSoftKeyboard(View view) {
        // A null view makes this a no-op.
        if (view == null) {
            return;
        }
        // Focus comes first so the keyboard attaches to this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Because this toggles, calling it while the keyboard is already shown can hide it;
            // SHOW_FORCED keeps it open until it is explicitly hidden.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Hides soft keyboard from view
     *
     * @param view View for which keyboard should be hidden.
     */
    public static void hideSoftKeyboard(View view) {
        // A null view makes this a no-op.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            // HIDE_IMPLICIT_ONLY does not hide a keyboard opened with SHOW_FORCED, as
            // showSoftKeyboard does. This second call with 0 hides it in that case too.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //_________________________________________________________________
    // countries

    public static ArrayList<String> getAvailableCountries() {
        // Display names come from the default locale. Many locales share one region, e.g. de_DE
        // and en_DE both name the same country, so a Set removes duplicates before the
        // case-insensitive sort; locales without a country are skipped.
        Locale[] locales = Locale.getAvailableLocales();
        Set countries = new HashSet();

        for (Locale locale : locales) {
            if (!locale.getDisplayCountry().isEmpty()) {
                countries.add(locale.getDisplayCountry());
            }
        }

        ArrayList<String> countryList = new ArrayList<>(countries);
        Collections.sort(countryList, String.CASE_INSENSITIVE_ORDER);
        return countryList;
    }

    /**
     * Loads nationalities.json into ObjectCountry objects with Gson, then marks each country whose
     * name matches an entry of supported_nationalities.json, ignoring case. Any failure is caught
     * and the list built so far is returned: empty if the first asset fails, all unmarked if the
     * second does.
     */
    public static ArrayList<ObjectCountry> getAllCountriesFromJson(Context context) {
        ArrayList<ObjectCountry> countries = new ArrayList<>();

        try {
            InputStream is = context.getAssets().open("nationalities.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            Gson gson = new Gson();
            Collection<ObjectCountry> parsed = gson.fromJson(json, new TypeToken<Collection<ObjectCountry>>(){}.getType());
            countries.addAll(parsed);

            // get the supported list
            is = context.getAssets().open("supported_nationalities.json");

            size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

            JSONArray jsonArray = new JSONArray(json);


            // The flag is only ever set to true, so duplicate entries in the supported list are
            // harmless; e.g. "germany" there marks a country named "Germany".
            for (int i = 0; i < countries.size(); i++) {
                ObjectCountry country = countries.get(i);
                // search
                for (int k = 0; k < jsonArray.length(); k++) {
                    if (jsonArray.optString(k).equalsIgnoreCase(country.getName())) {
                        country.setAvailable(true);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return countries;
    }

    /**
     * Returns the region code of the first Locale whose default-locale display name equals the
     * argument exactly and case-sensitively, e.g. "Deutschland" under a German default locale
     * gives "DE", and "" when none matches. The argument must not be null, since equals is called
     * on it.
     */
    public static String getCountryCodeOfCountry(String country) {
        for (Locale locale : Locale.getAvailableLocales()) {
            if (country.equals(locale.getDisplayCountry())) {
                return locale.getCountry();
            }
        }
        return "";
    }

    /**
     * Inverse of getCountryCodeOfCountry: the code must match case-sensitively, locales without a
     * display country are skipped, and no match, including a null code, gives "".
     */
    public static String getCountryNameByCountryCode(String code) {
        for (Locale locale : Locale.getAvailableLocales()) {
            if (!locale.getDisplayCountry().isEmpty()) {
                if (locale.getCountry().equals(code)) {
                    return locale.getDisplayCountry();
                }
            }
        }
        return "";
    }

    //_________________________________________________________________
    // fresh chat

    public static void setFreshChatUser(Context context, User user) {
        // Nothing is sent to Freshchat without a context, a user and a logged-in session.
        if (context == null || user == null || !User.isLoggedIn(context)) {
            return;
        }

        // check if user has already been set (e.g. on previous login), then directly return
        if (Freshchat.getInstance(context).getUser().getExternalId().equalsIgnoreCase(String.valueOf(user.getId()))) {
            return;
        }

        // These null-to-"" copies feed only the properties map below.
        String username = user.getUsername();
        if (username == null) username = "";
        String firstname = user.getFirstname();
        if (firstname == null) firstname = "";
        String lastname = user.getLastname();
        if (lastname == null) lastname = "";
        String email = user.getEmail();
        if (email == null) email = "";
        FreshchatUser freshchatUser = Freshchat.getInstance(context).getUser();
        // The Freshchat user's name and email fields take the raw getter values.
        freshchatUser.setFirstName(user.getFirstname());
        freshchatUser.setLastName(user.getLastname());
        freshchatUser.setEmail(user.getEmail());

        Map properties = new HashMap();
        properties.put("username", username);
        properties.put("firstname", firstname);
        properties.put("lastname", lastname);
        properties.put("email", email);
        properties.put("ourUserId", "" + user.getId()); // store id for further identification
        try {
            // identifyUser binds the Freshchat session to the app's user id, with no restore id.
            // EventNewSupportMessage is posted only after identification succeeds, and any
            // exception is logged to Crashlytics instead of reaching the caller.
            Freshchat.getInstance(context).identifyUser("" + user.getId(), null)
                    .setUser(freshchatUser)
                    .setUserProperties(properties);
            EventBus.getDefault().post(new EventNewSupportMessage());
        }
        catch(Exception ex) {
            Crashlytics.logException(new Throwable("FRESHCHAT ERROR: "+ex.toString()));
        }
    }

    public static void startFreshChat(Context context) {
        Freshchat.getInstance(context).getUser();

        List<String> tagsFilter = new ArrayList<>();
        tagsFilter.add(context.getString(R.string.const_app_name));
        // Only conversations tagged with the app name are listed, under the title "Support".
        Freshchat.showConversations(context, new ConversationOptions().filterByTags(tagsFilter, "Support"));
    }

    /**
     * Opens the FAQ screen with four categories always shown, plus the payment category when the
     * option resource is true and the checkroom category when any locally stored Event has a
     * checkroomPrice above zero. The Contact Us entry is filtered to the app-name tag.
     */
    public static void startFreshChatFAQ(Context context) {
        FaqOptions faqOptions=new FaqOptions()
                // to show faq's in grid view
                .showFaqCategoriesAsGrid(true)
                // to hide 'Contact Us' option in the app bar
                .showContactUsOnAppBar(false)
                // to show 'Contact Us' option in faqs screen
                .showContactUsOnFaqScreens(true)
                // to show 'Contact Us' option in 'faq not helpful' screen
                .showContactUsOnFaqNotHelpful(true);

        List<String> tagsFilter = new ArrayList<>();
        tagsFilter.add(context.getString(R.string.const_app_name));
        faqOptions.filterContactUsByTags(tagsFilter, "Support");

        List<String> categoriesFilter = new ArrayList<>();
        categoriesFilter.add("Profil");
        categoriesFilter.add("Gutscheine");
        categoriesFilter.add("Galerie");
        categoriesFilter.add("Allgemein");
        if(context.getResources().getBoolean(R.bool.const_option_payment)) {
            categoriesFilter.add("Bezahlen");
        }
        // The Realm instance is opened and closed within this call, so its reference count stays
        // balanced.
        Realm realm = Realm.getDefaultInstance();
        // findFirst returns null when no stored event has a positive checkroom price.
        Event event = realm.where(Event.class).greaterThan("checkroomPrice", 0.0).findFirst();
        if(event != null) {
            categoriesFilter.add("Garderobe");
        }
        realm.close();
        // Categories are matched by tag, and the screen title is the app name followed by " FAQ".
        faqOptions.filterByTags(categoriesFilter,context.getString(R.string.const_app_name)+" FAQ", FaqOptions.FilterType.CATEGORY);

        Freshchat.showFAQs(context, faqOptions);
    }

    /**
     * A level background is chosen only when the level option resource is true and both arguments
     * are non-null. Groups are checked from Platinum down to Green, so a user in both Gold and
     * Green gets the gold background; everyone else gets the default one.
     */
    public static int getBackgroundResource(Resources resources, User user) {
        if (user != null && resources != null && resources.getBoolean(R.bool.const_option_vclub_membership_levels)) {
            if (user.isUserInGroup("Platinum")) {
                return R.drawable.const_npay_bg_platinum;
            } else if (user.isUserInGroup("Gold")) {
                return R.drawable.const_npay_bg_gold;
            } else if (user.isUserInGroup("Green")) {
                return R.drawable.const_npay_bg_green;
            }
        }
        return R.drawable.const_npay_bg;
    }
}

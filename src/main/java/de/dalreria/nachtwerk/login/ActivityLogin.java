/*
 * Screen that shows a toolbar with a back arrow above FragmentLogin. startLogin opens it from any
 * Context, the fragment is added only on first creation, and the back arrow closes the screen.
 */
package de.dalreria.nachtwerk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;

/**
 * Hosts FragmentLogin for actions that need a logged-in user. The fragment finishes this screen
 * once the login succeeded.
 */
public class ActivityLogin extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * No extras are put on the intent, so the screen needs no input.
     */
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, ActivityLogin.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // A single space keeps the title visibly blank; an empty title would let the action bar
        // show the activity label.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // Tagging with the class name lets the fragment be found again by that tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_container, FragmentLogin.newInstance(), FragmentLogin.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // finish rather than navigating up, so the user returns to whichever screen
                // started the login.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

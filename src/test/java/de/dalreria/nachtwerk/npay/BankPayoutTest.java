/*
 * Walks the payout flow: the wallet's withdraw button opens ActivityBankPayout, a pager with the
 * amount on page 0 and the bank choice on page 1. With no account stored, the test adds one
 * through ActivityBankAddNew, confirms a 10 € payout from a 25 € balance to it and then deletes
 * it. Dialogs are read from the latest AlertDialog the shadow recorded: titled checks which dialog
 * is up, and button fetches one of its buttons after the main looper has run.
 */
package de.dalreria.nachtwerk.npay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.RunningApp;
import de.dalreria.nachtwerk.database.Bank;
import de.dalreria.nachtwerk.database.User;
import io.realm.Realm;

/** Pay out to a bank account added on the way, then delete that account. */
@RunWith(RobolectricTestRunner.class)
public class BankPayoutTest {

    public RunningApp app = new RunningApp();
    public Screens screens = new Screens();
    @Rule public RuleChain rules = RuleChain.outerRule(app).around(screens);

    @Test
    public void addAccountPayOutAndDeleteIt() throws Exception {
        app.signUp("nina@example.org", "geheim123");
        Wallet.register();
        Wallet.topUp(app, 25);
        ActivityHistoryNpay history = screens.open(ActivityHistoryNpay.class, null);
        history.withdraw.performClick();
        ActivityBankPayout payout = screens.open(ActivityBankPayout.class, shadowOf(history).getNextStartedActivity());
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) payout.viewPager.getAdapter();
        FragmentPayoutSum sum = (FragmentPayoutSum) pages.getItem(0);
        sum.payoutSumCard.getCurrencyEditText().setText("10");
        sum.payoutContinue.performClick();
        // An amount of 10 lets continue move the pager to the bank page.
        assertEquals(1, payout.viewPager.getCurrentItem());

        FragmentPayoutBank banks = (FragmentPayoutBank) pages.getItem(1);
        banks.addBankView.performClick();
        Intent started = shadowOf(payout).getNextStartedActivity();
        // The add screen is built from the intent the payout screen started.
        ActivityBankAddNew add = screens.open(ActivityBankAddNew.class, started);
        add.bankName.setText("Hafenbank");
        // Typed with spaces; the list later shows it without them, DE89370400440532013000.
        add.bankIBAN.setText("DE89 3704 0044 0532 0130 00");
        add.accountName.setText("Nina Nacht");
        add.accountStreet.setText("Elbchaussee 1");
        add.accountArea.setText("22763");
        add.accountCity.setText("Hamburg");
        add.addButton.performClick();
        // The confirmation dialog must be showing before its positive button closes the add screen
        // with RESULT_OK.
        assertTrue(RunningApp.waitFor(() -> titled(add.getString(R.string.payout_bank_added))));
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        RunningApp.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());

        // back on the payout screen: the new account is listed
        RecyclerView list = banks.payoutList;
        assertTrue(RunningApp.waitFor(() -> list.getAdapter().getItemCount() == 1));
        // The list is measured and laid out by hand at 1000 × 1000 so getChildAt(0) has a row view
        // to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("DE89370400440532013000", ((TextView) list.getChildAt(0).findViewById(R.id.item_bank_iban)).getText().toString());
        list.getChildAt(0).findViewById(R.id.item_bank_card).performClick();
        // Confirms the payout of 10 € to the picked account.
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        Realm realm = Realm.getDefaultInstance();
        assertTrue(RunningApp.waitFor(() -> titled(payout.getString(R.string.payout_transfer_success))));
        // 25 € topped up minus the 10 € payout leaves 15.0 on the stored user.
        assertTrue(RunningApp.waitFor(() -> User.getUser(realm).getBalance() == 15.0));

        list.getChildAt(0).findViewById(R.id.item_bank_delete).performClick();
        button(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting must remove the account from Realm and from the list.
        assertTrue(RunningApp.waitFor(() -> realm.where(Bank.class).findAll().isEmpty() && list.getAdapter().getItemCount() == 0));
        realm.close();
    }

    /**
     * True only for a dialog still showing with exactly this title; a dismissed dialog with the
     * same title does not count.
     */
    private static boolean titled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
    }

    private static android.widget.Button button(int which) {
        android.widget.Button button = ShadowAlertDialog.getLatestAlertDialog().getButton(which);
        // Runs the tasks queued on the main looper before the caller clicks the button.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return button;
    }
}

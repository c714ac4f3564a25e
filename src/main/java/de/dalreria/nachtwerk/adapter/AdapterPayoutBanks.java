/*
 * Shows stored bank accounts as a list: tapping a card asks to pay out the current amount to that
 * account, and tapping the delete icon asks to remove it. The adapter reads its rows from a live
 * Realm collection. Each holder uses the enclosing adapter's activity and items, so the confirm
 * dialogs read the bank at the holder's current adapter position. A transfer is offered only when
 * the host activity is ActivityBankPayout and its payout is positive. Confirmed actions are sent
 * to APIClient.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Bank;
import de.dalreria.nachtwerk.npay.ActivityBankPayout;
import de.dalreria.nachtwerk.utils.Utils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.Objects;

public class AdapterPayoutBanks extends RealmRecyclerViewAdapter<Bank, AdapterPayoutBanks.ViewHolder> {

    /**
     * The host activity is used for dialogs, strings and API calls, and is checked for
     * ActivityBankPayout before a transfer is offered.
     */
    Activity ctx = null;

    public AdapterPayoutBanks(Activity context, OrderedRealmCollection<Bank> bankAccounts){
        // The two true flags make the Realm adapter listen to the collection and refresh rows on
        // additions, removals and field changes.
        super(bankAccounts, true, true);
        ctx = context;
    }

    @NonNull
    @Override
    public AdapterPayoutBanks.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                    int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_payout_bank, parent, false);
        return new AdapterPayoutBanks.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPayoutBanks.ViewHolder holder, int position) {
        Bank bank = getItem(position);
        // A missing item leaves the recycled row showing the texts it was last bound with.
        if (bank == null) return;
        holder.bankName.setText(bank.getName());
        holder.bankIBAN.setText(bank.getIban());

    }

    @Override
    public int getItemCount() {
        // A null or invalidated collection, for example after its Realm is closed, counts as zero
        // rows, so no row is bound from it.
        return (getData() != null && getData().isValid())?getData().size():0;
    }

    @Override
    public long getItemId(int index) {
        // Positions past the end get id 0. Otherwise the Bank id is returned, and a null item
        // throws.
        if (index >= getItemCount()) return 0;
        return Objects.requireNonNull(getItem(index)).getId();
    }

    /**
     * ViewHolder class
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_bank_card)
        ConstraintLayout bankCard;

        @BindView(R.id.item_bank_name)
        TextView bankName;

        @BindView(R.id.item_bank_iban)
        TextView bankIBAN;

        @BindView(R.id.item_bank_delete)
        ImageView bankDelete;


        public ViewHolder(View itemView){
            super(itemView);
            /*
             * Bind the views to the ViewHolder using ButterKnife generated code
             */
            ButterKnife.bind(this, itemView);
            bankCard.setOnClickListener(v -> confirmTransfer());
            bankDelete.setOnClickListener(v -> confirmDeletion());
        }

        public void confirmTransfer(){
            // Any other host, or an amount of zero or less, ends the tap without showing a dialog.
            if (!(ctx instanceof ActivityBankPayout)) return;
            double amount = ((ActivityBankPayout) ctx).getPayout();
            if (amount <= 0) return;
            // The bank is looked up by its position in the current data.
            Bank bank = getItem(getAdapterPosition());
            if (bank == null) return;

            new AlertDialog.Builder(ctx)
                    .setTitle(ctx.getString(R.string.payout_transfer_confirm))
                    .setMessage(Utils.getCurrencyString(amount)+ ctx.getString(R.string.payout_transfer_confirm_detail)
                            + "\n\n"+bank.getName()+"\n"+bank.getIban())
                    .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                        // The bank id and amount are captured when the dialog opens, so the
                        // request uses them even if the list changes before Yes is tapped.
                        APIClient.payoutMoney(ctx, bank.getId(), amount);
                    })
                    .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_info).show();
        }

        public void confirmDeletion(){
            Bank bank = getItem(getAdapterPosition());
            if (bank == null) return;
            new AlertDialog.Builder(ctx)
                    .setTitle(ctx.getString(R.string.payout_remove_bank))
                    .setMessage(ctx.getString(R.string.payout_remove_bank_detail))
                    .setPositiveButton(android.R.string.yes, (dialogInterface, i) -> {
                        // The dialog only sends the delete request; the row stays until the
                        // underlying collection changes.
                        APIClient.deleteBankAccount(ctx, bank.getId());
                    })
                    .setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();

        }
    }



}

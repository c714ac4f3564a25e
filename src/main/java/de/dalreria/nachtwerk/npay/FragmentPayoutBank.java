/*
 * Lists the stored bank accounts for payouts and offers a row that opens ActivityBankAddNew.
 * onCreateView opens a Realm, queries every Bank and hands the live results to AdapterPayoutBanks.
 * onViewCreated then wires the add row and asks APIClient to load bank accounts for the host
 * activity. The Realm that the adapter's results depend on is closed only in onDestroy or when the
 * view is built again.
 */
package de.dalreria.nachtwerk.npay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.adapter.AdapterPayoutBanks;
import de.dalreria.nachtwerk.api.APIClient;
import de.dalreria.nachtwerk.database.Bank;

import io.realm.Realm;
import io.realm.RealmResults;

public class FragmentPayoutBank extends Fragment
{
    public static FragmentPayoutBank newInstance()
    {
        return new FragmentPayoutBank();
    }

    @BindView(R.id.payout_bank_list)                        RecyclerView payoutList;
    @BindView(R.id.payout_bank_add)                         ConstraintLayout addBankView;

    /**
     * Set only when the host activity is an ActivityBankPayout, and cleared on detach, so it can
     * be null.
     */
    private ActivityBankPayout parent = null;
    private Realm realm = null;

    private LinearLayoutManager banksLayoutManager = null;
    private AdapterPayoutBanks banksAdapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_payout_bank, container, false);

        ButterKnife.bind(this, view);

        // Opened when the view is built and closed when it is built again or in onDestroy. banks is
        // a live query that stays usable only while this realm is open.
        if (realm != null)
            realm.close();
        realm = Realm.getDefaultInstance();

        RealmResults<Bank> banks = realm.where(Bank.class).findAll();

        banksLayoutManager = new LinearLayoutManager(getActivity());

        payoutList.setLayoutManager(banksLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, which lets it
        // skip a full relayout on each update.
        payoutList.setHasFixedSize(true);

        banksAdapter = new AdapterPayoutBanks(getActivity(), banks);
        // With stable ids, the RecyclerView ties item views to the same bank across updates. This
        // holds only if the adapter returns a distinct id per item.
        banksAdapter.setHasStableIds(true);

        payoutList.setAdapter(banksAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        addBankView.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ActivityBankAddNew.class));
        });

        // Runs on every view creation, so a rebuilt view requests the accounts again.
        APIClient.loadBankAccounts(getActivity());

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof ActivityBankPayout)
            this.parent = (ActivityBankPayout)context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        parent = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Closing here rather than when the view goes away keeps banks valid for as long as its
        // view may exist.
        if (realm != null)
            realm.close();
    }
}

/*
 * Shows bookable ticket packages, each as a ViewTicketBookingPackage with a title, description,
 * price and a chosen amount with its limit. Binding stores the package's EventTicket on the
 * holder. When the user changes the amount, the holder asks TicketBookingViewModel to apply it and
 * then shows the amount and limit the view model returns. setDataSet swaps the whole list and
 * redraws every row.
 */
package de.dalreria.nachtwerk.adapter;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dalreria.nachtwerk.R;
import de.dalreria.nachtwerk.database.EventTicket;
import de.dalreria.nachtwerk.ticket.TicketBookingViewModel;
import de.dalreria.nachtwerk.views.ViewTicketBookingPackage;

import java.util.ArrayList;

public class AdapterTicketBookingPackages extends RecyclerView.Adapter<AdapterTicketBookingPackages.ViewHolder> {

    private Activity ctx;
    private ArrayList<TicketBookingViewModel.PackageInfo> dataSet;
    private TicketBookingViewModel vm;

    public void setDataSet(ArrayList<TicketBookingViewModel.PackageInfo> packages) {
        // The list is stored as passed, not copied, so later changes to it show on the next
        // redraw.
        dataSet = packages;
        notifyDataSetChanged();
    }

    public AdapterTicketBookingPackages(Activity context, ArrayList<TicketBookingViewModel.PackageInfo> packages, TicketBookingViewModel viewModel){
        ctx = context;
        dataSet = packages;
        vm = viewModel;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_ticket_booking_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // setup view
        TicketBookingViewModel.PackageInfo info = dataSet.get(position);
        EventTicket ticket = info.getTicketPackage();
        // A package without a ticket leaves the row, including its eventTicket, as it was last
        // bound.
        if (ticket == null) return;
        holder.eventTicket = ticket;

        holder.packageView.setTitle(ticket.getName());
        holder.packageView.setDescription(ticket.getDescription());
        holder.packageView.setPrice(ticket.getPriceAsReal());
        // The second argument is the ticket's per-user limit, passed along with the current
        // amount.
        holder.packageView.setAmount(info.getAmount(), ticket.getTicketsPerUser());
    }


    /*
     * ViewHolder class
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the ticket of the row as last bound. The amount listener reads it to tell the view
         * model which package changed.
         */
        public EventTicket eventTicket;

        @BindView(R.id.booking_package)
        ViewTicketBookingPackage packageView;

        public ViewHolder(View itemView){
            super(itemView);
            /*
             * Bind the views to the ViewHolder using ButterKnife generated code
             */
            ButterKnife.bind(this, itemView);

            packageView.setOnAmountChangedListener((amount) -> {
                Pair<Integer, Integer> amountAndLimit = vm.changePackageAmount(eventTicket, amount);
                // A null result leaves the view as the user set it. Otherwise the view shows the
                // amount and limit returned by the view model, which may differ from what was
                // requested.
                if (amountAndLimit != null) {
                    packageView.setAmount(amountAndLimit.first, amountAndLimit.second);
                }
            });
        }
    }
}

/*
 * Holds the state of a ticket booking screen: the ticket packages of one event, the amount chosen
 * for each, and the totals derived from them, all exposed as LiveData. setEvent must be called
 * first to fill the package list; each changePackageAmount call then clamps one amount, rebuilds
 * the list of chosen packages when a package enters or leaves it, and recomputes count, net price,
 * tax and gross total. A Realm opened in the constructor keeps the user value current through an
 * async query and is closed in onCleared.
 */
package de.dalreria.nachtwerk.ticket;

import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.EventTicket;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.database.User;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class TicketBookingViewModel extends ViewModel {

    public enum PayOption {
        Creditcard,
        PayPal,
        Sofort
    }

    public enum CreditCardOption {
        None,
        VISA,
        MasterCard;


        /**
         * Order matches getOptionFromIndex, so a position picked from this array maps back to the
         * same option; None is left out of the choices and is returned for any other index.
         */
        public static String[] getOptionsAsString() {
            return new String[] {VISA.toString(), MasterCard.toString()};
        }

        public static CreditCardOption getOptionFromIndex(int index) {
            switch(index) {
                case 0:
                    return VISA;
                case 1:
                    return MasterCard;
                default:
                    return None;
            }
        }
    }

    public static class PackageInfo {
        PackageInfo(EventTicket ticket) {
            this.ticketPackage = ticket;
        }

        private EventTicket ticketPackage;

        /**
         * Starts at 0, and changePackageAmount keeps it between 0 and the package's
         * tickets-per-user limit.
         */
        private int amount = 0;

        public EventTicket getTicketPackage() {
            return ticketPackage;
        }

        public int getAmount() {
            return amount;
        }

        protected void setAmount(int amount) {
            this.amount = amount;
        }
    }

    private MutableLiveData<ArrayList<PackageInfo>> _packages = new MutableLiveData<>(new ArrayList<PackageInfo>());
    private MutableLiveData<ArrayList<PackageInfo>> _boughtPackages = new MutableLiveData<>(new ArrayList<>());
    private MutableLiveData<Integer> _numPackages = new MutableLiveData<>(0);
    private MutableLiveData<Double> _totalPrice = new MutableLiveData<>(0.0);
    private MutableLiveData<Double> _taxes = new MutableLiveData<>(0.0);
    private MutableLiveData<Double> _totalAfterTaxesPrice = new MutableLiveData<>(0.0);
    private MutableLiveData<User> _user = new MutableLiveData<>(null);
    private MutableLiveData<PayOption> _payOption = new MutableLiveData<>(PayOption.PayPal);

    public void setSelectedPaymentOption(PayOption option) { _payOption.setValue(option); }

    public MutableLiveData<CreditCardOption> creditCardOption = new MutableLiveData<CreditCardOption>(CreditCardOption.None);
    public MutableLiveData<String> phoneNumber = new MutableLiveData<String>("");

    public LiveData<ArrayList<PackageInfo>> packages = _packages;
    /***
     * The ordered packages. Only contains packages with an amount above zero.
     */
    public LiveData<ArrayList<PackageInfo>> boughtPackages = _boughtPackages;
    public LiveData<Integer> numPackages = _numPackages;
    public LiveData<Double> totalPrice = _totalPrice;
    public LiveData<Double> taxes = _taxes;
    public LiveData<Double> totalAfterTaxesPrice = _totalAfterTaxesPrice;
    public LiveData<User> user = _user;
    public LiveData<PayOption> payOption = _payOption;

    private Settings settings;

    private Event event;

    private Realm realm;
    private RealmResults<User> userRealmResult;

    public TicketBookingViewModel() {
        realm = Realm.getDefaultInstance();
        _user.setValue(User.getUser(realm));
        settings = Settings.getInstance();

        // The user set just above is shown at once; this async query replaces it with the first
        // stored user each time the results load or change, and an empty result keeps the previous
        // value.
        userRealmResult = realm.where(User.class).findAllAsync();

        userRealmResult.addChangeListener((users) -> {
            if(!users.isEmpty()) {
                _user.setValue(users.get(0));
            }
        });
    }

    /**
     * Entries are the same PackageInfo objects as in packages, so later amount changes show up
     * here without a rebuild; only a package crossing zero changes which entries belong.
     */
    private void createFilteredPackageList() {
        ArrayList<PackageInfo> info = new ArrayList<>();
        ArrayList<PackageInfo> packageInfo = packages.getValue();
        if(packageInfo != null) {
            for (PackageInfo pack : packageInfo) {
                if(pack.getAmount() > 0) {
                    info.add(pack);
                }
            }
        }
        _boughtPackages.setValue(info);
    }

    public Pair<Integer, Integer> changePackageAmount(EventTicket ticket, int changeValue) {
        if(changeValue == 0)
            return null;

        ArrayList<PackageInfo> packageInfo = packages.getValue();
        if(packageInfo == null)
            packageInfo = new ArrayList<>();

        int packIndex = -1;
        for(int i = 0; i < packageInfo.size(); ++i) {
            // Matches by reference, so the caller must pass the same EventTicket object that
            // setEvent put into the list; an equal but distinct object makes the method return
            // null.
            if(packageInfo.get(i).getTicketPackage() == ticket) {
                packIndex = i;
                break;
            }
        }


        if(packIndex < 0) {
            return null;
        }
        PackageInfo pack = packages.getValue().get(packIndex);
        // Clamped to 0..ticketsPerUser: amount 3 with changeValue +5 and a limit of 4 gives 4, and
        // amount 1 with -3 gives 0.
        int newAmount = Math.min(Math.max(0, pack.getAmount() + changeValue), pack.getTicketPackage().getTicketsPerUser());

        // has to recreate the list
        boolean recreateList = (newAmount == 0 && pack.getAmount() != 0) ||
                (newAmount != 0 && pack.getAmount() == 0);

        pack.setAmount(newAmount);
        if(recreateList)
            createFilteredPackageList();

        int packageCount = 0;
        double grossSum = 0.0;

        for(PackageInfo entry : packageInfo) {
            if(entry.getAmount() > 0) {
                packageCount++;
                grossSum += entry.getAmount() * entry.getTicketPackage().getPriceAsReal();
            }
        }

        // getVat is divided by 100, so it is a percentage: with 19 and a gross sum of 119.0 the
        // net price is 100.0 and the tax 19.0.
        double vatRate = settings.getVat() / 100.0;

        // prices include VAT, so the net price is derived from the gross sum
        double netPrice = grossSum / (1.0 + vatRate);

        this._numPackages.setValue(packageCount);
        this._totalPrice.setValue(netPrice);
        this._taxes.setValue(grossSum - netPrice);
        this._totalAfterTaxesPrice.setValue(grossSum);

        // Returns the clamped amount and the limit, letting the caller tell when a request was
        // capped; null means no change was asked or the ticket is not listed.
        return new Pair<>(newAmount, pack.getTicketPackage().getTicketsPerUser());
    }

    public void setEvent(Event event) {
        this.event = event;

        ArrayList<PackageInfo> list = new ArrayList<>();

        List<EventTicket> packages = event.getTickets();
        for(EventTicket pack : packages) {
            // Packages with a negative price are logged and left out, so they can never be chosen
            // or counted.
            if(pack.getPriceAsReal() < 0) {
                Log.e("TicketBookingViewModel", "Could not deserialize ticket price!");
                continue;
            }
            list.add(new PackageInfo(pack));
        }
        _packages.setValue(list);
    }


    public Event getEvent() {
        return event;
    }

    public ArrayList<PackageInfo> getOrderedPackages() {
        return boughtPackages.getValue();
    }

    /**
     * Reads the filtered list, so it is true while no package has an amount above zero.
     */
    public boolean hasNoTickets() {
        return boughtPackages.getValue().isEmpty();
    }

    @Override
    protected void onCleared() {
        // Removes the listener before closing the Realm the constructor opened, since the
        // ViewModel is about to be discarded.
        if(userRealmResult != null)
            userRealmResult.removeAllChangeListeners();
        if(realm != null)
            realm.close();
    }
}

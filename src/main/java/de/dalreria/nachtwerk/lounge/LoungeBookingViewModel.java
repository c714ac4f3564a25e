/*
 * Holds the state of one lounge booking screen as LiveData: the chosen lounge and its packages,
 * the amount picked per package, the totals derived from them, arrival time slots for the event,
 * the person count, contact fields and the payment choice. setLounge must run before setEvent,
 * because setEvent reads the lounge's minimum consumption. After that, changePackageAmount edits
 * one package's amount in place, rebuilds the bought list when a package enters or leaves it, and
 * recomputes count and prices from gross package prices and the VAT setting. A Realm opened in the
 * constructor feeds the current user and is closed in onCleared.
 */
package de.dalreria.nachtwerk.lounge;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.dalreria.nachtwerk.database.Event;
import de.dalreria.nachtwerk.database.Lounge;
import de.dalreria.nachtwerk.database.LoungePackage;
import de.dalreria.nachtwerk.database.Settings;
import de.dalreria.nachtwerk.database.User;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

public class LoungeBookingViewModel extends ViewModel {

    public Lounge lounge;
    private Event event;
    private Realm realm;
    public Settings settings;


    /**
     * Pairs a package with the number of units chosen; the amount starts at 0, and
     * changePackageAmount never lets it drop below 0.
     */
    public static class PackageInfo {

        private LoungePackage loungePackage;
        private int amount = 0;

        protected PackageInfo(LoungePackage loungePackage) {
            this.loungePackage = loungePackage;
        }

        public LoungePackage getLoungePackage() { return loungePackage; }
        public int getAmount() { return amount; }

        protected void setAmount(int amount) { this.amount = amount; }

    }

    public enum CreditCardOption {
        None,
        VISA,
        MasterCard;

        public static String[] getOptionsAsString() {
            return new String[] { "VISA", "MasterCard" };
        }
        /**
         * Maps a position in getOptionsAsString to an option: 0 gives VISA, 1 gives MasterCard,
         * and any other index gives None, so the array and this switch must keep the same order.
         */
        public static CreditCardOption getOptionFromIndex(int index) {
            switch (index) {
                case 0:
                    return VISA;
                case 1:
                    return MasterCard;

            }
            return None;
        }
    }

    public enum PayOption {
        Bar,
        PayPal,
        Sofort,
        Creditcard
    }


    private MutableLiveData<ArrayList<Date>> _timeSlots = new MutableLiveData<>();

    private MutableLiveData<ArrayList<PackageInfo>> _packages = new MutableLiveData<>(new ArrayList<>());
    private MutableLiveData<ArrayList<PackageInfo>> _boughtPackages = new MutableLiveData<>(new ArrayList<>());
    private MutableLiveData<Integer> _numPackages = new MutableLiveData<>(0);
    private MutableLiveData<Double> _totalPrice = new MutableLiveData<>(0.0d);
    private MutableLiveData<Double> _taxes = new MutableLiveData<>(0.0d);
    private MutableLiveData<Double> _totalAfterTaxesPrice = new MutableLiveData<>(0.0d);
    private MutableLiveData<Double> _overallMinConsumption = new MutableLiveData<>(0.0d);
    private MutableLiveData<User> _user = new MutableLiveData<>(null);
    private MutableLiveData<PayOption> _payOption = new MutableLiveData<>(PayOption.Bar);

    /**
     * changeNumPersons keeps this between 1 and the lounge's available places.
     */
    public MutableLiveData<Integer> numPersons = new MutableLiveData<>(1);
    /**
     * Index into timeSlots, read by getArrivalTime.
     */
    public MutableLiveData<Integer> selectedTimeSlot = new MutableLiveData<>(0);
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>("");
    public MutableLiveData<String> notes = new MutableLiveData<>("");
    public MutableLiveData<CreditCardOption> creditCardOption = new MutableLiveData<>(CreditCardOption.None);

    public LiveData<ArrayList<Date>> timeSlots = _timeSlots;
    public LiveData<ArrayList<PackageInfo>> packages = _packages;
    public LiveData<ArrayList<PackageInfo>> boughtPackages = _boughtPackages;
    public LiveData<Integer> numPackages = _numPackages;
    public LiveData<Double> totalPrice = _totalPrice;
    public LiveData<Double> taxes = _taxes;
    public LiveData<Double> totalAfterTaxesPrice = _totalAfterTaxesPrice;
    public LiveData<Double> overallMinConsumption = _overallMinConsumption;
    public LiveData<User> user = _user;
    public LiveData<PayOption> payOption = _payOption;

    private RealmResults<User> userRealmResult;

    /**
     * The synchronous read gives _user a value at once; the async query then replaces it with the
     * first stored user whenever the results change, and an empty result keeps the last value.
     */
    public LoungeBookingViewModel() {
        realm = Realm.getDefaultInstance();
        _user.setValue(User.getUser(realm));
        settings = Settings.getInstance();

        userRealmResult =  realm.where(User.class).findAllAsync();
        this.userRealmResult.addChangeListener(users -> {
            if (!users.isEmpty()) {
                _user.setValue(users.get(0));
            }
        });
    }

    public void setSelectedPaymentOption(PayOption option) {
        _payOption.setValue(option);
    }

    /**
     * Copies the entries with an amount above 0, in their original order. They are the same
     * PackageInfo objects as in _packages, so later amount changes show in both lists without a
     * rebuild.
     */
    private void createFilteredPackageList() {
        Log.d("DBG", "Creating filtered list");

        ArrayList<PackageInfo> filteredList = new ArrayList<>();
        ArrayList<PackageInfo> packagesValue = _packages.getValue();
        if(packagesValue != null) {
            for (PackageInfo info : packagesValue) {
                if(info.getAmount() > 0) {
                    filteredList.add(info);
                }
            }
        }
        _boughtPackages.setValue(filteredList);
    }

    /**
     * amount is a change, not a new total; a change of 0 does nothing. The package is matched by
     * identity, so it must be the same object that setLounge took from the lounge, and an unknown
     * package is ignored.
     */
    public void changePackageAmount(LoungePackage lpackage, int amount) {

        if(amount == 0) {
            return;
        }

        int index = -1;
        ArrayList<PackageInfo> list = _packages.getValue();
        if(list == null) {
            list = new ArrayList<>();
        }


        for(int i=0; i < list.size(); i++) {
            if(list.get(i).getLoungePackage() == lpackage) {
                index = i;
                break;
            }
        }

        if(index < 0) {
            return;
        }

        PackageInfo info = _packages.getValue().get(index);
        // Clamps at zero: an amount of 2 with a change of -5 becomes 0.
        int newAmount = Math.max(0, info.amount + amount);
        // True only when the package crosses between zero and non-zero; any other change already
        // shows in the bought list through the shared entries.
        boolean listChanged = newAmount == 0 && info.getAmount() != 0 || newAmount != 0 && info.getAmount() == 0;
        info.setAmount(newAmount);

        if(listChanged) {
            createFilteredPackageList();
        }

        double taxedTotalPrice = 0;
        int numPackages = 0;

        // numPackages counts distinct packages, not units: 3 of one package and 1 of another give
        // 2.
        for(PackageInfo entry : list) {
            if(entry.getAmount() > 0) {
                ++numPackages;
                taxedTotalPrice += entry.getAmount() * entry.getLoungePackage().getPrice();
            }
        }

        // Package prices include VAT, so the net price is gross / (1 + vat / 100): a gross 119 at
        // 19 VAT gives 100 net and 19 taxes.
        double price = taxedTotalPrice / ( 1 + settings.getVat() / 100d );

        _numPackages.setValue(numPackages);
        _totalPrice.setValue(price);
        _taxes.setValue(taxedTotalPrice - price);
        _totalAfterTaxesPrice.setValue(taxedTotalPrice);
    }

    /**
     * Rebuilds every package entry with amount 0, which discards earlier selections for the
     * previous lounge, together with their totals and the bought list.
     */
    public void setLounge(Lounge lounge) {
        this.lounge = lounge;

        ArrayList<PackageInfo> list = new ArrayList<>();

        for(LoungePackage lpackage : this.lounge.getPackages()) {
            list.add(new PackageInfo(lpackage));
        }

        _numPackages.setValue(0);
        _totalPrice.setValue(0.0d);
        _taxes.setValue(0.0d);
        _totalAfterTaxesPrice.setValue(0.0d);
        _packages.setValue(list);
        createFilteredPackageList();
    }

    /**
     * The gross total must reach the lounge minimum times the event's VIP factor: a minimum of 200
     * and a factor of 1.5 need 300, so 299 fails. The result is false while the event or the
     * lounge is unset.
     */
    public boolean verifyMinimumConsumption() {
        if(event != null && lounge != null) {
            double neededMinimum = lounge.getMinimumConsumption() * event.getVipFactor();

            return _totalAfterTaxesPrice.getValue() != null && neededMinimum <= _totalAfterTaxesPrice.getValue();
        }
        return false;
    }

    /**
     * Expects setEvent to have filled the slots and selectedTimeSlot to be a valid index into
     * them.
     */
    public Date getArrivalTime() {
        return timeSlots.getValue().get(selectedTimeSlot.getValue());
    }

    public void setEvent(Event event) {

        this.event = event;

        Date time = this.event.getStartTime();
        ArrayList<Date> dates = new ArrayList<>(6);
        // Up to six slots, 30 minutes (1,800,000 ms) apart from the start, stopping at the first
        // that is not before the end: start 22:00 and end 23:15 give 22:00, 22:30 and 23:00.
        for(int i=0; i<6 && time.before(this.event.getEndTime()); ++i) {
            dates.add(time);
            time = new Date( time.getTime() + 1000*60*30 );
        }
        _timeSlots.setValue(dates);
        // Needs the lounge already set.
        _overallMinConsumption.setValue(this.lounge.getMinimumConsumption() * this.event.getVipFactor());
    }

    public Event getEvent() {
        return event;
    }

    public ArrayList<PackageInfo> getOrderedPackages() {
        return boughtPackages.getValue();
    }

    public void changeNumPersons(int amount) {
        // Clamps to the range 1 to the available places: with 4 places and 4 persons, +1 stays at
        // 4. The value is set only when it changes, so observers are not notified of an unchanged
        // count.
        int newNum = Math.min(Math.max(numPersons.getValue()+amount, 1), lounge.getAvailablePlaces());
        if(newNum != numPersons.getValue()) {
            numPersons.setValue(newNum);
        }
    }

    @Override
    protected void onCleared() {
        // The listener is removed before the Realm it belongs to is closed.
        if(userRealmResult != null) {
            userRealmResult.removeAllChangeListeners();
        }

        if(realm != null) {
            realm.close();
        }
    }
}

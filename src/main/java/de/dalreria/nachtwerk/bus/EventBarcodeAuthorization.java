/*
 * Immutable-from-outside message with an item id and a barcode string, set only by the constructor
 * and read through getters.
 */
package de.dalreria.nachtwerk.bus;

public class EventBarcodeAuthorization {

    private int itemId;
    private String barcode;

    public int getItemId() {
        return itemId;
    }

    public String getBarcode() {
        return barcode;
    }

    public EventBarcodeAuthorization(int itemId, String barcode) {

        this.itemId = itemId;
        this.barcode = barcode;
    }
}

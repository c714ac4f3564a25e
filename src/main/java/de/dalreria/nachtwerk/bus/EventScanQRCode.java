/*
 * Bundles a boxed success flag, the QR code string and a ResponseQRCodeScan object, each a public
 * field set by the constructor.
 */
package de.dalreria.nachtwerk.bus;

import de.dalreria.nachtwerk.api.ResponseQRCodeScan;

public class EventScanQRCode {

    public Boolean success;
    public String qrcode;
    public ResponseQRCodeScan response;

    public EventScanQRCode(Boolean success, String qrcode, ResponseQRCodeScan response) {
        this.success = success;
        this.qrcode = qrcode;
        this.response = response;
    }
}

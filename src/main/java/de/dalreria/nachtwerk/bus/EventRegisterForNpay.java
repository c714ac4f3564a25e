/*
 * Public boxed success flag plus error message, both set once by the constructor.
 */
package de.dalreria.nachtwerk.bus;

public class EventRegisterForNpay {

    public Boolean success;
    public String errorMessage;

    public EventRegisterForNpay(Boolean success, String errorMessage) {

        this.success = success;
        this.errorMessage = errorMessage;
    }

}

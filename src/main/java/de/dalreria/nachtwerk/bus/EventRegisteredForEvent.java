/*
 * Result message for ActivityCheckInForm: true success opens its confirmation dialog, otherwise
 * errorMessage is logged.
 */
package de.dalreria.nachtwerk.bus;

public class EventRegisteredForEvent {

    public Boolean success;
    public String errorMessage;

    public EventRegisteredForEvent(Boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

}

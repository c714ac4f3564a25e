/*
 * Carries a boxed success flag and an error message as public fields.
 */
package de.dalreria.nachtwerk.bus;

public class EventLogin {

    public Boolean success;
    public String errorMessage;

    public EventLogin(Boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

}

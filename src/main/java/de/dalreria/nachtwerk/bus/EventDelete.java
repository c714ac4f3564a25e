/*
 * Carries a boxed success flag and an error message, both public and nullable.
 */
package de.dalreria.nachtwerk.bus;

public class EventDelete {

    public Boolean success;
    public String errorMessage;

    public EventDelete(Boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }
}

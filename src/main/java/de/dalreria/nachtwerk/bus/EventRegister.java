/*
 * Holds a nullable Boolean success flag and an error message string.
 */
package de.dalreria.nachtwerk.bus;

public class EventRegister {

    public Boolean success;
    public String errorMessage;

    public EventRegister(Boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

}

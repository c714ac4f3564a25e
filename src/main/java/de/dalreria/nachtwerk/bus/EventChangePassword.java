/*
 * Carries a boxed Boolean success flag, which can therefore be null.
 */
package de.dalreria.nachtwerk.bus;

public class EventChangePassword {

    public Boolean success;

    public EventChangePassword(Boolean success) {
        this.success = success;
    }
}

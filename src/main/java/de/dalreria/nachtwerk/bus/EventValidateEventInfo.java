package de.dalreria.nachtwerk.bus;

import de.dalreria.nachtwerk.database.Event;

public class EventValidateEventInfo {

    public Event event;
    public boolean success;

    /**
     * The argument order is (success, event), which is the reverse of the field order.
     */
    public EventValidateEventInfo(boolean success, Event event) {
        this.event = event;
        this.success = success;
    }
}

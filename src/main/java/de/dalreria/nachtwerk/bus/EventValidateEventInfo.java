/*
 * Pairs a primitive success flag with an Event; note the constructor takes success first.
 */
package de.dalreria.nachtwerk.bus;

import de.dalreria.nachtwerk.database.Event;

public class EventValidateEventInfo {

    public Event event;
    public boolean success;

    public EventValidateEventInfo(boolean success, Event event) {
        this.event = event;
        this.success = success;
    }
}

/*
 * Fieldless class whose type alone is the message it carries.
 */
package de.dalreria.nachtwerk.bus;

public class EventLoungeBookingSuccessful {


}

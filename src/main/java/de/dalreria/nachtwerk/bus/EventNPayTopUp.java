/*
 * Marker type with no fields, constructors or methods of its own.
 */
package de.dalreria.nachtwerk.bus;

public class EventNPayTopUp {

}

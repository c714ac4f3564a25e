/*
 * Empty marker class; an instance carries no data beyond its type.
 */
package de.dalreria.nachtwerk.bus;

public class EventLogout {

}

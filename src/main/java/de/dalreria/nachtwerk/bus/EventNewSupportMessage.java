/*
 * Data-free class; subscribers can react only to its type.
 */
package de.dalreria.nachtwerk.bus;

public class EventNewSupportMessage {

}

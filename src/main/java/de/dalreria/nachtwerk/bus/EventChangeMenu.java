/*
 * Carries a menu id and a view pager position that stays -1 unless the two-argument constructor
 * sets it.
 */
package de.dalreria.nachtwerk.bus;

public class EventChangeMenu {

    public int menuId;
    public int viewPagerPosition = -1;

    public EventChangeMenu(int menuId) {
        this.menuId = menuId;
    }

    public EventChangeMenu(int menuId, int viewPagerPosition) {
        this.menuId = menuId;
        this.viewPagerPosition = viewPagerPosition;
    }
}

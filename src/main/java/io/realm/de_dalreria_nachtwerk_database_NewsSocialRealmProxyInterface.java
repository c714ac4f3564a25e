/*
 * Gives Realm accessor pairs for a social news post: an int id, a createdAt Date, and strings for
 * origin, content, author name, two picture URLs and a permalink.
 */
package io.realm;

import java.util.Date;

public interface de_dalreria_nachtwerk_database_NewsSocialRealmProxyInterface {
    public int realmGet$id();
    public Date realmGet$createdAt();
    public String realmGet$origin();
    /**
     * fromPictureUrl and pictureUrl are independent strings, and this interface does not link
     * them.
     */
    public String realmGet$fromPictureUrl();
    public String realmGet$content();
    public String realmGet$authorname();
    public String realmGet$pictureUrl();
    public String realmGet$permalink();
    public void realmSet$id(int value);
    public void realmSet$createdAt(Date value);
    public void realmSet$origin(String value);
    public void realmSet$fromPictureUrl(String value);
    public void realmSet$content(String value);
    public void realmSet$authorname(String value);
    public void realmSet$pictureUrl(String value);
    public void realmSet$permalink(String value);
}

/*
 * Checks User's validity rules on users parsed from small JSON pieces. Admission and checkroom
 * count only before their expiry. A checkroom number counts only on a valid checkroom. Only
 * membership in the "personal" group allows QR scanning.
 */
package de.dalreria.nachtwerk.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    private static User user(String json) {
        return TestRealms.gson().fromJson(json, User.class);
    }

    @Test
    public void admissionIsValidOnlyBeforeItsExpiry() {
        // An expiry 60 minutes ahead is valid, one minute ago is not; a missing expiry or a null
        // admission is also invalid.
        assertTrue(user("{\"admission\":{\"id\":1,\"expires_at\":\"" + TestRealms.iso(60) + "\"}}").isAdmissionValid());
        assertFalse(user("{\"admission\":{\"id\":1,\"expires_at\":\"" + TestRealms.iso(-1) + "\"}}").isAdmissionValid());
        assertFalse(user("{\"admission\":{\"id\":1}}").isAdmissionValid());
        assertFalse(user("{\"admission\":null}").isAdmissionValid());
    }

    @Test
    public void checkroomNumberCountsOnlyForAValidCheckroom() {
        // A checkroom with a number and an expiry in the future both is valid and has a number.
        User valid = user("{\"checkroom\":{\"id\":1,\"expires_at\":\"" + TestRealms.iso(60) + "\",\"number\":17,\"pieces\":2}}");
        assertTrue(valid.isCheckroomValid());
        assertTrue(valid.hasCheckroomNumber());
        // A missing number gives false even though the checkroom is still valid.
        assertFalse(user("{\"checkroom\":{\"id\":1,\"expires_at\":\"" + TestRealms.iso(60) + "\",\"pieces\":2}}").hasCheckroomNumber());
        User expired = user("{\"checkroom\":{\"id\":1,\"expires_at\":\"" + TestRealms.iso(-1) + "\",\"number\":17}}");
        assertFalse(expired.isCheckroomValid());
        // An expired checkroom gives false even with number 17.
        assertFalse(expired.hasCheckroomNumber());
    }

    @Test
    public void onlyThePersonalGroupMayScanQrCodes() {
        // A null entry in the group list is tolerated, and "personal" counts wherever it appears.
        assertTrue(user("{\"groups\":[null,\"Gast\",\"personal\"]}").canScanQrCode());
        assertFalse(user("{\"groups\":[\"Gast\"]}").canScanQrCode());
        assertFalse(user("{\"groups\":[]}").canScanQrCode());
        // An empty or missing group list gives false.
        assertFalse(user("{}").canScanQrCode());
    }
}

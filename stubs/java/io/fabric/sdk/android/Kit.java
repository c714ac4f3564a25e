/*
 * Stand-in for the Fabric SDK's Kit (not served by the registry; the crash-report service is not
 * rebuilt here): a plain stand-in, the base of the kits that Fabric.with starts.
 */
package io.fabric.sdk.android;

/**
 * Has no members, while Fabric's Kit declares getIdentifier and getVersion.
 */
public abstract class Kit {
}

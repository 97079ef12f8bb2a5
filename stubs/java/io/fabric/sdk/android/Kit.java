// Stand-in for io.fabric.sdk.android.Kit of the Fabric SDK: a component that Fabric.with starts.
package io.fabric.sdk.android;

/**
 * Declares none of the SDK's abstract Kit methods.
 */
public abstract class Kit {
}

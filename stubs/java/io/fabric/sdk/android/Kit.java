// Stand-in for Fabric's Kit (type only).
package io.fabric.sdk.android;

public abstract class Kit {}

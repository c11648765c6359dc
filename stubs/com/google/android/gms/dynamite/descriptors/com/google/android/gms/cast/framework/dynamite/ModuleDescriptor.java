// Stand-in for the descriptor of Google Play services' cast module (the device side of the Cast
// framework): DynamiteModule reads MODULE_ID and MODULE_VERSION from this class in the app's class
// loader and, with no Google Play services on the device, loads the module from the app itself
// (CastDynamiteModuleImpl).
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.cast.framework.dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.cast.framework.dynamite";
    public static final int MODULE_VERSION = 1;
}

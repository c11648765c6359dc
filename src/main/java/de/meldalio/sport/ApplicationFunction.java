/*
 * Function0 that runs one of TKSApplication's static onCreate$lambda methods on the stored
 * application and returns its result. The method is picked by the index fixed at construction, so
 * one class serves several zero-argument callbacks.
 */
package de.meldalio.sport;

import kotlin.jvm.functions.Function0;

public final class ApplicationFunction implements Function0 {
    public final int index;
    public final TKSApplication application;

    public ApplicationFunction(TKSApplication application, int index) {
        this.index = index;
        this.application = application;
    }

    @Override
    public final Object invoke() {
        // Indices don't follow lambda numbers: 0 runs lambda1, 4 runs lambda6, and any index
        // outside 0 to 6 runs lambda8.
        switch (index) {
            case 0:
                return TKSApplication.onCreate$lambda1(application);
            case 1:
                return TKSApplication.onCreate$lambda0(application);
            case 2:
                return TKSApplication.onCreate$lambda3(application);
            case 3:
                return TKSApplication.onCreate$lambda2(application);
            case 4:
                return TKSApplication.onCreate$lambda6(application);
            case 5:
                return TKSApplication.onCreate$lambda4(application);
            case 6:
                return TKSApplication.onCreate$lambda7(application);
            default:
                return TKSApplication.onCreate$lambda8(application);
        }
    }
}

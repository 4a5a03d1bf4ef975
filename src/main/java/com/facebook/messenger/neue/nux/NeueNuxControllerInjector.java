/*
 * Gives a NeueNuxNavigableFragmentController its NuxFlowState. injectMembers casts the object it
 * receives and passes in the state fetched through this injector.
 */
package com.facebook.messenger.neue.nux;

import com.facebook.inject.ModuleInjector;

public final class NeueNuxControllerInjector extends ModuleInjector {
    private void injectController(NeueNuxNavigableFragmentController neueNuxNavigableFragmentController) {
        neueNuxNavigableFragmentController.inject((NuxFlowState) NuxFlowState.getInstance(this));
    }

    @Override
    public final void injectMembers(Object obj) {
        // Any object that is not that controller type fails here with a ClassCastException.
        injectController((NeueNuxNavigableFragmentController) obj);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NeueNuxControllerInjector;
    }
}

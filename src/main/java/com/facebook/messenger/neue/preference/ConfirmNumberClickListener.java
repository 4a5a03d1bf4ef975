/*
 * Opens the onboarding activity in its phone-number flow when the header's confirm link is tapped.
 * It starts the activity through the header's SecureContextHelper, using the header's own context.
 */
package com.facebook.messenger.neue.preference;

import android.content.Intent;
import android.view.View;

import com.facebook.messenger.neue.nux.NeueNuxActivity;

final class ConfirmNumberClickListener implements View.OnClickListener {
    final MeHeaderPreference header;

    ConfirmNumberClickListener(MeHeaderPreference header) {
        this.header = header;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.header.getContext(), NeueNuxActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the activity forward instead of stacking
        // a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("flow_param", "phone_number_flow");
        this.header.secureContextHelper.startActivity(intent, this.header.getContext());
    }
}

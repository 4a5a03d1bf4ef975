/*
 * Feeds an array of country codes into a spinner. The closed spinner shows only each entry's code,
 * and the dropdown shows each entry's full text. Both views reuse the recycled row passed in and
 * otherwise inflate their own layout.
 */
package com.facebook.messenger.neue.nux.phoneconfirmation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.facebook.IdRes;
import com.facebook.LayoutResourceIds;
import com.facebook.growth.model.CountryCode;

final class CountryCodeAdapter extends ArrayAdapter<CountryCode> {
    private final LayoutInflater inflater;
    private final CountryCode[] countries;

    public CountryCodeAdapter(Context context, CountryCode[] countries) {
        // Zero is passed for the layout and text view ids because getView and getDropDownView
        // build their own rows, so the base class never inflates a default row.
        super(context, 0, 0, countries);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.countries = countries;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(LayoutResourceIds.request_code_country_spinner_dropdown, viewGroup, false);
        }
        ((TextView) view.findViewById(IdRes.country_code_text_dropdown)).setText(this.countries[i].toString());
        return view;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(LayoutResourceIds.request_code_country_spinner, viewGroup, false);
        }
        ((TextView) view.findViewById(IdRes.country_code_text)).setText(this.countries[i].getCode());
        return view;
    }
}

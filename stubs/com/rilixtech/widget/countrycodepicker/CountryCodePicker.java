package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Stand-in for the country code picker widget (country picker stub): a spinner of the regions
 * that libphonenumber knows, starting at the device's region.
 */
public final class CountryCodePicker extends Spinner {
    private final List<String> regions = new ArrayList<>(new TreeSet<>(PhoneNumberUtil.getInstance().getSupportedRegions()));

    /**
     * The attributes go only to Spinner, so the library's own XML settings, such as a default
     * country, have no effect here; the first selection is the device region.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> labels = new ArrayList<>();
        for (String region : regions) {
            labels.add(region + " +" + countryCode(region));
        }
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels));
        setSelection(Math.max(0, regions.indexOf(Locale.getDefault().getCountry())));
    }

    private static int countryCode(String region) {
        return PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
    }

    /** The calling code of the selected region, without "+", e.g. "91". */
    public String getSelectedCountryCode() {
        return String.valueOf(countryCode(regions.get(getSelectedItemPosition())));
    }
}

/*
 * Lists selectable countries with ISO code, English name, dialling prefix and a string resource
 * for the localized name, and the Companion singleton offers lookups over them. Both lookups scan
 * toList() in declaration order and fall back to SWITZERLAND when nothing matches. localeToEmoji
 * turns a two-letter code such as getCode() into a flag emoji.
 */
package com.fenlerel.fenlerel.data.model.local;

import com.fenlerel.fenlerel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum Country {
    ALBANIA("AL", "Albania", "+355", R.string.albania),
    ANDORRA("AD", "Andorra", "+376", R.string.andorra),
    AUSTRIA("AT", "Austria", "+43", R.string.austria),
    BELGIUM("BE", "Belgium", "+32", R.string.belgium),
    BOSNIA_AND_HERZEGOVINA("BA", "Bosnia and Herzegovina", "+387", R.string.bosnia_and_herzegovina),
    BULGARIA("BG", "Bulgaria", "+359", R.string.bulgaria),
    CROATIA("HR", "Croatia", "+385", R.string.croatia),
    CZECH_REPUBLIC("CZ", "Czech Republic", "+420", R.string.czech_republic),
    DENMARK("DK", "Denmark", "+45", R.string.denmark),
    ESTONIA("EE", "Estonia", "+372", R.string.estonia),
    FINLAND("FI", "Finland", "+358", R.string.finland),
    FRANCE("FR", "France", "+33", R.string.france),
    GERMANY("DE", "Germany", "+49", R.string.germany),
    GREECE("GR", "Greece", "+30", R.string.greece),
    HOLY_SEE("VA", "Holy See", "+379", R.string.holy_see),
    HUNGARY("HU", "Hungary", "+36", R.string.hungary),
    ICELAND("IS", "Iceland", "+354", R.string.iceland),
    IRELAND("IE", "Ireland", "+353", R.string.ireland),
    ITALY("IT", "Italy", "+39", R.string.italy),
    LATVIA("LV", "Latvia", "+371", R.string.latvia),
    LIECHTENSTEIN("LI", "Liechtenstein", "+423", R.string.liechtenstein),
    LITHUANIA("LT", "Lithuania", "+370", R.string.lithuania),
    LUXEMBOURG("LU", "Luxembourg", "+352", R.string.luxembourg),
    MALTA("MT", "Malta", "+356", R.string.malta),
    MOLDOVA("MD", "Moldova", "+373", R.string.moldova),
    MONACO("MC", "Monaco", "+377", R.string.monaco),
    MONTENEGRO("ME", "Montenegro", "+382", R.string.montenegro),
    NETHERLANDS("NL", "Netherlands", "+31", R.string.netherlands),
    MACEDONIA("MK", "North Macedonia", "+389", R.string.north_macedonia),
    NORWAY("NO", "Norway", "+47", R.string.norway),
    POLAND("PL", "Poland", "+48", R.string.poland),
    PORTUGAL("PT", "Portugal", "+351", R.string.portugal),
    ROMANIA("RO", "Romania", "+40", R.string.romania),
    SAN_MARINO("SM", "San Marino", "+378", R.string.san_marino),
    SERBIA("RS", "Serbia", "+381", R.string.serbia),
    SLOVAKIA("SK", "Slovakia", "+421", R.string.slovakia),
    SLOVENIA("SI", "Slovenia", "+386", R.string.slovenia),
    SPAIN("ES", "Spain", "+34", R.string.spain),
    SWEDEN("SE", "Sweden", "+46", R.string.sweden),
    SWITZERLAND("CH", "Switzerland", "+41", R.string.switzerland),
    UKRAINE("UA", "Ukraine", "+380", R.string.ukraine),
    UNITED_KINGDOM("GB", "United Kingdom", "+44", R.string.united_kingdom);

    private final String code;
    private final String countryName;
    private final String phoneCode;
    private final int nameRes;

    Country(String code, String countryName, String phoneCode, int nameRes) {
        this.code = code;
        this.countryName = countryName;
        this.phoneCode = phoneCode;
        this.nameRes = nameRes;
    }

    public final String getCode() {
        return code;
    }

    public final String getCountryName() {
        return countryName;
    }

    public final int getNameRes() {
        return nameRes;
    }

    public final String getPhoneCode() {
        return phoneCode;
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() {}

        /**
         * Returns only four countries, as a fixed-size list from Arrays.asList; adding or removing
         * elements throws UnsupportedOperationException, while toList returns a resizable copy of
         * all values.
         */
        public final List<Country> toCountriesList() {
            return Arrays.asList(AUSTRIA, GERMANY, LIECHTENSTEIN, SWITZERLAND);
        }

        public final List<Country> toList() {
            return new ArrayList<>(Arrays.asList(Country.values()));
        }

        /**
         * Compares against the English countryName exactly and case-sensitively, not against the
         * localized resource, so "germany" returns SWITZERLAND just as null does.
         */
        public final Country getCountryByName(String countryName) {
            if (countryName != null) {
                for (Country country : toList()) {
                    if (country.getCountryName().equals(countryName)) {
                        return country;
                    }
                }
            }
            return SWITZERLAND;
        }

        /**
         * Returns the first country in declaration order whose prefix starts the number:
         * "+4366..." skips ALBANIA (+355) and ANDORRA (+376) and matches AUSTRIA (+43). A number
         * beginning 0041 matches no prefix and yields SWITZERLAND; a null number throws
         * NullPointerException.
         */
        public final Country getCountryByPhoneNumber(String phoneNumber) {
            for (Country country : toList()) {
                if (phoneNumber.startsWith(country.getPhoneCode())) {
                    return country;
                }
            }
            return SWITZERLAND;
        }

        /**
         * Converts two ISO 3166-1 alpha-2 characters to their emoji representation.
         * <p>
         * Each country code letter is converted to a "Regional Indicator Symbol Letter"
         * These symbols look like emoji when 2 are put together, displaying a country flag
         */
        public final String localeToEmoji(String country) {
            // 0x1F1E6 is the Unicode codepoint for REGIONAL INDICATOR SYMBOL LETTER A
            // 'A' is codepoint 65, so each letter is offset from 0x1F1E6 by its distance from 'A'
            int ri1 = 0x1F1E6 + country.codePointAt(0) - 65;
            // Only the first two code points are read, and they must be upper case: 'c' (99) lands
            // at 0x1F208, outside the indicator range. A string shorter than two characters makes
            // codePointAt throw StringIndexOutOfBoundsException.
            int ri2 = 0x1F1E6 + country.codePointAt(1) - 65;

            // Each indicator lies above U+FFFF, so Character.toChars returns a surrogate pair. For
            // "CH", 'C' (67) gives 0x1F1E6 + 2 = 0x1F1E8 and 'H' (72) gives 0x1F1E6 + 7 = 0x1F1ED.
            char[] chars = Character.toChars(ri1);
            String first = new String(chars);

            chars = Character.toChars(ri2);
            String second = new String(chars);

            return first + second;
        }
    }
}

// Baidu map SDK's reverse geocoding answer (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): a stand-in in stubs/.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Unlike Baidu's result, this stub has no address, location or POI list.
 */
public class ReverseGeoCodeResult extends SearchResult {
    AddressComponent addressDetail;
    String sematicDescription;

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }
}

// Stands in for Google Play services' com.google.android.gms.location.places.Places: the Places geo data API's name.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;

public final class Places {
    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");

    private Places() {
    }
}

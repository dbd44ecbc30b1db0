package xb;

/** Why the device's location does not serve the app. */
public enum LocationReason {
    /** Location is off. */
    LOCATION_SERVICE,
    /** Location comes from GPS only: network location is off. */
    LOCATION_BY_GPS,
    /** Location comes from Wi-Fi and mobile networks only: GPS is off. */
    LOCATION_BY_NETWORK,
    /** The app may not use location. */
    LOCATION_PERMISSION
}

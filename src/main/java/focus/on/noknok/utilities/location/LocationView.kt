/*
 * Callbacks LocationService uses to report a fix and to ask for location permission.
 */
package focus.on.noknok.utilities.location

interface LocationView {
    fun locationFound(latitude: Double?,longitude: Double?)
    fun requestPermissions()
}

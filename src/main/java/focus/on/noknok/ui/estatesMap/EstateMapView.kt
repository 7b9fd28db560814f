/*
 * Declares empty nested Presenter and View interfaces for the estate map, with no members.
 */
package focus.on.noknok.ui.estatesMap

interface EstateMapView {
    interface Presenter

    interface View

}

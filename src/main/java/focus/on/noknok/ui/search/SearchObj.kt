package focus.on.noknok.ui.search

/**
 * Holds optional search filters. Each one stays null until it is set.
 */
class SearchObj {

    var location: String? = null
    var type_id: String? = null
    var bedrooms: String? = null
    var bedrooms_max: String? = null
    var bedrooms_min: String? = null
    /**
     * Bounds such as prices, bedrooms and cm are kept as strings, so nothing here checks that a
     * min is below its max.
     */
    var sale_price_min: String? = null
    var sale_price_max: String? = null
    var rent_price_min: String? = null
    var rent_price_max: String? = null
    var reference: String? = null
    var cm: String? = null
    var cm_min: String? = null
    var cm_max: String? = null
    var area: List<String>? = null
    var extras: List<Int>? = null

    /**
     * Non-null, unlike the fields above. It defaults to 0 when never assigned.
     */
    var search_type: Int = 0
}

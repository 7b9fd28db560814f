package focus.on.noknok.ui.search

/**
 * Holds optional search filters. Each one stays null until its setter is called, and no setter can
 * set it back to null.
 */
class SearchObj {

    // fields may read as null until set, but setters only accept non-null values
    private var location: String? = null
    private var type_id: String? = null
    private var bedrooms: String? = null
    private var bedrooms_max: String? = null
    private var bedrooms_min: String? = null
    /**
     * Bounds such as prices, bedrooms and cm are kept as strings, so nothing here checks that a
     * min is below its max.
     */
    private var sale_price_min: String? = null
    private var sale_price_max: String? = null
    private var rent_price_min: String? = null
    private var rent_price_max: String? = null
    private var reference: String? = null
    private var cm: String? = null
    private var cm_min: String? = null
    private var cm_max: String? = null
    private var area: List<String>? = null
    private var extras: List<Int>? = null

    /**
     * Public and non-null, unlike the fields above. It defaults to 0 when never assigned.
     */
    var search_type: Int = 0

    fun getReference(): String? = reference

    fun setReference(reference: String) { this.reference = reference }

    fun getRent_price_min(): String? = rent_price_min

    fun setRent_price_min(rent_price_min: String) { this.rent_price_min = rent_price_min }

    fun getRent_price_max(): String? = rent_price_max

    fun setRent_price_max(rent_price_max: String) { this.rent_price_max = rent_price_max }

    fun getSale_price_min(): String? = sale_price_min

    fun setSale_price_min(sale_price_min: String) { this.sale_price_min = sale_price_min }

    fun getSale_price_max(): String? = sale_price_max

    fun setSale_price_max(sale_price_max: String) { this.sale_price_max = sale_price_max }

    fun getBedrooms(): String? = bedrooms

    fun setBedrooms(bedrooms: String) { this.bedrooms = bedrooms }

    fun getBedrooms_min(): String? = bedrooms_min

    fun setBedrooms_min(bedrooms_min: String) { this.bedrooms_min = bedrooms_min }

    fun getBedrooms_max(): String? = bedrooms_max

    fun setBedrooms_max(bedrooms_max: String) { this.bedrooms_max = bedrooms_max }

    fun getCm(): String? = cm

    fun setCm(cm: String) { this.cm = cm }

    fun getCm_min(): String? = cm_min

    fun setCm_min(cm_min: String) { this.cm_min = cm_min }

    fun getCm_max(): String? = cm_max

    fun setCm_max(cm_max: String) { this.cm_max = cm_max }

    fun getType_id(): String? = type_id

    fun setType_id(type_id: String) { this.type_id = type_id }

    fun getLocation(): String? = location

    fun setLocation(location: String) { this.location = location }

    fun getArea(): List<String>? = area

    fun setArea(area: List<String>) { this.area = area }

    fun getExtras(): List<Int>? = extras

    fun setExtras(extras: List<Int>) { this.extras = extras }


}

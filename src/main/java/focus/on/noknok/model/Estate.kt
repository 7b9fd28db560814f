package focus.on.noknok.model

/**
 * Favourite state is inherited from FavouritesImp and starts false for every new Estate.
 */
class Estate : FavouritesImp(){

    private var bedrooms: String? = null
    private var cm: String? = null
    private var descr: String? = null
    private var descr_text: String? = null
    private var geox: String? = null
    private var geoy: String? = null
    private var icon: String? = null
    /**
     * id and typeId read as 0 until they are assigned.
     */
    var id: Int = 0
    private var image: String? = null
    private var name: String? = null
    private var price: String? = null
    private var reference: String? = null
    private var type: String? = null
    var typeId: Int = 0
    private var gallery : List<String>? = null
    private var location_id : Int = 0

    /**
     * Delegates unchanged, so the flag is stored in FavouritesImp.isAddedToFavorites.
     */
    override fun setFav(favourite: Boolean) {
        super.setFav(favourite)
    }

    override fun getFav(): Boolean {
        return super.getFav()
    }

    fun getName(): String? {
        return name
    }

    /**
     * Setters take non-null values, so once a field is set it cannot be cleared back to null
     * through them.
     */
    fun setName(name: String) {
        this.name = name
    }

    fun getReference(): String? {
        return reference
    }

    fun setReference(reference: String) {
        this.reference = reference
    }

    fun getCm(): String? {
        return cm
    }

    fun setCm(cm: String) {
        this.cm = cm
    }

    fun getDescr(): String? {
        return descr
    }

    fun setDescr(descr: String) {
        this.descr = descr
    }

    fun getDescr_text(): String? {
        return descr_text
    }

    fun setDescr_text(descr_text: String) {
        this.descr_text = descr_text
    }

    fun getBedrooms(): String? {
        return bedrooms
    }

    fun setBedrooms(bedrooms: String) {
        this.bedrooms = bedrooms
    }

    fun getGeox(): String? {
        return geox
    }

    fun setGeox(geox: String) {
        this.geox = geox
    }

    fun getGeoy(): String? {
        return geoy
    }

    fun setGeoy(geoy: String) {
        this.geoy = geoy
    }

    /**
     * Returns Int? but never null, because location_id is a non-null Int that reads 0 until set.
     */
    fun getLocation_id(): Int? {
        return location_id
    }

    fun setLocation_id(location_id: Int) {
        this.location_id = location_id
    }

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }

    fun getPrice(): String? {
        return price
    }

    fun setPrice(price: String) {
        this.price = price
    }

    fun getIcon(): String? {
        return icon
    }

    fun setIcon(icon: String) {
        this.icon = icon
    }

    fun getType(): String? {
        return type
    }

    fun setType(type: String) {
        this.type = type
    }

    fun getGallery(): List<String>? {
        return gallery
    }

    /**
     * Stores the caller's list reference, so later changes to a mutable list passed here show
     * through getGallery.
     */
    fun setGallery(gallery: List<String>) {
        this.gallery = gallery
    }

}

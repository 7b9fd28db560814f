/*
 * Holds a tree of mutable data classes with no behaviour. Init gathers lists of nested bean types
 * plus single RangeBean and BannersBean objects. Every property has a default (null for lists,
 * strings and objects, 0 for Int, false for Boolean), so an instance can start empty and be filled
 * field by field. Any value never set keeps that default, so callers must null-check each list and
 * nested object before reading it.
 */
package focus.on.noknok.model

class Init {

    var types: List<TypesBean>? = null
    var locations: List<LocationsBean>? = null
    var contact: List<ContactBean>? = null
    var social: List<SocialBean>? = null
    var extra: List<ExtraBean>? = null
    var office: List<OfficeBean>? = null
    var menu: List<MenuBean>? = null
    /**
     * Unlike most sibling fields, range and banners are single objects rather than lists.
     */
    var range: RangeBean? = null
    var search_type: List<SearchTypeBean>? = null
    var partners: List<PartnersBean>? = null
    var banners: BannersBean? = null
    var services: List<ServicesBean>? = null

    /**
     * Each inner class is a min/max pair that starts at 0, so an unset range reads as 0 to 0.
     * Nothing here checks that min does not exceed max.
     */
    class RangeBean {

        var cm: CmBean? = null
        var price: PriceBean? = null
        var bedroom: BedroomBean? = null
        var rent_price: RentPriceBean? = null

        class CmBean {
            var max: Int = 0
            var min: Int = 0
        }

        class PriceBean {
            var max: Int = 0
            var min: Int = 0
        }

        class BedroomBean {
            var max: Int = 0
            var min: Int = 0
        }

        class RentPriceBean {
            var max: Int = 0
            var min: Int = 0
        }
    }


    class SearchTypeBean {
        var id: Int = 0
        var title: String? = null
    }

    class ContactBean {
        var phone: String? = null
        var title: String? = null
    }
    class ExtraBean {
        var id: Int = 0
        var title: String? = null
        var image: String? = null
        var isSelected: Boolean = false
    }
    class OfficeBean {
        var title: String? = null
    }
    class TypesBean {
        var id: Int = 0
        var title: String? = null
    }

    class LocationsBean {
        /**
         * id : 1
         * title : Алматы
         * ord : 1
         * areas : [{"id":1,"locationid":1,"title":"Бурундай","title_ru":null,"title_en":"Все районы"}]
         */

        var id: Int = 0
        var title: String? = null
        var ord: Int = 0
        var areas: List<AreasBean>? = null

        class AreasBean {
            /**
             * id : 1
             * locationid : 1
             * title : Бурундай
             * title_ru : null
             * title_en : Все районы
             */

            var id: Int = 0
            /**
             * In the sample below this matches the parent LocationsBean id, which links an area to
             * its location.
             */
            var locationid: Int = 0
            var title: String? = null
            /**
             * Typed Any? because the sample shows null, so a non-null value may be of any type and
             * needs a type check before use.
             */
            var title_ru: Any? = null
            var title_en: String? = null
        }
    }

    class MenuBean {

        /**
         * title : Продажа
         * type : 0
         */

        var icon: String? = null
        var title: String? = null
        /**
         * Kept as a String even though the sample value is the number 0.
         */
        var type: String? = null
    }

    class PartnersBean {
        /**
         * title : МОСКИТНЫЕ СЕТКИ
         */

        var title: String? = null
        var image: String? = null
    }

    class BannersBean {
        /**
         * isactive : 1
         * color : #464646
         */

        var isactive: Int = 0
        var color: String? = null
        var url: String? = null
        var image: String? = null
    }

    class ServicesBean {
        /**
         * title : Rest Zone
         */

        var icon: String? = null
        var url: String? = null
        var title: String? = null
    }

    class SocialBean {

        /**
         * type : facebook
         */

        var type: String? = null
        /**
         * Here id is a String, unlike the Int ids in the other beans.
         */
        var id: String? = null
        var url: String? = null
    }
}

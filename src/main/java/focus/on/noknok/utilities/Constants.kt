/*
 * Holds compile-time constants shared across the app. These are endpoint strings built on one base
 * address, HTTP status codes, user-facing error texts, JSON response key names, and string keys
 * for menu directions, social types, services, screens, notifications, preferences and intent
 * extras. Because they are const val, callers have them inlined at compile time, so changing a
 * value means recompiling every user.
 */
package focus.on.noknok.utilities

const val URL_BASE = "https://app-host.example/api/"

/**
 * URL_BASE ends in a slash, so plain concatenation yields base plus "menu". URL_CMS and
 * URL_SERVICES also end in a slash, ready for a further path segment.
 */
const val URL_MENU = URL_BASE +"menu"

const val URL_CMS = URL_BASE +"cms/"

const val URL_SERVICES = URL_BASE +"services/"

const val APP_FONT_WEB_VIEW_URL = "https://app-host.example/assets/app_fonts/appfont.ttf"

const val DEFAULT_TYPEFACE = "appfont.ttf"

/**
 * Read by Analytics.sendCrashReport; while true, no crash reports are sent.
 */
const val DEBUG_MODE = false

const val API_SERVER_ERROR = 500

const val API_NETWORK_ERROR = 404

const val API_GENERAL_ERROR = "Server issue. Try again later."

const val NETWORK_ERROR = "Connection issue."

const val ARG_API_JSON_CONTENT_TYPE = "application/json; charset=utf-8"

/**
 * Key names looked up in JSON API responses: the status field, and the success and error values or
 * reason and message fields it is paired with.
 */
const val ARG_API_TYPE_RESPONSE_STATUS = "status"

const val ARG_API_TYPE_RESPONSE_SUCCESS = "success"

const val ARG_API_TYPE_RESPONSE_ERROR = "error"

const val ARG_API_TYPE_RESPONSE_REASON = "reason"

const val ARG_API_TYPE_RESPONSE_MESSAGE = "message"

const val ARG_MENU_DIRECTION_LEFT = "left"

const val ARG_MENU_DIRECTION_RIGHT = "right"

const val ARG_SOCIAL_TYPE_YOUTUBE = "youtube"

const val ARG_SOCIAL_TYPE_TWITTER = "twitter"

const val ARG_SOCIAL_TYPE_FACEBOOK = "facebook"

const val ARG_SOCIAL_TYPE_GOOGLE_PLUS = "google+"

const val ARG_SOCIAL_TYPE_PINTEREST = "pinterest"

const val ARG_SOCIAL_TYPE_INSTAGRAM = "instagram"

const val ARG_SOCIAL_TYPE_LINKDIN = "linkedin"

const val ARG_SERVICES_VIRTUAL = "virtual"

const val ARG_SERVICES_EVALUATIONS = "evaluations"

const val ARG_SERVICES_ASSIGNMENT = "assignment"

const val ARG_SERVICES_RESTRUCTURING = "restructuring"

const val ARG_SERVICES_DETAILS = "services"

const val ARG_FEATURED = "featured"

const val ARG_LATEST = "latest"

const val ARG_NEAR_ME = "nearme"

const val ARG_SEARCH = "search"

const val ARG_OFFERS = "offer"

const val ARG_FAVOURITE = "favorite"

const val ARG_FROM_SEARCH = "estates_from_search"

/**
 * Holds the same string as ARG_SEARCH, so a comparison against either one matches both.
 */
const val ARG_SERVICES_SEARCH = "search"

const val ARG_CMS = "cms"

const val ARG_SETTINGS = "settings"

const val ARG_CONTACT = "contact"

const val ARG_CONTACT_DETAILS = "contact_details"

const val ARG_NOTIFICATION_TAG_TYPE = "tag_type_"

const val ARG_NOTIFICATION_TAG_TOWN = "tag_town_"

const val ARG_FIRST_TIME_APP = "app_first_time"

const val INIT_DATA = "init_data"

const val MENU_DATA = "menu_data"

const val USER_NOTIFICATION_ENABLED = "nok_nok_user_notification_enabled"

const val USER_ONESIGNAL_ID = "nok_nok_user_notification_one_signal_id"

const val EXTRA_ESTATE_ITEM = "estate_item"

const val EXTRA_ESTATE_EXTRAS = "estate_item_extras"

const val EXTRA_ESTATE_MAP = "estate_map_list"

const val EXTRA_ESTATE_MAP_FROM = "estate_map_from"

const val EXTRA_SEARCH_SELECTED_LOCATION_ID = "search_selected_location_id"

const val EXTRA_SEARCH_SELECTED_AREAS_LIST = "search_selected_areas_list"

const val EXTRA_SEARCH_SELECTED_EXTRAS_LIST = "search_selected_extras_list"

const val SPLASH_WAIT_TIME = 4000

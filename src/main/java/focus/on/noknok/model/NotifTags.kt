package focus.on.noknok.model

/**
 * Only selected is mutable; id and name stay fixed while selection toggles.
 */
class NotifTags(
    val id: Int,
    val title: String,
    var selected: Boolean
)

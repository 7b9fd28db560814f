package focus.on.noknok.model

/**
 * Only isSelected is mutable; id and name stay fixed while selection toggles.
 */
class NotifTags(
    val id: Int,
    val name: String,
    var isSelected: Boolean
)

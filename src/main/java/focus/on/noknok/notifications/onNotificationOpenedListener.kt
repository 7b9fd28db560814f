/*
 * Callback an activity implements so an opened notification can show a page in it.
 */
package focus.on.noknok.notifications

interface onNotificationOpenedListener {
    fun openPageFromNotification()
}

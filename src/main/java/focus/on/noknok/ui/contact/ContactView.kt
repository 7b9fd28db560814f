/*
 * Contract pairing the contact screen's view callbacks with the presenter call that sends the
 * form.
 */
package focus.on.noknok.ui.contact

interface ContactView {
    interface View{
        fun showError(type: Int, errorMsg: String)
        fun contactSend(msg: String)

    }

    interface Presenter
{
fun sendContact(firstName:String,lastName:String,email:String,subj:String,msg:String,phone:String)
}
}

/*
 * Contact form screen: it reads a header title, icon, origin and estate id from its arguments,
 * validates six inputs in a fixed order and hands them to ContactPresenter, which reports back
 * through showError or contactSend. The send button is disabled while a request is pending and
 * re-enabled on error or on a normal success. The origin value "ESTATE" changes three things: the
 * subject and message are prefilled, errors show no snackbar, and success shows a toast and
 * finishes the activity instead of clearing the form.
 */
package focus.on.noknok.ui.contact

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import dagger.android.support.AndroidSupportInjection

import focus.on.noknok.R
import focus.on.noknok.ui.main.MainActivityView
import focus.on.noknok.utilities.Analytics
import focus.on.noknok.utilities.General

import javax.inject.Inject

class ContactFragment : Fragment(), ContactView.View {
    /**
     * Host callbacks used for snackbars. It is assigned in onAttach and read only when mFrom is
     * not "ESTATE", the same case that the showError and contactSend branches check.
     */
    lateinit var mActions: MainActivityView.Actions
    /**
     * Root inflated in onCreateView. setUpViews passes it to the header helper, while the other
     * methods look views up through getView().
     */
    internal lateinit var view: View


    @Inject
    lateinit var presenter: ContactPresenter
    /**
     * These four are filled from the arguments bundle in onCreate. mTitle and mIcon are unwrapped
     * with !! in setUpViews, so newInstance callers must supply them.
     */
    private var mTitle: String? = null
    private var mIcon: String? = null
    private var mFrom: String? = null
    private var mEstateId: String?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were set, all four fields stay null and the standard, non-estate
        // behaviour applies.
        arguments?.let {
            mTitle = it.getString(ARG_TITLE)
            mIcon=it.getString(ARG_ICON)
            mFrom=it.getString(ARG_FROM)
            mEstateId=it.getString(ARG_ESTATE_ID)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        view = inflater.inflate(R.layout.fragment_contact, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the fields are prefilled. Both steps find views through
        // getView(), which is set by the time onViewCreated runs.
        setListeners()
        setUpViews()
        Analytics.sendScreen(activity, "CONTACT")
    }

    private fun setUpViews() {
        try {
            General.setIncludeHeaderLayout(view, mTitle!!, mIcon!!)


            // Only the estate origin prefills the form. For example, estate id "42" gives a
            // message of the requset_descr text, a space and 42.
            if (mFrom == "ESTATE") {
                var message = getString(R.string.requset_descr) + " " + mEstateId
                val subject = getString(R.string.estate_request_subject)

                getView()!!.findViewById<EditText>(R.id.editTextContactMessage).setText(message)
                getView()!!.findViewById<EditText>(R.id.editTextContactSubject).setText(subject)

            }
        }
        catch (e:Exception){}
    }


    private fun setListeners() {

        try {
            getView()!!.findViewById<Button>(R.id.btnSendContact).setOnClickListener {
                validateFieldsToSend()
            }
            // On phones the window resizes while a multi-line field is focused
            getView()!!.findViewById<EditText>(R.id.editTextContactMessage).setOnFocusChangeListener { _, hasFocus ->

                try {
                    // Losing focus restores ADJUST_NOTHING, so the resize holds only while this
                    // field is focused. Tablets keep whatever mode they already have.
                    if (hasFocus) {
                        if(General.isTablet()==false)
                            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                    else {
                        if(General.isTablet()==false)
                            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                    }

                }catch (e:Exception){}
            }

            // This is the same focus-based resize switch as the message field, applied to the
            // subject field.
            getView()!!.findViewById<EditText>(R.id.editTextContactSubject).setOnFocusChangeListener { _, hasFocus ->

                try {
                    if (hasFocus) {

                        if(General.isTablet()==false) {
                            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

                        }
                    }
                    else {

                        if(General.isTablet()==false) {
                            activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

                        }

                    }

                }catch (e:Exception){}
            }
        }catch (e:Exception){}
    }


    /**
     * Checks first name, last name, phone, email, subject and message in that order, and stops at
     * the first failure by setting that field's error text and moving focus to it. An empty value
     * fails every check, as does one that General.isEmptySpace accepts.
     */
    private fun validateFieldsToSend() {
try {

    val firstName = getView()!!.findViewById<EditText>(R.id.editTextContactFirstName).text.toString()
    val lastName = getView()!!.findViewById<EditText>(R.id.editTextContactLastName).text.toString()
    val email = getView()!!.findViewById<EditText>(R.id.editTextContactEmail).text.toString()
    val message = getView()!!.findViewById<EditText>(R.id.editTextContactMessage).text.toString()
    val subject = getView()!!.findViewById<EditText>(R.id.editTextContactSubject).text.toString()
    val phone = getView()!!.findViewById<EditText>(R.id.editTextContactPhone).text.toString()


    if (firstName.isNullOrEmpty() || General.isEmptySpace(firstName))
    {
        getView()!!.findViewById<EditText>(R.id.editTextContactFirstName).error =getString(R.string.invalid_first_name_error)
        getView()!!.findViewById<EditText>(R.id.editTextContactFirstName).requestFocus()

    } else if (lastName.isNullOrEmpty() || General.isEmptySpace(lastName)) {
        getView()!!.findViewById<EditText>(R.id.editTextContactLastName).error = getString(R.string.invalid_last_name_error)
        getView()!!.findViewById<EditText>(R.id.editTextContactLastName).requestFocus()

    } else if (phone.isNullOrEmpty() || General.isEmptySpace(phone)||phone.length<4) {
        getView()!!.findViewById<EditText>(R.id.editTextContactPhone).error = getString(R.string.error_phone)
        getView()!!.findViewById<EditText>(R.id.editTextContactPhone).requestFocus()

    } else if (email.isNullOrEmpty() || General.isEmptySpace(email) || !General.validateEmail(email)) {
        getView()!!.findViewById<EditText>(R.id.editTextContactEmail).error = getString(R.string.invalid_email_error)
        getView()!!.findViewById<EditText>(R.id.editTextContactEmail).requestFocus()

    } else if (subject.isNullOrEmpty() || General.isEmptySpace(subject)) {
        getView()!!.findViewById<EditText>(R.id.editTextContactSubject).error = getString(R.string.invalid_subject_error)
        getView()!!.findViewById<EditText>(R.id.editTextContactSubject).requestFocus()

    } else if (message.isNullOrEmpty() || General.isEmptySpace(message)) {
        getView()!!.findViewById<EditText>(R.id.editTextContactMessage).error = getString(R.string.invalid_message_error)
        getView()!!.findViewById<EditText>(R.id.editTextContactMessage).requestFocus()

    } else {
        // Disabling the button blocks repeat sends until showError or contactSend re-enables it,
        // or until the activity finishes.
        getView()!!.findViewById<Button>(R.id.btnSendContact).isEnabled=false
        presenter.sendContact(firstName, lastName, email, subject, message,phone)
    }
}
catch (e:Exception){}
    }

    /**
     * The presenter calls this on a network or server failure, and type is not used here. Outside
     * the estate flow the message goes to the host snackbar with the error flag set. In every case
     * the button is re-enabled so the user can retry.
     */
    override fun showError(type: Int, errorMsg: String) {

        try {

            if (mFrom != "ESTATE") {
                mActions.showSnackBar(errorMsg, true)

            }
            getView()!!.findViewById<Button>(R.id.btnSendContact).isEnabled=true
        }
        catch (e:Exception){}

    }

    /**
     * Success callback. The normal flow shows a non-error snackbar, empties the form and
     * re-enables the button. The estate flow shows a toast and closes the activity instead.
     */
    override fun contactSend(msg: String) {

        try {

            if (mFrom != "ESTATE") {
                mActions.showSnackBar(msg, false)
                clearFields()
                getView()!!.findViewById<Button>(R.id.btnSendContact).isEnabled=true

            }
            else {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                activity!!.finish()
            }
        }
        catch (e:Exception){}
    }

    /**
     * Clears all six inputs, the same set that validateFieldsToSend reads.
     */
    private fun clearFields() {
        try {
            getView()!!.findViewById<EditText>(R.id.editTextContactFirstName).text.clear()
            getView()!!.findViewById<EditText>(R.id.editTextContactLastName).text.clear()
            getView()!!.findViewById<EditText>(R.id.editTextContactEmail).text.clear()
            getView()!!.findViewById<EditText>(R.id.editTextContactSubject).text.clear()
            getView()!!.findViewById<EditText>(R.id.editTextContactMessage).text.clear()
            getView()!!.findViewById<EditText>(R.id.editTextContactPhone).text.clear()
        }
        catch (e:Exception){}
    }

    override fun onAttach(context: Context?) {
        // Injection runs before super.onAttach, so presenter is set before any later lifecycle
        // step uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        try {
            if (mFrom != "ESTATE")
                // This cast requires the host activity to implement MainActivityView.Actions.
                mActions = activity as MainActivityView.Actions
        }
        catch (e:Exception){}
    }

    companion object {

        /**
         * Bundle keys shared by newInstance and onCreate. Changing one side without the other
         * leaves that field null.
         */
        private val ARG_TITLE = "contact_title"
        private val ARG_ICON = "contact_icon"
        private val ARG_FROM="from_opened"
        private val ARG_ESTATE_ID="estate_id"
        /**
         * Factory for this fragment. mFrom "ESTATE" together with an estate id turns on the estate
         * behaviour, while any other value or null gives the standard form.
         */
        fun newInstance(mTitle: String, mIcon: String,mFrom:String?,estateId:String?) =
                ContactFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_TITLE, mTitle)
                        putString(ARG_ICON, mIcon)
                        putString(ARG_FROM,mFrom)
                        putString(ARG_ESTATE_ID,estateId)
                    }
                }
    }
}

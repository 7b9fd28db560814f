/*
 * Sends the contact form to the server and routes the outcome back to the view. sendContact first
 * checks connectivity, then posts the six values as a string map through a Retrofit-created
 * ContactServices. The call runs on an IO thread, and results are delivered on the Android main
 * thread so the view can update widgets. A "success" status forwards the server's message to
 * contactSend, while any other status or a failed request ends in showError.
 */
package focus.on.noknok.ui.contact

import com.google.gson.Gson

import focus.on.noknok.services.ApiServices
import focus.on.noknok.utilities.API_NETWORK_ERROR
import focus.on.noknok.utilities.API_SERVER_ERROR
import focus.on.noknok.utilities.General

import java.util.HashMap

import javax.inject.Inject

import retrofit2.Retrofit

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ContactPresenter @Inject constructor(val retrofit: Retrofit, val mView: ContactView.View, val gson: Gson) : ContactView.Presenter {


    override fun sendContact(firstName: String, lastName: String, email: String, subj: String, msg: String,phone:String) {

// Without a network, no request is made and the view receives API_NETWORK_ERROR.
if(General.isNetworkAvailable()) {
            val params = HashMap<String, String>()
            params["f"] = firstName
            params["l"] = lastName
            params["e"] = email
            params["s"] = subj
            params["m"] = msg
            params["phone"] = phone
            var contactServices = retrofit.create(ApiServices.ContactServices::class.java)
            contactServices.postContact(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe({
                if (it != null) {
                    val status = it["status"].asString
                    val message = it["message"].asString
                    if (status == "success") {
                        mView.contactSend(message)

                    } else
                    {
                        var reason = it["reason"].asString
                        mView.showError(API_SERVER_ERROR, reason)
                    }
                }

            }, {


                mView.showError(API_SERVER_ERROR, "Server issue. Try again later.")


            }, {

                println("Completed")
            })
        }
else
{
    mView.showError(API_NETWORK_ERROR, "Connection issue.")
}

    }


}

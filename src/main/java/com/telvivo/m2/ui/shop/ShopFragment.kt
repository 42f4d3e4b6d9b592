/*
 * Shows the subscription shop: a list of purchase options filled from BillingManager, plus an
 * auto-scrolling carousel. onStart registers the fragment with BillingManager and calls
 * updateState. When state 1 arrives, onBillingStateChanged rebuilds skuResult from the product
 * details, groups it, and hands it to ShopAdapter, which reports taps back through shopClick.
 * skuResult and selectedSku are shared by the state callback, the click listener and
 * onBillingSuccess. After a purchase, onBillingSuccess sends events to several analytics services
 * and finishes the activity, and onStop unregisters both listeners.
 */
package com.telvivo.m2.ui.shop

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.appsflyer.AppsFlyerLib
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.analytics.amplitude.Analytic
import com.telvivo.m2.analytics.amplitude.shop.ss_purchase
import com.telvivo.m2.analytics.amplitude.shop.ss_view
import com.telvivo.m2.model.ShopModel
import com.telvivo.m2.ui.widgets.recycleview.CaraouselSpacingItemDecoration
import com.telvivo.m2.ui.widgets.recycleview.ShopSpacingItemDecoration
import com.telvivo.m2.ui.widgets.recycleview.VariableScrollSpeedLinearLayoutManager
import com.exosmart.besticky.billing.BillingManager
import com.exosmart.besticky.billing.BillingUpdatesListener
import com.exosmart.besticky.billing.OnStateChangeListener
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import java.math.BigDecimal
import java.util.Currency

import org.json.JSONException
import org.json.JSONObject

class ShopFragment : Fragment(),
    OnStateChangeListener,
    BillingUpdatesListener
{
    // Created from the application instance when the fragment is built; the terms and privacy text
    // click handlers use it.
    val shopModel = ShopModel(FaceApplication.getInstance())

    // Receives list taps from ShopAdapter. Position 0 is the Continue row, which acts on the
    // current selectedSku; any other position changes the selection, and negative positions are
    // ignored.
    final val shopClick = object : ShopClickListener {
        override fun onItemClick(selectedPosition: Int, skuId: String) {
            if (selectedPosition < 0) return

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_purchases)

            val shopAdapter = recyclerView.adapter as ShopAdapter

            if(selectedPosition == 0){
                // Maps the selected product id to a tracking name, and ids not listed here give an
                // empty string; for example com.telvivo.m2.ss1year29_99 becomes
                // one_year_subscribtion_ss.
                var sku = when(selectedSku.SKU_ID){
                    "com.telvivo.m2.wt1year3dtrial35_99" -> "one_year_subscribtion_3trial_wt_35"
                    "com.telvivo.m2.ss1week3dtrial5_99"  -> "one_week_subscribtion_3trial_ss"
                    "com.telvivo.m2.ss1year3dtrial35_99" -> "one_year_subscribtion_3trial_ss_35"
                    "com.telvivo.m2.wt1year29_99"        -> "one_year_subscribtion_wt"
                    "com.telvivo.m2.ss1year29_99"        -> "one_year_subscribtion_ss"
                    "com.telvivo.m2.wt1week3dtrial5_99"  -> "one_week_subscribtion_3trial_wt"
                    else                                 -> ""


                }
             
                BillingManager.trackQonversion(
                    requireActivity(),
                    sku
                )
            }
            else
            {
                // The recurring note is shown before the checks below, so it stays visible even
                // when the tap is then rejected.
                requireView().findViewById<TextView>(R.id.recurring).visibility = View.VISIBLE
             
                // skuResult stays empty until onBillingStateChanged receives state 1, so a tap on
                // a placeholder row only shows this toast.
                if (skuResult.isEmpty()) {

                    Toast.makeText(requireContext(), "Billing internet error", Toast.LENGTH_SHORT)
                        .show()
                    return

                }
             
                // A row still marked Loading cannot be selected.
                if (skuResult[selectedPosition].subscribeItem == SubscribeItems.Loading) return

                shopAdapter.selectedPosition = selectedPosition
                selectedSku = skuResult[selectedPosition]
                // Row 0 is set back to Continue on each selection, whatever state it held before.
                val lastSKU   = skuResult[0]
                lastSKU.subscribeItem = SubscribeItems.Continue
            }

            // Redraws every row, because the old selected row, the new one and row 0 may all have
            // changed.
            shopAdapter.notifyDataSetChanged()
        }
    }

    // The product that the Continue row acts on and that onBillingSuccess names in its purchase
    // event; it stays an empty ShopSKU until products load or the user taps a row.
    var selectedSku      = ShopSKU()

    // Purchase rows in display order: once filled, index 0 is the Continue item, followed by the
    // products grouped in onBillingStateChanged.
    val skuResult : ArrayList<ShopSKU> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_subscribe_screen, container, false)
    }

    // Reached through BillingManager.billingListeners, which this fragment joins in onStart and
    // leaves in onStop.
    override fun onBillingSuccess(skuId : String , transactionId  : String) {

        val context: Context = requireActivity()
        val details = BillingManager.skuDetailsMap[skuId]
        // When the details are not cached, a details request starts with no callback, and the
        // revenue events below are skipped for this purchase.
        if (details == null) {
            BillingManager.requestSkuFullDetailsAsync(arrayOf(skuId), null)
        }
        if (details != null) {
            val logger = AppEventsLogger.newLogger(context.applicationContext)
            // Prices are in micros, so dividing by 1E6 gives the amount: 19990000 micros becomes
            // 19.99 in the product's currency code.
            logger.logPurchase(
                BigDecimal.valueOf(details.amount_micros / 1E6),
                Currency.getInstance(details.currency_code)
            )
            val eventValues = hashMapOf<String, Any>(
                "transactionId" to transactionId,
                "af_revenue" to details.amount_micros / 1E6,
                "af_currency" to details.currency_code,
                "isVip" to true
            )
            // The event name appends the full product id to af_purchase_, which gives one event
            // name per product.
            AppsFlyerLib.getInstance().logEvent(context.applicationContext, "af_purchase_$skuId", eventValues)
        }

        // The Firebase event is sent whether or not details were found; source is fixed to first
        // and ssType is left empty.
        val params = Bundle()
        val json = JSONObject()
        params.putString("source", "first")
        try {
            json.put("source", "first")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val purchaseId = skuId.drop(13)
        params.putString("purchaseId", purchaseId)
        try {
            json.put("purchaseId", purchaseId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        params.putString("ssType", "")
        try {
            json.put("ssType", "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        FirebaseAnalytics.getInstance(requireActivity()).logEvent("ss_purchase", params)

        // The Amplitude purchase event is sent only when the screen was opened with an
        // event_source argument, and it names the product from selectedSku.
        val shopAmplitude = arguments?.getParcelable<ShopAmplitude>("event_source")
        if (shopAmplitude != null) {
            // Example: com.telvivo.m2.ss1year29_99 gives the purchase name ss1year29_99, because
            // the prefix is 15 characters long.
            val selectedId = selectedSku.SKU_ID
            // Strip the package prefix from the product id
            val purchaseName = selectedId.substring(selectedId.lastIndexOf("com.telvivo.m2.") + 15)
            FaceApplication.getInstance().trackAmplitude(
                ss_purchase(
                    purchaseName,
                    shopAmplitude.source,
                    shopAmplitude.tool,
                    shopAmplitude.content
                )
            )
        }
        // Closes the hosting activity once the events above are sent, whichever branches ran.
        requireActivity().finish()

    }

    // Codes 0, 1, 4 and 7 are ignored, and every other code, including unlisted ones, shows the
    // same Offline toast.
    override fun onBillingError(errorCode: Int) {
        Log.e("TAG", "ON BILLING ERROR")

        when (errorCode) {
            -2, -1, 2, 3, 5, 6, 8 -> {
                Toast.makeText(requireContext(), "Offline", Toast.LENGTH_SHORT).show()
            }
            0, 1, 4, 7 -> {
            }
            else -> {
                Toast.makeText(requireContext(), "Offline", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // A cancel only logs; the selection and the screen stay as they are.
    override fun onBillingCancel() {
        Log.e("TAG", "ON BILLING CANCEL")
    }

    // Only state 1 fills the list. States 0, 3 and 4 hide the recurring note and show a toast, and
    // any other state does nothing.
    override fun onBillingStateChanged(state: Int) {
        when (state) {
            1 -> {
                requireView().findViewById<TextView>(R.id.recurring).visibility = View.VISIBLE

                skuResult.clear()
                skuResult.add(ShopSKU(SubscribeItems.Continue,"continue"))

                // Default product ids, used when the arguments carry no navigation array.
                val values = arrayOf("com.telvivo.m2.ss1year3dtrial19_99" , "com.telvivo.m2.ss1monthnotrial4_99" , "com.telvivo.m2.ssonetimepurchase49_99")

        val res = arguments?.getStringArray("navigation") ?: values

                val skuList    = BillingManager.getPurchases(res)

                // Logging only; the same list is read again below for sorting.
                for (skud in skuList) {
                    Log.w("TAG","GET PURCHASES DETAILS:${skud.originalSkuDetails}")

                }

                val tempArray = ArrayList<ShopSKU>()
                val yearArray = ArrayList<ShopSKU>()
                val monthArray = ArrayList<ShopSKU>()
                val weekArray = ArrayList<ShopSKU>()

                // The year3dtrial test must come before the plain year test, because every
                // year3dtrial id also contains year. Ids that match no group go straight into
                // skuResult, so they sit right after Continue. With the default ids the result is
                // continue, ssonetimepurchase49_99, ss1monthnotrial4_99, ss1year3dtrial19_99.
                for (skd in skuList) {
                    if(skd.id.contains("year3dtrial"))
                    {
                        yearArray.add(ShopSKU(skd.id  ,skd.currency_code,skd.amount_micros))
                    }else if (skd.id.contains("year"))
                    {
                        tempArray.add(ShopSKU(skd.id ,skd.currency_code,skd.amount_micros))
                    }else if (skd.id.contains("month"))
                    {
                        monthArray.add(ShopSKU(skd.id  ,skd.currency_code,skd.amount_micros))
                    }
                    else if (skd.id.contains("week"))
                    {
                        weekArray.add(ShopSKU(skd.id  ,skd.currency_code,skd.amount_micros))
                    }
                    else
                    {
                        skuResult.add(ShopSKU(skd.id ,skd.currency_code,skd.amount_micros))
                    }
                }
                // The groups are appended in this order: year without trial, month, year with
                // trial, week.
                skuResult += tempArray
                skuResult += monthArray
                skuResult += yearArray
                skuResult += weekArray

                // The adapter is replaced only when there are more than three rows, because index
                // 3 is selected next; with fewer rows the placeholder rows stay on screen.
                if (skuResult.size > 3) {
                    val recyclerView =
                        requireView().findViewById<RecyclerView>(R.id.recycler_view_purchases)
                    val shopAdapter = recyclerView.adapter as ShopAdapter
                    // The adapter gets a separate array, so later changes to skuResult do not
                    // reach it until it is assigned again.
                    var listCopy = skuResult.toTypedArray()
                    shopAdapter.subscribtions = listCopy
                    shopAdapter.selectedPosition = 3
                    shopAdapter.notifyDataSetChanged()

                    // With the default ids, index 3 is ss1year3dtrial19_99, so that plan starts
                    // selected and becomes the product Continue acts on.
                    selectedSku = skuResult[3]
                }


            }
            0 -> {
                requireView().findViewById<TextView>(R.id.recurring).visibility = View.GONE
                Toast.makeText(requireContext(), "Disconnected", Toast.LENGTH_SHORT).show()
            }
            3              -> {
                requireView().findViewById<TextView>(R.id.recurring).visibility = View.GONE
                Toast.makeText(requireContext(), "Bad connection", Toast.LENGTH_SHORT)
                    .show()
            }
            4                      -> {
                requireView().findViewById<TextView>(R.id.recurring).visibility = View.GONE
                Toast.makeText(requireContext(), "Offline", Toast.LENGTH_SHORT).show()
            }
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Adds the state listener, then the billing listener under lockBilling, before updateState, so
    // any callbacks that follow reach this fragment; onStop undoes both.
    override fun onStart() {
        super.onStart()

        BillingManager.addStateListener(this)
        synchronized(BillingManager.lockBilling) { BillingManager.billingListeners.add(this) }

        BillingManager.updateState()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_purchases)

        recyclerView.setHasFixedSize(true)

        // reverseLayout is true, so item 0 (Continue) is drawn at the bottom and higher indices
        // stack above it.
        val layoutManager = LinearLayoutManager(requireContext(),LinearLayoutManager.VERTICAL,true)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_purchases).layoutManager  = layoutManager
        // Placeholder rows until real products arrive: Continue, two empty items, and a Loading
        // row at index 3, which is preselected to match the index used after loading.
        var shopAdapter = ShopAdapter(shopClick,
            arrayOf(
                ShopSKU(SubscribeItems.Continue, "continue"),
                ShopSKU(),
                ShopSKU(),
                ShopSKU(SubscribeItems.Loading, "loading"),
            ))
        requireView().findViewById<RecyclerView>(R.id.recycler_view_purchases).adapter  = shopAdapter
        shopAdapter = requireView().findViewById<RecyclerView>(R.id.recycler_view_purchases).adapter as ShopAdapter
        shopAdapter.selectedPosition = 3
        shopAdapter.notifyDataSetChanged()

        requireView().findViewById<RecyclerView>(R.id.recycler_view_purchases).addItemDecoration(ShopSpacingItemDecoration(Analytic.dpToPx(5)))

        val layoutManagerCaraousel = VariableScrollSpeedLinearLayoutManager(requireContext(),320.3f)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_caraousel).layoutManager  = layoutManagerCaraousel
        requireView().findViewById<RecyclerView>(R.id.recycler_view_caraousel).adapter  = CarauselShopAdapter()

        requireView().findViewById<RecyclerView>(R.id.recycler_view_caraousel).addItemDecoration(
            CaraouselSpacingItemDecoration(Analytic.dpToPx(5))
        )

        // The carousel starts at position 50000 and smooth-scrolls toward 150000. The scroll
        // listener restarts that smooth scroll each time scrolling goes idle, so the carousel
        // keeps moving after the user stops dragging it.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_caraousel).layoutManager?.scrollToPosition(50000)
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                layoutManagerCaraousel.smoothScrollToPosition(requireView().findViewById(R.id.recycler_view_caraousel),RecyclerView.State(),150000)
            }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view_caraousel).addOnScrollListener(scrollListener)
        layoutManagerCaraousel.smoothScrollToPosition(requireView().findViewById(R.id.recycler_view_caraousel),RecyclerView.State(),150000)

        requireView().findViewById<AppCompatTextView>(R.id.terms_and_services_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(clickedView: View?) {
                shopModel.startTerms(requireActivity())
            }

        })

        requireView().findViewById<AppCompatTextView>(R.id.privacy_policy_text).setOnClickListener(object : View.OnClickListener{
            override fun onClick(clickedView: View?) {
                shopModel.startTelegram(requireActivity())
            }

        })

        // Close runs the back action, then sets the shop slide animations for the transition it
        // starts.
        requireView().findViewById<ImageView>(R.id.close_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(clickedView: View?) {
                requireActivity().onBackPressed()
                requireActivity().overridePendingTransition(R.anim.shop_slide_in_top, R.anim.slide_out_top)
            }

        })

        // The view event is logged on each view creation, and only when the screen was opened with
        // an event_source argument.
        val shopAmplitudeOpen = arguments?.getParcelable<ShopAmplitude>("event_source")

        if(shopAmplitudeOpen!=null)
        FaceApplication.getInstance().trackAmplitude(
            ss_view(

                    shopAmplitudeOpen.source,
                    shopAmplitudeOpen.tool,
                    shopAmplitudeOpen.content
            )
        )
    }

    // The removal holds lockBilling, the same lock used for the add in onStart, and it takes the
    // fragment out of both listener lists while it is stopped.
    override fun onStop() {
        super.onStop()

        synchronized(BillingManager.lockBilling) { BillingManager.billingListeners.remove(this) }
        BillingManager.removeStateListener(this)
    }


}

/*
 * Binds saved delivery addresses into RecyclerView rows and routes each row's taps onward.
 * onBindViewHolder sets each row's text, type icon, primary check and card tint. It decides which
 * controls are visible from the editable and isbuddyPage flags, then attaches listeners that
 * capture that row's address and position. Taps either go to the AddressClickListener supplied by
 * the host or start an activity directly. The popup menu's Edit item starts AddAddressActivity
 * with the address as JSON, and the instruction link starts DeliveryInstructionPage, with each
 * result delivered back to an activity.
 */
package app.delivery.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.address.AddAddressActivity
import com.welmeto.ordering.ui.deliveryInstructions.Activity.DeliveryInstructionPage
import app.imagepicker.AppUtils
import app.model.address.AddressData
import app.model.address2.AddressModel

/**
 * The adapter keeps the list it is given rather than a copy, so rows change only after the host
 * notifies the adapter. isbuddyPage acts as a flag only when it equals "1"; any other string
 * counts as off.
 */
class AddressAdapter(
    private var context: Context?,
    private var addressList: ArrayList<AddressData>,
    private var onClickListener: AddressClickListener,
    private var editable: Boolean,
    private var isbuddyPage: String,
    private var activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Request code for every AddAddressActivity launch from this adapter; the result is delivered
     * to the onActivityResult of the activity passed in, under this code.
     */
    private var addressRequestCode = 100

    /**
     * Each callback receives the address and the adapter position captured when the row was last
     * bound, not the position at the moment of the tap.
     */
    interface AddressClickListener {
        fun onEditClick(address: AddressData?, position: Int)
        fun onDeleteClick(address: AddressData?, position: Int)
        fun onItemClick(address: AddressData?, position: Int)
    }

    /**
     * All lookups and !! calls share one try. Any exception, such as a missing view, stops
     * binding the rest of the row silently. The row
     * then keeps whatever a recycled holder last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val d: AddressViewHolder = holder as AddressViewHolder
        var type: kotlin.String? = ""
        var addressType: kotlin.String? = null
        try {
            val s: AddressData = addressList.get(position)
            // Only the exact string "1" marks a primary address; null, "0" or "true" all count as
            // not primary.
            val isPrimary: kotlin.Boolean =
                (s.isPrimaryAddress == "1")

            d.itemView.findViewById<ImageView?>(R.id.imagePrimary)?.setImageResource(
                if (isPrimary)
                    R.drawable.ic_checked
                else
                    R.drawable.ic_uncheck
            )


            if (javaClass.simpleName == "DeliveryActivity") {
                d.itemView.findViewById<TextView?>(R.id.textViewDelete)?.setVisibility(View.VISIBLE)
                d.itemView.findViewById<TextView?>(R.id.textViewDelete)?.setText("Delete")
            } else {
                d.itemView.findViewById<TextView?>(R.id.textViewDelete)?.setVisibility(View.GONE)
            }

            // The type is picked by prefix, so "Home 2" still maps to the Home label and icon. A
            // value that matches none of the four prefixes is shown as written, and the type icon
            // keeps whatever the holder last showed.
            addressType = s.addressClarification ?: ""
            if (addressType.startsWith("Current")) {
                addressType = context!!.getResources()
                    .getString(R.string.Current_Location)
                d.itemView.findViewById<ImageView?>(R.id.imageType)?.setImageResource(R.drawable.ic_current_location)
            } else if (addressType.startsWith("Home")) {
                addressType = context!!.getResources().getString(R.string.Home)
                d.itemView.findViewById<ImageView?>(R.id.imageType)?.setImageResource(
                    if (isPrimary)
                        R.drawable.ic_home_select
                    else
                        R.drawable.ic_home_unselect
                )
            } else if (addressType.startsWith("Office")) {
                addressType = context!!.getResources().getString(R.string.Office)
                d.itemView.findViewById<ImageView?>(R.id.imageType)?.setImageResource(
                    if (isPrimary)
                        R.drawable.ic_office_select
                    else
                        R.drawable.ic_office_unselect
                )
            } else if (addressType.startsWith("Other")) {
                addressType = context!!.getResources().getString(R.string.Other)

                d.itemView.findViewById<ImageView?>(R.id.imageType)?.setImageResource(
                    if (isPrimary)
                        R.drawable.ic_other_select
                    else
                        R.drawable.ic_other_unselect
                )
            }

            d.itemView.findViewById<TextView?>(R.id.textViewAIShipping)?.setText(addressType)


            // A null zip becomes empty: locality "Riverside", zip null and address "12 Main St"
            // render as "Riverside, " on the first line and "12 Main St" on the second.
            val zipCode: String = if (s.zip != null)
                s.zip.toString()
            else
                ""

            type = """${s.locality}, $zipCode
${s.shippingAddress}"""
            d.itemView.findViewById<TextView?>(R.id.textViewAILocality)?.setText(type)


            // Edit mode shows the text edit and delete controls plus the primary and type icons,
            // while the imageEdit icon stays hidden in both modes. Outside edit mode,
            // textViewDelete keeps the visibility set by the class-name check above.
            if (editable) {
                d.itemView.findViewById<TextView?>(R.id.textViewDelete)?.setVisibility(View.VISIBLE)
                d.itemView.findViewById<ImageView?>(R.id.imageEdit)?.setVisibility(View.GONE)
                d.itemView.findViewById<TextView?>(R.id.textViewEdit)?.setVisibility(View.VISIBLE)
                d.itemView.findViewById<ImageView?>(R.id.imagePrimary)
                    ?.setVisibility(View.VISIBLE)
                d.itemView.findViewById<ImageView?>(R.id.imageType)?.setVisibility(View.VISIBLE)
            } else {
                d.itemView.findViewById<ImageView?>(R.id.imageEdit)?.setVisibility(View.GONE)
                d.itemView.findViewById<ImageView?>(R.id.imagePrimary)
                    ?.setVisibility(View.GONE)
                d.itemView.findViewById<ImageView?>(R.id.imageType)?.setVisibility(View.GONE)
                d.itemView.findViewById<TextView?>(R.id.textViewEdit)?.setVisibility(View.GONE)
            }


            // Runs after the editable block, so on a buddy page it takes precedence: the text edit
            // and delete controls are shown and all three icons hidden, whatever editable says.
            if (isbuddyPage == "1") {
                d.itemView.findViewById<ImageView?>(R.id.imageEdit)?.setVisibility(View.GONE)
                d.itemView.findViewById<ImageView?>(R.id.imagePrimary)
                    ?.setVisibility(View.GONE)
                d.itemView.findViewById<ImageView?>(R.id.imageType)?.setVisibility(View.GONE)
                d.itemView.findViewById<TextView?>(R.id.textViewDelete)?.setVisibility(View.VISIBLE)
                d.itemView.findViewById<TextView?>(R.id.textViewEdit)?.setVisibility(View.VISIBLE)
            }

            // Listeners are set again on every bind, so a recycled holder never keeps the previous
            // row's address.
            d.itemView.findViewById<ImageView?>(R.id.imageEdit)
                ?.setOnClickListener { v: View ->
                    handleEditClick(
                        s,
                        position,
                        v
                    )
                }

            d.itemView.findViewById<TextView?>(R.id.textViewEdit)
                ?.setOnClickListener { v: View ->
                    handleTextEditClick(
                        s,
                        position,
                        v
                    )
                }

            d.itemView.findViewById<TextView?>(R.id.textViewEdit)?.setText("Edit")

            d.itemView.findViewById<TextView?>(R.id.textViewDelete)?.setText("Delete")
            d.itemView.findViewById<TextView?>(R.id.textViewDelete)
                ?.setOnClickListener { v: View ->
                    handleDeleteClick(
                        s,
                        position,
                        v
                    )
                }

            d.itemView.setOnClickListener { v: View ->
                handleItemClick(
                    s,
                    position,
                    v
                )
            }
            d.itemView.findViewById<ImageView?>(R.id.menuimage)!!
                .setOnClickListener { v: View ->
                    showItemMenu(
                        s,
                        position,
                        v
                    )
                }

            // Assuming primarymenu is LinearLayout
            val primarymenu: LinearLayout? =
                d.itemView.findViewById<LinearLayout?>(R.id.primarymenu)
            // Both inline menus are hidden on every bind; nothing in this adapter makes them
            // visible.
            primarymenu!!.setVisibility(View.GONE)

            val editmenu: LinearLayout? =
                d.itemView.findViewById<LinearLayout?>(R.id.editmenu)
            editmenu!!.setVisibility(View.GONE)


            // Tint the card background of the primary address
            if (isbuddyPage != "1") {
                // The tint is set on every bind, whether the row is primary or not. Primary rows
                // get selectOrange and the rest white, which also clears a tint left by a recycled
                // primary row.
                val background: Drawable? =
                    d.itemView.findViewById<LinearLayout?>(R.id.layoutbackground)!!.getBackground()
                val colorResId = intArrayOf(
                    if (isPrimary)
                        ContextCompat.getColor(context!!, R.color.selectOrange)
                    else
                        ContextCompat.getColor(context!!, R.color.white)
                )
                background!!.setTint(colorResId.get(0))
            }

            // A missing or "0" instruction value offers to add instructions; any other value, such
            // as "1", offers to view them.
            if ((s.deliveryInstruction ?: "0") == "0") {
                type = "Add delivery instructions (recommended)"
            } else {
                type = "View delivery instructions"
            }

            d.itemView.findViewById<TextView?>(R.id.textDeliveryInstruction)!!.setText(type)

            d.itemView.findViewById<TextView?>(R.id.textDeliveryInstruction)!!
                .setOnClickListener { v: View ->
                    openDeliveryInstructions(
                        s,
                        v
                    )
                }
        } catch (e: Exception) {
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
     * only so the item layout's params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.deliveryaddress_item, parent, false)
        return AddressViewHolder(itemView)
    }

    override fun getItemCount(): Int = addressList.size

    /**
     * Holds no view references, so each bind looks up every view again with findViewById.
     */
    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun handleEditClick(address: AddressData, position: Int, view: View) {
        val simpleName: String? = AddressAdapter::class.java.getSimpleName()
        if (simpleName == "DeliveryDetailsNewActivity") {
            val addressDataJson: String = Gson().toJson(address)
            val intent: Intent = Intent(
                context,
                AddAddressActivity::class.java
            )
            intent.putExtra("AddressData", addressDataJson)
            activity.startActivityForResult(intent, addressRequestCode)
        } else {
            onClickListener.onEditClick(address, position)
        }
    }

    private fun handleTextEditClick(address: AddressData, position: Int, view: View) {
        val simpleName: String? = AddressAdapter::class.java.getSimpleName()
        if (simpleName == "DeliveryDetailsNewActivity") {
            val addressDataJson: String = Gson().toJson(address)
            val intent: Intent = Intent(
                context,
                AddAddressActivity::class.java
            )
            intent.putExtra("AddressData", addressDataJson)
            activity.startActivityForResult(intent, addressRequestCode)
        } else {
            onClickListener.onEditClick(address, position)
        }
    }


    private fun handleDeleteClick(address: AddressData, position: Int, view: View) {
        onClickListener.onDeleteClick(address, position)
    }

    private fun handleItemClick(address: AddressData, position: Int, view: View) {
        onClickListener.onItemClick(address, position)
    }

    /**
     * Anchors an itemmenu popup to the tapped menu icon; the chosen item goes to onMenuItemClick
     * with the same address and position.
     */
    private fun showItemMenu(address: AddressData, position: Int, view: View) {
        val popup = PopupMenu(view.context, view)
        popup.menuInflater.inflate(R.menu.itemmenu, popup.menu)
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            onMenuItemClick(
                address,
                position,
                menuItem
            )
        }
        popup.show()
    }

    private fun onMenuItemClick(
        address: AddressData,
        position: Int,
        menuItem: MenuItem
    ): Boolean {
        // Items are matched by their visible title, so only titles exactly equal to "Edit" or
        // "Delete" do anything. Edit opens AddAddressActivity with the address as JSON under
        // "AddressData", and Delete goes to the listener. Returning true marks every click as
        // handled, matched or not.
        if (menuItem.getTitle() == "Edit") {
            val addressDataJson: String = Gson().toJson(address)
            val intent = Intent(context, AddAddressActivity::class.java)
            intent.putExtra("AddressData", addressDataJson)
            activity.startActivityForResult(intent, addressRequestCode)
        } else if (menuItem.getTitle() == "Delete") {
            onClickListener.onDeleteClick(address, position)
        }
        return true
    }

    /**
     * Copies the fields the instruction page needs into an AddressModel and sends it as JSON under
     * "addressData" with pageType "deliveryInstruction". That key is lower-case, unlike the
     * "AddressData" key used for editing.
     */
    private fun openDeliveryInstructions(address: AddressData, view: View) {
        val addressModel: AddressModel = AddressModel()
        addressModel.addressId = address.shippingId
        addressModel.streetAddress =
            address.locality + ", " + address.zip + "\n" + address.shippingAddress
        // A null clarification is passed on as empty.
        addressModel.addressClarification = address.addressClarification ?: ""
        addressModel.isRingTheBell = address.isRingTheBell
        addressModel.deliveryInstruction = address.deliveryInstruction
        addressModel.additionalNotes = address.additionalNotes
        addressModel.alternateMobile = address.alternateMobile
        addressModel.voiceNotesPath = address.voiceNotesPath

        val addressDataJson: String = Gson().toJson(addressModel)
        val intent: Intent = Intent(context, DeliveryInstructionPage::class.java)
        intent.putExtra("pageType", "deliveryInstruction")
        intent.putExtra("addressData", addressDataJson)
        (context as Activity).startActivityForResult(intent, AppUtils.deliveryInstructionRequestCode)
    }
}

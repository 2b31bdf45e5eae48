/*
 * Plays a hands-free walkthrough of the buddy ordering form. Each step reveals a section, fakes
 * taps, opens and fills bottom-sheet dialogs and types sample text, with no input from the user.
 * The helperId extra picks one of four scripts, which sets the sample item, category name and
 * upload prompt that later steps read. Steps are chained through one main-looper Handler: each
 * step posts the next with postDelayed, and most clear the queue first so only the newest step
 * stays pending. The item step runs twice, using the itemsStarted flag to tell the first sample
 * item from the second, before moving on to attachments, special instructions and the bottom view.
 */
package com.welmeto.ordering.ui.BuddyPage.Activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welmeto.ordering.R
import com.welmeto.ordering.common.Typewriter

import app.ui.ids.ViewIds
import app.imagepicker.AppUtils
class Welmeto_Buddy_Helper_Page : AppCompatActivity() {

    /**
     * Main-looper handler that carries the whole step chain. It is created in onCreate before any
     * step is posted, and its queue is cleared in onStop.
     */
    private lateinit var handler: Handler
    /**
     * Script selector read from the buddyHelperId extra. Values 1 to 4 pick a script, and 3 skips
     * the shop step and swaps in the buddy_step_2 and buddy_step_3 texts; any other value leaves
     * the sample strings as initialized.
     */
    private var helperId: Int = 0
    /**
     * False while the first sample item is typed and true for the second. It keeps setupItemEntry
     * from re-animating the list layout, and it decides which branch the item watcher takes.
     */
    private var itemsStarted = false
    /**
     * Text the item watcher waits for. It starts as the script's first item and is switched to the
     * second once the first has been added to the list.
     */
    private var expectedItem = ""
    private var categoryName = ""
    /**
     * Handed to both Typewriter fields through setCharacterDelay.
     */
    private var characterDelay: Long = 150
    private var attachmentPrompt = ""
    /**
     * Sample text typed into the special-instructions field; that field's watcher compares against
     * this same string to detect when typing has finished.
     */
    private var specialInstructionHint = "Enter if any special instructions for this order"

    override fun onCreate(p0: Bundle?) {
        super.onCreate(p0)
        setContentView(R.layout.activity_welmeto_buddy_helper_page)
        AppUtils.setupActivity(this)

        handler = Handler(Looper.getMainLooper())
        findViewById<ImageView>(ViewIds.imageViewBack).setOnClickListener {
            onBackClick(it)
        }

        findViewById<TextView>(ViewIds.textViewTitle).text = resources.getString(R.string.welmetoBuddy)
        // Any exception while reading extras or finding the step views closes the activity before
        // any step is scheduled.
        try {
            findViewById<TextView>(ViewIds.welmetoBuddyHelperTitle).text = intent.getStringExtra("buddyHelperTitle")
            findViewById<TextView>(ViewIds.welmetoBuddyHelperDesc).text = intent.getStringExtra("buddyHelperDesc")

            // The hasExtra check means a missing extra keeps helperId at 0, which matches none of
            // the scripts below.
            if (intent.hasExtra("buddyHelperId"))
                helperId = intent.getIntExtra("buddyHelperId", 0)

            if (helperId == 1) {
                expectedItem = "Sugar 1/4 kg"
                categoryName = "Grocery"
                attachmentPrompt = "Upload Your Grocery List"
            } else if (helperId == 2) {
                expectedItem = "Paracetamol"
                categoryName = "Medicines"
                attachmentPrompt = "Upload Your Prescription List"
            } else if (helperId == 3) {
                expectedItem = "Send 10 kg Rice pack"
                categoryName = "Send Package"
                attachmentPrompt = "Please Upload the Picture of Pakage that you wish to send."
            } else if (helperId == 4) {
                expectedItem = "Long Size Note"
                categoryName = "Stationery"
                attachmentPrompt = "Upload the picture of your Stationery Need"
            }


            animateTextIn(findViewById(ViewIds.buddyHelperStepOne))
        } catch (e: Exception) {
            finish()
            return
        }

        // Starts the chain: the category section appears 500 ms after step one. For helperId 1 the
        // steps then fire at 1500 (dialog), 2500 (radio checked), 3500 (confirm), 4000 (shop
        // layout), 5000 (shop dialog), 6000 (shop radio), 7000 (shop confirmed) and 8000 (item
        // typing), not counting animation time.
        try {
            handler.postDelayed({
                showCategoryStep()
            }, 500)
        } catch (e: Exception) {
            // Ignored
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops every pending step. Nothing in this class posts them again on restart, so a
        // walkthrough interrupted by leaving the screen stays where it stopped.
        try {
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            // Ignored
        }
    }


    /**
     * Reveals the category section, scrolls to it and opens the category sheet 1000 ms later.
     */
    private fun showCategoryStep() {
        animateLayoutIn(findViewById(ViewIds.buddyHelperStepCategoryLayout))
        scrollDown()
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            showCategoryDialog()
        }, 1000)
    }

    private fun showCategoryDialog() {

        // A fake press and release on the category row gives it the same touch feedback a real tap
        // would, before the sheet opens.
        sendTouchDown(findViewById(ViewIds.buddyHelperStepCategoryMainLayout))
        sendTouchUp(findViewById(ViewIds.buddyHelperStepCategoryMainLayout))


        val buddyCatDialog = BottomSheetDialog(this, R.style.SheetDialog)
        buddyCatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        buddyCatDialog.setContentView(R.layout.buddy_helper_category_dialog)
        buddyCatDialog.setCancelable(true)
        buddyCatDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // These lookups run after setContentView, and the !! throws if the dialog layout lacks any
        // of these five ids.
        val yesBtn = buddyCatDialog.findViewById<Button>(R.id.buddyCatYesBtn)!!
        val buddyHelperCatRadioOne = buddyCatDialog.findViewById<RadioButton>(R.id.buddyHelperCatRadioOne)!!
        val buddyHelperCatRadioSecond = buddyCatDialog.findViewById<RadioButton>(R.id.buddyHelperCatRadioSecond)!!
        val buddyHelperCatRadioThird = buddyCatDialog.findViewById<RadioButton>(R.id.buddyHelperCatRadioThrid)!!
        val buddyHelperCatRadioFour = buddyCatDialog.findViewById<RadioButton>(R.id.buddyHelperCatRadioFour)!!


        // The radio choice is posted before show() but runs 1000 ms later on the same looper, so
        // the sheet is already visible when the radio gets checked.
        try {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                selectCategoryRadio(buddyHelperCatRadioOne, buddyHelperCatRadioSecond, buddyHelperCatRadioThird, buddyHelperCatRadioFour, yesBtn, buddyCatDialog)
            }, 1000)
        } catch (e: Exception) {
            // Ignored
        }
        // The isFinishing guard keeps show() from running once finish() has been called, for
        // example by the back button.
        if (!isFinishing) {
            buddyCatDialog.show()
        }

        // Called after show(), so the sheet spans the full screen width and wraps its content
        // height.
        buddyCatDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Checks the radio that matches helperId and presses the confirm button without releasing it.
     * The pressed state stays visible for 1000 ms until confirmCategory sends the release.
     */
    private fun selectCategoryRadio(
        buddyHelperCatRadioOne: RadioButton,
        buddyHelperCatRadioSecond: RadioButton,
        buddyHelperCatRadioThird: RadioButton,
        buddyHelperCatRadioFour: RadioButton,
        yesBtn: Button,
        buddyCatDialog: BottomSheetDialog
    ) {
        when (helperId) {
            1 -> buddyHelperCatRadioOne.isChecked = true
            2 -> buddyHelperCatRadioSecond.isChecked = true
            3 -> buddyHelperCatRadioThird.isChecked = true
            4 -> buddyHelperCatRadioFour.isChecked = true
        }
        sendTouchDown(yesBtn)


        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            confirmCategory(yesBtn, buddyCatDialog)

        }, 1000)
    }

    /**
     * Releases the confirm button, closes the sheet and writes the category name into the form.
     * helperId 3 goes straight to the item step, with buddy_step_2 on the step-three label; the
     * other scripts show step two and open the shop step 500 ms later.
     */
    private fun confirmCategory(yesBtn: Button, buddyCatDialog: BottomSheetDialog) {
        sendTouchUp(yesBtn)

        if (!isFinishing) {
            buddyCatDialog.dismiss()
        }

        findViewById<TextView>(ViewIds.buddyHelperStepCategoryName).text = categoryName

        if (helperId == 3) {
            findViewById<TextView>(ViewIds.buddyHelperStepThree).text = resources.getString(R.string.buddy_step_2)
            animateTextIn(findViewById(ViewIds.buddyHelperStepThree))
            scheduleItemSetup()
        } else {
            animateTextIn(findViewById(ViewIds.buddyHelperStepTwo))

            try {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    showShopStep()
                }, 500)
            } catch (e: Exception) {
                // Ignored
            }
        }
    }

    /**
     * Reveals the shop section and opens the shop sheet 1000 ms later.
     */
    private fun showShopStep() {
        animateLayoutIn(findViewById(ViewIds.buddyHelperSelectShopLayout))
        scrollDown()

        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            showShopDialog()
        }, 1000)
    }

    private fun showShopDialog() {
        sendTouchDown(findViewById(ViewIds.buddyHelperShopSelectionLayout))
        sendTouchUp(findViewById(ViewIds.buddyHelperShopSelectionLayout))

        val buddyShopDialog = BottomSheetDialog(this, R.style.SheetDialog)
        buddyShopDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        buddyShopDialog.setContentView(R.layout.buddy_helper_shop_dialog)
        buddyShopDialog.setCancelable(true)
        buddyShopDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val yesBtn = buddyShopDialog.findViewById<Button>(R.id.buddyHelperShopYesBtn)!!
        val buddyHelperItemShopRadionOne = buddyShopDialog.findViewById<RadioButton>(R.id.buddyHelperItemShopRadionOne)!!
        val buddyHelperItemShopRadionSeond = buddyShopDialog.findViewById<RadioButton>(R.id.buddyHelperItemShopRadionTwo)!!
        val buddyHelperDialogSListLabelLayout = buddyShopDialog.findViewById<LinearLayout>(R.id.buddyHelperDialogSListLabelLayout)!!
        val buddyHelperDialogSListLabelRadio = buddyShopDialog.findViewById<RadioButton>(R.id.buddyHelperDialogSListLabelRadio)!!
        val buddyHelperDialogSListLayout = buddyShopDialog.findViewById<LinearLayout>(R.id.buddyHelperDialogSListLayout)!!

        var shopNameDialog = ""

        // Only scripts 1, 2 and 4 relabel the shop radios, because helperId 3 never reaches this
        // dialog.
        when (helperId) {
            1 -> {
                buddyHelperItemShopRadionOne.text = "Z Grocery Shop - 1"
                buddyHelperItemShopRadionSeond.text = "Z Grocery Shop - 2"
            }
            2 -> {
                buddyHelperItemShopRadionOne.text = "Z Medicines Shop - 1"
                buddyHelperItemShopRadionSeond.text = "Z Medicines Shop - 2"
            }
            4 -> {
                buddyHelperItemShopRadionOne.text = "Z Stationery Shop - 1"
                buddyHelperItemShopRadionSeond.text = "Z Stationery Shop - 2"
            }
        }
        // Captures the first shop's label after relabeling, since that is the radio
        // selectShopRadio checks; for helperId 2 this gives Z Medicines Shop - 1.
        shopNameDialog = buddyHelperItemShopRadionOne.text.toString()

        // Fakes a tap on the list label, then opens the list and checks its radio directly. The
        // sheet therefore shows the shop list whatever the label's own listeners do.
        sendTouchDown(buddyHelperDialogSListLabelLayout)
        sendTouchUp(buddyHelperDialogSListLabelLayout)
        buddyHelperDialogSListLayout.visibility = View.VISIBLE
        buddyHelperDialogSListLabelRadio.isChecked = true

        try {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                selectShopRadio(yesBtn, buddyHelperItemShopRadionOne, buddyShopDialog, shopNameDialog)
            }, 1000)
        } catch (e: Exception) {
            // Ignored
        }
        if (!isFinishing) {
            buddyShopDialog.show()
        }

        buddyShopDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Checks the first shop and holds the confirm button pressed; confirmShopSelection releases it
     * 1000 ms later.
     */
    private fun selectShopRadio(yesBtn: Button, buddyHelperItemShopRadionOne: RadioButton, buddyShopDialog: BottomSheetDialog, shopNameDialog: String) {
        sendTouchDown(yesBtn)
        buddyHelperItemShopRadionOne.isChecked = true
        handler.postDelayed({
            confirmShopSelection(yesBtn, buddyShopDialog, shopNameDialog)
        }, 1000)
    }

    /**
     * Releases the button, closes the sheet and shows the captured shop name, then starts the item
     * step 1000 ms later.
     */
    private fun confirmShopSelection(yesBtn: Button, buddyShopDialog: BottomSheetDialog, shopNameDialog: String) {
        sendTouchUp(yesBtn)
        if (!isFinishing) {
            buddyShopDialog.dismiss()
        }

        findViewById<TextView>(ViewIds.buddyHelperShopSelectionName).text = shopNameDialog
        animateTextIn(findViewById(ViewIds.buddyHelperStepThree))
        scheduleItemSetup()
    }

    /**
     * Posting to the scroll view delays fullScroll until after the pending layout pass. The bottom
     * it scrolls to then includes the section that was just made visible.
     */
    private fun scrollDown() {
        findViewById<NestedScrollView>(ViewIds.welmetoBuddyHelperScroll).post {
            scrollToBottom()
        }
    }

    private fun scrollToBottom() {
        findViewById<NestedScrollView>(ViewIds.welmetoBuddyHelperScroll).fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Shared by the helperId 3 category path, the shop path and the second item pass, each with
     * the same 1000 ms delay.
     */
    private fun scheduleItemSetup() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            setupItemEntry()
        }, 1000)
    }

    /**
     * Runs twice: first for the script's first item, then, once itemsStarted is set, for the
     * second. The list layout animates in only on the first run.
     */
    private fun setupItemEntry() {
        if (!itemsStarted) {
            animateLayoutIn(findViewById(ViewIds.buddyHelperItemListLayout))
        }
        scrollDown()

        // The field is handed the expected item to type, and the watcher below waits until the
        // field's text equals expectedItem exactly.
        findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).animateText(expectedItem)
        findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).setCharacterDelay(characterDelay)

        // A new watcher is added on every run, so during the second run the field carries two
        // watchers.
        findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Second item typed: add it to the list, clear the field, show the OR label and go
                // to the attachment step 1000 ms later.
                if (findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).text.toString() == expectedItem && itemsStarted) {
                    findViewById<LinearLayout>(ViewIds.buddyHelperItemListingLayout).addView(createItemView(findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).text.toString()))
                    findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).setText("")
                    animateTextIn(findViewById(ViewIds.buddyHelperStepOR))
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({
                        showAttachmentStep()
                    }, 1000)
                } else if (findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).text.toString() == expectedItem && !itemsStarted) {
                    findViewById<LinearLayout>(ViewIds.buddyHelperItemListingLayout).addView(createItemView(findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).text.toString()))
                    findViewById<Typewriter>(ViewIds.buddyHelperEnterItem).setText("")
                    itemsStarted = true
                    when (helperId) {
                        1 -> setExpectedItem("Salt 100 grams")
                        2 -> setExpectedItem("Cold Act")
                        3 -> setExpectedItem("Send Lunch box")
                        4 -> setExpectedItem("Mini Size Note")
                    }
                    scheduleItemSetup()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }
        })
    }

    private fun setExpectedItem(item: String) {
        expectedItem = item
    }

    /**
     * Shows the upload section with the script's prompt, and for helperId 3 also replaces the
     * step-four text with buddy_step_3. The special-instructions step follows 1000 ms later.
     */
    private fun showAttachmentStep() {
        animateLayoutIn(findViewById(ViewIds.buddyHelperAttachmentLayout))
        scrollDown()
        findViewById<TextView>(ViewIds.buddyHelperAttachmentDesc).text = attachmentPrompt

        if (helperId == 3) {
            findViewById<TextView>(ViewIds.buddyHelperStepFour).text = resources.getString(R.string.buddy_step_3)
        }

        animateTextIn(findViewById(ViewIds.buddyHelperStepFour))

        try {
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                showSpecialInstructionStep()
            }, 1000)
        } catch (e: Exception) {
            // Ignored
        }
    }

    private fun showSpecialInstructionStep() {
        animateLayoutIn(findViewById(ViewIds.buddyHelperSpecialInstructionLayout))
        scrollDown()

        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            setupSpecialInstructionEdit()
        }, 1000)
    }

    /**
     * Types the sample instruction. Once the field holds the whole string, the bottom view is
     * revealed 1000 ms later.
     */
    private fun setupSpecialInstructionEdit() {
        findViewById<Typewriter>(ViewIds.buddyHelperSpecialInstructionEdit).animateText(specialInstructionHint)
        findViewById<Typewriter>(ViewIds.buddyHelperSpecialInstructionEdit).setCharacterDelay(characterDelay)

        findViewById<Typewriter>(ViewIds.buddyHelperSpecialInstructionEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                if (findViewById<Typewriter>(ViewIds.buddyHelperSpecialInstructionEdit).text.toString() == specialInstructionHint) {
                    handler.postDelayed({
                        showBottomView()
                    }, 1000)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Do nothing
            }
        })
    }

    /**
     * Final step of the chain; nothing further is posted from here.
     */
    private fun showBottomView() {
        animateLayoutIn(findViewById(ViewIds.buddyHelperBottomView))
        scrollDown()
    }

    private fun onBackClick(v: View?) {
        finish()
    }



    /**
     * Visibility is set before startAnimation so the toptobottomanim animation plays on a view
     * that is actually drawn.
     */
    private fun animateLayoutIn(layout: LinearLayout) {
        val anim = AnimationUtils.loadAnimation(this, R.anim.toptobottomanim)
        layout.visibility = View.VISIBLE
        layout.startAnimation(anim)
    }

    /**
     * Same reveal pattern as animateLayoutIn, but for single labels with the leftanim animation.
     */
    private fun animateTextIn(textView: TextView) {
        val anim = AnimationUtils.loadAnimation(this, R.anim.leftanim)
        textView.visibility = View.VISIBLE
        textView.startAnimation(anim)
    }

    /**
     * Builds a synthetic ACTION_DOWN at local point (100, 100) with pressure 0.5 and size 5, and
     * both downTime and eventTime at 0. Dispatched straight to the view, it drives that view's own
     * touch handling, such as its pressed state.
     */
    private fun sendTouchDown(view: View) {
        view.dispatchTouchEvent(
            MotionEvent.obtain(
                0, 0, MotionEvent.ACTION_DOWN,
                100.0f, 100.0f, 0.5f, 5.0f, 0, 1.0f, 1.0f, 0, 0
            )
        )
    }

    /**
     * Matching ACTION_UP at the same point; paired with sendTouchDown it makes a full tap on the
     * view.
     */
    private fun sendTouchUp(view: View) {
        view.dispatchTouchEvent(
            MotionEvent.obtain(
                0, 0, MotionEvent.ACTION_UP,
                100.0f, 100.0f, 0.5f, 5.0f, 0, 1.0f, 1.0f, 0, 0
            )
        )
    }

    /**
     * Builds one row for the item list, with the count fixed at 1. Inflating with a null parent
     * drops the row root's layout_ attributes, so addView gives the row the list's default layout
     * params.
     */
    private fun createItemView(itemName: String): View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.buddy_single_item, null)
        val itemNameText = itemView.findViewById<TextView>(R.id.buddyAdapterItemName)
        val itemCountText = itemView.findViewById<TextView>(R.id.buddyAdapterItemCount)

        itemNameText.text = itemName
        itemCountText.text = "1"

        return itemView
    }

}

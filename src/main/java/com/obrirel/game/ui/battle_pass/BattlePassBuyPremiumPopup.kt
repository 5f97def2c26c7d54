/*
 * A popup that shows the player's balance and a buy button labelled with the price, and passes a
 * tap on that button to the Listener given to show. Opening it stores the listener, calls
 * LayoutUI.show to inflate the views, and then fills in the texts. The click handlers are wired
 * once per view, in onCreateView.
 */
package com.obrirel.game.ui.battle_pass

import androidx.core.text.HtmlCompat
import com.obrirel.app.R
import com.obrirel.app.databinding.BattlePassBuyPremiumPopupBinding
import com.obrirel.game.ui.common.EasyAnimation.setOnClickListenerWithAnim
import com.obrirel.game.ui.common.LayoutUI
import java.util.Locale

/**
 * The premium purchase, laid over the battle pass (ui 4): the balance, and the price on the buy
 * button. Buying is the listener's; the popup stays until the engine closes it or the user does.
 */
class BattlePassBuyPremiumPopup : LayoutUI<BattlePassBuyPremiumPopupBinding>(4) {
    interface Listener {
        fun onClickBuy()
    }

    private var listener: Listener? = null

    fun show(balance: Int, price: Int, priceOld: Int, listener: Listener) {
        this.listener = listener
        show()
        // binding is non-null here because show() has just inflated the views.
        val b = binding!!
        b.balanceText.text = String.format(Locale.US, context.getString(R.string.bp_balance_text), balance)
        // Equal prices give a plain label. A different old price uses the discount string, which
        // is read as HTML and gets the old price as its first argument and the new price as its
        // second.
        b.buyButton.text = if (price == priceOld)
            String.format(Locale.US, context.getString(R.string.bp_buy_for), price)
        else
            HtmlCompat.fromHtml(String.format(Locale.US, context.getString(R.string.bp_buy_for_discount), priceOld, price), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onCreateView() {
        super.onCreateView()
        val b = binding!!
        // The listener is read when the click happens, so a later show with a new listener takes
        // effect without rewiring the button.
        b.buyButton.setOnClickListenerWithAnim { listener?.onClickBuy() }
        // hide does nothing if the popup is already gone.
        b.closeButton.setOnClickListenerWithAnim { hide() }
    }
}

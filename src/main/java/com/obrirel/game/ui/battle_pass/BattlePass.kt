/*
 * Drives a battle-pass screen with five pages (main rewards, tasks, rating, level purchase and
 * stash) and keeps it in step with server messages. Incoming data arrives in onIncomingData as an
 * action code plus JSON, which Gson turns into the companion data classes; update methods then
 * write the result into views and RecyclerView adapters. User clicks go back out through
 * sendPacket as codes of 1000 and above, with JSON only when an item or task id is needed.
 * onCreateView binds every page and creates every adapter before showing the main page, and
 * onDestroyView clears them again. The page bindings and adapters are non-null only between these
 * two calls.
 */
package com.obrirel.game.ui.battle_pass

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.obrirel.app.databinding.BattlePassBinding
import com.obrirel.app.databinding.BattlePassBuyLevelsPageBinding
import com.obrirel.app.databinding.BattlePassMainPageBinding
import com.obrirel.app.databinding.BattlePassRatingPageBinding
import com.obrirel.app.databinding.BattlePassTasksPageBinding
import com.obrirel.game.ui.common.BalanceAnimator
import com.obrirel.game.ui.common.EasyAnimation
import com.obrirel.game.ui.common.LayoutUI
import com.obrirel.game.ui.stash.StashPage
import com.obrirel.app.R
import java.util.Locale
import androidx.core.text.HtmlCompat
import com.obrirel.common.utils.EnumTypeAdapter

class BattlePass : LayoutUI<BattlePassBinding>(4) {
    companion object {
        /**
         * Codes for messages received in onIncomingData. The code -1 is also handled there as a
         * first-time ACTION_UPDATE_DATA, and any code not listed here is passed to the stash page.
         */
        private const val ACTION_UPDATE_DATA = 0
        private const val ACTION_UPDATE_MAIN_ITEMS = 1
        private const val ACTION_UPDATE_TASK_ITEMS = 2
        private const val ACTION_UPDATE_RATING_ITEMS = 3
        private const val ACTION_UPDATE_BUY_LEVELS_DATA = 4
        private const val ACTION_CLOSE_BUY_PREMIUM = 5

        /**
         * Codes sent out through sendPacket when the user acts. Only the take-item and
         * refresh-task codes carry a JSON body.
         */
        private const val ACTION_CLICK_EXIT = 1000
        private const val ACTION_CLICK_BUY_PREMIUM = 1001
        private const val ACTION_TAKE_FREE_ITEM = 1002
        private const val ACTION_TAKE_PREM_ITEM = 1003
        private const val ACTION_BUY_INC_LEVEL = 1004
        private const val ACTION_CLICK_REFRESH_TASK = 1006
        private const val ACTION_BUY_LEVELS_1 = 1007
        private const val ACTION_BUY_LEVELS_2 = 1008
        private const val ACTION_BUY_LEVELS_3 = 1009

        /**
         * Text colours for the navigation labels: hideAllPages sets every label inactive, then
         * showPage sets the chosen one active.
         */
        private val COLOR_BTN_ACTIVE = Color.parseColor("#FFFFFF")
        private val COLOR_BTN_INACTIVE = Color.parseColor("#6A92B0")

        enum class Page {
            MAIN, TASKS, RATING, BUY_LEVELS, STASH
        }

        /**
         * Serialised as {"i": id} and sent with ACTION_TAKE_FREE_ITEM or ACTION_TAKE_PREM_ITEM.
         * The id is the index the items adapter reports.
         */
        data class ActionTakeItemData(
            @SerializedName("i") val id: Int
        )
        data class ActionClickRefreshTaskData(
            @SerializedName("i") val id: Int
        )

        /**
         * Full header state for ACTION_UPDATE_DATA. endTime, bonusTime and newTasksTime are
         * counted in seconds, since the update methods divide them by 86400, 3600 and 60.
         */
        data class ActionUpdateData(
            @SerializedName("b") val balance: Int,
            @SerializedName("l") val lvl: Int,
            @SerializedName("p") val progress: Int,
            @SerializedName("pm") val progressMax: Int,
            @SerializedName("bc") val bonusCount: Int,
            @SerializedName("bt") val bonusTime: Int,
            @SerializedName("et") val endTime: Int,
            @SerializedName("pp") val premiumPrice: Int,
            @SerializedName("po") val premiumPriceOld: Int,
            @SerializedName("tt") val newTasksTime: Int,
        )
        /**
         * Either list may be missing from the JSON. A missing list stays null and is skipped by
         * updateMainItems.
         */
        data class ActionUpdateMainItems(
            @SerializedName("0") val freeItems: List<MainItemData>? = null,
            @SerializedName("1") val premiumItems: List<MainItemData>? = null
        )
        /**
         * Three level packages, each a level count and a price, shown on the buy-levels page in
         * the same order as the three buy buttons.
         */
        data class ActionUpdateBuyLevelsData(
            @SerializedName("v1") val value1: Int,
            @SerializedName("p1") val price1: Int,
            @SerializedName("v2") val value2: Int,
            @SerializedName("p2") val price2: Int,
            @SerializedName("v3") val value3: Int,
            @SerializedName("p3") val price3: Int
        )
        data class ActionUpdateTaskItems(
            @SerializedName("l") val list: List<TaskItemData>,
        )
        data class ActionUpdateRatingItems(
            @SerializedName("l") val list: List<RatingItemData>
        )

        /**
         * The state arrives in JSON as its Int value. from throws a NullPointerException for any
         * value outside 0 to 4, so an unknown state fails the whole parse.
         */
        enum class MainItemState(val value: Int) {
            NOT_AVAILABLE(0), LOCKED(1), READY(2), COMPLETED(3), BUY_AVAILABLE(4);
            companion object {
                fun from(value: Int): MainItemState {
                    return entries.find { it.value == value }!! }
            }
        }
        /**
         * One half of a reward slot. Free and premium entries with the same id are merged into one
         * adapter item.
         */
        data class MainItemData(
            @SerializedName("i") val id: Int,
            @SerializedName("n") val name: String,
            @SerializedName("s") val state: MainItemState,
            @SerializedName("r") val rare: Int,
            @SerializedName("sp") val sprite: String
        )
        data class TaskItemData(
            @SerializedName("i") val id: Int,
            @SerializedName("c") val caption: String,
            @SerializedName("d") val description: String,
            @SerializedName("p") val progress: Int,
            @SerializedName("pm") val progressMax: Int,
            @SerializedName("r") val reward: Int,
            @SerializedName("cs") val completed: Boolean,
            @SerializedName("cr") val availableRefresh: Boolean
        )
        data class RatingItemData(
            @SerializedName("i") val id: Int,
            @SerializedName("n") val nick: String,
            @SerializedName("l") val lvl: Int,
            @SerializedName("t") val tasksCompleted: Int
        )
    }

    /**
     * The custom adapter is built from MainItemState's value getter and from, so the "s" field is
     * written and read as its Int code rather than as an enum name.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            MainItemState::class.java,
            EnumTypeAdapter(MainItemState::class, MainItemState::value) { MainItemState.from(it) }
        )
        .create()

    private val balanceAnimator: BalanceAnimator
    private val buyPremiumPopup: BattlePassBuyPremiumPopup

    init {
        // Formats the balance with the bp_balance_text string. It is used only through set,
        // setWithAnim, end and stop in this class.
        balanceAnimator = BalanceAnimator(
            context.getString(R.string.bp_balance_text),
            BalanceAnimator.Type.FMT,
            true,
            true
        )
        buyPremiumPopup = BattlePassBuyPremiumPopup()
    }

    /**
     * Copies of the last server values, kept so that the buy-premium popup can open with current
     * figures without waiting for another update.
     */
    private var balance = 0
    private var premiumPrice = 0
    private var premiumPriceOld = 0

    /**
     * Created in initPage and cleared in onDestroyView. The update methods use !! on these, so
     * data that arrives outside that window throws.
     */
    private var ratingAdapter: BattlePassRatingAdapter? = null
    private var tasksAdapter: BattlePassTasksAdapter? = null
    private var mainItemsAdapter: BattlePassMainItemsAdapter? = null

    private var mainPageBinding: BattlePassMainPageBinding? = null
    private var tasksPageBinding: BattlePassTasksPageBinding? = null
    private var ratingPageBinding: BattlePassRatingPageBinding? = null
    private var buyLevelsPageBinding: BattlePassBuyLevelsPageBinding? = null

    private var stashPage: StashPage? = null

    /**
     * Puts every navigation button into its inactive look and hides all five page layouts, so
     * showPage only has to turn one page on. It needs binding and stashPage to be set, otherwise
     * it throws.
     */
    private fun hideAllPages() {
        val b = binding!!

        b.navButtonMain.setBackgroundResource(R.drawable.bp_main_page_btn)
        b.navButtonMainText.setTextColor(COLOR_BTN_INACTIVE)

        b.navButtonTasks.setBackgroundResource(R.drawable.bp_main_page_btn)
        b.navButtonTasksText.setTextColor(COLOR_BTN_INACTIVE)

        b.navButtonRating.setBackgroundResource(R.drawable.bp_main_page_btn)
        b.navButtonRatingText.setTextColor(COLOR_BTN_INACTIVE)

        b.navButtonBuyLvl.setBackgroundResource(R.drawable.bp_main_page_btn)
        b.navButtonBuyLvlText.setTextColor(COLOR_BTN_INACTIVE)

        b.navButtonStash.setBackgroundResource(R.drawable.bp_main_page_btn)
        b.navButtonStashText.setTextColor(COLOR_BTN_INACTIVE)

        b.mainPageLayout.visibility = View.GONE
        b.tasksPageLayout.visibility = View.GONE
        b.ratingPageLayout.visibility = View.GONE
        b.buyLvlPageLayout.visibility = View.GONE
        b.stashPageLayout.visibility = View.GONE

        stashPage!!.hide()
    }

    /**
     * Builds the adapters and click wiring for one page. Each branch needs its page binding from
     * onCreateView to be non-null already.
     */
    private fun initPage(page: Page) {
        when (page) {
            Page.MAIN -> {
                val b = mainPageBinding!!

                // Each listener turns an adapter callback into an outgoing packet. The take-item
                // callbacks wrap the reported index in ActionTakeItemData.
                mainItemsAdapter = BattlePassMainItemsAdapter(
                    object : BattlePassMainItemsAdapter.Listener {
                        override fun onClickBuyIncLevel() {
                            sendPacket(ACTION_BUY_INC_LEVEL)
                        }
                        override fun onClickTakeFree(index: Int) {
                            sendPacket(ACTION_TAKE_FREE_ITEM, gson.toJson(ActionTakeItemData(index)))
                        }
                        override fun onClickTakePrem(index: Int) {
                            sendPacket(ACTION_TAKE_PREM_ITEM, gson.toJson(ActionTakeItemData(index)))
                        }
                    }
                )
                b.mainPageRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                b.mainPageRecycler.adapter = mainItemsAdapter

                with(EasyAnimation) {
                    // The popup receives the cached balance and prices, and its buy button sends
                    // ACTION_CLICK_BUY_PREMIUM. balanceAnimator.end() is called right after the
                    // popup is shown.
                    b.mainPageBuyPremiumButton.setOnClickListenerWithAnim {
                        buyPremiumPopup.show(
                            balance,
                            premiumPrice,
                            premiumPriceOld,
                            object : BattlePassBuyPremiumPopup.Listener {
                                override fun onClickBuy() {
                                    sendPacket(ACTION_CLICK_BUY_PREMIUM)
                                }
                            }
                        )
                        balanceAnimator.end()
                    }
                }
            }
            Page.TASKS -> {
                val b = tasksPageBinding!!

                tasksAdapter = BattlePassTasksAdapter(
                    object : BattlePassTasksAdapter.Listener {
                        override fun onClickRefreshTask(index: Int) {
                            sendPacket(ACTION_CLICK_REFRESH_TASK, gson.toJson(ActionClickRefreshTaskData(index)))
                        }
                    }
                )
                // Tasks are laid out in a grid with three columns.
                b.tasksPageRecycler.layoutManager = GridLayoutManager(context, 3)
                b.tasksPageRecycler.adapter = tasksAdapter
            }
            Page.RATING -> {
                val b = ratingPageBinding!!

                ratingAdapter = BattlePassRatingAdapter()
                b.ratingPageRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                b.ratingPageRecycler.adapter = ratingAdapter
            }
            Page.BUY_LEVELS -> {
                val b = buyLevelsPageBinding!!
                with(EasyAnimation) {
                    // These buttons send their packet in onEnd, after the click animation, while
                    // the navigation buttons switch pages in onStart.
                    b.buyLevelsPageBuyButton1.animateClick(onEnd = {
                        sendPacket(ACTION_BUY_LEVELS_1)
                    })
                    b.buyLevelsPageBuyButton2.animateClick(onEnd = {
                        sendPacket(ACTION_BUY_LEVELS_2)
                    })
                    b.buyLevelsPageBuyButton3.animateClick(onEnd = {
                        sendPacket(ACTION_BUY_LEVELS_3)
                    })
                }
            }
            Page.STASH -> {
                // StashPage gets the shared root view and this screen's sendPacket, so stash
                // clicks go out over the same channel.
                stashPage = StashPage(binding!!.root, this::sendPacket)
            }
        }
    }

    /**
     * Always hides every page first, then sets the root background, the active button look and the
     * visible layout for the chosen page. The TASKS and STASH pages share the bp_bg background.
     */
    private fun showPage(page: Page) {
        hideAllPages()

        val b = binding!!
        when (page) {
            Page.MAIN -> {
                b.root.setBackgroundResource(R.drawable.bp_main_page_bg)
                b.navButtonMain.setBackgroundResource(R.drawable.bp_main_page_btn_active)
                b.navButtonMainText.setTextColor(COLOR_BTN_ACTIVE)
                b.mainPageLayout.visibility = View.VISIBLE
            }
            Page.TASKS -> {
                b.root.setBackgroundResource(R.drawable.bp_bg)
                b.navButtonTasks.setBackgroundResource(R.drawable.bp_main_page_btn_active)
                b.navButtonTasksText.setTextColor(COLOR_BTN_ACTIVE)
                b.tasksPageLayout.visibility = View.VISIBLE
            }
            Page.RATING -> {
                b.root.setBackgroundResource(R.drawable.bp_rating_bg)
                b.navButtonRating.setBackgroundResource(R.drawable.bp_main_page_btn_active)
                b.navButtonRatingText.setTextColor(COLOR_BTN_ACTIVE)
                b.ratingPageLayout.visibility = View.VISIBLE
            }
            Page.BUY_LEVELS -> {
                b.root.setBackgroundResource(R.drawable.bp_buy_level_bg)
                b.navButtonBuyLvl.setBackgroundResource(R.drawable.bp_main_page_btn_active)
                b.navButtonBuyLvlText.setTextColor(COLOR_BTN_ACTIVE)
                b.buyLvlPageLayout.visibility = View.VISIBLE
            }
            Page.STASH -> {
                b.root.setBackgroundResource(R.drawable.bp_bg)
                b.navButtonStash.setBackgroundResource(R.drawable.bp_main_page_btn_active)
                b.navButtonStashText.setTextColor(COLOR_BTN_ACTIVE)
                b.stashPageLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When firstTime is true (action -1), the value is set without animation; otherwise it
     * animates from the shown value. The value is cached for the premium popup either way.
     */
    private fun updateBalance(balance: Int, firstTime: Boolean = false) {
        val b = binding!!

        if (firstTime)
            balanceAnimator.set(balance, b.balanceText)
        else
            balanceAnimator.setWithAnim(balance, b.balanceText)

        this.balance = balance
    }

    private fun updateBuyLevelsData(data: ActionUpdateBuyLevelsData) {
        val b = buyLevelsPageBinding!!

        val fmt = context.getString(R.string.bp_buy_for)

        b.buyLevelsPageCaptionValue1.text = data.value1.toString()
        // Locale.US keeps number formatting the same whatever the device locale is.
        b.buyLevelsPageBuyButton1Text.text = String.format(Locale.US, fmt, data.price1)

        b.buyLevelsPageCaptionValue2.text = data.value2.toString()
        b.buyLevelsPageBuyButton2Text.text = String.format(Locale.US, fmt, data.price2)

        b.buyLevelsPageCaptionValue3.text = data.value3.toString()
        b.buyLevelsPageBuyButton3Text.text = String.format(Locale.US, fmt, data.price3)
    }

    /**
     * Turns a seconds count into days, hours and minutes. For example, endTime 200000 gives 2
     * days, 200000 % 86400 / 3600 = 7 hours and 200000 % 3600 / 60 = 33 minutes, and the leftover
     * 20 seconds are dropped.
     */
    private fun updateEndAndBonusTime(endTime: Int, bonusTime: Int, bonusCount: Int) {
        val b = mainPageBinding!!

        if (endTime <= 0)
            b.mainPageSeasonLostTimeText.text = context.getString(R.string.bp_season_lost_time_text_ended)
        else {
            val days = endTime / 86400
            val hours = endTime % 86400 / 3600
            val minutes = endTime % 3600 / 60
            b.mainPageSeasonLostTimeText.text = HtmlCompat.fromHtml(
                String.format(Locale.US, context.getString(R.string.bp_season_lost_time_text), days, hours, minutes),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }

        // A zero or negative bonusTime hides the bonus banner. Otherwise the bonus time is shown
        // in whole minutes, truncated, so 150 seconds shows as 2.
        if (bonusTime <= 0) {
            b.mainPageBonusLostTimeBg.visibility = View.GONE
            b.mainPageBonusLostTimeText.visibility = View.GONE
        }
        else {
            b.mainPageBonusLostTimeBg.visibility = View.VISIBLE
            b.mainPageBonusLostTimeText.visibility = View.VISIBLE
            b.mainPageBonusLostTimeText.text = HtmlCompat.fromHtml(
                String.format(Locale.US, context.getString(R.string.bp_bonus_lost_time_text), bonusCount, bonusTime / 60),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    /**
     * Spreads one ACTION_UPDATE_DATA message across the header, the main page and the tasks page.
     * The balance and premium fields it caches are read by the popup later.
     */
    private fun updateMainData(data: ActionUpdateData, firstTime: Boolean = false) {
        updateBalance(data.balance, firstTime)
        updateProgress(data.lvl, data.progress, data.progressMax)
        updatePremium(data.premiumPrice, data.premiumPriceOld)
        updateEndAndBonusTime(data.endTime, data.bonusTime, data.bonusCount)
        updateTasksLostTime(data.newTasksTime)
    }

    /**
     * Merges incoming free and premium entries into the adapter's map by id, using the id as the
     * adapter position in its notify calls. For example, if free id 3 arrives first, a new Item is
     * created at position 3 and inserted; a later premium id 3 fills the same Item and sends
     * notifyItemChanged(3).
     */
    private fun updateMainItems(data: ActionUpdateMainItems) {
        mainItemsAdapter!!.let { adapter ->
            fun updateItem(id: Int, update: (BattlePassMainItemsAdapter.Item) -> Unit) {
                // A new Item is filled before it is put into the map, so the adapter never sees a
                // half-filled insert.
                val item = adapter.list[id] ?: BattlePassMainItemsAdapter.Item()
                update(item)

                if (!adapter.list.containsKey(id)) {
                    adapter.list.put(id, item)
                    adapter.notifyItemInserted(id)
                }
                else
                    adapter.notifyItemChanged(id)
            }

            data.freeItems?.forEach { data -> updateItem(data.id) { it.free = data } }
            data.premiumItems?.forEach { data -> updateItem(data.id) { it.prem = data } }
        }
    }

    private fun updatePremium(premiumPrice: Int, premiumPriceOld: Int) {
        val b = mainPageBinding!!

        // A price of 0 is how the server marks premium as already owned: the caption switches to
        // the activated image and the buy button is hidden.
        if (premiumPrice == 0) {
            b.mainPagePremiumCaption.setImageResource(R.drawable.bp_premium_caption_activated)
            b.mainPageBuyPremiumButton.visibility = View.GONE
        }
        else {
            b.mainPagePremiumCaption.setImageResource(R.drawable.bp_premium_caption)
            b.mainPageBuyPremiumButton.visibility = View.VISIBLE

            // Prices that match show one value. Prices that differ go through the discount HTML
            // string, with the old price first and the new price second.
            if (premiumPrice == premiumPriceOld)
                b.mainPageBuyPremiumPrice.text = String.format(Locale.US, context.getString(R.string.bp_buy_for), premiumPrice)
            else
                b.mainPageBuyPremiumPrice.text = HtmlCompat.fromHtml(String.format(Locale.US, context.getString(R.string.bp_buy_for_discount), premiumPriceOld, premiumPrice), HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        this.premiumPrice = premiumPrice
        this.premiumPriceOld = premiumPriceOld
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgress(lvl: Int, progress: Int, progressMax: Int) {
        val b = binding!!

        b.lvlText.text = lvl.toString()
        b.progressText.text = String.format(Locale.US, context.getString(R.string.bp_exp_text), progress, progressMax)
        // The maximum is set before the progress because ProgressBar clamps progress to its
        // current maximum. Reversing these steps could cut off a value that is above the old
        // maximum.
        b.progressPb.max = progressMax
        b.progressPb.progress = progress
    }

    /**
     * Inserts or replaces rating rows by id, using the id as the adapter position. Rows already
     * held are replaced, rows not held are inserted, and rows missing from the message are kept.
     */
    private fun updateRatingItems(data: ActionUpdateRatingItems) {
        ratingAdapter!!.let { adapter ->
            data.list.forEach { item ->
                val contains = adapter.list.containsKey(item.id)
                adapter.list.put(item.id, item)
                if (contains)
                    adapter.notifyItemChanged(item.id)
                else
                    adapter.notifyItemInserted(item.id)
            }
        }
    }

    /**
     * Works the same way as updateRatingItems: an upsert keyed by task id, where the id is also
     * the position passed to notifyItemChanged or notifyItemInserted.
     */
    private fun updateTaskItems(data: ActionUpdateTaskItems) {
        tasksAdapter!!.let { adapter ->
            data.list.forEach { item ->
                val contains = adapter.list.containsKey(item.id)
                adapter.list.put(item.id, item)
                if (contains)
                    adapter.notifyItemChanged(item.id)
                else
                    adapter.notifyItemInserted(item.id)
            }
        }
    }

    private fun updateTasksLostTime(newTasksTime: Int) {
        val b = tasksPageBinding!!
        // The hours are taken modulo one day, so whole days are not shown. For example, 90000
        // seconds gives 90000 % 86400 / 3600 = 1 hour and 90000 % 3600 / 60 = 0 minutes.
        val hours = newTasksTime % 86400 / 3600
        val minutes = newTasksTime % 3600 / 60
        b.tasksPageTasksLostText.text = HtmlCompat.fromHtml(String.format(Locale.US, context.getString(R.string.bp_tasks_lost_time), hours, minutes), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun netgame_onDisconnect() {
        hide()
    }

    override fun onCreateView() {
        super.onCreateView()

        val b = binding!!

        // All four page bindings are bound to the same root view, so each one looks up its views
        // inside the single screen layout.
        mainPageBinding = BattlePassMainPageBinding.bind(b.root)
        tasksPageBinding = BattlePassTasksPageBinding.bind(b.root)
        ratingPageBinding = BattlePassRatingPageBinding.bind(b.root)
        buyLevelsPageBinding = BattlePassBuyLevelsPageBinding.bind(b.root)

        EasyAnimation.apply {
            // Navigation switches pages in onStart, as soon as the click animation begins.
            b.navButtonMain.animateClick(onStart = { showPage(Page.MAIN) })
            b.navButtonTasks.animateClick(onStart = { showPage(Page.TASKS) })
            b.navButtonRating.animateClick(onStart = { showPage(Page.RATING) })
            b.navButtonBuyLvl.animateClick(onStart = { showPage(Page.BUY_LEVELS) })
            b.navButtonStash.animateClick(onStart = { showPage(Page.STASH) })
            b.exit.setOnClickListenerWithAnim { sendPacket(ACTION_CLICK_EXIT) }
        }

        // All pages must be initialised before showPage, STASH in particular, because
        // hideAllPages calls stashPage!!.hide().
        initPage(Page.MAIN); initPage(Page.TASKS)
        initPage(Page.RATING); initPage(Page.BUY_LEVELS)
        initPage(Page.STASH)

        showPage(Page.MAIN)
    }

    override fun onDestroyView(immediately: Boolean) {
        // The popup is hidden and the animator stopped before super.onDestroyView, while the views
        // they work on still exist.
        buyPremiumPopup.hide()
        balanceAnimator.stop()

        super.onDestroyView(immediately)

        // Clearing these makes the !! checks in the update methods throw if data is handled after
        // teardown. stashPage is hidden before it is dropped.
        mainPageBinding = null
        mainItemsAdapter = null
        tasksPageBinding = null
        tasksAdapter = null
        ratingPageBinding = null
        ratingAdapter = null
        stashPage!!.hide(); stashPage = null
    }

    /**
     * Messages that arrive while the screen is not active are dropped. Only the -1 and 0 codes
     * skip empty text; the other known codes always parse text as JSON.
     */
    override fun onIncomingData(action: Int, text: String) {
        if (!isActive)
            return

        when (action) {
            // The code -1 carries the same payload as ACTION_UPDATE_DATA but sets firstTime, so
            // the balance is shown without animation.
            ACTION_UPDATE_DATA, -1 -> {
                if (text.isNotEmpty())
                    updateMainData(gson.fromJson(text, ActionUpdateData::class.java), action == -1)
            }
            ACTION_UPDATE_MAIN_ITEMS ->
                updateMainItems(gson.fromJson(text, ActionUpdateMainItems::class.java))
            ACTION_UPDATE_TASK_ITEMS ->
                updateTaskItems(gson.fromJson(text, ActionUpdateTaskItems::class.java))
            ACTION_UPDATE_RATING_ITEMS ->
                updateRatingItems(gson.fromJson(text, ActionUpdateRatingItems::class.java))
            ACTION_UPDATE_BUY_LEVELS_DATA ->
                updateBuyLevelsData(gson.fromJson(text, ActionUpdateBuyLevelsData::class.java))
            ACTION_CLOSE_BUY_PREMIUM ->
                buyPremiumPopup.hide()
            else ->
                stashPage!!.onIncomingData(action, text)
        }
    }
}

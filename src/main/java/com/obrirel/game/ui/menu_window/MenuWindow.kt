/*
 * Shows a paged grid menu of fourteen buttons and sends the chosen button's index to native code.
 * show stores a server bonus before calling super.show, and onCreateView writes the donate
 * button's bonus label from it, then defers grid setup until the recycler has been laid out.
 * configureRecycler builds a horizontal grid of ROWS rows with page snapping and passes the
 * buttons through GridPagerUtils.transformAndFillEmptyData to get the cell list the adapter binds,
 * sizing each cell from the recycler's measured size. A tap maps the cell back to its index in
 * buttons, calls onResponse and hides the window.
 */
package com.obrirel.game.ui.menu_window

import android.view.ViewTreeObserver

import androidx.recyclerview.widget.GridLayoutManager

import com.obrirel.app.databinding.UiMenuWindowBinding
import com.obrirel.game.ui.common.EasyAnimation
import com.obrirel.game.ui.common.LayoutUI

import display.DisplayCutout

import java.util.Locale

import com.hhl.gridpagersnaphelper.GridPagerSnapHelper
import com.hhl.gridpagersnaphelper.GridPagerUtils

import com.hhl.gridpagersnaphelper.transform.ThreeRowDataTransform

import insets.InsetsHelper

import com.obrirel.app.R

class MenuWindow : LayoutUI<UiMenuWindowBinding>(9) {
    /**
     * Defaults to 1, which leaves the donate label empty; onCreateView reads whatever show last
     * stored.
     */
    private var serverBonus: Int = 1
    /**
     * List order fixes the index sent to onResponse, and BUTTON_DONATE (6) must stay on the donate
     * entry. Captions are read from context when the window is constructed.
     */
    private val buttons = listOf(
        Button(
            R.drawable.ui_menu_window_ic_menu,
            context.getString(R.string.ui_menu_window_menu)
        ),
        Button(
            R.drawable.ui_menu_window_ic_stats,
            context.getString(R.string.ui_menu_window_stats)
        ),
        Button(
            R.drawable.ic_menu_window_ic_promo,
            context.getString(R.string.ui_menu_window_promo)
        ),
        Button(
            R.drawable.ui_menu_window_ic_nav,
            context.getString(R.string.ui_menu_window_nav)
        ),
        Button(
            R.drawable.ui_menu_window_ic_anims,
            context.getString(R.string.ui_menu_window_anims)
        ),
        Button(
            R.drawable.ui_menu_window_ic_report,
            context.getString(R.string.ui_menu_window_report)
        ),
        Button(
            R.drawable.ui_menu_window_ic_donate,
            context.getString(R.string.ui_menu_window_donate)
        ),
        Button(
            R.drawable.ui_menu_window_ic_car,
            context.getString(R.string.ui_menu_window_cars)
        ),
        Button(
            R.drawable.ui_menu_window_ic_players,
            context.getString(R.string.ui_menu_window_players)
        ),
        Button(
            R.drawable.ui_menu_window_ic_commands,
            context.getString(R.string.ui_menu_window_commands)
        ),
        Button(
            R.drawable.ui_menu_window_ic_cases,
            context.getString(R.string.ui_menu_window_cases),
            context.getString(R.string.ui_menu_window_new)
        ),
        Button(
            R.drawable.ui_menu_window_ic_battle_pass,
            context.getString(R.string.ui_menu_window_battle_pass),
            context.getString(R.string.ui_menu_window_new)
        ),
        Button(
            R.drawable.ui_menu_window_ic_referals,
            context.getString(R.string.ui_menu_window_referals),
        ),
        Button(
            R.drawable.ui_menu_window_ic_binds,
            context.getString(R.string.ui_menu_window_binds),
        )
    )

    /**
     * Needs the recycler's measured size: at 1200 by 600 px, cells come out 1200 / 4 = 300 wide
     * and 600 / 3 = 200 high, with integer division dropping any remainder.
     */
    internal fun configureRecycler() {
        with(binding!!) {
            recycler.setHasFixedSize(true)
            // With HORIZONTAL orientation the span count is the row count, so items fill a column
            // of ROWS cells top to bottom before moving right.
            recycler.layoutManager =
                GridLayoutManager(
                    activity,
                    ROWS,
                    GridLayoutManager.HORIZONTAL,
                    false
                )
            // Uses the same ROWS and COLUMNS as the layout manager so snapping lines up with full
            // pages.
            GridPagerSnapHelper().apply {
                setRow(ROWS).setColumn(COLUMNS)
                attachToRecyclerView(recycler)
            }
            // Cells may hold null placeholders, which Adapter hides, so a position in cells is not
            // an index in buttons.
            val cells = GridPagerUtils.transformAndFillEmptyData(
                ThreeRowDataTransform(
                    COLUMNS
                ), buttons
            )
            recycler.adapter = Adapter(
                cells,
                object : Adapter.Listener {
                    override fun onItemSelected(position: Int) {
                        // position is in the transformed list; the engine gets the button's index
                        // in buttons.
                        onResponse(buttons.indexOf(cells[position]))
                        hide()
                    }
                },
                itemWidth = (recycler.width / COLUMNS),
                itemHeight = (recycler.height / ROWS)
            )
            // Given the same recycler and column count as the grid, so the indicator tracks the
            // same pages.
            scrollIndicator.recyclerView = recycler
            scrollIndicator.pageColumn = COLUMNS
        }
    }

    /**
     * The bonus is stored before super.show so that onCreateView finds it when it builds the
     * donate label.
     */
    private fun show(serverBonus: Int) {
        this.serverBonus = serverBonus
        super.show()
    }

    /**
     * Native method; indexOf gives -1 when the tapped cell is not found in buttons.
     */
    private external fun onResponse(button: Int)

    override fun onCreateView() {
        super.onCreateView()
        with(binding!!) {
            if (serverBonus > 1) {
                // The bonus label shows only when the bonus is above 1, and Locale.US keeps the
                // digits in one format.
                buttons[BUTTON_DONATE].text = String.format(
                    Locale.US,
                    context.getString(R.string.ui_menu_window_bonus_text), serverBonus
                )
            } else {
                // Cleared because buttons outlives each show, so a label from an earlier, higher
                // bonus would otherwise remain.
                buttons[BUTTON_DONATE].text = ""
            }

            // Item sizes depend on the recycler's measured size, so set it up after layout
            recycler.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so setup runs once; without this, every later layout pass
                    // would build a new adapter.
                    recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    configureRecycler()
                }
            })
            with(EasyAnimation) {
                // The exit button only hides the window; onResponse is not called.
                exit.setOnClickListenerWithAnim(onClick = {
                    hide()
                })
            }
        }
    }

    override fun onDisplayCutoutChanged(cutout: DisplayCutout) {
        // Applied only while active; binding may be null, in which case the safe call skips the
        // margin.
        if (isActive) {
            binding?.title1
                ?.let { InsetsHelper.applyMarginStart(it, cutout.left, R.dimen.ui_menu_windows_title_margin_start) }
        }
    }

    companion object {
        /**
         * Index into buttons whose text carries the bonus label.
         */
        private const val BUTTON_DONATE = 6
        private const val BUTTON_EVENT = 100
        /**
         * COLUMNS and ROWS set both the page shape (4 by 3 is 12 cells) and the divisors for cell
         * size.
         */
        private const val COLUMNS = 4
        private const val ROWS = 3

        /**
         * As a data class, it is compared by field values, so indexOf in onItemSelected returns
         * the first equal entry. An empty text hides the badge, and an overrideBg of 0 keeps the
         * layout background.
         */
        data class Button(
            val icon: Int,
            val caption: String,
            var text: String = "",
            var overrideBg: Int = 0,
        )
    }
}

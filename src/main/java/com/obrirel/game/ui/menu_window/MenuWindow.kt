package com.obrirel.game.ui.menu_window

import android.view.ViewTreeObserver

import androidx.recyclerview.widget.GridLayoutManager

import com.obrirel.app.databinding.UiMenuWindowBinding
import com.obrirel.game.ui.common.EasyAnimation
import com.obrirel.game.ui.common.LayoutUI

import display.DisplayCutout

import java.util.Locale

import pagedgrid.GridTransforms
import pagedgrid.PagedGridHelper

import gridfill.EmptyCellFiller

import insets.InsetsHelper

import com.obrirel.app.R.dimen as Dimens
import com.obrirel.app.R.drawable as Drawables
import com.obrirel.app.R.string as Strings

class MenuWindow : LayoutUI<UiMenuWindowBinding>(9) {
    private var serverBonus: Int = 1
    private val buttons = listOf(
        Button(
            Drawables.ui_menu_window_ic_menu,
            context.getString(Strings.ui_menu_window_menu)
        ),
        Button(
            Drawables.ui_menu_window_ic_stats,
            context.getString(Strings.ui_menu_window_stats)
        ),
        Button(
            Drawables.ic_menu_window_ic_promo,
            context.getString(Strings.ui_menu_window_promo)
        ),
        Button(
            Drawables.ui_menu_window_ic_nav,
            context.getString(Strings.ui_menu_window_nav)
        ),
        Button(
            Drawables.ui_menu_window_ic_anims,
            context.getString(Strings.ui_menu_window_anims)
        ),
        Button(
            Drawables.ui_menu_window_ic_report,
            context.getString(Strings.ui_menu_window_report)
        ),
        Button(
            Drawables.ui_menu_window_ic_donate,
            context.getString(Strings.ui_menu_window_donate)
        ),
        Button(
            Drawables.ui_menu_window_ic_car,
            context.getString(Strings.ui_menu_window_cars)
        ),
        Button(
            Drawables.ui_menu_window_ic_players,
            context.getString(Strings.ui_menu_window_players)
        ),
        Button(
            Drawables.ui_menu_window_ic_commands,
            context.getString(Strings.ui_menu_window_commands)
        ),
        Button(
            Drawables.ui_menu_window_ic_cases,
            context.getString(Strings.ui_menu_window_cases),
            context.getString(Strings.ui_menu_window_new)
        ),
        Button(
            Drawables.ui_menu_window_ic_battle_pass,
            context.getString(Strings.ui_menu_window_battle_pass),
            context.getString(Strings.ui_menu_window_new)
        ),
        Button(
            Drawables.ui_menu_window_ic_referals,
            context.getString(Strings.ui_menu_window_referals),
        ),
        Button(
            Drawables.ui_menu_window_ic_binds,
            context.getString(Strings.ui_menu_window_binds),
        )
    )

    internal fun configureRecycler() {
        with(binding!!) {
            recycler.setHasFixedSize(true)
            // Horizontal orientation with a span of ROWS fills cells column by column.
            recycler.layoutManager =
                GridLayoutManager(
                    activity,
                    ROWS,
                    GridLayoutManager.HORIZONTAL,
                    false
                )
            PagedGridHelper().apply {
                setRows(ROWS).setColumns(COLUMNS)
                attachTo(recycler)
            }
            // The adapter hides null cells, so any filler cells in the transformed list show as
            // empty slots.
            val cells = GridTransforms.transformAndFillEmptyData(
                EmptyCellFiller(
                    COLUMNS
                ), buttons
            )
            recycler.adapter = Adapter(
                cells,
                object : Adapter.Listener {
                    override fun onItemSelected(itemId: Int) {
                        // itemId is the adapter position in the transformed list; the engine gets
                        // the button's index in buttons.
                        onResponse(buttons.indexOf(cells[itemId]))
                        hide()
                    }
                },
                itemWidth = (recycler.width / COLUMNS),
                itemHeight = (recycler.height / ROWS)
            )
            scrollIndicator.recyclerView = recycler
            scrollIndicator.pageColumn = COLUMNS
        }
    }

    private fun show(serverBonus: Int) {
        // Stored before showing so that onCreateView can read it when it fills in the donate text.
        this.serverBonus = serverBonus
        super.show()
    }

    private external fun onResponse(button: Int)

    override fun onCreateView() {
        super.onCreateView()
        with(binding!!) {
            if (serverBonus > 1) {
                // Index 6 is the donate button, the same value as BUTTON_DONATE. The bonus label
                // shows only when the bonus is above 1, and Locale.US keeps the digits in one
                // format.
                buttons[6].text = String.format(
                    Locale.US,
                    context.getString(Strings.ui_menu_window_bonus_text), serverBonus
                )
            } else {
                buttons[6].text = ""
            }

            // Item sizes depend on the recycler's measured size, so set it up after layout
            recycler.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the recycler is set up only once; otherwise each later
                    // layout pass would build a new adapter.
                    recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    configureRecycler()
                }
            })
            with(EasyAnimation) {
                exit.setOnClickListenerWithAnim(onClick = {
                    hide()
                })
            }
        }
    }

    override fun onDisplayCutoutChanged(cutout: DisplayCutout) {
        // Margins are only applied while the window is active, since binding can be null
        // otherwise.
        if (isActive) {
            binding?.title1
                ?.let { InsetsHelper.Companion.applyMarginStart(it, cutout.left, Dimens.ui_menu_windows_title_margin_start) }
        }
    }

    companion object {
        private const val BUTTON_DONATE = 6
        private const val BUTTON_EVENT = 100
        private const val COLUMNS = 4
        private const val ROWS = 3

        /**
         * text and overrideBg are var so they can be changed after the list is built.
         */
        data class Button(
            val icon: Int,
            val caption: String,
            var text: String = "",
            var overrideBg: Int = 0,
        )
    }
}

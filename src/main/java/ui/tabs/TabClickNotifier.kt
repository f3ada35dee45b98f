package ui.tabs

import com.google.android.material.tabs.TabLayout

/**
 * Notifica os _listeners_ registrados quando uma aba é clicada.
 *
 * @see TabLayout
 */
internal class TabClickNotifier(private val mTabLayout: TabLayout) {

    /**
     * Listeners are stored in registration order and are called in that order on each tab click.
     */
    private val listeners: MutableList<(TabLayout.Tab, Int) -> Unit> = mutableListOf()

    /**
     * Adiciona uma função anônima a lista de _listeners_.
     */
    fun addListener(listener: (TabLayout.Tab, Int) -> Unit) {
        listeners += listener
    }

    /**
     * Anexa um _click listener_ à cada aba e, quando um é clicado,
     * notifica os _listeners_ registrados.
     */
    fun attachClickListeners() {
        // Only tabs present at call time get a handler, so call this after every tab has been
        // added.
        for (index in 0 until mTabLayout.tabCount) {
            val tab: TabLayout.Tab = mTabLayout.getTabAt(index)!!
            tab.view.setOnClickListener {
                listeners.forEach { listener ->
                    listener(mTabLayout.getTabAt(index)!!, index)
                }
            }
        }
    }

}

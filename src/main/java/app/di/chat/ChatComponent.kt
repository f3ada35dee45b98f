/*
 * Declares a per-activity scoped interface that injects dependencies into a ChatFragment.
 */
package app.di.chat

import chat.ChatFragment
import sd.lemon.app.di.PerActivity

@PerActivity
interface ChatComponent {

    fun injectChatFragment(fragment: ChatFragment)
}

// The host's verbs (not a game class): settings screens (issue 7).
package standin.host

object ScreenVerbs {
    fun register() {
    }
}

// The host's verbs (not a game class): HUD, title screen and item rendering (issue 9).
package standin.host

object HudVerbs {
    fun register() {
    }
}

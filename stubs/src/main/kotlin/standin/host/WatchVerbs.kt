// The host's verbs (not a game class): the wrist watch (issue 8).
package standin.host

object WatchVerbs {
    fun register() {
    }
}

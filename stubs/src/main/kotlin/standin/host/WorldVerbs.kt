// The host's verbs (not a game class): clock blocks in the world (issue 5).
package standin.host

object WorldVerbs {
    fun register() {
    }
}

// The host's verbs (not a game class): block renderers (issue 6).
package standin.host

object RenderVerbs {
    fun register() {
    }
}

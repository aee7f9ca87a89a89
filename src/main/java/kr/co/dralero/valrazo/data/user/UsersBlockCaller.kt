/*
 * Adapts a block that takes a user list into a Unit-argument function; each invoke ignores its
 * argument and passes the captured users.
 */
package kr.co.dralero.valrazo.data.user

class UsersBlockCaller(private val block: (List<Any>) -> Unit, private val users: List<Any>) : (Unit) -> Unit {
    fun invokeBlock(unit: Unit) {
        block(users)
    }

    override fun invoke(unit: Unit) {
        invokeBlock(unit)
    }
}

package app.func

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    /**
     * Returns the arity of this function.
     */
    override val arity: Int

    /**
     * Takes arguments as a vararg array, for callers whose argument count is only known at
     * runtime.
     */
    public fun invokeVararg(vararg args: Any?): R
}

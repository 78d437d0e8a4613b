/*
 * Renders a method as its name, then its parameter types in parentheses, then its return type.
 */
package app.compat

import java.lang.reflect.Method

fun Method.signatureOf(): String {
    return (name + parameterTypes.joinToString("", "(", ")") { bj.c_2.b(it) } + bj.c_2.b(returnType))
}

fun classIdOf(shortName: uj.e_2): uj.c_2 = uj.c_2(uj.d_2(shortName.b(), uj.c_2.c.a, shortName))

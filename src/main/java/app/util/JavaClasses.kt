/*
 * Gives the Java class for a Kotlin class, with primitive types swapped for their boxed wrappers
 * by name, so the result can always describe an object type.
 */
package app.util

import kotlin.reflect.KClass

fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    val javaClass = this.java
    if (!javaClass.isPrimitive) {
        return javaClass
    }
    // Primitive classes are replaced by their boxed counterparts
    val boxedClass: Class<*> = when (javaClass.name) {
        "double" -> Double::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "short" -> Short::class.javaObjectType
        else -> javaClass
    }
    // The cast only re-types the wrapper; for example, Int's primitive "int" comes back as
    // java.lang.Integer.
    @Suppress("UNCHECKED_CAST")
    return boxedClass as Class<T>
}

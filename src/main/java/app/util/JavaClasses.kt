package app.util

import kotlin.reflect.KClass

/**
 * Maps a primitive class to its wrapper, so Int::class yields java.lang.Integer rather than int;
 * unlisted primitives such as void come back unchanged.
 */
fun <T : Any> KClass<T>.toJavaClass(): Class<T> {
    val javaClass = this.java
    if (!javaClass.isPrimitive) {
        return javaClass
    }
    // Primitive classes are replaced by their boxed counterparts
    val boxedClass: Class<*> = when (javaClass.name) {
        "double" -> java.lang.Double::class.java
        "int" -> java.lang.Integer::class.java
        "byte" -> java.lang.Byte::class.java
        "char" -> java.lang.Character::class.java
        "long" -> java.lang.Long::class.java
        "boolean" -> java.lang.Boolean::class.java
        "float" -> java.lang.Float::class.java
        "short" -> java.lang.Short::class.java
        else -> javaClass
    }
    @Suppress("UNCHECKED_CAST")
    return boxedClass as Class<T>
}

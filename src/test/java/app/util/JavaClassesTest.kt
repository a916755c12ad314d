/*
 * Checks that toJavaClass turns a Kotlin primitive class into its wrapper, but leaves String and
 * primitive void unchanged.
 */
package app.util

import org.junit.Assert.*
import org.junit.Test

class JavaClassesTest {

    @Test
    fun primitivesBecomeWrappersAndOthersStay() {
        assertSame(Class.forName("java.lang.Integer"), Int::class.toJavaClass())
        assertSame(String::class.java, String::class.toJavaClass())
        assertSame(Void.TYPE, Void.TYPE.kotlin.toJavaClass())
    }
}

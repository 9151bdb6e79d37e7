/*
 * Plain JUnit tests of reflection metadata helpers: JVM descriptors of constructors, array class
 * literal text, how a protected-and-package visibility orders against the others, and substitution
 * of type parameters by index. The last two tests cover flag properties reading and writing an int
 * field, and a type alias constructor resolved through its underlying constructor. Each test
 * builds its inputs inline from small anonymous implementations.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.File
import java.lang.reflect.Constructor

class ReflectMetadataTest {
    @Test
    fun constructorSignatureIsItsJvmDescriptor() {
        fun signatureOf(constructor: Constructor<*>): String = (ConstructorSignature(constructor) as MemberSignature).getSignature()
        assertEquals("<init>([CII)V", signatureOf(String::class.java.getConstructor(CharArray::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)))
        // Reference parameters are written as L, then the slash-separated class name, then a
        // semicolon.
        assertEquals("<init>(Ljava/lang/String;Ljava/lang/String;)V", signatureOf(File::class.java.getConstructor(String::class.java, String::class.java)))
    }

    @Test
    fun classLiteralText() {
        val string = ElementType(ClassId.topLevel(FqName("kotlin.String")))
        // A dimension of 2 wraps the element type twice in kotlin/Array, and the class id is
        // printed with slashes; a dimension of 0 gives the bare element type.
        assertEquals("kotlin/Array<kotlin/Array<kotlin/String>>", ArrayDescriptor(string, 2).toString())
        assertEquals("kotlin/String", ArrayDescriptor(string, 0).toString())
    }

    @Test
    fun protectedAndPackageComparesWithOtherVisibilities() {
        val visibility = ProtectedAndPackageVisibility.PROTECTED_AND_PACKAGE
        assertEquals(0, visibility.compareVisibility(visibility))
        // The result is 1 against the private visibilities, -1 against ProtectedVisibility and
        // null against an incomparable one.
        assertEquals(1, visibility.compareVisibility(PrivateVisibility))
        assertEquals(1, visibility.compareVisibility(PrivateToThisVisibility))
        assertEquals(-1, visibility.compareVisibility(ProtectedVisibility))
        assertNull(visibility.compareVisibility(IncomparableVisibility))
        assertSame(ProtectedVisibility, visibility.getParentVisibility())
    }

    private class Parameter(private val index: Int, private val owner: String) : SlotParameter {
        override fun getIndex() = index
        /**
         * Two Parameter instances with the same owner and index have equal identities, since Pair
         * compares its parts.
         */
        override fun identity() = owner to index
    }

    private fun typeOf(declaration: Declaration) = object : TypeRef {
        override fun head() = object : TypeHead {
            override fun declaration() = declaration
        }
    }

    @Test
    fun substitutionByIndex() {
        val first = Parameter(0, "F")
        val second = Parameter(1, "F")
        val values = arrayOf(object : SlotValue {}, object : SlotValue {})
        val rule = IndexedSlotRule(arrayOf(first, second), values, false)
        // second has index 1, so it maps to values[1].
        assertSame(values[1], rule.get(typeOf(second)))
        // The index matches but the owner differs, so there is no substitution.
        assertNull(rule.get(typeOf(Parameter(1, "G"))))
        // Index 2 lies past the two-slot array and gives null rather than throwing.
        assertNull(rule.get(typeOf(Parameter(2, "F"))))
        // A declaration that is not a SlotParameter is never substituted.
        assertNull(rule.get(typeOf(object : Declaration {})))
        assertFalse(rule.isEmpty())
    }

    @Test
    fun flagsReadAndWrite() {
        val holder = FlagsHolder()
        // Setting 2.9 drops the fraction and stores 2.
        FlagsProperty2.FLAGS.set(holder, 2.9)
        assertEquals(2, holder.flags)
        assertEquals(2, FlagsProperty2.FLAGS.get(holder))
        assertEquals("flags", FlagsProperty2.FLAGS.name)
        val element = FlaggedElement()
        FlagsProperty(FlaggedElement::class.java, "flags", "getFlags\$kotlin_metadata()I", 0).set(element, 5)
        assertEquals(5, element.flags)
        // A fresh element starts at INITIAL_FLAGS, unaffected by the write to the other element.
        assertEquals(FlagDefaults.INITIAL_FLAGS, FlaggedElement().flags)
    }

    @Test
    fun typeAliasConstructorResolvesOnlyWhereItsUnderlyingConstructorDoes() {
        class Underlying(val resolves: Boolean) : ParentNode {
            override fun getSelf() = this
            /**
             * Resolving yields a new Underlying, or null when resolves is false.
             */
            override fun resolve(filter: Filter) = if (resolves) Underlying(true) else null
        }
        val alias = object : HostNode {}
        fun constructorOf(underlying: ParentNode) = ScopedNodeImpl(object : ScopeSource {}, alias, underlying, null, null, 1, null)
        val copying = Filter { it is ScopedNodeImpl }
        // When the underlying constructor does not resolve, neither does the alias constructor.
        assertNull(constructorOf(Underlying(false)).resolve(copying))
        val underlying = Underlying(true)
        val constructor = constructorOf(underlying)
        val copy = constructor.resolve(copying)!!
        // The copy's getSelf still returns the original constructor, while its parent is the newly
        // resolved Underlying.
        assertSame(constructor, copy.getSelf())
        assertNotSame(underlying, copy.parent)
        // The test expects newInstance with these null arguments to throw NullPointerException.
        assertThrows(NullPointerException::class.java) { constructor.newInstance(0, null, alias, null, null, null) }
    }
}

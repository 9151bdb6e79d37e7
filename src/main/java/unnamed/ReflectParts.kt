package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.ClassId

/** A class literal's class (kotlin-reflect's ClassId), printed as "kotlin/String". */
data class ElementType(val classId: ClassId) {
    override fun toString(): String = classId.asString()
}

/** A JVM member signature; TaskHub reads it as the field signature, ConstructorSignature computes it. */
open class MemberSignature(@JvmField val signature: String) {
    constructor() : this("")

    open fun getSignature(): String = signature
    override fun equals(other: Any?) = other is MemberSignature && other.getSignature() == getSignature()
    override fun hashCode() = getSignature().hashCode()
}

object SignatureBuilder {
    /** Kotlin's joinToString over an array (the limit and truncation marker left at their defaults). */
    @JvmStatic fun join(items: Array<*>, separator: String, prefix: String, postfix: String, transform: (Any?) -> CharSequence, defaults: Int) =
        items.joinToString(separator, prefix, postfix, transform = transform)
}

object Delimiters {
    /** Writes a class as its JVM descriptor ("I", "[C", "Ljava/lang/String;"), as kotlin-reflect does. */
    @JvmField val COMMA: (Any?) -> CharSequence = { ReflectClassUtilKt.getDesc(it as Class<*>) }
}

/** Kotlin's function reference (FunctionReferenceImpl: arity, owner, name, signature, flags). */
abstract class CallableRef(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags)

/** A function reference (Kotlin's FunctionBase). */
interface ReferenceFunction {
    fun getArity(): Int
}

/** Kotlin's reference to a mutable property of one receiver (MutablePropertyReference1Impl). */
abstract class MutableMemberReference(owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference1Impl(owner, name, signature, flags)

abstract class MutablePropertyRef(owner: Class<*>, name: String, signature: String, flags: Int) :
    MutableMemberReference(owner, name, signature, flags)

/** A metadata node (kotlin-metadata-jvm's Km nodes) with its flags. */
open class FlaggedElement {
    @JvmField var flags = 0
}

open class FlagsHolder {
    @JvmField var flags = 0
}

object BitFlags {
    /** The flags together; defaults is the mask of those left at their default. */
    @JvmStatic fun combine(first: Int, second: Int, third: Int, fourth: Int, defaults: Int) = first or second or third or fourth
}

/** A declaration's visibility (kotlin-reflect's Visibility); compareVisibility is null where two don't compare. */
abstract class VisibilityLevel(@JvmField val name: String, @JvmField val isPublicAPI: Boolean) {
    open fun compareVisibility(visibility: VisibilityLevel): Int? = VisibilityRegistry.ORDER.compare(this, visibility)
    open fun displayName(): String = name
    open fun getParentVisibility(): VisibilityLevel = this
    override fun toString() = displayName()
}

object PrivateVisibility : VisibilityLevel("private", false)
object PrivateToThisVisibility : VisibilityLevel("private_to_this", false)
object ProtectedVisibility : VisibilityLevel("protected", true)
object IncomparableVisibility : VisibilityLevel("internal", false)

/** The ranks of the local visibilities: two of one rank don't compare. */
class VisibilityOrder(private val ranks: Map<VisibilityLevel, Int>) {
    fun compare(first: VisibilityLevel, second: VisibilityLevel): Int? {
        if (first === second) return 0
        val firstRank = ranks[first] ?: return null
        val secondRank = ranks[second] ?: return null
        return if (firstRank == secondRank) null else firstRank - secondRank
    }
}

object VisibilityRegistry {
    @JvmField val ORDER = VisibilityOrder(mapOf(PrivateToThisVisibility to 0, PrivateVisibility to 0, IncomparableVisibility to 1, ProtectedVisibility to 1))
}

/** A type substitution (kotlin-reflect's TypeSubstitution): the value for a type, or null to keep it. */
abstract class SlotSubstitution {
    abstract fun get(type: TypeRef): SlotValue?
    open fun approximatesCaptured() = false
    open fun isEmpty() = false
}

/** A type (kotlin-reflect's KotlinType); head is its constructor. */
interface TypeRef {
    fun head(): TypeHead
}

interface TypeHead {
    fun declaration(): Declaration?
}

interface Declaration

/** A type parameter: its position and what tells it from another owner's parameter at that position. */
interface SlotParameter : Declaration {
    fun getIndex(): Int
    fun identity(): Any?
}

/** A type argument (kotlin-reflect's TypeProjection). */
interface SlotValue

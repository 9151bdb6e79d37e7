package unnamed

/** A lazily computed value (a Function0 of kotlin-reflect's lazy Java scopes). */
interface ValueProvider {
    fun get(): Any?
}

/** A lazy Java scope: its context, and the scope it resolves a name to. */
abstract class TypeResolver(@JvmField val context: ResolutionContext) {
    abstract fun resolve(name: Any?): ResolvedScope?
}

class ResolutionContext(@JvmField val name: Any?, @JvmField val components: ResolutionComponents)

class ResolutionComponents(@JvmField val lookup: MemberLookup)

/** Finds the members of a scope for the given type arguments. */
interface MemberLookup {
    fun findSingle(scope: ResolvedScope, arguments: TypeArguments, index: Int): Any?
    fun findAll(scope: ResolvedScope, arguments: TypeArguments, index: Int): Any?
}

interface ResolvedScope

interface TypeArguments

object ResultLists {
    @JvmStatic fun ofSingle(element: Any?): List<Any?> = listOfNotNull(element)
}

/** Where a type annotation applies (kotlin-reflect's AnnotationQualifierApplicabilityType). */
enum class ApplicabilityType { METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD, TYPE_USE, TYPE_PARAMETER_BOUNDS, TYPE_PARAMETER }

class QualifierContext(@JvmField val applicability: ApplicabilityType?)

class TypeAnnotationInfo(@JvmField val target: Any?, @JvmField val qualifiers: QualifierTable?)

/** The nullability qualifiers of an annotation, by where they apply. */
class QualifierTable(@JvmField val byType: Map<ApplicabilityType, Qualifier>)

/** A nullability qualifier (kotlin-reflect's JavaDefaultQualifiers). */
class Qualifier(@JvmField val nullability: Any?)

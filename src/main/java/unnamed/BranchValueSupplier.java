/*
 * Supplies one value on demand, with the work chosen by branch. Branches 0 and 1 resolve a scope
 * from a TypeResolver's context name and look up results for the type arguments in it. Branch 0
 * wraps one lookup result in a single-item list, branch 1 returns the lookup result as is, and
 * both return EmptyItems.INSTANCE when the scope or result is null. Any other branch picks a
 * qualifier for one type annotation; receiver and arguments are cast to the types that branch
 * expects.
 */
package unnamed;

import java.util.ArrayList;

public final class BranchValueSupplier implements ValueProvider {
    public final int branch;
    public final Object receiver;
    public final Object arguments;
    /**
     * Given to the lookup in branches 0 and 1; in the other branch it is the position in the
     * annotation list.
     */
    public final int index;

    public BranchValueSupplier(int index, int branch, Object receiver, Object arguments) {
        this.branch = branch;
        this.receiver = receiver;
        this.arguments = arguments;
        this.index = index;
    }

    @Override
    public final Object get() {
        Object fallback = EmptyItems.INSTANCE;
        Object value = null;
        switch (branch) {
            case 0: {
                TypeResolver resolver = (TypeResolver) receiver;
                TypeArguments typeArguments = (TypeArguments) arguments;
                ResolutionContext context = resolver.context;
                ResolvedScope scope = resolver.resolve(context.name);
                if (scope != null) {
                    value = ResultLists.ofSingle(context.components.lookup.findSingle(scope, typeArguments, index));
                }
                return value != null ? value : fallback;
            }
            case 1: {
                TypeResolver resolver = (TypeResolver) receiver;
                TypeArguments typeArguments = (TypeArguments) arguments;
                ResolutionContext context = resolver.context;
                ResolvedScope scope = resolver.resolve(context.name);
                if (scope != null) {
                    value = context.components.lookup.findAll(scope, typeArguments, index);
                }
                return value != null ? value : fallback;
            }
            default: {
                QualifierContext qualifierContext = (QualifierContext) receiver;
                TypeAnnotationInfo info = (TypeAnnotationInfo) ((ArrayList) arguments).get(index);
                boolean hasNoTarget = info.target == null;
                ApplicabilityType applicability = (ApplicabilityType) qualifierContext.applicability;
                boolean isTypeParameterBounds = applicability == ApplicabilityType.TYPE_PARAMETER_BOUNDS;
                // Example: an annotation with a target, under any applicability but
                // TYPE_PARAMETER_BOUNDS, is looked up as TYPE_USE; with no target, or under
                // TYPE_PARAMETER_BOUNDS, the context's own applicability is the key.
                ApplicabilityType lookupType = !hasNoTarget && !isTypeParameterBounds
                        ? ApplicabilityType.TYPE_USE
                        : applicability;
                QualifierTable qualifiers = info.qualifiers;
                // A missing qualifier table gives null here, not the empty fallback.
                return qualifiers != null ? (Qualifier) qualifiers.byType.get(lookupType) : value;
            }
        }
    }
}

/*
 * Predicate whose behaviour is set by a type code: types 0 and 1 pass the value to an
 * InvokableFunction delegate and unbox its Boolean result, and other types accept only strings
 * absent from a HashSet delegate.
 */
package nav.view;

import java.util.HashSet;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {

    public final int predicateType; // 0 and 1 invoke a function; otherwise the delegate is a set of excluded strings
    public final Object delegate;

    public FilterPredicate(Object delegate,int predicateType) {

        this.predicateType = predicateType;
        this.delegate = delegate;
    }

    @Override
    public boolean test(Object value) {

        boolean bool;
        switch (predicateType) {
            case 0: bool = (Boolean) ((InvokableFunction) delegate).invoke(value);break;
            case 1: bool = (Boolean) ((InvokableFunction) delegate).invoke(value);break;
            // With delegate {"a"}, test("b") is true and test("a") is false; a non-String value
            // throws ClassCastException on the cast.
            default: bool = !((HashSet) delegate).contains((String) value);break;
        }
        return bool;
    }

}

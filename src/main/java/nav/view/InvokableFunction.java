package nav.view;

/** A function of one value, as FilterPredicate calls it. */
public interface InvokableFunction {
    Object invoke(Object value);
}

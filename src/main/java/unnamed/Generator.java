package unnamed;

/**
 * Makes a value of type T from the given params.
 */
public interface Generator<T> {

    T generate(Object[] params);
}
